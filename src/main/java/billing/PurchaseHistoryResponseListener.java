/*
 * Callback receiving a billing result and the purchase history records as a list.
 */
package billing;

import billing.BillingResult;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List list);
}
