/*
 * Countdown whose ticks do nothing; whatever delay the caller passes, on finishing it calls
 * computerAnswer(1) on the activity reached through its owning SlotRollRunnable.
 */
package evdador.intellect_battle;

import android.os.CountDownTimer;

class AnswerOneTimer extends CountDownTimer {
    final GameActivity.SlotRollTask.SlotRollRunnable owner;


    AnswerOneTimer(GameActivity.SlotRollTask.SlotRollRunnable owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {}

    @Override
    public void onFinish() {
        owner.outer.activity.computerAnswer(1);
    }
}
