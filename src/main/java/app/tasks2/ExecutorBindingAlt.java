/*
 * Immutable executor and listener pair, typed as a SecondarySubscription so AsyncServiceWrapperAlt
 * can add it to a SecondarySubscription.Host.
 */
package app.tasks2;

import secondary.SecondarySubscription;

import java.util.concurrent.ExecutorService;

import remote.RemoteComponent;

public final class ExecutorBindingAlt implements SecondarySubscription {
    public final ExecutorService executor;
    public final RemoteComponent.Listener listener;

    public ExecutorBindingAlt(ExecutorService executorService, RemoteComponent.Listener listener) {
        executor = executorService;
        this.listener = listener;
    }
}
