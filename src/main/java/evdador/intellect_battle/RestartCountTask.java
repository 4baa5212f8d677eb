/*
 * Timer task posting a RestartCountRunnable to the UI thread each run, with ticks as their shared
 * counter starting at -1.
 */
package evdador.intellect_battle;

class RestartCountTask extends LooperTimerTask {
    final GameActivity activity;

    int ticks = -1;


    RestartCountTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new RestartCountRunnable(this));
    }
}
