/*
 * Checks that AsyncServiceWrapper and AsyncServiceWrapperAlt hand the caller's executor and
 * listener to the runtime once their DeferredValue is ready. The first registers an
 * ExecutorBinding through PrimarySubscription.Host. The second registers an ExecutorBindingAlt
 * through SecondarySubscription.Host.
 */
package app.tasks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;

import deferred.DeferredValue;
import primary.PrimarySubscription;
import remote.RemoteComponent;
import secondary.SecondarySubscription;

public class AsyncServiceWrapperTest {

    // a runtime value that is already there and takes both kinds of subscription
    static class Runtime implements PrimarySubscription.Host, SecondarySubscription.Host {
        final ArrayList<Object> subscriptions = new ArrayList<>();

        public void add(PrimarySubscription subscription) {
            subscriptions.add(subscription);
        }

        public void add(SecondarySubscription subscription) {
            subscriptions.add(subscription);
        }
    }

    @Test
    public void subscribingOnceTheValueIsReadyHandsItTheListenerWithItsExecutor() {
        Runtime runtime = new Runtime();
        // Ready at once: the handler runs during the call, with a provider that returns the
        // runtime.
        DeferredValue ready = handler -> handler.handle(() -> runtime);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        RemoteComponent.Listener listener = new RemoteComponent.Listener() { };

        // Both subscriptions happen inside these calls, so the list holds the primary binding
        // first and the secondary one second.
        new AsyncServiceWrapper(ready).subscribe(executor, listener);
        new AsyncServiceWrapperAlt(ready).subscribe(executor, listener);
        // The bindings are only checked for holding this executor object; no task on it is
        // awaited.
        executor.shutdown();

        // One entry per wrapper.
        assertEquals(2, runtime.subscriptions.size());
        ExecutorBinding primary = (ExecutorBinding) runtime.subscriptions.get(0);
        ExecutorBindingAlt secondary = (ExecutorBindingAlt) runtime.subscriptions.get(1);
        assertSame(executor, primary.executor);
        assertSame(listener, primary.listener);
        assertSame(executor, secondary.executor);
        assertSame(listener, secondary.listener);
    }
}
