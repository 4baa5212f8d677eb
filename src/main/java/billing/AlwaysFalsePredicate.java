/*
 * Predicate over product details parameters that rejects each one, null included; an argument of
 * any other type fails the cast with ClassCastException.
 */
package billing;

import com.android.billingclient.api.BillingFlowParams;

import java.util.function.Predicate;

public final class AlwaysFalsePredicate implements Predicate {
    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        BillingFlowParams.ProductDetailsParams params = (BillingFlowParams.ProductDetailsParams) obj;
        return false;
    }
}
