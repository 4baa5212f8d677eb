// Stand-in for the component runtime's primary subscription type, and for the value that takes
// such subscriptions.
package primary;

public interface PrimarySubscription {
    interface Host {
        void add(PrimarySubscription subscription);
    }
}
