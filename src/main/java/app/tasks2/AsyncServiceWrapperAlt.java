/*
 * Same adapter as AsyncServiceWrapper, but bound to the secondary subscription type. Once the
 * registrar's value is ready, subscribe adds an ExecutorBindingAlt holding the caller's executor
 * and listener to that value's SecondarySubscription.Host. The constructor's own ready callback
 * clears pendingResult. request passes pendingResult to F_2.a and always reports success with a
 * null result.
 */
package app.tasks2;

import androidx.appcompat.app.F_2;

import deferred.DeferredValue;
import deferred.ValueSupplier;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import remote.RemoteComponent;

import secondary.SecondarySubscription;

public class AsyncServiceWrapperAlt implements RemoteComponent {
    @Override
    public void request(boolean flag, RemoteComponent.Callback callback) {
        F_2.a(this.pendingResult.get());
        callback.onSuccess(null);
    }

    /**
     * The cast requires the supplied value to be a SecondarySubscription.Host; any other type
     * throws ClassCastException inside the ready callback.
     */
    private static void bindExecutor(ExecutorService executor, RemoteComponent.Listener listener, ValueSupplier supplier) {
        F_2.a(supplier.get());
        ((SecondarySubscription.Host) supplier.get()).add(new ExecutorBindingAlt(executor, listener));
    }

    @Override
    public void subscribe(ExecutorService service, RemoteComponent.Listener listener) {
        registrar.onReady(result -> bindExecutor(service, listener, result));
    }

    private void clearPending(ValueSupplier supplier) {
        F_2.a(supplier.get());
        pendingResult.set(null);
    }

    public AsyncServiceWrapperAlt(DeferredValue registrar) {
        this.registrar = registrar;
        this.pendingResult = new AtomicReference<>();
        // Registered during construction, so it precedes every subscribe callback on this
        // instance.
        registrar.onReady(result -> this.clearPending(result));
    }

    /**
     * Created empty and only ever set to null, so request always hands null to F_2.a.
     */
    private final AtomicReference pendingResult;
    private final DeferredValue registrar;
}
