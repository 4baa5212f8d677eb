/*
 * Consumer that validates product details parameters: null throws IllegalArgumentException, any
 * other instance passes untouched, and an object of another type throws ClassCastException at the
 * cast.
 */
package billing;

import com.android.billingclient.api.BillingFlowParams;

import java.util.function.Consumer;

public final class ProductDetailsParamsChecker implements Consumer {
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        BillingFlowParams.ProductDetailsParams params = (BillingFlowParams.ProductDetailsParams) obj;
        if (params == null) {
            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
        }
    }
}
