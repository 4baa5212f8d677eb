package evdador.intellect_battle;

import android.os.Handler;

import java.util.TimerTask;

/**
 * A timer task of the game: start() runs it every period on the handler's looper until it is
 * cancelled, so the game keeps the main looper's clock. Removing the handler's callbacks stops
 * every task started on it.
 */
abstract class LooperTimerTask extends TimerTask {
    private Handler handler;
    private long period;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // the next run is booked first, so that a cancel() in this run removes it
            handler.postDelayed(this, period);
            LooperTimerTask.this.run();
        }
    };

    void start(Handler handler, long period) {
        this.handler = handler;
        this.period = period;
        handler.post(step);
    }

    @Override
    public boolean cancel() {
        if (handler != null) handler.removeCallbacks(step);
        return super.cancel();
    }
}
