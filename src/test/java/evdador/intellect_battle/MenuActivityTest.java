/*
 * Drives MenuActivity on a fixed screen size, finding buttons by their shown label and clicking
 * them. It then checks the intent each click starts, its extras, the toasts and what ProfileStore
 * holds. Every test begins from openMenu, so the menu starts from a profile reset by
 * setUnknownProfile. The championship test feeds showChampionship a time string and does not use
 * the clock.
 */
package evdador.intellect_battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.profile.ProfileStore;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MenuActivityTest {
    /**
     * Rebuilt before every test by openMenu; click, toast lookups and the view assertions all read
     * this instance.
     */
    private MenuActivity menu;

    @Before
    public void openMenu() {
        // The store gets the application context first, and then the profile is reset. Only after
        // that is the activity built, so the menu starts from the reset profile.
        ProfileStore.setContext(RuntimeEnvironment.getApplication());
        ProfileStore.setUnknownProfile();
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Runs main-looper work posted during setup before any test reads the views.
        idle();
    }

    private static void idle() {
        // The main looper is paused under Robolectric, so this moves its clock 100 ms forward and
        // runs every task that falls due in that window, including short delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly. Buttons
     * are TextViews, so this finds buttons by their label. It returns null when nothing matches,
     * so click fails with a NullPointerException on a missing label.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so each click sees only what was
     * started since the last call, or null if nothing was.
     */
    private Intent click(String button) {
        find(menu.getWindow().getDecorView(), button).performClick();
        idle();
        return shadowOf(menu).getNextStartedActivity();
    }

    private static String toast() {
        // The toast's custom view must hold R.id.textView, and getLatestToast returns null when no
        // toast was shown since the last reset.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void theMenuShowsThePlayerAndOpensEveryScreenWithItsExtras() {
        assertEquals("не указано", ((TextView) menu.findViewById(R.id.menuName)).getText().toString());
        assertEquals("Новичок", ((TextView) menu.findViewById(R.id.menuLevel)).getText().toString());
        // The stored player id equals the id that the Play Games players client returns for the
        // current player.
        assertEquals("7100001", ProfileStore.getString("id_player"));

        // Each row holds the button label, the simple class name of the activity it must open and
        // the expected "type" extra.
        String[][] screens = {{"Играть", "GameActivity", "1"}, {"Битва сильнейших", "GameActivity", "3"},
                {"Рейтинг", "RatingActivity", "1"}, {"Чемпионы дня", "RatingActivity", "2"}, {"Знатоки", "RatingActivity", "3"},
                {"Достижения", "AchievsActivity", "1"}, {"Звания", "AchievsActivity", "2"}, {"Версии", "AchievsActivity", "3"},
                {"Аватар", "AvaActivity", "0"}};
        for (String[] screen : screens) {
            Intent intent = click(screen[0]);
            assertEquals(screen[0], "evdador.intellect_battle." + screen[1], intent.getComponent().getClassName());
            assertEquals(screen[0], Integer.parseInt(screen[2]), intent.getIntExtra("type", -1));
            // With the font setting never toggled, every screen receives setting_font 1.
            assertEquals(1, intent.getIntExtra("setting_font", 0));
        }
        int day = click("Рейтинг").getIntExtra("day", 0);
        // (day - 1) % 3 == 0 requires day to be one more than a multiple of three, for example
        // 1003.
        assertEquals(0, (day - 1) % 3);
        assertTrue(day > 1000);
    }

    @Test
    public void theChampionshipOpensOnlyOnItsDayFrom19To21() {
        // The time string is in "HH:mm dd.MM.yyyy" form; 19:30 on 05.01.2024 falls inside the
        // 19:00 to 21:00 window, so the button is enabled.
        menu.showChampionship("19:30 05.01.2024");
        assertTrue(menu.findViewById(R.id.chempButton).isEnabled());
        assertEquals(2, click("Чемпионат").getIntExtra("type", 0));

        menu.showChampionship("18:30 05.01.2024");
        // Half an hour before 19:00, the status counts down in minutes and the button stays
        // disabled.
        assertEquals("ДО ИГРЫ: 31 МИН.", ((TextView) menu.findViewById(R.id.chempStatus)).getText().toString());
        assertFalse(menu.findViewById(R.id.chempButton).isEnabled());
        // Calling the button's handler directly while it is disabled must still start nothing.
        menu.k_chemp(null);
        assertNull(shadowOf(menu).getNextStartedActivity());

        // At 21:01 the window has closed.
        menu.showChampionship("21:01 05.01.2024");
        assertFalse(menu.findViewById(R.id.chempButton).isEnabled());
        // 07.01.2024 is not a championship day, and the status says the next one is tomorrow.
        menu.showChampionship("19:30 07.01.2024");
        assertFalse(menu.findViewById(R.id.chempButton).isEnabled());
        assertEquals("ЧЕМПИОНАТ ЗАВТРА", ((TextView) menu.findViewById(R.id.chempStatus)).getText().toString());
    }

    @Test
    public void aNameWithABadWordIsRefusedAndACleanOneSaved() {
        ((EditText) menu.findViewById(R.id.nameEdit)).setText("Сука");
        // A refused name shows a toast and leaves the stored name unchanged.
        click("Сменить имя");
        assertEquals("Такое имя недопустимо", toast());
        assertEquals("не указано", ProfileStore.getString("name"));

        ((EditText) menu.findViewById(R.id.nameEdit)).setText(" Вася ");
        click("Сменить имя");
        assertEquals("Вася", ((TextView) menu.findViewById(R.id.menuName)).getText().toString());
        // Resetting and then reloading from local storage proves that the name was written there
        // and not only held in memory.
        ProfileStore.setUnknownProfile();
        ProfileStore.loadLocal();
        assertEquals("Вася", ProfileStore.getString("name"));
    }

    @Test
    public void theFontSettingTogglesAndIsPassedOn() {
        // Each press switches setting_font between 1 and 2, and the current value goes into every
        // screen's intent.
        click("Шрифт");
        assertEquals(2, click("Достижения").getIntExtra("setting_font", 0));
        click("Шрифт");
        assertEquals(1, click("Играть").getIntExtra("setting_font", 0));
    }

    @Test
    public void aVipCodeDoesNotGrantVip() {
        ArrayList<Runnable> sent = new ArrayList<>();
        // Every AsyncTask that is executed from now on lands in this list and never runs, so sent
        // counts the tasks that were started.
        ShadowPausedAsyncTask.overrideExecutor(sent::add);
        ((EditText) menu.findViewById(R.id.vipEdit)).setText("VIP-2024-ABCD");
        click("Активировать");
        // Moves 25 seconds forward so that any delayed work would have run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertEquals(0, sent.size());
        assertEquals(Integer.valueOf(0), ProfileStore.getInt("vip"));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aCloudSaveComesBackWithACloudLoad() {
        // A cloud save followed by a local change and then a cloud load must bring back the saved
        // name and show the loaded toast.
        ProfileStore.putEncrypted("name", "Облачный");
        click("Сохранить в облако");
        ProfileStore.putEncrypted("name", "Другой");
        click("Загрузить из облака");
        assertEquals("Облачный", ((TextView) menu.findViewById(R.id.menuName)).getText().toString());
        assertEquals("Профиль загружен", toast());
    }
}
