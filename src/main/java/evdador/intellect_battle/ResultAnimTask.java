/*
 * Holds the result animation's views and counters and, on each tick, hands a ResultAnimRunnable to
 * the UI thread, which reads and updates these fields.
 */
package evdador.intellect_battle;

import android.animation.ObjectAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ResultAnimTask extends LooperTimerTask {
    final GameActivity activity;
    LinearLayout leftPanel;
    LinearLayout topPanel;
    LinearLayout bottomPanel;
    LinearLayout footerPanel;
    ObjectAnimator animator;
    /**
     * Starting at -1 lets the runnable's first increment make step 0, so step 6 comes on the
     * seventh tick.
     */
    int step = -1;
    ImageView iconView;
    TextView scoreText;
    final ImageView targetIcon;

    ResultAnimTask(GameActivity activity, final ImageView targetIcon) {
        this.activity = activity;
        this.targetIcon = targetIcon;
        // The views are looked up once, so the activity's content view must already hold these ids
        // when the task is built.
        this.leftPanel = activity.findViewById(R.id.leftPanel);
        this.topPanel = activity.findViewById(R.id.topPanel);
        this.bottomPanel = activity.findViewById(R.id.bottomPanel);
        this.footerPanel = activity.findViewById(R.id.footerPanel);
        this.iconView = activity.findViewById(R.id.imgCenter);
        this.scoreText = activity.findViewById(R.id.tvCenter);
    }

    @Override
    public void run() {
        // Views and animators must be touched on the UI thread, so each tick is handed there.
        activity.runOnUiThread(new ResultAnimRunnable(this));
    }
}
