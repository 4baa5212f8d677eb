/*
 * Waits on the UI thread for the room to fill, one tick per PollTask run. It cancels as soon as
 * playerIds[0] equals playerCount. At tick 50 it shows a preparing message, and at tick 100 it
 * either reports a room error or starts with the players already known.
 */
package evdador.intellect_battle;

import android.util.Log;
import android.widget.TextView;

class PollRunnable implements Runnable {
    final PollTask task;


    PollRunnable(PollTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.ticks++;
        if (task.activity.destroyed == 1) {
            task.cancel();
        }
        // playerIds[0] is used as a count here, compared with the expected playerCount.
        if (task.activity.playerIds[0] == task.activity.playerCount) {
            task.cancel();
        }
        if (task.ticks == 50) {
            ((TextView) task.activity.findViewById(R.id.statusText)).setText("Готовим игру...");
            task.activity.applyTextStyle(task.activity.styleNormal);
            Log.d("Intellect24", "Сработал предтаймер timer_ID(). ID[0] = " + task.activity.playerIds[0]);
        }
        // After 100 ticks the room is either rejected or started with the players known so far
        if (task.ticks == 100) {
            Log.d("Intellect24", "Сработал таймер timer_ID(). ID[0] = " + task.activity.playerIds[0] + ". real_players = " + task.activity.realPlayerCount);
            // A count of one or less is an error; otherwise playerCount is set to the count
            // received and onPlayerIdReceived("0", "0") carries on with that many players.
            if (task.activity.playerIds[0] <= 1) {
                task.activity.showStateDialog("error_connect", "Ошибка конфигурации комнаты");
                Log.d("Intellect24", "Сработал таймер timer_ID(). ID[0] = " + task.activity.playerIds[0] + ". real_players = " + task.activity.realPlayerCount);
            } else if (task.activity.playerIds[0] != task.activity.playerCount) {
                task.activity.playerCount = task.activity.playerIds[0];
                task.activity.onPlayerIdReceived("0", "0");
            }
            task.cancel();
        }
    }
}
