package evdador.intellect_battle;

import android.animation.ObjectAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Drives the intro before the first question; views are looked up once here, so build it after the
 * layout is set.
 */
class AnimationTask extends LooperTimerTask {
    /**
     * Holds only the last animator started; earlier ones keep running unreferenced.
     */
    ObjectAnimator animator;
    final GameActivity activity;
    LinearLayout contentPanel;

    LinearLayout headerPanel;
    ImageView headerImage;
    LinearLayout waitingPanel;
    LinearLayout footerPanel;
    TextView questionText;
    TextView statusText;
    int frame;


    AnimationTask(GameActivity activity) {
        this.activity = activity;
        this.contentPanel = (LinearLayout) activity.findViewById(2131296942);
        this.headerPanel = (LinearLayout) activity.findViewById(2131296631);
        this.headerImage = (ImageView) activity.findViewById(2131296673);
        this.waitingPanel = (LinearLayout) activity.findViewById(2131296495);
        this.footerPanel = (LinearLayout) activity.findViewById(2131296491);
        this.questionText = (TextView) activity.findViewById(2131296919);
        this.statusText = (TextView) activity.findViewById(2131296920);
        // -1 so the first run sees frame 0.
        this.frame = -1;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new AnimationRunnable(this));
    }
}
