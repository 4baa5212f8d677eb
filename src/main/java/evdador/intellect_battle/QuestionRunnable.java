/*
 * Plays the intro of one question on the UI thread, one step per QuestionTimerTask run, keyed on
 * the shared ticks count. Tick 1 plays an effect, and tick 5 shows the question number and prize,
 * resets the answer clock and ring and puts the answer buttons back to their start state. Ticks 20
 * to 30 fade that heading out, swap in the question and four answers and start the computer
 * answers. Ticks 40 to 43 slide the answer frames in, and tick 48 enables answering and cancels
 * the task.
 */
package evdador.intellect_battle;

import evdador.intellect_battle.classes.CircleProgressBar;
import evdador.intellect_battle.classes.Sound;

import android.animation.ObjectAnimator;
import android.view.View;

import app.profile.UiHelper;

class QuestionRunnable implements Runnable {
    final QuestionTimerTask task;


    QuestionRunnable(QuestionTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // ticks is an unset int field in QuestionTimerTask, so it starts at 0 and the first run
        // sees 1.
        task.ticks++;

        // Cancelling does not return, so the rest of this run still acts on the current tick.
        if (task.activity.destroyed == 1) {
            task.cancel();
        }
        if (task.ticks == 1) {
            Sound.play(Sound.nextQuestionEffect);
        }
        if (task.ticks == 5) {
            Sound.playTrack(Sound.questionTrack);
            task.questionText.setAlpha(0.0F);
            // questionNumber must be a valid index into prizeTable, or this throws.
            task.questionText.setText("ВОПРОС " + task.activity.questionNumber + "\n" +

                UiHelper.formatNumber(task.activity.prizeTable[task.activity.questionNumber]));

            // The mode headings overwrite the plain one; if both flags are set, the battle heading
            // wins because it is set last.
            if (task.activity.isChampionship) {
                task.questionText.setText("ЧЕМПИОНАТ\nВопрос " + task.activity.questionNumber + "\n" +

                    UiHelper.formatNumber(task.activity.prizeTable[task.activity.questionNumber]));
            }
            if (task.activity.isBattle) {
                task.questionText.setText("БИТВА СИЛЬНЕЙШИХ\nВопрос " + task.activity.questionNumber + "\n" +


                    UiHelper.formatNumber(task.activity.prizeTable[task.activity.questionNumber]));

            }
            ObjectAnimator.ofFloat(task.questionText, "Alpha", new float[] { 1.0F }).setDuration(300L).start();

            task.activity.applyTextStyle(task.activity.styleNormal);
            // Resets the shared answer clock; the counter shows 20 - tick, so it reads 20 here.
            task.activity.tick = 0;
            task.counterText.setText("" + (20 - task.activity.tick));
            ((CircleProgressBar) task.activity.findViewById(R.id.progressRing)).setProgressWithAnimation(0.0F);
        }
        // Reset the answer buttons to their start positions
        if (task.ticks == 5) {
            task.answersPanel.setVisibility(View.VISIBLE);

            task.hintPanel.setVisibility(View.INVISIBLE);

            task.activity.answerImage1.setTranslationX(0.0F);
            task.activity.answerImage2.setTranslationX(0.0F);
            task.activity.answerImage3.setTranslationX(0.0F);
            task.activity.answerImage4.setTranslationX(0.0F);
            // Frames start shifted left by screenWidth; ticks 40 to 43 slide them back to 0 one
            // after another, 200 ms each.
            task.activity.answerFrame1.setTranslationX(-task.activity.screenWidth);
            task.activity.answerFrame2.setTranslationX(-task.activity.screenWidth);
            task.activity.answerFrame3.setTranslationX(-task.activity.screenWidth);
            task.activity.answerFrame4.setTranslationX(-task.activity.screenWidth);
            task.activity.answerLabel1.setAlpha(1.0F);
            task.activity.answerLabel2.setAlpha(1.0F);
            task.activity.answerLabel3.setAlpha(1.0F);
            task.activity.answerLabel4.setAlpha(1.0F);
            task.activity.answerFrame1.setScaleX(1.0F);
            task.activity.answerFrame1.setScaleY(1.0F);
            task.activity.answerFrame2.setScaleX(1.0F);
            task.activity.answerFrame2.setScaleY(1.0F);
            task.activity.answerFrame3.setScaleX(1.0F);
            task.activity.answerFrame3.setScaleY(1.0F);
            task.activity.answerFrame4.setScaleX(1.0F);
            task.activity.answerFrame4.setScaleY(1.0F);
            // The avatars are hidden with alpha 0 at the start of each question.
            task.activity.avatar5.setAlpha(0.0F);
            task.activity.avatarImage2.setAlpha(0.0F);
            task.activity.avatarImage3.setAlpha(0.0F);
            task.activity.avatarImage4.setAlpha(0.0F);
        }
        if (task.ticks == 20) {
            ObjectAnimator.ofFloat(task.questionText, "Alpha", new float[] { 0.0F }).setDuration(500L).start();
        }
        if (task.ticks == 25) {
            Sound.stopTrack();
            // slidePanel(true) runs only while isRatingShown is set, before the question text is
            // swapped in at tick 30.
            if (task.activity.isRatingShown) {
                task.activity.slidePanel(true);
            }
        }
        if (task.ticks == 30) {
            // currentQuestionText and answerText1 to 4 must already be filled in on the activity
            // by tick 30; this run reads them only here.
            task.questionText.setText(task.activity.currentQuestionText);
            task.activity.answerLabel1.setText(task.activity.answerText1);
            task.activity.answerLabel2.setText(task.activity.answerText2);
            task.activity.answerLabel3.setText(task.activity.answerText3);
            task.activity.answerLabel4.setText(task.activity.answerText4);
            task.activity.applyTextStyle(task.activity.styleNormal);
            // Computer answers start as the question appears, before the frames slide in at ticks
            // 40 to 43 and before answerMode is set at 48.
            task.activity.startComputerAnswers();
            ObjectAnimator animator = ObjectAnimator.ofFloat(task.questionText, "Alpha", new float[] { 1.0F });
            animator.setDuration(500L);
            animator.start();
        }
        if (task.ticks == 40) {
            ObjectAnimator.ofFloat(task.activity.answerFrame1, "translationX", new float[] { 0.0F }).setDuration(200L).start();
        }
        if (task.ticks == 41) {
            ObjectAnimator.ofFloat(task.activity.answerFrame2, "translationX", new float[] { 0.0F }).setDuration(200L).start();
        }
        if (task.ticks == 42) {
            ObjectAnimator.ofFloat(task.activity.answerFrame3, "translationX", new float[] { 0.0F }).setDuration(200L).start();
        }
        if (task.ticks == 43) {
            ObjectAnimator.ofFloat(task.activity.answerFrame4, "translationX", new float[] { 0.0F }).setDuration(200L).start();
        }
        if (task.ticks == 48) {
            // startStage2 is called only while gamePhase is 1, while answerMode becomes 1 in every
            // case.
            if (task.activity.gamePhase == 1) {
                task.activity.startStage2();
            }
            task.activity.answerMode = 1;

            // Cancelling at tick 48 makes the intro run once per task.
            task.cancel();
        }
    }
}
