// Stand-in for the component runtime's secondary subscription type, and for the value that takes
// such subscriptions.
package secondary;

public interface SecondarySubscription {
    interface Host {
        void add(SecondarySubscription subscription);
    }
}
