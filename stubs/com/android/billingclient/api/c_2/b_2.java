// Stand-in for the billing library's product details params type.
package com.android.billingclient.api.c_2;

public final class b_2 {
}
