package evdador.intellect_battle;

import android.animation.ObjectAnimator;
import android.widget.ImageView;

// Таймер, который запускает анимацию трёх ImageView в UI-потоке
class BlinkTimerTask extends LooperTimerTask {
    final GameActivity activity;
    final ImageView slot1;
    final ImageView slot2;
    final ImageView slot3;

    int offset = -5;
    int step = 0;
    int delay = 750;
    boolean running = true;
    ObjectAnimator animator;

    BlinkTimerTask(GameActivity activity, ImageView slotView1, ImageView slotView2, ImageView slotView3) {
        super();
        this.activity = activity;
        this.slot1 = slotView1;
        this.slot2 = slotView2;
        this.slot3 = slotView3;

    }

    /**
     * Each tick only hands the animation step to the UI thread and does no drawing itself.
     */
    @Override
    public void run() {
        activity.runOnUiThread(new BoardAnimRunnable(this));// Шаг анимации выполняем в UI-потоке
    }
}
