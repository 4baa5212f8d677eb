/*
 * Holds one question's reveal state: the activity, a tick counter and every card, marker, panel
 * and text view, all fetched in the constructor. Each call to run() posts a new AnimationStepper
 * built on this task to the activity's UI thread, and that stepper can read and change these
 * package-private fields.
 */
package evdador.intellect_battle;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Drives the answer reveal of one question; views are looked up once when the task is built.
 */
class RevealTimerTask extends LooperTimerTask {
    /**
     * Every view lookup goes through it, and so does the UI thread that run() posts to.
     */
    final GameActivity activity;

    /**
     * Starts at 0, so the first run sees 1 and brings the cards in.
     */
    int tick;
    /**
     * Left package-private rather than private so the AnimationStepper created in run() can reach
     * them.
     */
    LinearLayout card1;
    LinearLayout card2;
    LinearLayout card3;
    LinearLayout card4;
    ImageView marker1;
    ImageView marker2;
    ImageView marker3;
    ImageView marker4;
    ImageView marker5;
    TextView message;
    TextView score;
    LinearLayout panel1;
    LinearLayout panel2;
    LinearLayout panel3;
    LinearLayout panel4;
    LinearLayout panel5;
    LinearLayout shown;
    TextView hidden;


    /**
     * Must be built after the activity's content view holds these ids. Activity.findViewById
     * returns null for an id that is not found, and a null panel would throw at its marker lookup.
     */
    RevealTimerTask(GameActivity activity) {
        this.activity = activity;
        this.card1 = activity.findViewById(R.id.card1);
        this.card2 = activity.findViewById(R.id.card2);
        this.card3 = activity.findViewById(R.id.card3);
        this.card4 = activity.findViewById(R.id.card4);
        // The panels come before the markers because each marker is searched for inside its own
        // panel, not in the whole activity.
        this.panel1 = activity.findViewById(R.id.panel1);
        this.panel2 = activity.findViewById(R.id.panel2);
        this.panel3 = activity.findViewById(R.id.panel3);
        this.panel4 = activity.findViewById(R.id.panel4);
        this.panel5 = activity.findViewById(R.id.panel5);
        // each player panel holds its seat's marker
        this.marker1 = panel1.findViewById(R.id.marker);
        this.marker2 = panel2.findViewById(R.id.marker);
        this.marker3 = panel3.findViewById(R.id.marker);
        this.marker4 = panel4.findViewById(R.id.marker);
        this.marker5 = panel5.findViewById(R.id.marker);
        this.message = activity.findViewById(R.id.message);
        this.score = activity.findViewById(R.id.score);
        this.shown = activity.findViewById(R.id.shown);
        this.hidden = activity.findViewById(R.id.hidden);
    }

    @Override
    public void run() {
        // Views may only be changed on the UI thread, so the step is posted there instead of
        // running on whichever thread calls run().
        activity.runOnUiThread(new AnimationStepper(this));
    }
}
