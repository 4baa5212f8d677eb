/*
 * Counts runs of its FinishCountTask on the UI thread; as ticks starts at -1, the sixth run marks
 * the user offline, finishes the activity and cancels the task.
 */
package evdador.intellect_battle;

class FinishCountRunnable implements Runnable {
    final FinishCountTask task;


    FinishCountRunnable(FinishCountTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.ticks++;
        if (task.ticks == 5) {
            task.activity.markUserOffline();
            task.activity.finish();
            task.cancel();
        }
    }
}
