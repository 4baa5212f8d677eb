package evdador.intellect_battle;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Drives one question's reveal; views are looked up once when the task is built.
 */
class QuestionTimerTask extends LooperTimerTask {
    final GameActivity activity;

    /**
     * Starts at 0, so the first run sees 1 and plays the next-question sound.
     */
    int ticks;
    TextView questionText;
    TextView counterText;
    LinearLayout answersPanel;
    LinearLayout hintPanel;


    QuestionTimerTask(GameActivity activity) {
        this.activity = activity;
        this.questionText = (TextView) activity.findViewById(2131296919);
        this.counterText = (TextView) activity.findViewById(2131296926);
        this.answersPanel = (LinearLayout) activity.findViewById(2131296961);
        this.hintPanel = (LinearLayout) activity.findViewById(2131296717);
    }

    @Override
    public void run() {
        activity.runOnUiThread(new QuestionRunnable(this));
    }
}
