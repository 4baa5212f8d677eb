/*
 * Builds RatingActivity for rating types 1, 2 and 3 and checks list rows, status and hint texts
 * and toasts. The activity reads the Firestore collection USERS, which player() fills. emptyRating
 * deletes every USERS document and resets the profile with id_player "me", so the document saved
 * under "me" is the local player's row. open passes the type and day extras, and the checks read
 * rows by their child index in the ListView.
 */
package evdador.intellect_battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.profile.ProfileStore;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.squareup.picasso.PicassoProvider;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class RatingActivityTest {
    /**
     * A Firestore instance for the named database, created anew with each test instance.
     */
    private final FirebaseFirestore db = FirebaseFirestore.getInstance("quiz-game-db");

    @Before
    public void emptyRating() {
        // Task.getResult throws if the task has not completed, so this loop relies on the query
        // being done when get() returns.
        for (DocumentSnapshot document : db.collection("USERS").get().getResult().getDocuments())
            db.collection("USERS").document(document.getId()).delete();
        ProfileStore.setContext(RuntimeEnvironment.getApplication());
        ProfileStore.setUnknownProfile();
        // From here on, the USERS document with id "me" is treated as the local player.
        ProfileStore.putEncrypted("id_player", "me");
    }

    /**
     * Writes one USERS document under id, named "Игрок " + id, with money always 0; date_chemp -1
     * marks a player who never played a championship.
     */
    private void player(String id, int win, int dateGame, int chempWinToday, int dateChemp, long uz, String ava) {
        Map<String, Object> data = new HashMap<>();
        data.put("name", "Игрок " + id);
        data.put("ava", ava);
        data.put("date_game", dateGame);
        data.put("win", win);
        data.put("chemp_win_today", chempWinToday);
        data.put("date_chemp", dateChemp);
        data.put("uz", uz);
        data.put("money", 0L);
        db.collection("USERS").document(id).set(data);
    }

    /**
     * idle() runs only the tasks that are already due and does not move the clock.
     */
    private RatingActivity open(int type, int day) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RatingActivity.class)
                .putExtra("type", type).putExtra("day", day).putExtra("setting_font", 1);
        RatingActivity activity = Robolectric.buildActivity(RatingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The row is a ListView child index, so it counts from the first visible row, and rows
     * scrolled out of view have no child.
     */
    private static String text(RatingActivity activity, int row, int id) {
        ListView list = activity.findViewById(R.id.ratingListView);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static String status(RatingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void overallRatingListsThePlayersByWinsThenDate() {
        player("first", 10, 1, 0, -1, 0, "1");
        // "me" and "old" tie at 7 wins; "me" has the later date_game (5 against 0) and is expected
        // to rank above "old".
        player("me", 7, 5, 0, -1, 0, "7");
        player("old", 7, 0, 0, -1, 0, "8");

        // the database's own GAME/TOP lets the players load
        RatingActivity activity = open(1, 0);
        assertEquals(3, activity.players.size());
        String[] names = {"Игрок first", "Игрок me", "Игрок old"};
        for (int row = 0; row < 3; row++) {
            assertEquals(names[row], text(activity, row, R.id.itemName));
            assertEquals("№" + (row + 1), text(activity, row, R.id.itemPlace));
        }
        assertEquals("Побед: 7", text(activity, 1, R.id.itemWins));
        assertEquals("Давно", text(activity, 1, R.id.itemDate));
        // The local player's own row is second, so the status names place 2.
        assertEquals("Ты на 2 месте", status(activity, R.id.statusText));
    }

    @Test
    public void aPlayerOutOfThePagePlacesByTheTopThresholdsThatThePageKeeps() {
        Map<String, Object> top = new HashMap<>();
        // TOP100 = 100, TOP200 = 90, TOP300 = 80, down to TOP1000 = 10.
        for (int i = 1; i <= 10; i++)
            top.put("TOP" + i + "00", 110 - i * 10);
        db.collection("GAME").document("TOP").set(top);
        // 120 players with 300 down to 181 wins, so the first page of 100 rows ends with p99 at
        // 201 wins.
        for (int i = 0; i < 120; i++)
            player("p" + i, 300 - i, 1, 0, -1, 0, "" + (i % 100 + 1));
        ProfileStore.putEncrypted("win", "85");

        RatingActivity activity = open(1, 0);
        // The local player has 85 wins, which is below TOP200 (90) but not below TOP300 (80). That
        // gives "ТОП 300" and a hint naming 90 wins.
        assertEquals("Ты в ТОП 300 игроков", status(activity, R.id.statusText));
        assertEquals("Нужно 90 побед, чтобы попасть в ТОП 200", status(activity, R.id.hintText));
        // After loading, TOP100 holds 201, the win count of the 100th row (p99).
        assertEquals(Long.valueOf(201), db.collection("GAME").document("TOP").get().getResult().getLong("TOP100"));

        // scrolling to the end of the first page brings the next one into the shown list
        ListView list = activity.findViewById(R.id.ratingListView);
        // Selecting row 99, the last row of the first page, loads the remaining 20 players.
        list.setSelection(99);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(120, activity.players.size());
        // Equal counts show that the ListView has taken in the adapter's new size.
        assertEquals(list.getAdapter().getCount(), list.getCount());
        list.setSelection(119);
        shadowOf(Looper.getMainLooper()).idle();
        // The child index is 119 minus the first visible position, because only visible rows exist
        // as children.
        assertEquals("№120", ((TextView) list.getChildAt(119 - list.getFirstVisiblePosition()).findViewById(R.id.itemPlace)).getText().toString());
    }

    @Test
    public void championshipTiesAtThirdPlaceWinAndTheRewardComesOnce() {
        // Six players on championship day 4 with 9, 8, 7, 7, 7 and 5 wins. The fifth is the local
        // player, and date_game falls from 10 to 5, so the three players on 7 wins keep the order
        // c2, c3, me.
        int[] wins = {9, 8, 7, 7, 7, 5};
        for (int i = 0; i < wins.length; i++)
            player(i == 4 ? "me" : "c" + i, 100, 10 - i, wins[i], 4, 0, "3");
        // A player from day 1 must not appear in the day-4 list, although they have more wins.
        player("other-day", 100, 10, 20, 1, 0, "3");
        ProfileStore.putEncrypted("chemp_date", "19:00 05.01.2024");
        ProfileStore.putEncrypted("chemp_date_win", "0");

        RatingActivity activity = open(2, 7);
        // The adapter holds one item more than the players, so subtracting 1 gives the six day-4
        // players.
        assertEquals(6, ((ListView) activity.findViewById(R.id.ratingListView)).getAdapter().getCount() - 1);
        assertEquals("Побед: 9", text(activity, 0, R.id.itemWins));
        // Wins of 9 and 8 take places 1 and 2, and all three players on 7 share third place, so
        // row 4 (the local player) is a winner while row 5 on 5 wins is only a participant.
        assertEquals("Победитель!", text(activity, 4, R.id.itemDate));
        assertEquals("Участник", text(activity, 5, R.id.itemDate));
        assertEquals("Ты победитель чемпионата!", status(activity, R.id.statusText));
        assertEquals("+1 награда!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString());
        ProfileStore.setUnknownProfile();
        ProfileStore.loadLocal();
        // The reward stores the chemp_date value in chemp_date_win and saves it locally.
        assertEquals("19:00 05.01.2024", ProfileStore.getString("chemp_date_win"));

        ShadowToast.reset();
        // With chemp_date_win already holding that date, opening the championship rating again
        // gives no toast.
        open(2, 4);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aChampionshipThatNobodyPlayedShowsAnEmptyList() {
        // a player who never played a championship is saved with date_chemp -1
        player("never", 5, 3, 0, -1, 0, "1");
        RatingActivity activity = open(2, 7);
        // the search for the last day with players stops at day 1, the first championship
        assertEquals(1, activity.day);
        assertEquals(0, activity.players.size());
        assertEquals("Тебя нет в рейтинге", status(activity, R.id.statusText));
    }

    @Test
    public void knowledgeRatingListsOnlyPositiveLevels() throws Exception {
        // an address that takes the connection and answers nothing until the test closes it
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("localhost"));
        // Levels 5, 0, -3 and 12; only the players on 5 and 12 are listed, highest first.
        player("a", 1, 1, 0, -1, 5, "1");
        player("b", 1, 1, 0, -1, 0, "1");
        player("c", 1, 1, 0, -1, -3, "1");
        player("d", 1, 1, 0, -1, 12, "https://localhost:" + silent.getLocalPort() + "/d.jpg");
        // Registers Picasso's content provider so that Picasso can initialize with a context.
        Robolectric.setupContentProvider(PicassoProvider.class);

        RatingActivity activity = open(3, 0);
        assertEquals(2, ((ListView) activity.findViewById(R.id.ratingListView)).getAdapter().getCount() - 1);
        assertEquals("УЗ: 12%", text(activity, 0, R.id.itemWins));
        assertEquals("УЗ: 5%", text(activity, 1, R.id.itemWins));
        ImageView photo = ((ListView) activity.findViewById(R.id.ratingListView)).getChildAt(0).findViewById(R.id.ava);
        // While the silent server holds the request, the photo shows the loading drawable.
        // Drawables inflated from the same resource share a ConstantState, which lets this compare
        // them.
        assertEquals(ContextCompat.getDrawable(activity, R.drawable.ico_ava_load).getConstantState(), photo.getDrawable().getConstantState());
        silent.close();
        Drawable.ConstantState sad = ContextCompat.getDrawable(activity, R.drawable.ico_sad).getConstantState();
        // Picasso fails the closed address on its own thread, then reports on the main one
        for (int wait = 0; wait < 200 && photo.getDrawable().getConstantState() != sad; wait++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(sad, photo.getDrawable().getConstantState());
    }
}
