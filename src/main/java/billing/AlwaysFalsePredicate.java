package billing;

import java.util.function.Predicate;

public final class AlwaysFalsePredicate implements Predicate {
    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        com.android.billingclient.api.c_2.b_2 params = (com.android.billingclient.api.c_2.b_2) obj;
        return false;
    }
}
