/*
 * Runs one step of a timed answer-reveal sequence each time it is invoked, raising the owner's
 * tick counter and firing only the stages keyed to the new count. The stages run in this order:
 * cards and avatars slide in, the music stops, the correct answer is pulsed and judged for the
 * active player, the five seat markers fill one per tick, the cards leave, the score panels
 * re-enter, counts are raised and the round is checked, the panels leave, and at tick 100 the next
 * question starts or the game ends. All shared state lives on the owner RevealTimerTask and its
 * activity, where per-seat arrays are read at indices 1 to 5 and index 0 is never touched here.
 * Several blocks share a tick value and rely on their source order within a single call.
 */
package evdador.intellect_battle;

import evdador.intellect_battle.classes.Sound;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import app.profile.UiHelper;

/**
 * Advances the answer-reveal timeline of the owning {@link RevealTimerTask} by one tick per run.
 */
class AnimationStepper implements Runnable {
    /**
     * The owner holds the tick counter, the cards, markers, panels, message and score views, and
     * the activity reference; every read and write in run goes through it.
     */
    private final RevealTimerTask d;

    /**
     * Only stores the owner, so the stepper keeps no state of its own between runs and all
     * progress is carried by the owner's tick field.
     */
    AnimationStepper(RevealTimerTask owner) {
        d = owner;
    }

