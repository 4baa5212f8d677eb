/*
 * Timer task posting a PollRunnable to the UI thread each run; ticks starts at 0, so the first run
 * sees 1.
 */
package evdador.intellect_battle;

class PollTask extends LooperTimerTask {
    final GameActivity activity;

    int ticks = 0;


    PollTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new PollRunnable(this));
    }
}
