package evdador.intellect_battle;

/**
 * Game timer task; each run hands one decrement of exitLatch to the UI thread.
 */
class LatchTimerTask extends LooperTimerTask {
    final GameActivity activity;


    LatchTimerTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new LatchDecrementRunnable(this));
    }
}
