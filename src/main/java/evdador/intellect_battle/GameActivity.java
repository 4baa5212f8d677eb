/*
 * Runs one round-based quiz game on the main looper. onCreate parks the panels off screen, builds
 * the prize ladder, starts the repeating tasks on the shared handler and joins the room.
 * onPlayerIdReceived fills seats in arrival order until five are filled or "0" arrives, then
 * starts the intro. Each question packet from generateQuestion goes through onAnswerReceived.
 * Answers come from k_answer, the computer seats and the 20-second clock. closeAnswersWhenAllDone
 * starts the reveal, checkRoundResult drops the wrong seats, and showGameOver settles the profile.
 * answerMode gates every answer and hint handler, and onDestroy clears all tasks at once through
 * timer.
 */
package evdador.intellect_battle;

import evdador.intellect_battle.classes.CircleProgressBar;
import evdador.intellect_battle.classes.Sound;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.profile.AdManager;
import app.profile.AvatarDrawables;
import app.profile.DateUtils;
import app.profile.ProfileStore;
import app.profile.ToastHelper;
import app.profile.UiHelper;
import app.quiz.Question;
import app.quiz.QuizRepository;

import gameroom.GameRoom;

import qtop.QTopClient;
import qtop.QTopListener;

import util.StringSplitter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

/**
 * The game: a 15-question prize ladder played by five seats, this device in seat 1. Extras: "type"
 * (1 normal, 2 championship, 3 battle) and "setting_font". Arrays are indexed by seat 1 to 5;
 * index 0 is unused, but for playerIds[0], the number of seats filled.
 */
public class GameActivity extends Activity implements AdManager.AdCloseListener, QTopListener, GameRoom.Listener {

    /**
     * Every task of the game is started on this main-looper handler, so onDestroy stops them all
     * with one removeCallbacksAndMessages call.
     */
    final Handler timer = new Handler(Looper.getMainLooper());
    Random random = new Random();
    QuizRepository repository;
    QTopClient qTopClient;
    GameRoom room;
    int fontSetting = 1;

    // режим игры
    boolean isNormalGame;
    boolean isChampionship;
    boolean isBattle;

    // места
    int activeIndex = 1;
    /**
     * Passed as the recipient of every packet this class sends.
     */
    int activeSlot2 = 0;
    /**
     * Number of filled seats at which the intro starts without waiting for "0".
     */
    int playerCount = 5;
    int realPlayerCount = 1;
    /**
     * Only index 0 is used here: it counts the filled seats, which is also the seat number the
     * next arrival gets.
     */
    int[] playerIds = new int[6];
    /**
     * "..." stays as the name until the seat is filled.
     */
    String[] playerNames = {"...", "...", "...", "...", "...", "..."};
    String[] playerAvas = new String[6];
    /**
     * 1 while the seat is playing, 0 once it is out or if it was never filled;
     * closeAnswersWhenAllDone waits only for seats at 1.
     */
    int[] inGame = new int[6];
    /**
     * -1 marks a seat that is out or empty, and refreshCards shows it as ✕.
     */
    int[] rightAnswerCounts = new int[6];
    /**
     * 1 to 4 is the chosen answer, 5 means no answer within 20 s, and 0 means cleared; 5 and 0
     * never equal rightAnswer.
     */
    int[] chosenAnswers = new int[6];
    int[] answered = new int[6];
    /**
     * True until the seats are settled; later player arrivals are ignored.
     */
    boolean introPending = true;
    boolean allPlayersReady;

    // вопрос
    int questionNumber;
    /**
     * Round r owns slots r*10 to r*10+9 of both history arrays.
     */
    int roundIndex;
    int hasRound;
    int gamePhase;
    /**
     * 1 only while answers are open; the clock, k_answer, computerAnswer and all three hints do
     * nothing otherwise.
     */
    int answerMode;
    int rightAnswer;
    /**
     * Seconds counted by answerClock while answers are open; 20 ends the answer time.
     */
    int tick;
    /**
     * Clock value saved by k_like so that startStage2 resumes from it.
     */
    int stage2Tick;
    String currentQuestionText;
    String answerText1;
    String answerText2;
    String answerText3;
    String answerText4;
    /**
     * Per round: slot 0 holds the header with the prize, slot 1 the question text and slot 2 the
     * right answer text.
     */
    String[] questionHistory = new String[1001];
    /**
     * Same layout as questionHistory: slot 0 is set to 1 when a rating arrived, slot 1 holds likes
     * and slot 2 dislikes.
     */
    int[] ratingHistory = new int[1001];

