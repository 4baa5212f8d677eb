/*
 * Animates the board intro as a repeating 200-tick cycle: each run advances task.offset by one,
 * and fixed offset values start ObjectAnimator slides lasting task.delay * 2 ms and
 * shrink-and-fade pulses lasting task.delay ms on three slot views. The runnable keeps no state of
 * its own; offset, step, running and animator live on the shared BlinkTimerTask, so successive
 * runs on one task continue one cycle. step holds back each slot's pulses until that slot has slid
 * in, and running gates the slide sounds. The task is cancelled once the activity is destroyed,
 * the intro stops pending or questionNumber is non-zero.
 */
package evdador.intellect_battle;

import evdador.intellect_battle.classes.Sound;

import android.animation.ObjectAnimator;
import android.view.ViewGroup;

import app.profile.AdManager;

class BoardAnimRunnable implements Runnable {
    /**
     * Every mutable value this runnable reads or writes is on this task, so a new runnable built
     * on the same task picks up the cycle where the last tick left it.
     */
    final BlinkTimerTask task;

    BoardAnimRunnable(BlinkTimerTask task){
        this.task = task;
    }

    @Override
    public void run() {
                // offset is raised before any check, so the triggers compare against the new
                // value; after the reset at 200 the next tick sees 1, making each cycle offsets 1
                // to 200.
                task.offset++;
                // Nothing here returns after cancel(), so the remaining checks of this tick still
                // run.
                if (task.activity.destroyed == 1) task.cancel();
                // Within this method offset only grows or resets to 0, so -1 is seen only when a
                // tick starts at -2, at most once before the first wrap. The banner is first
                // detached from any earlier parent because an Android view can have just one
                // parent and addView would throw otherwise; answersPanel then slides back to
                // translationY 0 over 500 ms.
                if (task.offset == -1 && AdManager.bannerLoaded) {
                    if (AdManager.bannerView.getParent() != null) ((ViewGroup)AdManager.bannerView.getParent()).removeView(AdManager.bannerView);
                    task.activity.answersPanel.addView(AdManager.bannerView);
                    ObjectAnimator.ofFloat(task.activity.answersPanel, "translationY", 0).setDuration(500).start();
                }
                // Slide schedule, with u = screenWidth/18: slot1 goes to 0 at 1 and to -2u at
                // 100. slot2 goes to +u at 66 and to -u at 166. slot3 goes to +2u at 132 and to 0
                // at 32.
                if (task.offset == 1) {
                    task.animator = ObjectAnimator.ofFloat(task.slot1, "translationX", 0);
                    task.animator.setDuration(task.delay * 2).start();
                }
                if (task.offset ==100) {
                    // screenWidth/18 is integer division done before doubling: 1080 gives u 60 and
                    // -120 here, while 1000 gives u 55 and -110 rather than -111.
                    task.animator = ObjectAnimator.ofFloat(task.slot1, "translationX", 0-task.activity.screenWidth/18*2);
                    task.animator.setDuration(task.delay * 2).start();
                    // Sounds play only while running is true, and this method only ever clears it,
                    // at 132 after that slide's sound; so in one pass the slides at 66, 100 and
                    // 132 can sound, and later cycles stay silent unless running is set true
                    // again.
                    if (task.running) Sound.play(Sound.slideSound);
                }
                if (task.offset ==66) {
                    // step rises here and at 132, by two per cycle. slot2 pulses need step >= 1
                    // and slot3 pulses step >= 2, so starting from step 0 the first cycle skips
                    // the slot2 restore at 41 and the slot3 checks at 7, 57 and 107, and each slot
                    // begins pulsing only after its first slide.
                    task.step++;
                    task.animator = ObjectAnimator.ofFloat(task.slot2, "translationX", task.activity.screenWidth/18);
                    task.animator.setDuration(task.delay * 2).start();
                    if (task.running) Sound.play(Sound.slideSound);
                }
                if (task.offset ==166) {
                    task.animator = ObjectAnimator.ofFloat(task.slot2, "translationX", -task.activity.screenWidth/18);
                    task.animator.setDuration(task.delay * 2).start();
                }
                if (task.offset ==132) {
                    task.step++;
                    task.animator = ObjectAnimator.ofFloat(task.slot3, "translationX", task.activity.screenWidth/18*2);
                    task.animator.setDuration(task.delay * 2).start();
                    if (task.running) Sound.play(Sound.slideSound);
                    task.running = false;
                }
                if (task.offset == 32) {
                    task.animator = ObjectAnimator.ofFloat(task.slot3, "translationX", 0);
                    task.animator.setDuration(task.delay * 2).start();
                }
                if (task.offset == 25) {
                    // Each slot pulses twice per cycle, shrinking to half size at 0.2 alpha and
                    // returning to full 50 ticks later: slot1 at 25/75/125/175, slot2 at the same
                    // offsets plus 66 (91/141/191/41) and slot3 plus 132 (157/7/57/107), wrapping
                    // past 200, so each pattern is shifted by that slot's slide-in offset.
                    task.animator = ObjectAnimator.ofFloat(task.slot1, "scaleX", 0.5f);
                    task.animator.setDuration(task.delay).start();
                    // task.animator is reassigned three times, so after this block it refers only
                    // to the alpha animator while the two scale animators run on by themselves.
                    task.animator = ObjectAnimator.ofFloat(task.slot1, "scaleY", 0.5f);
                    task.animator.setDuration(task.delay).start();
                    // ObjectAnimator derives the setter by capitalising the property name, so
                    // "Alpha" reaches setAlpha just as "alpha" would.
                    task.animator = ObjectAnimator.ofFloat(task.slot1, "Alpha", 0.2f);
                    task.animator.setDuration(task.delay).start();
                }

                if (task.offset == 75) {
                    task.animator = ObjectAnimator.ofFloat(task.slot1, "scaleX", 1f);
                    task.animator.setDuration(task.delay).start();
                    task.animator = ObjectAnimator.ofFloat(task.slot1, "scaleY", 1f);
                    task.animator.setDuration(task.delay).start();
                    task.animator = ObjectAnimator.ofFloat(task.slot1, "Alpha", 1f);
                    task.animator.setDuration(task.delay).start();
                }

                if (task.offset == 125) {
                    task.animator = ObjectAnimator.ofFloat(task.slot1, "scaleX", 0.5f);
                    task.animator.setDuration(task.delay).start();
                    task.animator = ObjectAnimator.ofFloat(task.slot1, "scaleY", 0.5f);
                    task.animator.setDuration(task.delay).start();
                    task.animator = ObjectAnimator.ofFloat(task.slot1, "Alpha", 0.2f);
                    task.animator.setDuration(task.delay).start();
                }

                if (task.offset == 175) {
                    task.animator = ObjectAnimator.ofFloat(task.slot1, "scaleX", 1f);
                    task.animator.setDuration(task.delay).start();
                    task.animator = ObjectAnimator.ofFloat(task.slot1, "scaleY", 1f);
                    task.animator.setDuration(task.delay).start();
                    task.animator = ObjectAnimator.ofFloat(task.slot1, "Alpha", 1f);
                    task.animator.setDuration(task.delay).start();
                }

                if (task.offset == 91 && task.step >= 1) {
                    task.animator = ObjectAnimator.ofFloat(task.slot2, "scaleX", 0.5f);
                    task.animator.setDuration(task.delay).start();
                    task.animator = ObjectAnimator.ofFloat(task.slot2, "scaleY", 0.5f);
                    task.animator.setDuration(task.delay).start();
                    task.animator = ObjectAnimator.ofFloat(task.slot2, "Alpha", 0.2f);
                    task.animator.setDuration(task.delay).start();
                }

                if (task.offset == 141 && task.step >= 1) {
                    task.animator = ObjectAnimator.ofFloat(task.slot2, "scaleX", 1f);
                    task.animator.setDuration(task.delay).start();
                    task.animator = ObjectAnimator.ofFloat(task.slot2, "scaleY", 1f);
                    task.animator.setDuration(task.delay).start();
                    task.animator = ObjectAnimator.ofFloat(task.slot2, "Alpha", 1f);
                    task.animator.setDuration(task.delay).start();
                }

                if (task.offset == 191 && task.step >= 1) {
                    task.animator = ObjectAnimator.ofFloat(task.slot2, "scaleX", 0.5f);
                    task.animator.setDuration(task.delay).start();
                    task.animator = ObjectAnimator.ofFloat(task.slot2, "scaleY", 0.5f);
                    task.animator.setDuration(task.delay).start();
                    task.animator = ObjectAnimator.ofFloat(task.slot2, "Alpha", 0.2f);
                    task.animator.setDuration(task.delay).start();
                }

                if (task.offset == 41 && task.step >= 1) {
                    task.animator = ObjectAnimator.ofFloat(task.slot2, "scaleX", 1f);
                    task.animator.setDuration(task.delay).start();
                    task.animator = ObjectAnimator.ofFloat(task.slot2, "scaleY", 1f);
                    task.animator.setDuration(task.delay).start();
                    task.animator = ObjectAnimator.ofFloat(task.slot2, "Alpha", 1f);
                    task.animator.setDuration(task.delay).start();
                }

                if (task.offset == 157 && task.step >= 2) {
                    task.animator = ObjectAnimator.ofFloat(task.slot3, "scaleX", 0.5f);
                    task.animator.setDuration(task.delay).start();
                    task.animator = ObjectAnimator.ofFloat(task.slot3, "scaleY", 0.5f);
                    task.animator.setDuration(task.delay).start();
                    task.animator = ObjectAnimator.ofFloat(task.slot3, "Alpha", 0.2f);
                    task.animator.setDuration(task.delay).start();
                }

                if (task.offset == 7 && task.step >= 2) {
                    task.animator = ObjectAnimator.ofFloat(task.slot3, "scaleX", 1f);
                    task.animator.setDuration(task.delay).start();
                    task.animator = ObjectAnimator.ofFloat(task.slot3, "scaleY", 1f);
                    task.animator.setDuration(task.delay).start();
                    task.animator = ObjectAnimator.ofFloat(task.slot3, "Alpha", 1f);
                    task.animator.setDuration(task.delay).start();
                }

                if (task.offset == 57 && task.step >= 2) {
                    task.animator = ObjectAnimator.ofFloat(task.slot3, "scaleX", 0.5f);
                    task.animator.setDuration(task.delay).start();
                    task.animator = ObjectAnimator.ofFloat(task.slot3, "scaleY", 0.5f);
                    task.animator.setDuration(task.delay).start();
                    task.animator = ObjectAnimator.ofFloat(task.slot3, "Alpha", 0.2f);
                    task.animator.setDuration(task.delay).start();
                }

                if (task.offset == 107 && task.step >= 2) {
                    task.animator = ObjectAnimator.ofFloat(task.slot3, "scaleX", 1f);
                    task.animator.setDuration(task.delay).start();
                    task.animator = ObjectAnimator.ofFloat(task.slot3, "scaleY", 1f);
                    task.animator.setDuration(task.delay).start();
                    task.animator = ObjectAnimator.ofFloat(task.slot3, "Alpha", 1f);
                    task.animator.setDuration(task.delay).start();
                }

                // The reset comes after all checks, so offset 200 is a normal tick; no trigger
                // uses 0 or 200, so nothing fires twice across the wrap.
                if (task.offset == 200) task.offset = 0;
                // The loop stops once the intro is no longer pending or questionNumber is non-zero.
                // This tick's work has already been done.
                if (!(task.activity.introPending)) task.cancel();
                if (task.activity.questionNumber != 0) task.cancel();
            }
}
