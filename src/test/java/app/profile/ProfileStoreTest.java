/*
 * Robolectric tests of ProfileStore's static profile state. They cover the encoded local file, the
 * counter guards, reset, and migration of old text profiles through ProfileManager. They also
 * cover the Firestore leaderboard document and Play Games snapshots. The results list collects the
 * integer codes the store's listener reports.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.profile2.LocalProfileStore;
import app.profile2.PlayerProfile;
import app.profile2.ProfileManager;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileStoreTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ArrayList<Integer> results = new ArrayList<>();

    /**
     * The static state outlives each test, so every test starts from a new unknown profile with
     * its own results list.
     */
    @Before
    public void newProfile() {
        ProfileStore.setContext(activity);
        ProfileStore.setListener(results::add);
        ProfileStore.setUnknownProfile();
    }

    /**
     * Drains the main looper so the snapshot callbacks have run before the asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PlayerProfile oldProfile(String name, int rank) {
        PlayerProfile profile = new PlayerProfile();
        // Old profiles are newline-separated fields: name first, rank seventh, then city and age.
        // The migration test expects the rank back as ava.
        profile.parse(name + "\n10\n2\n3\n4\n0\n" + rank + "\nМосква\n30\n1\n0\n900\n0\n0\n0\n");
        return profile;
    }

    @Test
    public void localSaveAndLoadRoundTripThroughAnEncodedFile() throws Exception {
        ProfileStore.putEncrypted("name", "Вася");
        ProfileStore.addMoney(1500);
        ProfileStore.saveLocal();
        // The raw file must contain neither the plain name nor the key.
        String file = new String(Files.readAllBytes(activity.getFileStreamPath("prof30.ag").toPath()), StandardCharsets.UTF_8);
        assertFalse(file.contains("Вася"));
        assertFalse(file.contains("name"));

        // After a reset, loadLocal restores both values from the file, and a good load reports
        // nothing to the listener.
        ProfileStore.setUnknownProfile();
        ProfileStore.loadLocal();
        assertEquals("Вася", ProfileStore.getString("name"));
        assertEquals(Long.valueOf(1500), ProfileStore.getLong("money"));
        assertTrue(results.isEmpty());

        // A file whose text does not decode makes loadLocal report code 10.
        try (FileOutputStream out = activity.openFileOutput("prof30.ag", 0)) {
            out.write("испорчен".getBytes(StandardCharsets.UTF_8));
        }
        ProfileStore.loadLocal();
        assertEquals(Integer.valueOf(10), results.get(0));
    }

    @Test
    public void countersKeepTheirGuards() {
        // In each pair one call must not count: money stays 5000000, like stays 4, uz stays -100,
        // and dislike after 2 then -3 ends at 0.
        ProfileStore.addMoney(5000000);
        ProfileStore.addMoney(5000001);
        assertEquals(Long.valueOf(5000000), ProfileStore.getLong("money"));
        ProfileStore.addLike(4);
        ProfileStore.addLike(5);
        assertEquals(Integer.valueOf(4), ProfileStore.getInt("like"));
        ProfileStore.setUz(-100);
        ProfileStore.setUz(101);
        assertEquals(Integer.valueOf(-100), ProfileStore.getInt("uz"));
        ProfileStore.addDislike(2);
        ProfileStore.addDislike(-3);
        assertEquals(Integer.valueOf(0), ProfileStore.getInt("dislike"));
        ProfileStore.incrementWin();
        ProfileStore.incrementWinChemp();
        ProfileStore.incrementWinBs();
        ProfileStore.incrementWinMillion();
        ProfileStore.incrementChempWinToday();
        ProfileStore.incrementDayGame();
        // Each increment takes its counter from 0 to 1. An unknown key reads as 0 through getInt,
        // while getString gives null.
        for (String key : new String[]{"win", "win_chemp", "win_bs", "win_million", "chemp_win_today", "day_game"})
            assertEquals(key, Integer.valueOf(1), ProfileStore.getInt(key));
        assertEquals(Integer.valueOf(0), ProfileStore.getInt("missing"));
    }

    @Test
    public void resetKeepsTheWinsInWin20() {
        ProfileStore.incrementWin();
        ProfileStore.incrementWin();
        ProfileStore.addMoney(300);
        // resetProfile zeroes win and money, keeps the two wins in win_20 and sets ver_profile to
        // 30.
        ProfileStore.resetProfile();
        assertEquals(Integer.valueOf(0), ProfileStore.getInt("win"));
        assertEquals(Integer.valueOf(2), ProfileStore.getInt("win_20"));
        assertEquals(Long.valueOf(0), ProfileStore.getLong("money"));
        assertEquals(Integer.valueOf(30), ProfileStore.getInt("ver_profile"));
    }

    @Test
    public void fillFromAccountMigratesTheOldProfileFiles() {
        // The old profile is written under both file names before the ProfileManager is created.
        // fillFromAccount then copies its fields and sets ver_profile to 22.
        LocalProfileStore files = new LocalProfileStore(activity);
        files.writeProfile("prof.txt", oldProfile("Старый", 17));
        files.writeProfile("prof_reserve2.txt", oldProfile("Старый", 17));
        new ProfileManager(activity, null);

        ProfileStore.fillFromAccount();
        assertEquals("Старый", ProfileStore.getString("name"));
        assertEquals("17", ProfileStore.getString("ava"));
        assertEquals("Москва", ProfileStore.getString("city"));
        assertEquals("30", ProfileStore.getString("age"));
        assertEquals(Integer.valueOf(15), ProfileStore.getInt("win"));
        assertEquals(Integer.valueOf(3), ProfileStore.getInt("win_bs"));
        assertEquals(Integer.valueOf(4), ProfileStore.getInt("like"));
        assertEquals(Long.valueOf(900), ProfileStore.getLong("money"));
        assertEquals(Integer.valueOf(1), ProfileStore.getInt("vip"));
        assertEquals(Integer.valueOf(22), ProfileStore.getInt("ver_profile"));

        // With rank 500 the rank is not copied, and any ava from 1 to 120 is accepted.
        files.writeProfile("prof.txt", oldProfile("Старый", 500));
        files.writeProfile("prof_reserve2.txt", oldProfile("Старый", 500));
        ProfileStore.fillFromAccount();
        int ava = ProfileStore.getInt("ava");
        assertTrue(ava >= 1 && ava <= 120);
    }

    @Test
    public void leaderboardDocumentIsWrittenAndDeleted() {
        // The leaderboard document lives in the USERS collection under the id_player value.
        FirebaseFirestore db = FirebaseFirestore.getInstance("quiz-game-db");
        ProfileStore.putEncrypted("id_player", "777");
        ProfileStore.putEncrypted("name", "Вася");
        ProfileStore.putEncrypted("date_game", "40");
        ProfileStore.incrementWin();
        ProfileStore.putEncrypted("chemp_date", "19:00 03.01.2024");
        // With chemp_date on the third, date_chemp is -1; on the fifth it is 4, the count
        // daysSinceStart gives for that day.
        ProfileStore.saveToLeaderboard(40);
        DocumentSnapshot document = db.collection("USERS").document("777").get().getResult();
        assertEquals("Вася", document.getString("name"));
        assertEquals(Long.valueOf(1), document.getLong("win"));
        assertEquals(Long.valueOf(40), document.getLong("date_game"));
        assertEquals(Long.valueOf(-1), document.getLong("date_chemp"));

        ProfileStore.putEncrypted("chemp_date", "19:00 05.01.2024");
        ProfileStore.saveToLeaderboard(40);
        assertEquals(Long.valueOf(4), db.collection("USERS").document("777").get().getResult().getLong("date_chemp"));

        // After deleteFromLeaderboard the document is gone, and saveToLeaderboard(0) does not
        // create it again.
        ProfileStore.deleteFromLeaderboard();
        assertFalse(db.collection("USERS").document("777").get().getResult().exists());
        ProfileStore.saveToLeaderboard(0);
        assertFalse(db.collection("USERS").document("777").get().getResult().exists());
    }

    @Test
    public void cloudSnapshotGivesTheProfileBackAndHandsAnOldOneToProfileManager() {
        // The snapshot name is the player id: a snapshot saved with id 12345 is loaded back
        // through loadSnapshot("12345").
        SnapshotsClient client = PlayGames.getSnapshotsClient(activity);
        ProfileStore.setSnapshotsClient(client);
        ProfileStore.putEncrypted("id_player", "12345");
        ProfileStore.putEncrypted("name", "Облачный");
        ProfileStore.saveSnapshot();
        idle();
        ProfileStore.putEncrypted("name", "Другой");
        ProfileStore.loadSnapshot("12345");
        idle();
        // A successful load reports 0 and puts the saved name back over the later change.
        assertEquals(Integer.valueOf(0), results.get(0));
        assertEquals("Облачный", ProfileStore.getString("name"));

        // Writes an old text profile into the snapshot "old-22" directly through the client,
        // without going through the store.
        client.open("old-22", true, 3).addOnSuccessListener(result -> {
            result.getData().getSnapshotContents().writeBytes(oldProfile("Старый", 5).toString().getBytes(StandardCharsets.UTF_8));
            client.commitAndClose(result.getData(), new SnapshotMetadataChange.Builder().build());
        });
        idle();
        ProfileManager manager = new ProfileManager(activity, client);
        ArrayList<Boolean> updates = new ArrayList<>();
        manager.addListener(updates::add);
        // That snapshot goes to ProfileManager instead. The store reports no new result and keeps
        // its own name, while the manager's listener sees true and gets the old name.
        ProfileStore.loadSnapshot("old-22");
        idle();
        assertEquals(1, results.size());
        assertTrue(updates.get(0));
        assertEquals("Старый", manager.getProfile().getName());
        assertEquals("Облачный", ProfileStore.getString("name"));
    }

    @Test
    public void noSnapshotsClientMeansNoCloudCall() {
        // Without a client, save and load make no cloud call and report nothing.
        ProfileStore.setSnapshotsClient(null);
        ProfileStore.saveSnapshot();
        ProfileStore.loadSnapshot("12345");
        idle();
        assertTrue(results.isEmpty());
        assertNull(ProfileStore.getString("nothing"));
    }
}