    // подсказки
    int likeAvailable = 1;
    /**
     * Each hint flag is 1 until that hint is used, then 0; showGameOver counts the ones left.
     */
    int dislikeAvailable = 1;
    int ratingAvailable = 1;

    // призы и итог
    int[] prizeTable;
    int basePrize;
    /**
     * Prize won; showGameOver adds it to the coins together with bonus.
     */
    int bank;
    /**
     * Set only when the game ends with all three hints unused.
     */
    int bonus;
    boolean gameOver;
    boolean isRatingShown = true;
    int dialogState;
    /**
     * Set to 1 once the interstitial ad is closed.
     */
    int adState;
    /**
     * Set to 1 in onDestroy so that late computer answers are dropped.
     */
    int destroyed;
    /**
     * Nonzero while a second Back press exits the game.
     */
    int exitLatch;

    // стили сообщения
    final int styleNormal = 0;
    /**
     * The three style values index applyTextStyle's size and colour arrays.
     */
    final int styleHuge = 1;
    final int finalStyle = 2;

    // размеры экрана
    int screenWidth;
    int screenHeight;

    View upperPanel;
    LinearLayout answersPanel;
    FrameLayout answerFrame1, answerFrame2, answerFrame3, answerFrame4;
    ImageView answerImage1, answerImage2, answerImage3, answerImage4;
    TextView answerLabel1, answerLabel2, answerLabel3, answerLabel4;
    ImageView avatar5, avatarImage2, avatarImage3, avatarImage4;
    TextView message;
    LinearLayout ladderPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_activity);

        // The launching intent must carry extras. A type outside 1 to 3 leaves all three mode
        // flags false.
        Bundle extras = getIntent().getExtras();
        int type = extras.getInt("type");
        isNormalGame = type == 1;
        isChampionship = type == 2;
        isBattle = type == 3;
        fontSetting = extras.getInt("setting_font");
        UiHelper.applyFonts(this, findViewById(android.R.id.content), fontSetting);

        upperPanel = findViewById(R.id.upperPanel);
        answersPanel = findViewById(R.id.answersPanel);
        answerFrame1 = findViewById(R.id.answerFrame1);
        answerFrame2 = findViewById(R.id.answerFrame2);
        answerFrame3 = findViewById(R.id.answerFrame3);
        answerFrame4 = findViewById(R.id.answerFrame4);
        answerImage1 = findViewById(R.id.answerImage1);
        answerImage2 = findViewById(R.id.answerImage2);
        answerImage3 = findViewById(R.id.answerImage3);
        answerImage4 = findViewById(R.id.answerImage4);
        answerLabel1 = findViewById(R.id.answerLabel1);
        answerLabel2 = findViewById(R.id.answerLabel2);
        answerLabel3 = findViewById(R.id.answerLabel3);
        answerLabel4 = findViewById(R.id.answerLabel4);
        avatar5 = findViewById(R.id.avatar5);
        avatarImage2 = findViewById(R.id.avatarImage2);
        avatarImage3 = findViewById(R.id.avatarImage3);
        avatarImage4 = findViewById(R.id.avatarImage4);
        message = findViewById(R.id.message);
        ladderPanel = findViewById(R.id.ladderPanel);

        // Full-screen sizes serve as the off-screen offsets here and as slide and particle
        // distances later.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // исходные положения: шапка и игра над экраном, ответы и карточки справа, диалог слева
        findViewById(R.id.headerPanel).setTranslationY(-screenHeight);
        findViewById(R.id.headerImage).setTranslationY(-screenHeight);
        findViewById(R.id.contentPanel).setTranslationY(-screenHeight);
        // A full screen width to the right hides each panel; slidePanel brings the ladder back to
        // 0.
        for (int id : new int[]{R.id.answerFrame1, R.id.answerFrame2, R.id.answerFrame3, R.id.answerFrame4,
                R.id.card1, R.id.card2, R.id.card3, R.id.card4, R.id.ladderPanel})
            findViewById(id).setTranslationX(screenWidth);
        findViewById(R.id.leftPanel).setTranslationX(-screenWidth);
        findViewById(R.id.topPanel).setTranslationY(-screenHeight);
        findViewById(R.id.bottomPanel).setTranslationY(screenHeight);
        findViewById(R.id.imgCenter).setTranslationY(screenHeight);

        // лестница призов: 15 ступеней до 1 000 000, в битве до 3 000 000
        prizeTable = new int[]{0, 100, 200, 300, 500, 1000, 2000, 4000, 8000, 16000, 32000, 64000, 125000, 250000, 500000, 1000000};
        // Each step is inserted at child 0, so step 15 ends on top and step n sits at child 15 -
        // n.
        for (int n = 1; n <= 15; n++) {
            // In battle every prize is tripled, so step 15 pays 3 000 000.
            if (isBattle) prizeTable[n] *= 3;
            TextView step = new TextView(this);
            step.setText(n + ".  " + UiHelper.formatNumber(prizeTable[n]));
            step.setTag("fontText");
            ladderPanel.addView(step, 0);
        }
        // Runs again because the ladder steps were created after the first applyFonts call.
        UiHelper.applyFonts(this, ladderPanel, fontSetting);

        if (isChampionship) {
            // чемпионат начат: победы за день считаются заново с новым днём
            String now = new SimpleDateFormat("HH:mm dd.MM.yyyy").format(Calendar.getInstance().getTime());
            String last = ProfileStore.getString("chemp_date");
            // With no stored date, or with a stored date from another day, the day's championship
            // wins restart at "0" before the new time is stored.
            if (last == null || !last.endsWith(now.substring(6))) ProfileStore.putEncrypted("chemp_win_today", "0");
            ProfileStore.putEncrypted("chemp_date", now);
        }

        repository = new QuizRepository(this);
        qTopClient = new QTopClient(this);
        qTopClient.addListener(this);

        // Three repeating tasks share timer: the blink every 15 ms, the poll every 100 ms and the
        // answer clock every second.
        new BlinkTimerTask(this, findViewById(R.id.slot1), findViewById(R.id.slot2),
                findViewById(R.id.slot3)).start(timer, 15);
        new PollTask(this).start(timer, 100);
        // answerClock is a field initializer, so it already exists when onCreate runs.
        answerClock.start(timer, 1000);

        // The computer players' names come from a string array resource; this device joins under
        // the profile name.
        room = new GameRoom(this, getResources().getStringArray(R.array.computer_names));
        room.join(ProfileStore.getString("name"));

        AdManager.setCloseListener(this);
        AdManager.loadInterstitial();
    }

    // Часы ответа: пока ответы открыты, раз в секунду; через 20 с не ответившим ставится 5.
    final LooperTimerTask answerClock = new LooperTimerTask() {
        @Override
        public void run() {
            // The clock fires every second but counts only while answers are open. At tick 7 it
            // shows 13 and the ring shows 35 %.
            if (answerMode != 1) return;
            tick++;
            ((TextView) findViewById(R.id.counterText)).setText("" + Math.max(0, 20 - tick));
            ((CircleProgressBar) findViewById(R.id.progressRing)).setProgressWithAnimation(Math.min(100, tick * 5));
            // At tick 20 every seat that is still in and has not answered gets answer 5. Answer 5
            // never matches, so checkRoundResult drops those seats.
            if (tick < 20) return;
            for (int n = 1; n <= 5; n++) {
                if (inGame[n] == 1 && answered[n] != 1) {
                    chosenAnswers[n] = 5;
                    answered[n] = 1;
                }
            }
            // Every seat has now answered, so the answers close and answerMode 0 stops the count.
            closeAnswersWhenAllDone();
        }
    };

    @Override
    public void onPlayerIdReceived(String id, String name) {
        // Arrivals after the intro has started are ignored.
        if (!introPending) return;
        if (!id.equals("0")) {
            // Seats are given in arrival order: the first arrival gets seat 1, the next seat 2,
            // and so on.
            playerIds[0]++;
            int seat = playerIds[0];
            playerNames[seat] = name;
            // The seat at activeIndex shows this profile's avatar; the other seats get a random
            // avatar index.
            playerAvas[seat] = seat == activeIndex ? ProfileStore.getString("ava") : "" + AvatarDrawables.randomAvatarIndex();
            ((ImageView) findViewById(panelId(seat)).findViewById(R.id.ava))
                    .setImageDrawable(AvatarDrawables.createAvatar(this, playerAvas[seat], -1, 0L));
            inGame[seat] = 1;
            refreshCards();
        }
        // все места заняты, или опрос перестал ждать ("0"): игра начинается с теми, кто есть
        if (id.equals("0") || playerIds[0] == playerCount) {
            // The flag is cleared first, so a later "0" cannot start the intro a second time.
            introPending = false;
            new AnimationTask(this).start(timer, 100);
        }
    }

    int panelId(int seat) {
        // Seat 0 maps to 0; a seat above 5 throws ArrayIndexOutOfBoundsException.
        return new int[]{0, R.id.panel1, R.id.panel2, R.id.panel3, R.id.panel4, R.id.panel5}[seat];
    }

    void refreshCards() {
        for (int seat = 1; seat <= 5; seat++) {
            View panel = findViewById(panelId(seat));
            ((TextView) panel.findViewById(R.id.name)).setText(playerNames[seat]);
            ((TextView) panel.findViewById(R.id.count)).setText(rightAnswerCounts[seat] < 0 ? "✕" : "" + rightAnswerCounts[seat]);
        }
    }

    int nextQuestionNumber() {
        return questionNumber + 1;
    }

    boolean canUseHelp() {
        // True while at least one of the three hints is unused.
        return likeAvailable + dislikeAvailable + ratingAvailable > 0;
    }

    /**
     * A random question of section questionNumber, shuffled, recorded in this round's history and
     * asked about in the question votes. Returns the packet "text|a1|a2|a3|a4|right".
     */
    String generateQuestion() {
        // questionNumber selects the repository section, and a 1-based index is drawn from that
        // section's count. A section with no questions makes nextInt throw.
        Question question = repository.getQuestion(1, questionNumber, 1 + random.nextInt(repository.getCount(1, questionNumber)));
        question.shuffle(random.nextInt(10));
        int right = question.getCorrectIndex();
        // Fills the round's history block before the packet is built. The "Ⓜ" sign is removed from
        // the prize in the header.
        questionHistory[roundIndex * 10] = "Вопрос " + questionNumber + ": " + UiHelper.formatNumber(prizeTable[questionNumber]).replace("Ⓜ", "");
        questionHistory[roundIndex * 10 + 1] = question.getText();
        questionHistory[roundIndex * 10 + 2] = question.getAnswer(right);
        // The rating reply arrives in onQTopResult, which finds the round by this same question
        // text.
        qTopClient.requestQTop(question.getText());
        return question.getText() + "|" + question.getAnswer(1) + "|" + question.getAnswer(2) + "|"
                + question.getAnswer(3) + "|" + question.getAnswer(4) + "|" + right;
    }

    /**
     * The data must split into six "|" parts, and the sixth must parse as an int; otherwise get or
     * parseInt throws.
     */
    void onAnswerReceived(int seat, String data) {
        ArrayList<String> parts = StringSplitter.split(data, "|");
        currentQuestionText = parts.get(0);
        answerText1 = parts.get(1);
        answerText2 = parts.get(2);
        answerText3 = parts.get(3);
        answerText4 = parts.get(4);
        rightAnswer = Integer.parseInt(parts.get(5));
        // The question task is started only after all answer fields are set.
        new QuestionTimerTask(this).start(timer, 100);
    }

    void sendPacket(int to, int from, int type, int flag, String data) {
        room.sendPacket(to, from, type, flag, data);
    }

    void markUserOffline() {
        room.leave();
    }

    // Компьютерные игроки отвечают на этом устройстве.
    void startComputerAnswers() {
        new SlotRollTask(this).start(timer, 100);
    }

    /**
     * Seat n answers: right with a chance that falls from 90 % at question 1 to 40 % at 15.
     */
    void computerAnswer(int seat) {
        // Does nothing after destroy, once the answers have closed, for a seat that is out, or for
        // a repeat answer.
        if (destroyed == 1 || answerMode != 1 || inGame[seat] != 1 || answered[seat] == 1) return;
        // The right-answer chance is 0.9 - 0.5 × (q - 1) / 14. At question 8 that is 0.9 - 0.25 =
        // 0.65.
        if (random.nextDouble() < 0.9 - 0.5 * (questionNumber - 1) / 14) chosenAnswers[seat] = rightAnswer;
        else chosenAnswers[seat] = randomWrongAnswer();
        answered[seat] = 1;
        closeAnswersWhenAllDone();
    }

    // one of the three answers other than rightAnswer
    int randomWrongAnswer() {
        // When rightAnswer is 2, the draws 0, 1 and 2 give 3, 4 and 1, so the result is never the
        // right answer.
        return 1 + (rightAnswer + random.nextInt(3)) % 4;
    }

    /**
     * Started with a 100 ms period but cancelled in its first run, so it schedules the computer
     * answers once.
     */
    static class SlotRollTask extends LooperTimerTask {
        final GameActivity activity;

        SlotRollTask(GameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The task already runs on the main looper, so runOnUiThread runs the runnable at
            // once, before the next step.
            activity.runOnUiThread(new SlotRollRunnable(this));
        }

        static class SlotRollRunnable implements Runnable {
            final SlotRollTask outer;

            SlotRollRunnable(SlotRollTask outer) {
                this.outer = outer;
            }

            @Override
            public void run() {
                // each computer seat still in answers at a random moment once answers open, within the 20 s
                int[] pending = outer.activity.inGame;
                int me = outer.activity.activeIndex;
                if (me != 1 && pending[1] == 1) new AnswerOneTimer(this, delay(), 1000).start();
                if (me != 2 && pending[2] == 1) new AnswerTwoTimer(this, delay(), 1000).start();
                if (me != 3 && pending[3] == 1) new AnswerThreeTimer(this, delay(), 1000).start();
                if (me != 4 && pending[4] == 1) new AnswerFourTimer(this, delay(), 1000).start();
                if (me != 5 && pending[5] == 1) new AnswerFiveTimer(this, delay(), 1000).start();
                // The cancel removes the next step, which was booked before this run.
                outer.cancel();
            }

            long delay() {
                // The delay falls between 2000 and 18999 ms, so each timer is set to end before
                // tick 20.
                return 2000 + outer.activity.random.nextInt(17000);
            }
        }
    }

    public void k_answer(View view) {
        // The tag of each answer view is its number, "1" to "4"; a second tap by the same seat is
        // ignored.
        if (answerMode != 1 || answered[activeIndex] == 1) return;
        Sound.play(Sound.clickSound);
        int answer = Integer.parseInt((String) view.getTag());
        chosenAnswers[activeIndex] = answer;
        answered[activeIndex] = 1;
        ((ImageView) ((ViewGroup) view).getChildAt(0)).setColorFilter(getColor(R.color.colorD));
        // Packet type 3 carries the answer both as the flag and as the text.
        sendPacket(activeSlot2, activeIndex, 3, answer, "" + answer);
        closeAnswersWhenAllDone();
    }

    // Когда ответили все, кто в игре, ответы закрываются и начинается показ.
    void closeAnswersWhenAllDone() {
        // Returns while any seat that is still in has not answered.
        for (int n = 1; n <= 5; n++)
            if (inGame[n] == 1 && answered[n] != 1) return;
        answerMode = 0;
        // Answer 1 maps to avatar5, then 2 to 4 map to avatarImage2 to 4. Only the slot of this
        // device's answer gets the avatar, and answer 5 leaves all four empty.
        ImageView[] avatars = {avatar5, avatarImage2, avatarImage3, avatarImage4};
        for (int n = 1; n <= 4; n++)
            avatars[n - 1].setImageDrawable(chosenAnswers[activeIndex] == n ? AvatarDrawables.createAvatar(this, playerAvas[activeIndex], -1, 0L) : null);
        new RevealTimerTask(this).start(timer, 100);
    }

    // Замена вопроса: новый вопрос той же ступени, часы продолжают с оставшегося времени.
    public void k_like(View view) {
        if (answerMode != 1 || likeAvailable == 0) return;
        Sound.play(Sound.clickSound);
        likeAvailable = 0;
        view.setAlpha(0.3f);
        // Closing the answers pauses the clock; stage2Tick keeps the time already used.
        answerMode = 0;
        gamePhase = 1;
        stage2Tick = tick;
        // Answers already given to the replaced question are cleared, so they cannot count against
        // the new one.
        for (int n = 1; n <= 5; n++) {
            chosenAnswers[n] = 0;
            answered[n] = 0;
        }
        String question = generateQuestion();
        // The new question goes to the room and is applied here through the same path a received
        // packet takes.
        sendPacket(activeSlot2, activeIndex, 2, 1, question);
        onAnswerReceived(activeIndex, question);
    }

    void startStage2() {
        // Resumes from the saved time: a swap at tick 8 shows 12 and the ring shows 40 %.
        tick = stage2Tick;
        ((TextView) findViewById(R.id.counterText)).setText("" + (20 - tick));
        ((CircleProgressBar) findViewById(R.id.progressRing)).setProgressWithAnimation(tick * 5);
    }

    // 50 на 50: гаснут два неверных ответа.
    public void k_dislike(View view) {
        if (answerMode != 1 || dislikeAvailable == 0) return;
        Sound.play(Sound.clickSound);
        dislikeAvailable = 0;
        view.setAlpha(0.3f);
        TextView[] labels = {answerLabel1, answerLabel2, answerLabel3, answerLabel4};
        // One wrong answer is kept and the other two fade. With right 2 and kept 4, labels 1 and 3
        // fade.
        int kept = randomWrongAnswer();
        for (int n = 1; n <= 4; n++)
            if (n != rightAnswer && n != kept)
                ObjectAnimator.ofFloat(labels[n - 1], "Alpha", 0).setDuration(300).start();
    }

    // Помощь зала: доля голосов за каждый ответ, у верного наибольшая.
    public void k_rating(View view) {
        if (answerMode != 1 || ratingAvailable == 0) return;
        Sound.play(Sound.clickSound);
        ratingAvailable = 0;
        view.setAlpha(0.3f);
        int[] shares = new int[5];
        // rest is between 30 and 49, so the right answer gets 51 to 70 % and always more than any
        // wrong one.
        int rest = 49 - random.nextInt(20);
        shares[rightAnswer] = 100 - rest;
        int wrong = 0;
        String text = "";
        for (int n = 1; n <= 4; n++) {
            if (n != rightAnswer) {
                wrong++;
                // The first two wrong answers draw from what is left and the third takes the rest,
                // so the shares add up to 100. With rest 40, draws of 15 and 10 leave 15 for the
                // third.
                shares[n] = wrong == 3 ? rest : random.nextInt(rest + 1);
                rest -= shares[n];
            }
            text += n + ": " + shares[n] + "%   ";
        }
        ((TextView) findViewById(R.id.hintText)).setText(text.trim());
        findViewById(R.id.hintPanel).setVisibility(View.VISIBLE);
    }

    /**
     * Tick 70 of the reveal: a seat still in with a wrong answer is out.
     */
    void checkRoundResult() {
        // Any chosen value other than rightAnswer, including 5 and 0, puts the seat out.
        int left = 0;
        for (int n = 1; n <= 5; n++) {
            if (inGame[n] == 1 && chosenAnswers[n] != rightAnswer) {
                inGame[n] = 0;
                rightAnswerCounts[n] = -1;
                // Reason 1 ends the game only when the seat is this device's.
                showGameOver(n, 1);
            }
            // Counted after the removal, so the count covers only the seats still in.
            left += inGame[n];
        }
        refreshCards();
        message.setText(inGame[activeIndex] == 1 ? "В игре: " + left : "Ты выбываешь из игры");
        applyTextStyle(styleNormal);
    }

    void applyTextStyle(int style) {
        // The style indexes both arrays: 0 is 22 sp in text colour, 1 is 36 sp yellow, 2 is 20 sp
        // in colorD.
        message.setTextSize(new float[]{22, 36, 20}[style]);
        message.setTextColor(getColor(new int[]{R.color.text, R.color.yellow, R.color.colorD}[style]));
    }

    // Лестница призов выезжает справа и уезжает обратно.
    void slidePanel(boolean show) {
        // The ladder slides in to 0 and back out to a full screen width to the right.
        ObjectAnimator.ofFloat(ladderPanel, "translationX", show ? 0 : screenWidth).setDuration(300).start();
    }

    // Достигнутая ступень лестницы подсвечивается.
    void highlightLadderStep() {
        // Step n is child 15 - n, so question 1 lights child 14.
        View step = ladderPanel.getChildAt(15 - questionNumber);
        step.setBackgroundColor(getColor(R.color.progress));
        ObjectAnimator pulse = ObjectAnimator.ofFloat(step, "scaleX", 1.2f);
        // A single reversed repeat grows the step to 1.2 and brings it back.
        pulse.setRepeatMode(ObjectAnimator.REVERSE);
        pulse.setRepeatCount(1);
        pulse.setDuration(200).start();
    }

    void flashBackground() {
        // The content background fades from red to transparent over 600 ms.
        ObjectAnimator flash = ObjectAnimator.ofArgb(findViewById(R.id.contentPanel), "backgroundColor", getColor(R.color.red), Color.TRANSPARENT);
        flash.setDuration(600).start();
    }

    // Короткий салют из цветных квадратов.
    void spawnParticles() {
        ViewGroup root = findViewById(android.R.id.content);
        int[] colors = {R.color.yellow, R.color.cyan, R.color.magenta, R.color.red, R.color.blue};
        // 20 squares, each a fortieth of the screen width, start at the screen centre.
        for (int n = 0; n < 20; n++) {
            View particle = new View(this);
            particle.setBackgroundColor(getColor(colors[n % colors.length]));
            root.addView(particle, new FrameLayout.LayoutParams(screenWidth / 40, screenWidth / 40));
            particle.setX(screenWidth / 2f);
            particle.setY(screenHeight / 2f);
            // The squares are 18° apart, and each travels half a screen width in its direction.
            double angle = 2 * Math.PI * n / 20;
            particle.animate().translationXBy((float) Math.cos(angle) * screenWidth / 2).translationYBy((float) Math.sin(angle) * screenWidth / 2)
                    .alpha(0).setDuration(1000).withEndAction(() -> root.removeView(particle)).start();
        }
    }

    void saveKurResult(int result) {
        // Result 1 adds one to "uz"; any other result subtracts one.
        ProfileStore.setUz(ProfileStore.getInt("uz") + (result == 1 ? 1 : -1));
    }

    /**
     * Seat done: 0 this player's game ends, 1 out, 2 never filled. For this device's seat the game
     * is over: the result rows are filled and the profile updated and saved.
     */
    void showGameOver(int seat, int reason) {
        // An empty seat shows "—" and ✕.
        if (reason == 2) {
            playerNames[seat] = "—";
            rightAnswerCounts[seat] = -1;
        }
        // For other seats, and for empty seats, only the marks above change.
        if (seat != activeIndex || reason == 2) return;
        gameOver = true;
        int hintsLeft = likeAvailable + dislikeAvailable + ratingAvailable;
        // The bonus is paid only on a finished game with all three hints unused: 1 000 000 in
        // battle, 500 000 in the championship and 200 000 otherwise.
        if (reason == 0 && hintsLeft == 3) bonus = isBattle ? 1000000 : isChampionship ? 500000 : 200000;
        ((TextView) findViewById(R.id.tvR1)).setText(bank == 0 ? "0" : UiHelper.formatNumber(bank));
        ((TextView) findViewById(R.id.tvR2)).setText("" + (reason == 1 ? 1 : 0));
        ((TextView) findViewById(R.id.tvR3)).setText("" + hintsLeft);
        ((TextView) findViewById(R.id.tvR4)).setText("" + (reason == 0 ? questionNumber : questionNumber - 1));
        ((TextView) findViewById(R.id.tvR5)).setText(bonus == 0 ? "0" : UiHelper.formatNumber(bonus));
        ((TextView) findViewById(R.id.tvR6)).setText("" + ProfileStore.getInt("uz"));

        // Win counters go up only for reason 0; a bank of 1 000 000 or more also counts as a
        // million win.
        if (reason == 0) {
            ProfileStore.incrementWin();
            if (isChampionship) {
                ProfileStore.incrementWinChemp();
                ProfileStore.incrementChempWinToday();
            }
            if (isBattle) ProfileStore.incrementWinBs();
            if (bank >= 1000000) ProfileStore.incrementWinMillion();
        }
        // bank and bonus go into the coins together.
        ProfileStore.addMoney(bank + bonus);
        String today = new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime());
        // The day number must be stored first: saveToLeaderboard reads "date_game" right after
        // this.
        ProfileStore.putEncrypted("date_game", "" + DateUtils.daysSinceStart(today));
        ProfileStore.incrementDayGame();
        ProfileStore.saveLocal();
        ProfileStore.saveToLeaderboard(ProfileStore.getInt("date_game"));
        ProfileStore.saveSnapshot();
    }

    /**
     * "rep": the game is over; "error_connect": the text says what went wrong.
     */
    void showStateDialog(String state, String text) {
        ((TextView) findViewById(R.id.dialogText)).setText(state.equals("rep") ? (bank > 0 ? "Победа!" : "Игра окончена") : text);
        ((TextView) findViewById(R.id.tvCenter)).setText(UiHelper.formatNumber(bank + bonus));
        // шторки закрываются и на шаге 6 разъезжаются, открывая диалог
        findViewById(R.id.topPanel).setTranslationY(0);
        findViewById(R.id.bottomPanel).setTranslationY(0);
        findViewById(R.id.imgCenter).setTranslationY(0);
        // The shutters start closed, and ResultAnimTask runs the reveal every 100 ms.
        dialogState = 1;
        new ResultAnimTask(this, findViewById(R.id.imgCenter)).start(timer, 100);
    }

    @Override
    public void onAdEvent(String event) {
        // Only the interstitial close event is recorded; other events are ignored.
        if (event.equals("onInterstitialAdClose")) adState = 1;
    }

    public void k_restart(View view) {
        Sound.play(Sound.clickSound);
        new RestartCountTask(this).start(timer, 100);
    }

    public void k_exit(View view) {
        Sound.play(Sound.clickSound);
        new FinishCountTask(this).start(timer, 100);
    }

    public void k_questions(View view) {
        Sound.play(Sound.clickSound);
        Intent intent = new Intent(this, SendActivity.class);
        // All 1001 slots are sent under keys shifted by 10, so slot 0 goes out as
        // "QWEST_HISTORY10".
        for (int u = 0; u <= 1000; u++) {
            intent.putExtra("QWEST_HISTORY" + (u + 10), questionHistory[u]);
            intent.putExtra("RATING_HISTORY" + (u + 10), ratingHistory[u]);
        }
        // Number of rounds played so far.
        intent.putExtra("iNQ", roundIndex + 1);
        intent.putExtra("setting_font", fontSetting);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with data replaces the history.
        if (resultCode != RESULT_OK || data == null) return;
        for (int u = 0; u <= 1000; u++) {
            // The reply is read under unshifted keys. A missing key gives a null question and a
            // rating of 0.
            questionHistory[u] = data.getStringExtra("QWEST_HISTORY" + u);
            ratingHistory[u] = data.getIntExtra("RATING_HISTORY" + u, 0);
        }
    }

    // Назад: выход только по второму нажатию, пока не истёк счётчик.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is handled here; other keys get the default behaviour.
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
        if (exitLatch > 0) {
            // A second Back press while the latch is still above zero exits the game.
            new FinishCountTask(this).start(timer, 100);
        } else {
            // The first press arms the latch at 20, and LatchTimerTask runs every 100 ms.
            exitLatch = 20;
            new LatchTimerTask(this).start(timer, 100);
            ToastHelper toast = new ToastHelper();
            toast.init(this, getLayoutInflater(), true);
            toast.show(R.drawable.benevile, "Нажми ещё раз, чтобы выйти");
        }
        // Back is always consumed, so the activity never closes through the default Back handling.
        return true;
    }

    @Override
    public void onQTopResult(int result, String question, long likes, long dislikes, long j3, long j4) {
        // Only a result of 0 is stored.
        if (result != 0) return;
        // The question text is matched against every round played so far, and all matching rounds
        // are updated.
        for (int round = 0; round <= roundIndex; round++) {
            if (question.equals(questionHistory[round * 10 + 1])) {
                ratingHistory[round * 10] = 1;
                // Likes and dislikes are narrowed from long to int.
                ratingHistory[round * 10 + 1] = (int) likes;
                ratingHistory[round * 10 + 2] = (int) dislikes;
            }
        }
    }

    @Override
    public void onLikeResult(int result, String question, long likes, long dislikes, long j3, long j4) {
    }

    @Override
    public void onDislikeResult(int result, String question, long likes, long dislikes, long j3, long j4) {
    }

    @Override
    protected void onDestroy() {
        // Set before the tasks are removed, so a computer answer still pending returns at its
        // guard.
        destroyed = 1;
        timer.removeCallbacksAndMessages(null);
        qTopClient.removeListener(this);
        super.onDestroy();
    }
}
