/*
 * Callback receiving a billing result and the list of purchases found.
 */
package billing;

import billing.BillingResult;

import java.util.List;

public interface QueryPurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List list);
}
