/*
 * Final class with no members, so it holds no state and cannot be subclassed.
 */
package billing;

public final class BillingResult {
}