    /**
     * One call is one tick. The counter goes up first, then every block whose tick value equals
     * the new count runs, top to bottom. Each block tests with equality, so a stage fires only on
     * the call where the count reaches its exact number. Counts with no block, such as 2 to 9 or
     * 60 to 69, change nothing.
     */
    @Override
    public void run() {
        // The counter is raised before any check, so the first call sees 1 and runs the card entry
        // block.
        d.tick++;
        // When the activity's destroyed flag is 1 the owner is cancelled. Nothing here returns
        // early, so the tick checks below are still evaluated in this same call.
        if (d.activity.destroyed == 1) d.cancel();

        if (d.tick == 1) {
            //cards input
            d.activity.answerMode = 0;
            // Cards 1 to 4 slide to translationX 0 from wherever they were left, each taking 200
            // ms and starting 100 ms after the one before. Card 4 starts at 300 ms and settles at
            // 500 ms.
            ObjectAnimator anim1a = ObjectAnimator.ofFloat(d.card1, "translationX", 0);
            anim1a.setStartDelay(0);
            anim1a.setDuration(200).start();
            ObjectAnimator anim1b = ObjectAnimator.ofFloat(d.card2, "translationX", 0);
            anim1b.setStartDelay(100);
            anim1b.setDuration(200).start();
            ObjectAnimator anim1c = ObjectAnimator.ofFloat(d.card3, "translationX", 0);
            anim1c.setStartDelay(200);
            anim1c.setDuration(200).start();
            ObjectAnimator anim1d = ObjectAnimator.ofFloat(d.card4, "translationX", 0);
            anim1d.setStartDelay(300);
            anim1d.setDuration(200).start();
            // The four avatars fade to full alpha with the same 100 ms stagger but over 400 ms
            // each, so the last one finishes at 700 ms.
            ObjectAnimator anim2a = ObjectAnimator.ofFloat(d.activity.avatar5, "Alpha", 1);
            anim2a.setStartDelay(0);
            anim2a.setDuration(400).start();
            ObjectAnimator anim2b = ObjectAnimator.ofFloat(d.activity.avatarImage2, "Alpha", 1);
            anim2b.setStartDelay(100);
            anim2b.setDuration(400).start();
            ObjectAnimator anim2c = ObjectAnimator.ofFloat(d.activity.avatarImage3, "Alpha", 1);
            anim2c.setStartDelay(200);
            anim2c.setDuration(400).start();
            ObjectAnimator anim2d = ObjectAnimator.ofFloat(d.activity.avatarImage4, "Alpha", 1);
            anim2d.setStartDelay(300);
            anim2d.setDuration(400).start();
            }
        if (d.tick == 10) {
            // The music is stopped ten ticks before the reveal at tick 20, leaving a silent gap
            // before the result sounds.
            Sound.stopMusic();
        }
        //// REVEAL ANSWER ////
        if (d.tick == 20) {
            // These defaults aim at answerFrame1 with scale 1. If rightAnswer is outside 1 to 4,
            // the pulse below leaves every frame at scale 1 and no image is tinted.
            ObjectAnimator animx1 = ObjectAnimator.ofFloat(d.activity.answerFrame1, "scaleX", 1);
            // The same two variables are reassigned later in this block for the score pulse, so
            // the answer-frame pulse must be started before they are reused.
            ObjectAnimator animx2 = ObjectAnimator.ofFloat(d.activity.answerFrame1, "scaleY", 1);
            // outS is rebuilt for the score pulse in the correct branch. Each AnimatorSet is
            // started before the variable is overwritten.
            AnimatorSet outS;
            // The four checks are independent ifs, but rightAnswer can match at most one of them.
            // The matching image is tinted colorD, and that tint stays until tick 100 resets all
            // four images.
            if (d.activity.rightAnswer == 1) {
                d.activity.answerImage1.setColorFilter(ResourcesCompat.getColor(d.activity.getResources(), R.color.colorD, null));
                animx1 = ObjectAnimator.ofFloat(d.activity.answerFrame1, "scaleX", 1.1f);
                animx2 = ObjectAnimator.ofFloat(d.activity.answerFrame1, "scaleY", 1.1f);
            }
            if (d.activity.rightAnswer == 2) {
                d.activity.answerImage2.setColorFilter(ResourcesCompat.getColor(d.activity.getResources(), R.color.colorD, null));
                animx1 = ObjectAnimator.ofFloat(d.activity.answerFrame2, "scaleX", 1.1f);
                animx2 = ObjectAnimator.ofFloat(d.activity.answerFrame2, "scaleY", 1.1f);
            }
            if (d.activity.rightAnswer == 3) {
                d.activity.answerImage3.setColorFilter(ResourcesCompat.getColor(d.activity.getResources(), R.color.colorD, null));
                animx1 = ObjectAnimator.ofFloat(d.activity.answerFrame3, "scaleX", 1.1f);
                animx2 = ObjectAnimator.ofFloat(d.activity.answerFrame3, "scaleY", 1.1f);
            }
            if (d.activity.rightAnswer == 4) {
                d.activity.answerImage4.setColorFilter(ResourcesCompat.getColor(d.activity.getResources(), R.color.colorD, null));
                animx1 = ObjectAnimator.ofFloat(d.activity.answerFrame4, "scaleX", 1.1f);
                animx2 = ObjectAnimator.ofFloat(d.activity.answerFrame4, "scaleY", 1.1f);
            }
            // Each axis goes to 1.1 in 100 ms and, with one reversed repeat, comes back to 1 after
            // 200 ms in all. Playing both in one AnimatorSet starts scaleX and scaleY together, so
            // the frame grows evenly.
            animx1.setRepeatMode(ValueAnimator.REVERSE);
            animx2.setRepeatMode(ValueAnimator.REVERSE);
            animx1.setRepeatCount(1);
            animx2.setRepeatCount(1);
            animx1.setDuration(100);
            animx2.setDuration(100);
            outS = new AnimatorSet();
            outS.play(animx1).with(animx2);
            outS.start();
            // Only the active player's choice, chosenAnswers at activeIndex, decides the message,
            // prize and history entry. The other seats are judged only through their markers at
            // ticks 30 to 34.
            if (d.activity.chosenAnswers[d.activity.activeIndex] == d.activity.rightAnswer) {
                d.message.setText("Правильно!");
                d.activity.applyTextStyle(d.activity.styleHuge);
                // basePrize comes from prizeTable at questionNumber. On victory, tick 100 copies it
                // to bank.
                d.activity.basePrize = d.activity.prizeTable[d.activity.questionNumber];
                // The score view shows the new basePrize through UiHelper.formatNumber, and that
                // value stays on screen until the next correct answer changes it.
                d.score.setText(UiHelper.formatNumber(d.activity.basePrize));
                d.activity.highlightLadderStep();
                Sound.play(Sound.correctSound);
                // The score gets the same 200 ms round-trip pulse as the answer frame, but grows
                // to 1.2 instead of 1.1.
                animx1 = ObjectAnimator.ofFloat(d.score, "scaleX", 1.2f);
                animx2 = ObjectAnimator.ofFloat(d.score, "scaleY", 1.2f);
                animx1.setRepeatMode(ValueAnimator.REVERSE);
                animx2.setRepeatMode(ValueAnimator.REVERSE);
                animx1.setRepeatCount(1);
                animx2.setRepeatCount(1);
                animx1.setDuration(100);
                animx2.setDuration(100);
                outS = new AnimatorSet();
                outS.play(animx1).with(animx2);
                outS.start();

                // saveKurResult(1) is skipped whenever allPlayersReady is true, whatever the
                // player's counts.
                if (!d.activity.allPlayersReady) {
                    d.activity.saveKurResult(1);
                }

                // questionHistory uses ten slots per round. Offset 3 holds "yes" or "no" and
                // offset 4 holds the chosen answer text, so for roundIndex 2 the entries are 23
                // and 24.
                d.activity.questionHistory[(d.activity.roundIndex * 10) + 3] = "yes";
            } else {
                // This text is written first and may be replaced just below, so the -1 and
                // time-out cases show their own message with styleNormal instead of styleHuge.
                d.message.setText("Неправильно!");
                d.activity.applyTextStyle(d.activity.styleHuge);
                // A value of -1 in rightAnswerCounts takes precedence over an answer of 5. The
                // same -1 also keeps saveKurResult(0) from running below.
                if (d.activity.rightAnswerCounts[d.activity.activeIndex] == -1) {
                    d.message.setText("Ответ был...");
                    d.activity.applyTextStyle(d.activity.styleNormal);
                } else if (d.activity.chosenAnswers[d.activity.activeIndex] == 5) {
                    d.message.setText("Время вышло!");
                    d.activity.applyTextStyle(d.activity.styleNormal);
                }
                Sound.play(Sound.wrongSound);
                // The wrong-answer sound and the background flash run in every wrong case,
                // including the -1 and time-out ones.
                d.activity.flashBackground();
                // In this branch saveKurResult is skipped when allPlayersReady is set or when the
                // active player's rightAnswerCounts is -1. The correct branch checks only
                // allPlayersReady.
                if (!d.activity.allPlayersReady && d.activity.rightAnswerCounts[d.activity.activeIndex] != -1) {
                    d.activity.saveKurResult(0);
                }

                d.activity.questionHistory[(d.activity.roundIndex * 10) + 3] = "no";
            }
            // Choices 1 to 4 copy the matching answer text into the history. Any other value,
            // including 5 for a time-out and 0 for no choice, stores the fixed no-answer label.
            int a = d.activity.chosenAnswers[d.activity.activeIndex];
            if (a == 1) {
                d.activity.questionHistory[(d.activity.roundIndex * 10) + 4] = d.activity.answerText1;
            } else if (a == 2) {
                d.activity.questionHistory[(d.activity.roundIndex * 10) + 4] = d.activity.answerText2;
            } else if (a == 3) {
                d.activity.questionHistory[(d.activity.roundIndex * 10) + 4] = d.activity.answerText3;
            } else if (a == 4) {
                d.activity.questionHistory[(d.activity.roundIndex * 10) + 4] = d.activity.answerText4;
            } else {
                d.activity.questionHistory[(d.activity.roundIndex * 10) + 4] = "НЕТ ОТВЕТА";
            }
            // All five markers go back to the static orange image here, so ticks 30 to 34 fill
            // each one from the same blank state.
            d.marker1.setImageResource(R.drawable.button_orange_static);
            d.marker2.setImageResource(R.drawable.button_orange_static);
            d.marker3.setImageResource(R.drawable.button_orange_static);
            d.marker4.setImageResource(R.drawable.button_orange_static);
            d.marker5.setImageResource(R.drawable.button_orange_static);
        }
        /// 1st MARKER ///
        if (d.tick == 30) {
            // The marker sound plays only at tick 30. Markers 2 to 5 fill silently, one per tick,
            // at 31 to 34.
            Sound.play(Sound.markerSound);
            // Each marker compares its own seat's choice, chosenAnswers[1] here, with rightAnswer,
            // whatever activeIndex is, so every seat shows a result.
            if (d.activity.chosenAnswers[1] == d.activity.rightAnswer) {
                d.marker1.setImageResource(R.drawable.bar_ok5);
            } else {
                d.marker1.setImageResource(R.drawable.bar_not);
            }
            // This check comes after the ok/not choice, so a -1 in rightAnswerCounts shows the
            // alert bar whatever the answer.
            if (d.activity.rightAnswerCounts[1] == -1) {
                d.marker1.setImageResource(R.drawable.bar_alert);
            }
        }
        /// 2nd MARKER ///
        if (d.tick == 31) {
            // The seat 2 marker follows the same rule as seat 1: the ok or not image first, then
            // the alert image overrides both when the count is -1.
            if (d.activity.chosenAnswers[2] == d.activity.rightAnswer) {
                d.marker2.setImageResource(R.drawable.bar_ok5);
            } else {
                d.marker2.setImageResource(R.drawable.bar_not);
            }
            if (d.activity.rightAnswerCounts[2] == -1) {
                d.marker2.setImageResource(R.drawable.bar_alert);
            }
        }
        /// 3rd MARKER ///
        if (d.tick == 32) {
            // The seat 3 marker uses the same ok, not and alert order.
            if (d.activity.chosenAnswers[3] == d.activity.rightAnswer) {
                d.marker3.setImageResource(R.drawable.bar_ok5);
            } else {
                d.marker3.setImageResource(R.drawable.bar_not);
            }
            if (d.activity.rightAnswerCounts[3] == -1) {
                d.marker3.setImageResource(R.drawable.bar_alert);
            }
        }
        /// 4th MARKER ///
        if (d.tick == 33) {
            // The seat 4 marker uses the same ok, not and alert order.
            if (d.activity.chosenAnswers[4] == d.activity.rightAnswer) {
                d.marker4.setImageResource(R.drawable.bar_ok5);
            } else {
                d.marker4.setImageResource(R.drawable.bar_not);
            }
            if (d.activity.rightAnswerCounts[4] == -1) {
                d.marker4.setImageResource(R.drawable.bar_alert);
            }
        }
        /// 5th MARKER ///
        if (d.tick == 34) {
            // The seat 5 marker is the last one filled, one tick after seat 4.
            if (d.activity.chosenAnswers[5] == d.activity.rightAnswer) {
                d.marker5.setImageResource(R.drawable.bar_ok5);
            } else {
                d.marker5.setImageResource(R.drawable.bar_not);
            }
            if (d.activity.rightAnswerCounts[5] == -1) {
                d.marker5.setImageResource(R.drawable.bar_alert);
            }
        }
        /// FADE OUT TEXT ///
        if (d.tick == 50) {
            // Ticks 50 to 53 send the answer frames and cards off by screenWidth, one pair per
            // tick. The message fade and slidePanel(false) share tick 50 with the first pair.
            ObjectAnimator animz30 = ObjectAnimator.ofFloat(d.message, "Alpha", 0);
            // The message fades to alpha 0 over 500 ms. It stays hidden until tick 70 fades it
            // back in.
            animz30.setDuration(500);
            animz30.start();
            Sound.play(Sound.fadeSound);
            // slidePanel(false) runs in the same tick as the first card leaving, together with the
            // fade sound.
            d.activity.slidePanel(false);
        }
        //// CARD OUT 1st ///
        if (d.tick == 50) {
            ObjectAnimator animz31 = ObjectAnimator.ofFloat(d.activity.answerFrame1, "translationX", d.activity.screenWidth);
            animz31.setDuration(200).start();
            ObjectAnimator animz32 = ObjectAnimator.ofFloat(d.card1, "translationX", d.activity.screenWidth);
            animz32.setDuration(200).start();
        }
        //// CARD OUT 2nd ///
        if (d.tick == 51) {
            ObjectAnimator animz41 = ObjectAnimator.ofFloat(d.activity.answerFrame2, "translationX", d.activity.screenWidth);
            animz41.setDuration(200).start();
            ObjectAnimator animz42 = ObjectAnimator.ofFloat(d.card2, "translationX", d.activity.screenWidth);
            animz42.setDuration(200).start();
        }
        //// CARD OUT 3rd ///
        if (d.tick == 52) {
            ObjectAnimator animz51 = ObjectAnimator.ofFloat(d.activity.answerFrame3, "translationX", d.activity.screenWidth);
            animz51.setDuration(200).start();
            ObjectAnimator animz52 = ObjectAnimator.ofFloat(d.card3, "translationX", d.activity.screenWidth);
            animz52.setDuration(200).start();
        }
        //// CARD OUT 4th ///
        if (d.tick == 53) {
            ObjectAnimator animx1 = ObjectAnimator.ofFloat(d.activity.answerFrame4, "translationX", d.activity.screenWidth);
            animx1.setDuration(200).start();
            ObjectAnimator animx2 = ObjectAnimator.ofFloat(d.card4, "translationX", d.activity.screenWidth);
            animx2.setDuration(200).start();
        }
        //// CARDS IN ///
        if (d.tick == 55) {
            // The shown and hidden views swap before the panels are placed, so the score panels
            // become visible in place of the answer area.
            d.shown.setVisibility(View.VISIBLE);
            d.hidden.setVisibility(View.INVISIBLE);
            // The panels are parked at minus screenWidth before the panel5 slide-in below, which
            // runs in this same call. A one-value ObjectAnimator reads its start value when
            // started, so this order makes the panels enter from the opposite side to the one the
            // cards left by. Without it they would animate from wherever they were left, such as
            // plus screenWidth after ticks 90 to 94.
            d.panel1.setTranslationX(-d.activity.screenWidth);
            d.panel2.setTranslationX(-d.activity.screenWidth);
            d.panel3.setTranslationX(-d.activity.screenWidth);
            d.panel4.setTranslationX(-d.activity.screenWidth);
            d.panel5.setTranslationX(-d.activity.screenWidth);
            // refreshCards runs after the panels are parked off-screen, so the values it sets are
            // in place before any panel slides into view.
            d.activity.refreshCards();
        }
        /// PANEL 5 IN ///
        if (d.tick == 55) {
            // The panels return in reverse order, panel 5 at tick 55 down to panel 1 at tick 59,
            // each taking 200 ms to reach translationX 0.
            ObjectAnimator animx1 = ObjectAnimator.ofFloat(d.panel5, "translationX", 0);
            animx1.setDuration(200).start();
        }
        /// PANEL 4 IN ///
        if (d.tick == 56) {
            ObjectAnimator animx1 = ObjectAnimator.ofFloat(d.panel4, "translationX", 0);
            animx1.setDuration(200).start();
        }
        /// PANEL 3 IN ///
        if (d.tick == 57) {
            ObjectAnimator animx1 = ObjectAnimator.ofFloat(d.panel3, "translationX", 0);
            animx1.setDuration(200).start();
        }
        /// PANEL 2 IN ///
        if (d.tick == 58) {
            ObjectAnimator animx1 = ObjectAnimator.ofFloat(d.panel2, "translationX", 0);
            animx1.setDuration(200).start();
        }
        /// PANEL 1 IN ///
        if (d.tick == 59) {
            ObjectAnimator animx1 = ObjectAnimator.ofFloat(d.panel1, "translationX", 0);
            animx1.setDuration(200).start();
        }
        /// PANEL NEXT VALUE ///
        if (d.tick == 70) {
            // Only players whose answer matches rightAnswer and whose inGame entry is still
            // 1 get their rightAnswerCounts raised. refreshCards runs after each raise, up to five
            // times in this tick. Each bounce lifts the panel by 30 and brings it back, 400 ms in
            // all.
            if (d.activity.chosenAnswers[1] == d.activity.rightAnswer && d.activity.inGame[1] == 1) {
                // For example, if seats 2 and 4 chose rightAnswer and both inGame entries are 1,
                // counts 2 and 4 each rise by one and refreshCards runs twice. A matching seat
                // whose inGame entry is not 1 gets no raise and no bounce.
                d.activity.rightAnswerCounts[1]++;
                d.activity.refreshCards();
                ObjectAnimator animx5p = ObjectAnimator.ofFloat(d.panel1, "translationY", -30);
                animx5p.setRepeatMode(ValueAnimator.REVERSE);
                animx5p.setRepeatCount(1);
                animx5p.setDuration(200);
                animx5p.start();
            }
            // Seat 2 gets the same raise, refresh and bounce as seat 1, on panel 2.
            if (d.activity.chosenAnswers[2] == d.activity.rightAnswer && d.activity.inGame[2] == 1) {
                d.activity.rightAnswerCounts[2]++;
                d.activity.refreshCards();
                ObjectAnimator animx3p = ObjectAnimator.ofFloat(d.panel2, "translationY", -30);
                animx3p.setRepeatMode(ValueAnimator.REVERSE);
                animx3p.setRepeatCount(1);
                animx3p.setDuration(200);
                animx3p.start();
            }
            // Seat 3 bounces panel 3 by the same 30 units.
            if (d.activity.chosenAnswers[3] == d.activity.rightAnswer && d.activity.inGame[3] == 1) {
                d.activity.rightAnswerCounts[3]++;
                d.activity.refreshCards();
                ObjectAnimator animx4p = ObjectAnimator.ofFloat(d.panel3, "translationY", -30);
                animx4p.setRepeatMode(ValueAnimator.REVERSE);
                animx4p.setRepeatCount(1);
                animx4p.setDuration(200);
                animx4p.start();
            }
            // Seat 4 bounces panel 4.
            if (d.activity.chosenAnswers[4] == d.activity.rightAnswer && d.activity.inGame[4] == 1) {
                d.activity.rightAnswerCounts[4]++;
                d.activity.refreshCards();
                ObjectAnimator animx6p = ObjectAnimator.ofFloat(d.panel4, "translationY", -30);
                animx6p.setRepeatMode(ValueAnimator.REVERSE);
                animx6p.setRepeatCount(1);
                animx6p.setDuration(200);
                animx6p.start();
            }
            // Seat 5 bounces panel 5. Its animator name repeats the one in the seat 4 block, which
            // is allowed because each if has its own scope.
            if (d.activity.chosenAnswers[5] == d.activity.rightAnswer && d.activity.inGame[5] == 1) {
                d.activity.rightAnswerCounts[5]++;
                d.activity.refreshCards();
                ObjectAnimator animx6p = ObjectAnimator.ofFloat(d.panel5, "translationY", -30);
                animx6p.setRepeatMode(ValueAnimator.REVERSE);
                animx6p.setRepeatCount(1);
                animx6p.setDuration(200);
                animx6p.start();
            }
            }
        // This block runs after the tick-70 block above, in the same call. So checkRoundResult
        // sees rightAnswerCounts already raised for every matching, still-pending player.
        if (d.tick == 70) {
            // checkRoundResult reads the counts raised just above, since both tick-70 blocks run
            // in one call in source order.
            d.activity.checkRoundResult();
            // The message faded out at tick 50 comes back over 300 ms, showing whatever text is
            // set at this point.
            ObjectAnimator animz111 = ObjectAnimator.ofFloat(d.message, "Alpha", 1);
            animz111.setDuration(300);
            animz111.start();
        }
        if (d.tick == 72) {
            // The panel sound plays two ticks after the counts change, not on the same tick.
            Sound.play(Sound.panelSound);
        }
        if (d.tick == 81) {
            // An inGame entry of 1 for the active player is what tick 100 treats as staying
            // in the game. Question music here, and the message fade at tick 90, happen only then.
            if (d.activity.inGame[d.activity.activeIndex] == 1) {
                Sound.playMusic(Sound.questionMusic);
            }
        }
        if (d.tick == 90) {
            // The fade-out animator is built every time but only started when the active player is
            // still in the game. Otherwise the message stays visible, while the cards-out sound
            // plays in both cases.
            ObjectAnimator animx30 = ObjectAnimator.ofFloat(d.message, "Alpha", 0);
            animx30.setDuration(300);
            if (d.activity.inGame[d.activity.activeIndex] == 1) {
                animx30.start();
            }
            Sound.play(Sound.cardsOutSound);
        }
        if (d.tick == 90) {
            // Each marker returns to orange as its panel slides out to plus screenWidth, panel 5
            // first at tick 90 and panel 1 last at tick 94. Tick 55 of the next run parks them at
            // minus screenWidth again.
            d.marker5.setImageResource(R.drawable.button_orange_static);
            ObjectAnimator animx30 = ObjectAnimator.ofFloat(d.panel5, "translationX", d.activity.screenWidth);
            animx30.setDuration(200).start();
        }
        if (d.tick == 91) {
            d.marker4.setImageResource(R.drawable.button_orange_static);
            ObjectAnimator animx40 = ObjectAnimator.ofFloat(d.panel4, "translationX", d.activity.screenWidth);
            animx40.setDuration(200).start();
        }
        if (d.tick == 92) {
            d.marker3.setImageResource(R.drawable.button_orange_static);
            ObjectAnimator animx50 = ObjectAnimator.ofFloat(d.panel3, "translationX", d.activity.screenWidth);
            animx50.setDuration(200).start();
        }
        if (d.tick == 93) {
            d.marker2.setImageResource(R.drawable.button_orange_static);
            ObjectAnimator animx60 = ObjectAnimator.ofFloat(d.panel2, "translationX", d.activity.screenWidth);
            animx60.setDuration(200).start();
        }
        if (d.tick == 94) {
            d.marker1.setImageResource(R.drawable.button_orange_static);
            ObjectAnimator animx70 = ObjectAnimator.ofFloat(d.panel1, "translationX", d.activity.screenWidth);
            animx70.setDuration(200).start();
        }
           /* -- FINAL -- */
        if (d.tick == 100) {
            //RESET CARD COLORS
            d.activity.answerImage1.setColorFilter(ResourcesCompat.getColor(d.activity.getResources(), R.color.colorG, null));
            // All four answer images are tinted colorG, which clears the colorD tint set at tick
            // 20 on whichever answer was right.
            d.activity.answerImage2.setColorFilter(ResourcesCompat.getColor(d.activity.getResources(), R.color.colorG, null));
            d.activity.answerImage3.setColorFilter(ResourcesCompat.getColor(d.activity.getResources(), R.color.colorG, null));
            d.activity.answerImage4.setColorFilter(ResourcesCompat.getColor(d.activity.getResources(), R.color.colorG, null));
            // ZERO VALUES FOR NEW QUESTION
            d.activity.chosenAnswers[1] = 0;
            // The per-seat choices and answered flags are cleared for seats 1 to 5 before the next
            // question, so a fresh choice of 0 later records the no-answer label.
            d.activity.chosenAnswers[2] = 0;
            d.activity.chosenAnswers[3] = 0;
            d.activity.chosenAnswers[4] = 0;
            d.activity.chosenAnswers[5] = 0;
            d.activity.answered[1] = 0;
            d.activity.answered[2] = 0;
            d.activity.answered[3] = 0;
            d.activity.answered[4] = 0;
            d.activity.answered[5] = 0;
            // gamePhase goes back to 0 before either branch below runs, so the new question and
            // the end-of-game path both start from phase 0.
            d.activity.gamePhase = 0; //reset mode!
            // PLAYER STAYS AND A FREE SLOT IS LEFT -> NEXT QUESTION
            if (d.activity.inGame[d.activity.activeIndex] == 1 && d.activity.nextQuestionNumber() != 16) {
                d.activity.questionNumber = d.activity.nextQuestionNumber();
                // Raising roundIndex moves the history writes at ticks 20 onward to the next block
                // of ten slots.
                d.activity.roundIndex++;
                String question = d.activity.generateQuestion();
                // SEND THE QUESTION ONLY IF HELP CAN BE USED
                if (d.activity.canUseHelp()) {
                    // The generated question is sent only when canUseHelp is true. Otherwise the
                    // string "0" is sent with the same slot, index and the two leading arguments.
                    d.activity.sendPacket(d.activity.activeSlot2, d.activity.activeIndex, 2, 1, question);
                } else {
                    d.activity.sendPacket(d.activity.activeSlot2, d.activity.activeIndex, 2, 1, "0");
                }
                // The question is always passed to onAnswerReceived locally, whichever packet was
                // sent just above.
                d.activity.onAnswerReceived(d.activity.activeIndex, question);
            } else {
                // PLAYER IS OUT
                if (d.activity.inGame[d.activity.activeIndex] == 0) {
                    // An inGame value of exactly 0 shows the "rep" dialog without victory. Any
                    // other value reaching this else, such as 1 with no question left, counts as
                    // victory below.
                    d.activity.showStateDialog("rep", "");
                } else {
                    // ALL SLOTS DONE -> VICTORY
                    d.activity.bank = d.activity.basePrize;
                    Sound.play(Sound.victorySound);
                    d.activity.spawnParticles();
                    // With one real player or fewer, the text depends on whether any help was
                    // used. Otherwise a shared text is chosen by game type alone.
                    if (d.activity.realPlayerCount <= 1) {
                        // These checks are not exclusive: a later true flag overwrites the earlier
                        // text, so isBattle wins over isChampionship, which wins over
                        // isNormalGame. If none is set, the message keeps the text set at tick
                        // 20.
                        if (d.activity.isNormalGame) {
                            // All three help counters above zero is read as a win without any
                            // help, and that picks the bonus text.
                            if (d.activity.likeAvailable > 0 && d.activity.dislikeAvailable > 0 && d.activity.ratingAvailable > 0) {
                                d.message.setText("Грандиозно! Победа без единой подсказки! Ты получаешь бонус 200 000.\n\n");
                            } else {
                                d.message.setText("Это было великолепно!\nПобеда, 1 млн и бесконечные овации! Это все твое!!!\n\n");
                            }
                        }
                        if (d.activity.isChampionship) {
                            if (d.activity.likeAvailable > 0 && d.activity.dislikeAvailable > 0 && d.activity.ratingAvailable > 0) {
                                d.message.setText("Великолепно! Победа в чемпионате без подсказкок! Ты получаешь бонус 500 000.\n\n");
                            } else {
                                d.message.setText("Победа в битве чемпионата!\nОтличное достижение и +1 млн!\n\n");
                            }
                        }
                        if (d.activity.isBattle) {
                            if (d.activity.likeAvailable > 0 && d.activity.dislikeAvailable > 0 && d.activity.ratingAvailable > 0) {
                                d.message.setText("Лучшая победа в \"Интеллект-баттл\"! 3 млн + 1 млн за сохраненные подсказки!\n\n\n");
                            } else {
                                d.message.setText("3 млн в битве сильнейших взяты! Восхитительная игра!!!\n\n");
                            }
                        }
                    } else {
                        if (d.activity.isNormalGame) {
                            d.message.setText("В сложнейшей борьбе вы доходите до миллиона! Поздравляем!!!\n\n");
                        }
                        if (d.activity.isChampionship) {
                            d.message.setText("В борьбе за чемпионство вы доходите до миллиона! Грандиозная победа!!!\n\n");
                        }
                        if (d.activity.isBattle) {
                            d.message.setText("В труднейшей борьбе вы доходите до 3 миллионов! Поздравляем!!!\n\n");
                        }
                    }
                    // finalStyle replaces the style set at tick 20 for the whole victory message.
                    d.activity.applyTextStyle(d.activity.finalStyle);
                    // gameOver is set before the message and the game-over screen are shown.
                    d.activity.gameOver = true;
                    // SHOW SCREEN MESSAGE
                    ObjectAnimator animz30 = ObjectAnimator.ofFloat(d.message, "Alpha", 0);
                    animz30.setDuration(0).start();
                    animz30 = ObjectAnimator.ofFloat(d.message, "Alpha", 1);
                    animz30.setDuration(500).start();
                    // showGameOver gets the active index and 0, then the "rep" dialog follows.
                    // After either outcome the owner is cancelled at the end of tick 100, so no
                    // further ticks run.
                    d.activity.showGameOver(d.activity.activeIndex, 0);
                    // GAME IS OVER
                    d.activity.showStateDialog("rep", "");
                }
            }
            // REMOVE TICKER
            d.cancel();
        }
    }
}
