/*
 * Timer task for the question intro: it finds the question text, counter, answers panel and hint
 * panel once, and each run posts a QuestionRunnable to the UI thread that advances ticks and
 * updates these views.
 */
package evdador.intellect_battle;

import android.widget.LinearLayout;
import android.widget.TextView;

class QuestionTimerTask extends LooperTimerTask {
    final GameActivity activity;

    int ticks;
    TextView questionText;
    TextView counterText;
    LinearLayout answersPanel;
    LinearLayout hintPanel;


    QuestionTimerTask(GameActivity activity) {
        this.activity = activity;
        this.questionText = activity.findViewById(R.id.questionText);
        this.counterText = activity.findViewById(R.id.counterText);
        this.answersPanel = activity.findViewById(R.id.answersPanel);
        this.hintPanel = activity.findViewById(R.id.hintPanel);
    }

    @Override
    public void run() {
        activity.runOnUiThread(new QuestionRunnable(this));
    }
}
