package billing;

import java.util.function.Consumer;

public final class ProductDetailsParamsChecker implements Consumer {
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        com.android.billingclient.api.c_2.b_2 params = (com.android.billingclient.api.c_2.b_2) obj;
        if (params == null) {
            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
        }
    }
}
