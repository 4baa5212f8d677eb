/*
 * Adapts a Consumer of a BillingResult to a ProductDetailsResponseListener, forwarding the result
 * together with an empty product list.
 */
package billing;

import billing.BillingResult;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class ProductDetailsResponseAdapter implements Consumer {
    public final ProductDetailsResponseListener listener;

    public ProductDetailsResponseAdapter(ProductDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        BillingResult billingResult = (BillingResult) obj;
        // A fresh list on each call, so listeners never share one and always receive zero
        // products.
        ArrayList productDetailsList = new ArrayList();
        listener.onProductDetailsResponse(billingResult, productDetailsList);
    }
}
