package evdador.intellect_battle;

import java.util.TimerTask;

class FinishCountTask extends TimerTask {
    final GameActivity activity;

    /**
     * Starts at -1, so the first run sees 0 and finish happens on the sixth run.
     */
    int ticks = -1;


    FinishCountTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new FinishCountRunnable(this));
    }
}
