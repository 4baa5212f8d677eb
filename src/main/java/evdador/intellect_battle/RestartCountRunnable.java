/*
 * On the sixth run of its RestartCountTask, as ticks starts at -1, it finishes the activity,
 * starts it again with the same intent and cancels the task.
 */
package evdador.intellect_battle;

import android.content.Intent;

class RestartCountRunnable implements Runnable {
    final RestartCountTask task;


    RestartCountRunnable(RestartCountTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.ticks++;
        if (task.ticks == 5) {
            task.activity.finish();
            Intent intent = task.activity.getIntent();
            task.activity.startActivity(intent);
            task.cancel();
        }
    }
}
