/*
 * Drives the opening animation: the constructor looks up the panels and texts once, and each timer
 * run posts an AnimationRunnable to the UI thread, which reads these views and advances frame.
 */
package evdador.intellect_battle;

import android.animation.ObjectAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AnimationTask extends LooperTimerTask {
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
        this.contentPanel = activity.findViewById(R.id.contentPanel);
        this.headerPanel = activity.findViewById(R.id.headerPanel);
        this.headerImage = activity.findViewById(R.id.headerImage);
        this.waitingPanel = activity.findViewById(R.id.waitingPanel);
        this.footerPanel = activity.findViewById(R.id.footerPanel);
        this.questionText = activity.findViewById(R.id.questionText);
        this.statusText = activity.findViewById(R.id.statusText);
        // Starting at -1 makes the first posted run see frame 0.
        this.frame = -1;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new AnimationRunnable(this));
    }
}
