// Stand-in for the component runtime's provider: gives the value once it is there.
package deferred;

public interface ValueSupplier {
    Object get();
}
