/*
 * Timer task that posts a FinishCountRunnable to the UI thread on each run, holding ticks as their
 * shared counter.
 */
package evdador.intellect_battle;

class FinishCountTask extends LooperTimerTask {
    final GameActivity activity;

    int ticks = -1;


    FinishCountTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new FinishCountRunnable(this));
    }
}
