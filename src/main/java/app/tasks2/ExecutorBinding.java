/*
 * Immutable pair of an executor and a listener, marked as a PrimarySubscription so that
 * AsyncServiceWrapper can add it to a PrimarySubscription.Host.
 */
package app.tasks2;

import primary.PrimarySubscription;

import java.util.concurrent.ExecutorService;

import remote.RemoteComponent;

public final class ExecutorBinding implements PrimarySubscription {
    public final ExecutorService executor;
    public final RemoteComponent.Listener listener;

    public ExecutorBinding(ExecutorService executorService, RemoteComponent.Listener listener) {
        this.executor = executorService;
        this.listener = listener;
    }
}
