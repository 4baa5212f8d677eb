// Stand-in for the component runtime's secondary subscription type.
package secondary;

public interface SecondarySubscription {
}
