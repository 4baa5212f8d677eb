/*
 * Pairs a billing result with the list of purchases returned alongside it.
 */
package billing;

import billing.BillingResult;

import java.util.List;

public final class PurchasesResult {
    private final List purchases;
    private final BillingResult billingResult;

    public PurchasesResult(BillingResult billingResult, List list) {
        // Keeps the caller's list itself, so later changes to that list show through
        // getPurchasesList.
        this.purchases = list;
        this.billingResult = billingResult;
    }

    public final List getPurchasesList() {
        return this.purchases;
    }

    public final BillingResult getBillingResult() {
        return this.billingResult;
    }
}
