// Stand-in for the component runtime's primary subscription type.
package primary;

public interface PrimarySubscription {
}
