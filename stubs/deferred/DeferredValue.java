// Stand-in for the component runtime's deferred value, handed in by the runtime: calls each handler
// with the value's supplier once the value is available.
package deferred;

public interface DeferredValue {
    void onReady(Handler handler);

    interface Handler {
        void handle(ValueSupplier supplier);
    }
}
