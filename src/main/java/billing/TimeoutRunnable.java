/*
 * When run, cancels a still-pending task and then runs an optional follow-up action.
 */
package billing;

import com.google.android.gms.internal.play_billing.zze;

import java.util.concurrent.Future;

public final class TimeoutRunnable implements Runnable {
    public final Future future;
    public final Runnable timeoutAction;

    public TimeoutRunnable(Future future, Runnable runnable) {
        this.future = future;
        this.timeoutAction = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Future future = this.future;
        // A task that already finished or was cancelled is left alone, and the follow-up does not
        // run.
        if (future.isDone() || future.isCancelled()) {
            return;
        }
        Runnable runnable = this.timeoutAction;
        // Cancels with interruption before the follow-up runs; a null follow-up is skipped.
        future.cancel(true);
        zze.zzl("BillingClient", "Async task is taking too long, cancel it!");
        if (runnable != null) {
            runnable.run();
        }
    }
}
