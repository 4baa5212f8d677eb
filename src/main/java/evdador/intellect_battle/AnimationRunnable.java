/*
 * Runs one frame of the opening sequence on the UI thread each time its AnimationTask fires,
 * advancing the task's shared frame counter and acting only on fixed frame numbers. Frames 7 and 8
 * slide the waiting panel down and the upper panel up, and frame 17 returns the header and content
 * panels to zero offset. Frame 47 fades the texts, passes every seat still named "..." to
 * showGameOver, prepares and sends the first question, then cancels the task.
 */
package evdador.intellect_battle;

import android.animation.ObjectAnimator;

class AnimationRunnable implements Runnable {
    final AnimationTask task;


    AnimationRunnable(AnimationTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // frame starts at -1 in AnimationTask, so the first run sees 0 and frame 7 is reached on
        // the eighth run.
        task.frame++;

        // Cancelling does not return, so the rest of this run still acts on the current frame.
        if (task.activity.destroyed == 1) {
            task.cancel();
        }
        if (task.frame == 7) {
            // Frames 7 and 8 move the waiting panel down and upperPanel up by the same
            // screenHeight.
            task.animator = ObjectAnimator.ofFloat(task.waitingPanel, "translationY", new float[] { task.activity.screenHeight });
            task.animator.setDuration(500L).start();
        }
        if (task.frame == 8) {
            ObjectAnimator.ofFloat(task.activity.upperPanel, "translationY", new float[] { -task.activity.screenHeight }).setDuration(500L).start();
        }
        if (task.frame == 17) {
            task.animator = ObjectAnimator.ofFloat(task.headerPanel, "translationY", new float[] { 0.0F });
            task.animator.setDuration(700L).start();
            task.animator = ObjectAnimator.ofFloat(task.headerImage, "translationY", new float[] { 0.0F });
            task.animator.setDuration(700L).start();
        }
        if (task.frame == 17) {
            task.animator = ObjectAnimator.ofFloat(task.contentPanel, "translationY", new float[] { 0.0F });
            task.animator.setDuration(700L).start();
        }
        // Fade out the texts, fill empty seats and send the first question
        if (task.frame == 47) {
            task.animator = ObjectAnimator.ofFloat(task.questionText, "Alpha", new float[] { 0.0F });
            task.animator.setDuration(500L).start();
            task.animator = ObjectAnimator.ofFloat(task.statusText, "Alpha", new float[] { 0.0F });
            task.animator.setDuration(500L).start();
            // Only seats 1 to 5 are checked; seat 0 is never passed to showGameOver here.
            if (task.activity.playerNames[1].equals("...")) {
                task.activity.showGameOver(1, 2);
            }
            if (task.activity.playerNames[2].equals("...")) {
                task.activity.showGameOver(2, 2);
            }
            if (task.activity.playerNames[3].equals("...")) {
                task.activity.showGameOver(3, 2);
            }
            if (task.activity.playerNames[4].equals("...")) {
                task.activity.showGameOver(4, 2);
            }
            if (task.activity.playerNames[5].equals("...")) {
                task.activity.showGameOver(5, 2);
            }
            task.activity.questionNumber = task.activity.nextQuestionNumber();
            task.activity.hasRound++;
            String q = task.activity.generateQuestion();

            // When canUseHelp is false the packet carries "0" instead of the question, yet
            // onAnswerReceived below still gets the real q.
            if (task.activity.canUseHelp()) {
                task.activity.sendPacket(task.activity.activeSlot2, task.activity.activeIndex, 2, 1, q);
            } else {
                task.activity.sendPacket(task.activity.activeSlot2, task.activity.activeIndex, 2, 1, "0");
            }
            task.activity.onAnswerReceived(task.activity.activeIndex, q);
            // Cancelling at frame 47 makes the whole sequence run once per task.
            task.cancel();
        }
    }
}
