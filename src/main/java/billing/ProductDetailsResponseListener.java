/*
 * Callback receiving a billing result together with a list of product details.
 */
package billing;

import billing.BillingResult;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List list);
}
