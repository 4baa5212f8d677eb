/*
 * Robolectric tests for the player profile: the newline-separated text form of PlayerProfile, the
 * choice between the main and reserve local files in ProfileManager.loadProfile, and loading from
 * a Play Games snapshot. The cloud test first writes a snapshot through the snapshots client. It
 * then drives ProfileManager.loadFromCloud and reads each outcome from the Boolean list its
 * listener fills. Every asynchronous step is followed by idling the main looper, so task callbacks
 * have run before the assertions.
 */
package app.profile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileManagerTest {
    /**
     * Built and set up for each test instance; it supplies the Context for the local store, the
     * manager and the snapshots client.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static PlayerProfile profile(String name, int winsBs) {
        PlayerProfile profile = new PlayerProfile();
        // Fifteen lines with the name first, winsBs fourth and the save time sixth; the last two
        // lines read back as cards (6) and turns (8) in the tests below.
        profile.parse(name + "\n3\n1\n" + winsBs + "\n2\n1700000000000\n17\nМосква\n30\n1\n5\n900\n4\n6\n8\n");
        return profile;
    }

    @Test
    public void textRoundTripKeepsEveryField() {
        PlayerProfile copy = new PlayerProfile();
        // Parsing one profile's text and printing it again must give the same text, so no field is
        // lost or reordered.
        copy.parse(profile("Вася", 7).toString());
        assertEquals(profile("Вася", 7).toString(), copy.toString());
        assertEquals("Вася", copy.getName());
        assertEquals(7, copy.getWinsBs());
        assertEquals(1700000000000L, copy.getSavedAt());
        assertEquals("Москва", copy.getCity());
        assertEquals(8, copy.getTurns());

        // A short text: the line "abc" is not a number and wins reads 0, while fields the text
        // lacks keep their earlier values, so winsBs stays 7.
        copy.parse("Петя\nabc\n");
        assertEquals("Петя", copy.getName());
        assertEquals(0, copy.getWins());
        assertEquals(7, copy.getWinsBs());
    }

    @Test
    public void loadProfileTakesTheCopyWithMoreBattleWinsAndRewritesBoth() {
        LocalProfileStore store = new LocalProfileStore(activity);
        store.writeProfile("prof.txt", profile("Первый", 5));
        // The reserve holds more battle wins, 7 against 5.
        store.writeProfile("prof_reserve2.txt", profile("Запасной", 7));

        ProfileManager manager = new ProfileManager(activity, null);
        // loadProfile returns true, keeps the reserve copy and writes it over prof.txt as well.
        assertTrue(manager.loadProfile());
        assertEquals("Запасной", manager.getProfile().getName());
        assertEquals("Запасной", store.readProfile("prof.txt").getName());
        assertEquals(7, store.readProfile("prof_reserve2.txt").getWinsBs());

        // Now the main file leads with 9 wins, so the next load copies it over the reserve.
        store.writeProfile("prof.txt", profile("Первый", 9));
        manager.loadProfile();
        assertEquals("Первый", store.readProfile("prof_reserve2.txt").getName());
    }

    @Test
    public void cloudLoadReplacesTheProfileAndTellsTheListeners() {
        SnapshotsClient client = PlayGames.getSnapshotsClient(activity);
        // Stores a snapshot named cloud-22 holding the profile text as UTF-8, and commits it so it
        // is closed before the manager opens it.
        client.open("cloud-22", true, 3).addOnSuccessListener(result -> {
            Snapshot snapshot = result.getData();
            snapshot.getSnapshotContents().writeBytes(profile("Облако", 4).toString().getBytes(StandardCharsets.UTF_8));
            client.commitAndClose(snapshot, new SnapshotMetadataChange.Builder().build());
        });
        shadowOf(Looper.getMainLooper()).idle();

        ProfileManager manager = new ProfileManager(activity, client);
        ArrayList<Boolean> results = new ArrayList<>();
        // Each load reports one Boolean to the listener, true on success.
        manager.addListener(results::add);
        manager.loadFromCloud("cloud-22");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertTrue(results.get(0));
        assertEquals("Облако", manager.getProfile().getName());
        assertEquals(6, manager.getProfile().getCards());
        // A cloud load also writes the profile to the local reserve file.
        assertEquals("Облако", new LocalProfileStore(activity).readProfile("prof_reserve2.txt").getName());

        // the load closes the snapshot, so the same file loads again
        manager.loadFromCloud("cloud-22");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, results.size());
        assertTrue(results.get(1));

        // a snapshot that cannot be opened (here: still open elsewhere) is reported as a failed load
        client.open("cloud-22", true, 3);
        manager.loadFromCloud("cloud-22");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, results.size());
        assertFalse(results.get(2));
        // The failed load leaves the in-memory profile as it was.
        assertEquals("Облако", manager.getProfile().getName());
    }
}
