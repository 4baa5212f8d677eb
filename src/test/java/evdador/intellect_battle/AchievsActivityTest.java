/*
 * Robolectric tests of AchievsActivity. It lists achievements (type 1), ranks (type 2) or version
 * awards (type 3) from the values in ProfileStore. Rows not yet earned are dimmed by an overlay
 * with alpha 1, while earned rows show it at 0. A tap on an unearned row toggles its overlay. Each
 * test resets the profile, seeds counters, then opens the list and reads the row texts and overlay
 * alphas.
 */
package evdador.intellect_battle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.profile.ProfileStore;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A fixed screen size and density, so the list lays out enough rows for getChildAt to reach them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AchievsActivityTest {

    /**
     * Opens the list of the given type with font setting 1, and idles the main looper so posted
     * work has run before rows are read.
     */
    private ListView open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AchievsActivity.class)
                .putExtra("type", type).putExtra("setting_font", 1);
        AchievsActivity activity = Robolectric.buildActivity(AchievsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.list_view_achievs);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static float dim(ListView list, int position) {
        // getChildAt counts only laid-out rows, so the adapter position is shifted by the first
        // visible one.
        return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.achiev_dim).getAlpha();
    }

    private static void tap(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        // 500 ms lets the tap's change finish before the alpha is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void achievementsDimWhatIsNotEarnedAndATapRevealsIt() {
        ProfileStore.setContext(RuntimeEnvironment.getApplication());
        ProfileStore.setUnknownProfile();
        // Five wins earn the row at position 2 but not the 10-win row at position 3.
        ProfileStore.putEncrypted("win", "5");
        ListView list = open(1);
        assertEquals("Новичок", text(list.getChildAt(0), R.id.achiev_title));
        assertEquals("Вручается всем игрокам", text(list.getChildAt(0), R.id.achiev_des));
        assertEquals("Вручается за 1ю победу", text(list.getChildAt(1), R.id.achiev_des));
        assertEquals("Вручается за 10 побед", text(list.getChildAt(3), R.id.achiev_des));
        assertEquals("Имеют 57% игроков", text(list.getChildAt(1), R.id.achiev_percentage));
        assertEquals("Имеют 4.9% игроков", text(list.getChildAt(6), R.id.achiev_percentage));
        assertEquals(0f, dim(list, 2), 0f);
        assertEquals(1f, dim(list, 3), 0f);

        // A tap on an unearned row reveals it; a second tap dims it again.
        tap(list, 3);
        assertEquals(0f, dim(list, 3), 0f);
        tap(list, 3);
        assertEquals(1f, dim(list, 3), 0f);
        // An earned row stays undimmed after two taps.
        tap(list, 2);
        tap(list, 2);
        assertEquals(0f, dim(list, 2), 0f);
    }

    @Test
    public void ranksFollowTheCoinsAndVersionsTheOldWins() {
        ProfileStore.setContext(RuntimeEnvironment.getApplication());
        ProfileStore.setUnknownProfile();
        // 5 000 000 coins reach the rank at position 1, whose text asks for 5 million, but not the
        // rank after it.
        ProfileStore.addMoney(5000000);
        // The value under win_20 is what the versions list prints as the wins earned.
        ProfileStore.putEncrypted("win_20", "12");
        ListView ranks = open(2);
        assertEquals("Талант", text(ranks.getChildAt(1), R.id.achiev_title));
        assertEquals("Вручается за 5 млн Ⓜ", text(ranks.getChildAt(1), R.id.achiev_des));
        assertEquals(0f, dim(ranks, 1), 0f);
        assertEquals(1f, dim(ranks, 2), 0f);

        ListView versions = open(3);
        assertEquals("Награды 2.0", text(versions.getChildAt(0), R.id.achiev_title));
        assertEquals("\"Профи\" версии 2.0", text(versions.getChildAt(0), R.id.achiev_des));
        assertEquals("Заработано побед: 12", text(versions.getChildAt(0), R.id.achiev_percentage));
    }
}
