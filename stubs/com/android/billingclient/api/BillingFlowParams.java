// Stand-in for the billing library's purchase flow params: only their product details params type.
package com.android.billingclient.api;

public final class BillingFlowParams {

    public static final class ProductDetailsParams {
    }
}
