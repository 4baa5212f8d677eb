package evdador.intellect_battle;

import android.animation.ObjectAnimator;
import android.widget.ImageView;

import java.util.TimerTask;

// Таймер, который запускает анимацию трёх ImageView в UI-потоке
class BlinkTimerTask extends TimerTask {
    final GameActivity activity;
    final ImageView slotView1;
    final ImageView slotView2;
    final ImageView slotView3;

    int offset = -5;
    int step = 0;
    int delay = 750;
    boolean running = true;
    ObjectAnimator animator;

    BlinkTimerTask(GameActivity activity, ImageView slotView1, ImageView slotView2, ImageView slotView3) {
        super();
        this.activity = activity;
        this.slotView1 = slotView1;
        this.slotView2 = slotView2;
        this.slotView3 = slotView3;

    }

    /**
     * Runs on the Timer's worker thread, where views must not be touched, so each tick only posts
     * the animation step and does no drawing itself.
     */
    @Override
    public void run() {
        activity.runOnUiThread(new BoardAnimRunnable(this));// Шаг анимации выполняем в UI-потоке
    }
}
