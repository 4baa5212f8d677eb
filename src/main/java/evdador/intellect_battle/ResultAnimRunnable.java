/*
 * Plays the result sequence one tick at a time, counting ticks in task.step. On step 6 the top and
 * bottom panels and the target icon slide off screen, answer counts 1 to 5 are zeroed and the
 * cards refreshed, and when the game is over the winnings and six result rows fade in. The same
 * tick, or step 20 when dialogState is 1 and adState is 0, brings the footer and left panel back,
 * clears dialogState and cancels the task. All state is read from and written to the shared
 * ResultAnimTask and its GameActivity.
 */
package evdador.intellect_battle;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.profile.AdManager;
import app.profile.UiHelper;

class ResultAnimRunnable implements Runnable {
    final ResultAnimTask task;

    ResultAnimRunnable(ResultAnimTask task){
        this.task = task;
    }

    @Override
    public void run() {
                // ResultAnimTask starts step at -1, so the first tick makes it 0 and step 6
                // arrives on the seventh tick; earlier ticks only count.
                task.step++;

                // step only increases in this method, so this block runs once per task; each view
                // moves by a full screen height, enough to take it off screen from an untranslated
                // position.
                if (task.step == 6) {
                    // Панели разъезжаются вверх и вниз
                    task.animator = ObjectAnimator.ofFloat(task.bottomPanel, "translationY", task.activity.screenHeight);
                    task.animator.setDuration(500);
                    task.animator.start();
                    task.animator = ObjectAnimator.ofFloat(task.targetIcon, "translationY", task.activity.screenHeight);
                    task.animator.setDuration(500);
                    task.animator.start();
                    task.animator = ObjectAnimator.ofFloat(task.topPanel, "translationY", -task.activity.screenHeight);
                    task.animator.setDuration(500);
                    task.animator.start();

                    // Обнуляем значения ответов 1–5
                    task.activity.rightAnswerCounts[1] = 0;
                    task.activity.rightAnswerCounts[2] = 0;
                    task.activity.rightAnswerCounts[3] = 0;
                    task.activity.rightAnswerCounts[4] = 0;
                    task.activity.rightAnswerCounts[5] = 0;

                    // Обновляем карточки ответа
                    task.activity.refreshCards();

                    // Если игра завершилась, показываем выигрыш и результаты
                    if (task.activity.gameOver) {
                        // These views are looked up from the activity layout when step 6 runs, so
                        // the layout must contain these ids at that point; findViewById returns
                        // null for a missing id.
                        final LinearLayout layoutWinner = task.activity.findViewById(R.id.gvWinner);
                        final TextView textWinner = task.activity.findViewById(R.id.tvWinner);
                        layoutWinner.setVisibility(View.VISIBLE);
                        // Example: bank 5000 and bonus 1500 give 6500, which UiHelper.formatNumber
                        // turns into the displayed text.
                        int win = task.activity.bank + task.activity.bonus;
                        textWinner.setText("Выигрыш " + UiHelper.formatNumber((win)));
                        // Forcing alpha 0 first makes the text fade in over 200 ms even when it
                        // was visible before.
                        textWinner.setAlpha(0f);
                        task.animator = ObjectAnimator.ofFloat(textWinner, "Alpha", 1);
                        task.animator.setDuration(200);
                        task.animator.start();

                        final LinearLayout result1 = task.activity.findViewById(R.id.result1);
                        final LinearLayout result2 = task.activity.findViewById(R.id.result2);
                        final LinearLayout result3 = task.activity.findViewById(R.id.result3);
                        final LinearLayout result4 = task.activity.findViewById(R.id.result4);
                        final LinearLayout result5 = task.activity.findViewById(R.id.result5);
                        final LinearLayout result6 = task.activity.findViewById(R.id.result6);

                        final ImageView img1 = task.activity.findViewById(R.id.imgR1);
                        final ImageView img2 = task.activity.findViewById(R.id.imgR2);
                        final ImageView img3 = task.activity.findViewById(R.id.imgR3);
                        final ImageView img4 = task.activity.findViewById(R.id.imgR4);
                        final ImageView img5 = task.activity.findViewById(R.id.imgR5);
                        final ImageView img6 = task.activity.findViewById(R.id.imgR6);
                        final TextView text1 = task.activity.findViewById(R.id.tvR1);
                        final TextView text2 = task.activity.findViewById(R.id.tvR2);
                        final TextView text3 = task.activity.findViewById(R.id.tvR3);
                        final TextView text4 = task.activity.findViewById(R.id.tvR4);
                        final TextView text5 = task.activity.findViewById(R.id.tvR5);
                        final TextView text6 = task.activity.findViewById(R.id.tvR6);

                        img1.setColorFilter(ResourcesCompat.getColor(task.activity.getResources(),R.color.gray3,null));
                        text1.setTextColor(task.activity.getResources().getColor(R.color.gray3));
                        img2.setColorFilter(ResourcesCompat.getColor(task.activity.getResources(),R.color.red,null));
                        text2.setTextColor(task.activity.getResources().getColor(R.color.red));
                        img3.setColorFilter(ResourcesCompat.getColor(task.activity.getResources(),R.color.cyan,null));
                        text3.setTextColor(task.activity.getResources().getColor(R.color.cyan));
                        img4.setColorFilter(ResourcesCompat.getColor(task.activity.getResources(),R.color.blue,null));
                        text4.setTextColor(task.activity.getResources().getColor(R.color.blue));
                        img5.setColorFilter(ResourcesCompat.getColor(task.activity.getResources(),R.color.yellow,null));
                        text5.setTextColor(task.activity.getResources().getColor(R.color.yellow));
                        img6.setColorFilter(ResourcesCompat.getColor(task.activity.getResources(),R.color.magenta,null));
                        text6.setTextColor(task.activity.getResources().getColor(R.color.magenta));
                        // All six rows start transparent, so rows collapsed below stay hidden and
                        // shown rows fade from nothing.
                        result1.setAlpha(0f);
                        result2.setAlpha(0f);
                        result3.setAlpha(0f);
                        result4.setAlpha(0f);
                        result5.setAlpha(0f);
                        result6.setAlpha(0f);

                        // starty is the start delay in ms, raised by 200 for each row showing "0"
                        // before the current one. Example: rows 1 and 2 show "0", so starty is 400
                        // when row 3 is reached; row 3 then waits 400 ms and fades for 600 - 400 =
                        // 200 ms, ending at 600.
                        int starty = 0;
                        if (text1.getText().equals("0")) {
                            // A row showing "0" gets width 0 so it takes no horizontal space, and
                            // it is never faded in.
                            result1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
                            starty = 200;
                        } else {
                            // Integer division, e.g. screenWidth 1000 gives rows 62 px wide.
                            result1.setLayoutParams(new LinearLayout.LayoutParams(task.activity.screenWidth/16, LinearLayout.LayoutParams.MATCH_PARENT));
                            task.animator = ObjectAnimator.ofFloat(result1, "Alpha", 1);
                            task.animator.setDuration(200);
                            // Row 1 waits 200 ms and fades 200 ms, ending at 400 ms, the same
                            // moment row 2 ends.
                            task.animator.setStartDelay(200);
                            task.animator.start();
                        }
                        if (text2.getText().equals("0")) {
                            result2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
                            starty += 200;
                        } else {
                            result2.setLayoutParams(new LinearLayout.LayoutParams(task.activity.screenWidth/16, LinearLayout.LayoutParams.MATCH_PARENT));
                            task.animator = ObjectAnimator.ofFloat(result2, "Alpha", 1);
                            // Delay starty plus duration 400 - starty always ends row 2 at 400 ms;
                            // likewise row k ends at 200 * k ms for k from 2 to 6. starty is at
                            // most 200 * (k - 1) here, so each duration is at least 200 ms and
                            // never negative.
                            task.animator.setDuration(400 - starty);
                            task.animator.setStartDelay(starty);
                            task.animator.start();
                        }
                        if (text3.getText().equals("0")) {
                            result3.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
                            starty += 200;
                        } else {
                            result3.setLayoutParams(new LinearLayout.LayoutParams(task.activity.screenWidth/16, LinearLayout.LayoutParams.MATCH_PARENT));
                            task.animator = ObjectAnimator.ofFloat(result3, "Alpha", 1);
                            task.animator.setDuration(600 - starty);
                            task.animator.setStartDelay(starty);
                            task.animator.start();
                        }
                        if (text4.getText().equals("0")) {
                            result4.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
                            starty += 200;
                        } else {
                            result4.setLayoutParams(new LinearLayout.LayoutParams(task.activity.screenWidth/16, LinearLayout.LayoutParams.MATCH_PARENT));
                            task.animator = ObjectAnimator.ofFloat(result4, "Alpha", 1);
                            task.animator.setDuration(800 - starty);
                            task.animator.setStartDelay(starty);
                            task.animator.start();
                        }
                        if (text5.getText().equals("0")) {
                            result5.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
                            starty += 200;
                        } else {
                            result5.setLayoutParams(new LinearLayout.LayoutParams(task.activity.screenWidth/16, LinearLayout.LayoutParams.MATCH_PARENT));
                            task.animator = ObjectAnimator.ofFloat(result5, "Alpha", 1);
                            task.animator.setDuration(1000 - starty);
                            task.animator.setStartDelay(starty);
                            task.animator.start();
                        }
                        // Row 6 is the last row, so a zero here needs no starty update.
                        if (text6.getText().equals("0")) {
                            result6.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
                        } else {
                            result6.setLayoutParams(new LinearLayout.LayoutParams(task.activity.screenWidth/16, LinearLayout.LayoutParams.MATCH_PARENT));
                            task.animator = ObjectAnimator.ofFloat(result6, "Alpha", 1);
                            task.animator.setDuration(1200 - starty);
                            task.animator.setStartDelay(starty);
                            task.animator.start();
                        }
                    }
                }

                // Immediate close, on the same tick as the panel exit, whenever dialogState is 0
                // or adState is 1.
                if (task.step == 6 && (task.activity.dialogState == 0 || task.activity.adState == 1)) {
                    // The footer returns only while questionNumber > 0. It is first placed
                    // screenHeight below its place, so it slides up into view.
                    if (task.activity.questionNumber > 0) {
                        // Нижняя панель выезжает на место
                        task.footerPanel.setVisibility(View.VISIBLE);
                        task.footerPanel.setTranslationY(task.activity.screenHeight);
                        task.animator = ObjectAnimator.ofFloat(task.footerPanel, "translationY", 0);
                        task.animator.setDuration(1000);
                        task.animator.start();
                    }
                    // Левая панель возвращается на место
                    task.animator = ObjectAnimator.ofFloat(task.leftPanel, "translationX", 0);
                    task.animator.setDuration(500);
                    task.animator.start();
                    // Clearing dialogState means the next result sequence takes the immediate
                    // close unless dialogState is set to 1 again; it also makes the step-20
                    // condition false for this task even if step kept counting.
                    task.activity.dialogState = 0;
                    task.cancel();
                }

                // Delayed close: when dialogState is 1 and adState is 0 the step-6 close is
                // skipped, and this one runs 14 ticks later, adding an interstitial; step 20 does
                // not repeat the panel exit or result display, which depend on step 6.
                if (task.step == 20 && (task.activity.dialogState == 1 && task.activity.adState == 0)) {
                    if (task.activity.questionNumber > 0) {
                        // Нижняя панель выезжает на место
                        task.footerPanel.setVisibility(View.VISIBLE);
                        task.footerPanel.setTranslationY(task.activity.screenHeight);
                        task.animator = ObjectAnimator.ofFloat(task.footerPanel, "translationY", 0);
                        task.animator.setDuration(1000);
                        task.animator.start();
                    }
                    // The interstitial is requested only on this delayed path, in the same tick
                    // the footer starts sliding back.
                    AdManager.showInterstitial(task.activity);
                    // Левая панель возвращается на место
                    task.animator = ObjectAnimator.ofFloat(task.leftPanel, "translationX", 0);
                    task.animator.setDuration(500);
                    task.animator.start();
                    task.activity.dialogState = 0;
                    task.cancel();
                }
            }
}
