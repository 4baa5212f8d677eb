/*
 * Robolectric tests that play GameActivity, a quiz round of up to fifteen questions against
 * computer seats. They click answer frames and hint buttons while stepping a paused frame clock.
 * Each test sets a known profile and starts the activity with a game type. It then waits in 100 ms
 * steps until answerMode, questionNumber or the footer panel shows the next phase. Checks cover
 * texts, questionHistory slots, ProfileStore counters and, after a win, the Firestore USERS
 * document. Helpers measure on-screen bounds to check that the game's parts neither overlap nor
 * leave the display.
 */
package evdador.intellect_battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.profile.AdManager;
import app.profile.ProfileStore;
import app.quiz.QuizRepository;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class GameActivityTest {

    // computer players whose every answer is wrong
    private static final Random WRONG_COMPUTERS = new Random() {
        @Override
        public double nextDouble() {
            // Only nextDouble is overridden, so the other draws stay random.
            return 0.99;
        }
    };

    @Before
    public void profile() {
        // frames come as the clock advances; unpaused, the game's endless waiting animation would
        // keep pushing the clock on within a single idle
        ShadowChoreographer.setPaused(true);
        ProfileStore.setContext(RuntimeEnvironment.getApplication());
        ProfileStore.setUnknownProfile();
        ProfileStore.putEncrypted("name", "Вася");
        // The player id names the Firestore document checked after a win.
        ProfileStore.putEncrypted("id_player", "555");
    }

    // in steps of a frame, each ending with the frame that lets the queued tasks run
    private static void advance(long ms) {
        // Frame-sized steps: advance(50) idles 16, 16, 16 and then 2 ms.
        for (long step = 0; step < ms; step += 16)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, ms - step)));
    }

    private static GameActivity start(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("type", type).putExtra("setting_font", 1);
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    private static void untilAnswersOpen(GameActivity game) {
        // Gives up after 300 steps of 100 ms, 30 s of game time, and the assertion then fails.
        for (int i = 0; i < 300 && game.answerMode != 1; i++) advance(100);
        assertEquals(1, game.answerMode);
    }

    // waits for every seat to answer, then for the reveal to reach the tick
    private static void untilRevealTick(GameActivity game, int tick) {
        // Waits up to 30 s for answerMode to leave 1, then advances tick steps of 100 ms.
        for (int i = 0; i < 300 && game.answerMode == 1; i++) advance(100);
        advance(100L * tick);
    }

    private static void untilDialog(GameActivity game) {
        // The footer panel becomes visible with the end-of-game dialog; waits up to 60 s for it.
        for (int i = 0; i < 600 && game.findViewById(R.id.footerPanel).getVisibility() != View.VISIBLE; i++) advance(100);
    }

    private static void answer(GameActivity game, int n) {
        // Index 0 is a filler, so n from 1 to 4 picks the matching frame.
        game.findViewById(new int[]{0, R.id.answerFrame1, R.id.answerFrame2, R.id.answerFrame3, R.id.answerFrame4}[n]).performClick();
    }

    private static int wrong(GameActivity game) {
        // The next answer round the four: 4 gives 1 and 2 gives 3, so it is never the right one.
        return game.rightAnswer % 4 + 1;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int marker(GameActivity game, int seat) {
        // The resource id the marker's drawable was made from, read through the Robolectric
        // shadow.
        return shadowOf(((ImageView) game.findViewById(game.panelId(seat)).findViewById(R.id.marker)).getDrawable()).getCreatedFromResId();
    }

    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    // the bounds of a TextView's text, not of its view
    private static Rect textOnScreen(TextView view) {
        Layout layout = view.getLayout();
        // Left is the smallest line start and right the largest line end, rounded up, so the box
        // spans the widest line.
        int left = Integer.MAX_VALUE, right = 0;
        for (int line = 0; line < layout.getLineCount(); line++) {
            left = Math.min(left, (int) layout.getLineLeft(line));
            right = Math.max(right, (int) Math.ceil(layout.getLineRight(line)));
        }
        Rect box = onScreen(view);
        // Moves the view's box to where the text begins inside the padding; the height is that of
        // the whole layout.
        box.offset(view.getTotalPaddingLeft(), view.getTotalPaddingTop());
        return new Rect(box.left + left, box.top, box.left + right, box.top + layout.getHeight());
    }

    private static View hintButton(GameActivity game, String text) {
        ArrayList<View> found = new ArrayList<>();
        // The first view under contentPanel whose text contains the given words; get(0) throws if
        // none matches.
        game.findViewById(R.id.contentPanel).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void seatsFillThenTheIntroBringsTheFirstQuestionOfTheBase() {
        GameActivity game = start(1);
        advance(50);
        // Right after start, playerIds[0] is 1 and seat 1 holds the profile name; once answers
        // open, it is at least 4.
        assertEquals(1, game.playerIds[0]);
        assertEquals("Вася", game.playerNames[1]);
        untilAnswersOpen(game);
        assertFalse(game.introPending);
        assertTrue(game.playerIds[0] >= 4);
        assertEquals(1, game.questionNumber);

        ArrayList<String> section1 = new ArrayList<>();
        QuizRepository base = new QuizRepository(game);
        for (int n = 1; n <= base.getCount(1, 1); n++) section1.add(base.getQuestion(1, 1, n).getText());
        // The shown question must be one of section 1's questions.
        assertTrue(section1.contains(text(game, R.id.questionText)));
        // questionHistory[2] holds the right answer's text, which the label at rightAnswer must
        // show; slot 0 holds the question heading.
        assertEquals(game.questionHistory[2], text(game, new int[]{0, R.id.answerLabel1, R.id.answerLabel2, R.id.answerLabel3, R.id.answerLabel4}[game.rightAnswer]));
        assertEquals("Вопрос 1: 100 ", game.questionHistory[0]);
        // the answer clock runs on from the start, so a second may end in the step that opened the answers
        assertTrue(game.tick <= 1);
        // The counter shows 20 minus the elapsed ticks.
        assertEquals("" + (20 - game.tick), text(game, R.id.counterText));
    }

    @Test
    public void aRightAnswerLeadsToQuestionTwoAndWrongComputersAreOut() {
        GameActivity game = start(1);
        // Set before the answers open, so the computer seats choose with it.
        game.random = WRONG_COMPUTERS;
        untilAnswersOpen(game);
        answer(game, game.rightAnswer);
        // 35 ticks into the reveal, the verdict, the score and the seat markers are final.
        untilRevealTick(game, 35);
        assertEquals("Правильно!", text(game, R.id.message));
        assertEquals("100 Ⓜ", text(game, R.id.score));
        assertEquals(R.drawable.bar_ok5, marker(game, 1));
        assertEquals(R.drawable.bar_not, marker(game, 2));

        // 3.6 s later the wrong seat is out: inGame[2] is 0, its panel shows ✕, and
        // questionHistory[3] records "yes".
        advance(3600);
        assertEquals(0, game.inGame[2]);
        assertEquals("✕", text(game.findViewById(R.id.panel2), R.id.count));
        assertEquals("1", text(game.findViewById(R.id.panel1), R.id.count));
        assertEquals("В игре: 1", text(game, R.id.message));
        assertEquals("yes", game.questionHistory[3]);

        // Up to 4 s for question 2, then 0.5 s for its title card.
        for (int i = 0; i < 40 && game.questionNumber != 2; i++) advance(100);
        advance(500);
        assertEquals("ВОПРОС 2\n200 Ⓜ", text(game, R.id.questionText));
        untilAnswersOpen(game);
        // The second question's record starts at index 10 of questionHistory.
        assertEquals("Вопрос 2: 200 ", game.questionHistory[10]);
    }

    @Test
    public void aWrongAnswerEndsTheGameAndItsDialogLeadsOn() {
        GameActivity game = start(1);
        untilAnswersOpen(game);
        answer(game, wrong(game));
        untilDialog(game);
        assertEquals("Игра окончена", text(game, R.id.dialogText));
        assertEquals("Выигрыш 0 Ⓜ", text(game, R.id.tvWinner));
        assertEquals(View.VISIBLE, game.findViewById(R.id.gvWinner).getVisibility());
        // Result bar 1 has zero width, while bar 2, labelled 1, is drawn at full alpha.
        assertEquals(0, game.findViewById(R.id.result1).getLayoutParams().width);
        assertEquals("1", text(game, R.id.tvR2));
        assertTrue(game.findViewById(R.id.result2).getLayoutParams().width > 0);
        assertEquals(1f, game.findViewById(R.id.result2).getAlpha(), 0f);
        assertEquals("3", text(game, R.id.tvR3));
        // The day's game count is 1, wins stay 0, and history slot 3 records "no".
        assertEquals(Integer.valueOf(1), ProfileStore.getInt("day_game"));
        assertEquals(Integer.valueOf(0), ProfileStore.getInt("win"));
        assertEquals("no", game.questionHistory[3]);

        // the questions go to the history screen and its votes come back
        server.Logger.getInstance().init(game);
        // k_questions starts the history screen for a result, with iNQ 1 for the one question
        // played.
        game.k_questions(null);
        ShadowActivity.IntentForResult history = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(1, history.intent.getIntExtra("iNQ", 0));
        SendActivity send = Robolectric.buildActivity(SendActivity.class, history.intent).setup().get();
        advance(100);
        // A like on the first row, then a back press, gives the result intent that is handed to
        // the game.
        send.k_list_like(((android.widget.ListView) send.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.btn_like));
        send.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(game).receiveResult(history.intent, Activity.RESULT_OK, shadowOf(send).getResultIntent());
        // The like lands in ratingHistory[5], and history slot 1 holds the question text.
        assertEquals(1, game.ratingHistory[5]);
        assertEquals(game.currentQuestionText, game.questionHistory[1]);

        // Restart finishes the activity and starts it again with the same intent once the delay
        // has passed.
        game.k_restart(null);
        advance(700);
        assertTrue(game.isFinishing());
        assertEquals(game.getIntent(), shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void theClockRunningOutCountsAsNoAnswer() {
        // A type 2 game in which the player never answers.
        GameActivity game = start(2);
        untilAnswersOpen(game);
        for (int i = 0; i < 200 && !text(game, R.id.counterText).equals("1"); i++) advance(100);
        // No choice yet; one second later the clock's end sets choice 5.
        assertEquals(0, game.chosenAnswers[1]);
        advance(1000);
        assertEquals(5, game.chosenAnswers[1]);
        for (int i = 0; i < 25; i++) advance(100);
        assertEquals("Время вышло!", text(game, R.id.message));
        // History slot 4 records the missing answer.
        assertEquals("НЕТ ОТВЕТА", game.questionHistory[4]);
        untilDialog(game);
        assertEquals(0, game.inGame[1]);
        assertEquals("Игра окончена", text(game, R.id.dialogText));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as it is drawn
    public void eachHintWorksOnceWhileAnswersAreOpen() {
        // the banner, loaded as the menu loads it
        AdManager.initAds(RuntimeEnvironment.getApplication(), 411);
        AdManager.loadBanner();
        GameActivity game = start(1);
        untilAnswersOpen(game);
        TextView[] labels = {game.answerLabel1, game.answerLabel2, game.answerLabel3, game.answerLabel4};

        View fifty = new View(game);
        // k_dislike acts as the 50:50 hint: 400 ms later two wrong labels are fully faded, the
        // right one stays, and the view passed in drops to alpha 0.3.
        game.k_dislike(fifty);
        advance(400);
        int faded = 0;
        for (int n = 1; n <= 4; n++) if (labels[n - 1].getAlpha() == 0f) faded++;
        assertEquals(2, faded);
        assertEquals(1f, labels[game.rightAnswer - 1].getAlpha(), 0f);
        assertEquals(0.3f, fifty.getAlpha(), 0f);

        hintButton(game, "Зал").performClick();
        assertEquals(View.VISIBLE, game.findViewById(R.id.hintPanel).getVisibility());
        // The words of hintText alternate with the shares, so answer n's share is word 2n - 1 with
        // its % removed; the four must sum to 100, and the right one must beat every other.
        String[] shares = text(game, R.id.hintText).split("\\s+");
        int sum = 0, right = 0, largest = 0;
        for (int n = 1; n <= 4; n++) {
            int share = Integer.parseInt(shares[2 * n - 1].replace("%", ""));
            sum += share;
            if (n == game.rightAnswer) right = share;
            else largest = Math.max(largest, share);
        }
        assertEquals(100, sum);
        assertTrue(right > largest);

        // with the ladder in and the banner shown, nothing needed covers another or leaves the screen
        advance(100);
        assertEquals(game.answersPanel, AdManager.bannerView.getParent());
        // The banner sits inside answersPanel and stays under 100 dp high.
        assertTrue(AdManager.bannerView.getHeight() < 100 * game.getResources().getDisplayMetrics().density);
        ArrayList<Rect> parts = new ArrayList<>();
        for (int id : new int[]{R.id.questionText, R.id.counterText, R.id.hintText})
            parts.add(textOnScreen(game.findViewById(id)));
        for (String hint : new String[]{"Замена", "50:50", "Зал"}) parts.add(onScreen(hintButton(game, hint)));
        for (View view : new View[]{game.answerFrame1, game.answerFrame2, game.answerFrame3, game.answerFrame4, game.ladderPanel})
            parts.add(onScreen(view));
        Rect screen = onScreen(game.getWindow().getDecorView());
        // Each part must lie inside the decor view and intersect no later part in the list.
        for (int i = 0; i < parts.size(); i++) {
            assertTrue(parts.get(i) + " off the screen", screen.contains(parts.get(i)));
            for (int j = i + 1; j < parts.size(); j++)
                assertFalse(parts.get(i) + " covers " + parts.get(j), Rect.intersects(parts.get(i), parts.get(j)));
        }

        advance(5000);
        // After 5 s, k_like replaces the question: answers close and the game goes back to phase 1
        // on the same question number.
        game.k_like(new View(game));
        assertEquals(0, game.answerMode);
        assertEquals(1, game.gamePhase);
        untilAnswersOpen(game);
        assertEquals(1, game.questionNumber);
        assertEquals(View.INVISIBLE, game.findViewById(R.id.hintPanel).getVisibility());
        // The new question's clock counts from stage2Tick, which is at least 4 by the time answers
        // reopen.
        assertTrue(game.stage2Tick >= 4);
        assertEquals("" + (20 - game.stage2Tick), text(game, R.id.counterText));
        // With the hints used, canUseHelp is false, and a second k_like leaves the answers open.
        assertFalse(game.canUseHelp());
        game.k_like(new View(game));
        assertEquals(1, game.answerMode);
    }

    @Test
    public void fifteenRightAnswersWinTheGameWithItsBonus() {
        GameActivity game = start(1);
        for (int question = 1; question <= 15; question++) {
            untilAnswersOpen(game);
            assertEquals(question, game.questionNumber);
            answer(game, game.rightAnswer);
            // Waits up to 40 s for the next question or the end of the game.
            for (int i = 0; i < 400 && game.questionNumber == question && !game.gameOver; i++) advance(100);
        }
        untilDialog(game);
        assertEquals("Грандиозно! Победа без единой подсказки! Ты получаешь бонус 200 000.\n\n", text(game, R.id.message));
        assertEquals("Победа!", text(game, R.id.dialogText));
        // 1 000 000 in the bank plus the 200 000 bonus for using no hints gives the 1 200 000
        // shown and added to money.
        assertEquals(1000000, game.bank);
        assertEquals(200000, game.bonus);
        assertEquals("Выигрыш 1 200 000 Ⓜ", text(game, R.id.tvWinner));
        assertEquals(Integer.valueOf(1), ProfileStore.getInt("win"));
        assertEquals(Integer.valueOf(1), ProfileStore.getInt("win_million"));
        assertEquals(Long.valueOf(1200000), ProfileStore.getLong("money"));
        // The win is also written to Firestore under the player's id, with a non-zero date_game.
        DocumentSnapshot leader = FirebaseFirestore.getInstance("quiz-game-db").collection("USERS").document("555").get().getResult();
        assertEquals(Long.valueOf(1), leader.getLong("win"));
        assertNotEquals(Long.valueOf(0), leader.getLong("date_game"));
    }

    @Test
    public void exitAndTheSecondBackPressLeaveTheGame() {
        GameActivity game = start(3);
        advance(100);
        // One back press followed by 2.1 s leaves the game open; two presses in a row then finish
        // it.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        advance(2100);

        assertFalse(game.isFinishing());
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        advance(700);
        assertTrue(game.isFinishing());

        GameActivity other = start(3);
        // k_exit finishes the activity as well.
        other.k_exit(null);
        advance(700);
        assertTrue(other.isFinishing());
        // After the exit, playerIds[0] stays unchanged for 15 s, so no more seats are filled.
        int seated = other.playerIds[0];
        advance(15000);
        assertEquals(seated, other.playerIds[0]);
    }
}
