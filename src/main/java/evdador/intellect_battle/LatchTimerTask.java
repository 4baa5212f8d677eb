package evdador.intellect_battle;

import java.util.TimerTask;

/**
 * Timer-thread task; each run posts one decrement of counterL to the UI thread.
 */
class LatchTimerTask extends TimerTask {
    final GameActivity activity;


    LatchTimerTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new LatchDecrementRunnable(this));
    }
}
