/*
 * Covers the billing parameter builders and TimeoutRunnable. Each builder throws
 * IllegalArgumentException when the field set below is missing and returns that field otherwise.
 * TimeoutRunnable cancels a future that has not finished and then calls its timeout callback.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Test
    public void buildersRefuseMissingFields() {
        assertThrows(IllegalArgumentException.class, () -> ConsumeParams.newBuilder().build());
        assertThrows(IllegalArgumentException.class, () -> PurchaseHistoryParams.newBuilder().build());
        assertThrows(IllegalArgumentException.class, () -> QueryPurchasesParams.newBuilder().build());
        assertEquals("token", ConsumeParams.newBuilder().setPurchaseToken("token").build().getPurchaseToken());
        assertEquals("inapp", PurchaseHistoryParams.newBuilder().setProductType("inapp").build().getProductType());
        assertEquals("subs", QueryPurchasesParams.newBuilder().setProductType("subs").build().getProductType());
    }

    @Test
    public void timeoutCancelsOnlyARunningFuture() {
        // A one-element array, so the lambdas can count timeout calls.
        int[] timeouts = {0};
        // Never run, so it is not done when the timeout fires: it is cancelled and the callback
        // runs once.
        FutureTask<String> running = new FutureTask<>(() -> "");
        new TimeoutRunnable(running, () -> timeouts[0]++).run();
        assertTrue(running.isCancelled());
        assertEquals(1, timeouts[0]);

        FutureTask<String> finished = new FutureTask<>(() -> "");
        // Run to completion first; the timeout then neither cancels it nor calls back, so the
        // count stays 1.
        finished.run();
        new TimeoutRunnable(finished, () -> timeouts[0]++).run();
        assertFalse(finished.isCancelled());
        assertEquals(1, timeouts[0]);
    }
}
