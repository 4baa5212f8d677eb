/*
 * Adapts a DeferredValue into a RemoteComponent. The constructor registers a callback on the
 * registrar that clears pendingResult once the value is ready. subscribe registers another
 * callback that, when the value is ready, adds an ExecutorBinding to it. The binding pairs the
 * caller's executor and listener, and the value must be a PrimarySubscription.Host. request passes
 * pendingResult's current value to F_2.a and then reports success to the callback with a null
 * result.
 */
package app.tasks2;

import androidx.appcompat.app.F_2;

import deferred.DeferredValue;
import deferred.ValueSupplier;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import primary.PrimarySubscription;

import remote.RemoteComponent;

public class AsyncServiceWrapper implements RemoteComponent {
    @Override
    public void request(boolean flag, RemoteComponent.Callback callback) {
        F_2.a(this.pendingResult.get());
        callback.onSuccess(null);
    }

    /**
     * The supplier's value is cast to PrimarySubscription.Host, so a value of any other type
     * throws ClassCastException inside the ready callback.
     */
    private static void bindExecutor(ExecutorService service, RemoteComponent.Listener listener, ValueSupplier result) {
        F_2.a(result.get());
        ((PrimarySubscription.Host) result.get()).add(new ExecutorBinding(service, listener));
    }

    @Override
    public void subscribe(ExecutorService service, RemoteComponent.Listener listener) {
        // Binding waits until the registrar is ready, and each call creates its own
        // ExecutorBinding for its executor and listener pair.
        registrar.onReady(result -> bindExecutor(service, listener, result));
    }

    private void clearPending(ValueSupplier result) {
        F_2.a(result.get());
        this.pendingResult.set(null);
    }

    public AsyncServiceWrapper(DeferredValue registrar) {
        this.registrar = registrar;
        this.pendingResult = new AtomicReference();
        // Registered in the constructor, so this callback is on the registrar before any subscribe
        // call on this instance can add one.
        registrar.onReady(result -> this.clearPending(result));
    }

    /**
     * Starts holding null and is only ever set to null here, so request always passes null to
     * F_2.a.
     */
    private final AtomicReference pendingResult;
    private final DeferredValue registrar;
}
