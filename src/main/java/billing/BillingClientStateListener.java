/*
 * Callbacks for when billing setup finishes, with its result, and for when the service connection
 * is lost.
 */
package billing;

import billing.BillingResult;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
