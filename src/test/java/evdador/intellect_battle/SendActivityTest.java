/*
 * Builds SendActivity from the history of two asked questions passed as extras. The test then
 * likes and dislikes through the list rows and the dislike-reason panel trl_votes, and checks
 * ratings, vote counts, refusals and the result set on Back. The extras key each value as
 * QWEST_HISTORY or RATING_HISTORY followed by the question number and a field index. For question
 * 1 these are the title, question, correct answer, "yes"/"no" and the given answer, and question 2
 * has no rating extras.
 */
package evdador.intellect_battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SendActivityTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Moves the paused main looper 300 ms forward and runs what falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void votesAreCountedOnceAndTheHistoryGoesBack() {
        // The Logger gets the application context before the activity is built.
        server.Logger.getInstance().init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendActivity.class)
                .putExtra("setting_font", 1).putExtra("iNQ", 2)
                .putExtra("QWEST_HISTORY10", "Вопрос 1: 500 ").putExtra("QWEST_HISTORY11", "Сколько дней в неделе?")
                .putExtra("QWEST_HISTORY12", "Семь").putExtra("QWEST_HISTORY13", "yes").putExtra("QWEST_HISTORY14", "Семь")
                .putExtra("RATING_HISTORY10", 1).putExtra("RATING_HISTORY11", 30).putExtra("RATING_HISTORY12", 20)
                .putExtra("QWEST_HISTORY20", "Вопрос 2: 1 000 ").putExtra("QWEST_HISTORY21", "Какого цвета спелый лимон?")
                .putExtra("QWEST_HISTORY22", "Жёлтого").putExtra("QWEST_HISTORY23", "no").putExtra("QWEST_HISTORY24", "Синего");
        SendActivity activity = Robolectric.buildActivity(SendActivity.class, intent).setup().get();
        idle();
        ListView list = activity.findViewById(R.id.listView);
        // The title is shown with "Ⓜ" appended to the passed text.
        assertEquals("Вопрос 1: 500 Ⓜ", text(list.getChildAt(0), R.id.titleView));
        assertEquals("Ваш ответ: Синего", text(list.getChildAt(1), R.id.yourAnswerView));
        // Question 1 starts with 30 and 20 in its rating extras, and the row shows ★6.0.
        assertEquals("★6.0", text(list.getChildAt(0), R.id.ratingView));
        // With no rating extras, question 2 shows "-" as its vote count.
        assertEquals("Голосов: -", text(list.getChildAt(1), R.id.votesView));

        list.getChildAt(0).findViewById(R.id.btn_like).performClick();
        idle();
        assertEquals("★6.1", text(list.getChildAt(0), R.id.ratingView));
        // One like raises the shown rating to ★6.1 and the vote count from 50 to 51.
        assertEquals("Голосов: 51", text(list.getChildAt(0), R.id.votesView));
        list.getChildAt(0).findViewById(R.id.btn_dislike).performClick();
        idle();
        // A second vote on the same question is refused with a toast, and the reason panel stays
        // hidden.
        assertEquals("Вы уже оценили этот вопрос", text(ShadowToast.getLatestToast().getView(), R.id.textView));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.trl_votes).getVisibility());

        // A dislike on question 2 opens the reason panel, and picking a reason closes it.
        list.getChildAt(1).findViewById(R.id.btn_dislike).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.trl_votes).getVisibility());
        activity.findViewById(R.id.text_qw_dis4).performClick();
        idle();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.trl_votes).getVisibility());
        list.getChildAt(1).findViewById(R.id.btn_dislike).performClick();
        activity.findViewById(R.id.text_qw_dis2).performClick();
        idle();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.trl_votes).getVisibility());
        // After a reason is chosen, the like button is dimmed to 0.2 alpha and a like is refused.
        assertEquals(0.2f, list.getChildAt(1).findViewById(R.id.btn_like).getAlpha(), 0f);
        ShadowToast.reset();
        list.getChildAt(1).findViewById(R.id.btn_like).performClick();
        idle();
        assertEquals("Вы уже оценили этот вопрос", text(ShadowToast.getLatestToast().getView(), R.id.textView));

        // Back finishes with RESULT_OK and a result intent carrying 2002 extras, and each key's
        // number is a single flat index.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2002, result.getExtras().size());
        assertEquals("Сколько дней в неделе?", result.getStringExtra("QWEST_HISTORY1"));
        assertEquals(1, result.getIntExtra("RATING_HISTORY5", 0));
        // Together these two entries hold 31, the starting 30 plus the one like.
        assertEquals(31, result.getIntExtra("RATING_HISTORY1", 0) + result.getIntExtra("RATING_HISTORY6", 0));
        assertEquals(-1, result.getIntExtra("RATING_HISTORY15", 0));
        assertEquals(1, result.getIntExtra("RATING_HISTORY17", 0));
        // Only two questions were passed, so no third-question entry exists.
        assertNull(result.getStringExtra("QWEST_HISTORY30"));
    }
}
