/*
 * Robolectric tests of the profile helpers against one set-up Activity. AvatarDrawables builds
 * layered avatars or fallback icons, and BadWordFilter matches through punctuation, case and mixed
 * alphabets. DateUtils gives championship cycle indexes, day counts, minute gaps and the countdown
 * label. UiHelper gives tiers, titles, number formats and fonts by view tag, and ToastHelper shows
 * a toast only after init.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Each getDrawable call returns a new object, but drawables from one resource share a
     * ConstantState, so tests compare the states.
     */
    private Drawable.ConstantState resource(int id) {
        return ContextCompat.getDrawable(activity, id).getConstantState();
    }

    @Test
    public void avatarLayersFollowTheTiers() {
        // Id "5" with level 120 and 7000000 coins gives four layers. Layer 2 follows
        // levelTier(120), which is 6 (ava1_6), and layer 3 follows coinTier(7000000), which is 2
        // (ava2_2).
        LayerDrawable avatar = (LayerDrawable) AvatarDrawables.createAvatar(activity, "5", 120, 7000000L);
        assertEquals(4, avatar.getNumberOfLayers());
        assertSame(resource(R.drawable.ava0_01), avatar.getDrawable(0).getConstantState());
        assertTrue(avatar.getDrawable(1).getIntrinsicWidth() > 0);
        assertSame(resource(R.drawable.ava1_6), avatar.getDrawable(2).getConstantState());
        assertSame(resource(R.drawable.ava2_2), avatar.getDrawable(3).getConstantState());

        // With level -1 and 999999 coins, both tiers are 0 and layers 1 to 3 are empty
        // ColorDrawables. The base stays ava0_01 even for a non-numeric id.
        LayerDrawable beginner = (LayerDrawable) AvatarDrawables.createAvatar(activity, "shadow", -1, 999999L);
        assertSame(resource(R.drawable.ava0_01), beginner.getDrawable(0).getConstantState());
        for (int layer = 1; layer <= 3; layer++)
            assertTrue(beginner.getDrawable(layer) instanceof ColorDrawable);
        // A null id with zero level and coins still yields a LayerDrawable, but its base is a
        // ColorDrawable.
        assertTrue(((LayerDrawable) AvatarDrawables.createAvatar(activity, null, 0, 0)).getDrawable(0) instanceof ColorDrawable);
    }

    @Test
    public void avatarFallbacks() {
        // These ids give a single icon instead of layers: "load" gives the loading icon, while a
        // URL string and "500" give the sad icon.
        assertSame(resource(R.drawable.ico_ava_load), AvatarDrawables.createAvatar(activity, "load", 0, 0).getConstantState());
        assertSame(resource(R.drawable.ico_sad), AvatarDrawables.createAvatar(activity, "https://photo", 0, 0).getConstantState());
        assertSame(resource(R.drawable.ico_sad), AvatarDrawables.createAvatar(activity, "500", 0, 0).getConstantState());
    }

    @Test
    public void badWordsAreFoundThroughPunctuationAndMixedAlphabets() {
        // The filter must be loaded from the activity before any check.
        BadWordFilter.load(activity);
        assertFalse(BadWordFilter.containsBadWord("Василий Петров"));
        assertFalse(BadWordFilter.containsBadWord("ivan"));
        // The hyphen and exclamation mark are skipped, upper case matches, and a Latin i inside a
        // Cyrillic word still matches; the plain names above must not.
        assertTrue(BadWordFilter.containsBadWord("Су-ка!"));
        assertTrue(BadWordFilter.containsBadWord("ДЕБИЛ 2000"));
        assertTrue(BadWordFilter.containsBadWord("Вiтя"));
    }

    @Test
    public void championshipDatesAndCountdown() {
        // Three consecutive days at 19:00 give 1, 0 and 2, and 10:00 two days later gives 0.
        assertEquals(1, DateUtils.getCycleIndex("19:00 01.01.2024"));
        assertEquals(0, DateUtils.getCycleIndex("19:00 02.01.2024"));
        assertEquals(2, DateUtils.getCycleIndex("19:00 03.01.2024"));
        assertEquals(0, DateUtils.getCycleIndex("10:00 05.01.2024"));
        // daysSinceStart gives 4 for the fifth and 91 for the first of April, the same counts
        // daysBetween gives from the first of January. Text that does not parse gives 0.
        assertEquals(4, DateUtils.daysSinceStart("05.01.2024"));
        assertEquals(0, DateUtils.daysSinceStart("вчера"));
        // daysBetween is signed: from the fifth back to the third is -2.
        assertEquals(-2, DateUtils.daysBetween(new SimpleDateFormat("dd.MM.yyyy"), "05.01.2024", "03.01.2024"));
        // a zone that switched to summer time on 31.03.2024 still counts whole days
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            assertEquals(91, DateUtils.daysSinceStart("01.04.2024"));
            assertEquals(91, DateUtils.daysBetween(new SimpleDateFormat("dd.MM.yyyy"), "01.01.2024", "01.04.2024"));
        } finally {
            // Restoring the default zone keeps the change from leaking into other tests.
            TimeZone.setDefault(zone);
        }
        // minutesUntil is the first time minus the second, so 20:30 minus 19:00 is 90. A first
        // time that does not parse gives 180.
        assertEquals(90, DateUtils.minutesUntil("20:30 05.01.2024", "19:00 05.01.2024"));
        assertEquals(180, DateUtils.minutesUntil("?", "19:00 05.01.2024"));

        // The label shows one minute more than the gap to 19:00: 17:45 is 75 minutes away and
        // shows 1 h 16 min, and 18:59 shows 2 min with no hour part. From 19:00 through 21:00 it
        // shows the start label. At 21:01 it counts to the next 19:00, a gap of 21 h 59 min shown
        // as 22 h 0 min. Text that does not parse gives the unknown label.
        assertEquals("ДО ИГРЫ: 1 Ч. 16 МИН.", DateUtils.getGameStatus("17:45 05.01.2024"));
        assertEquals("ДО ИГРЫ: 1 Ч. 06 МИН.", DateUtils.getGameStatus("17:55"));
        assertEquals("ДО ИГРЫ: 2 МИН.", DateUtils.getGameStatus("18:59"));
        assertEquals("НАЧАТЬ!", DateUtils.getGameStatus("19:00"));
        assertEquals("НАЧАТЬ!", DateUtils.getGameStatus("21:00"));
        assertEquals("ДО ИГРЫ: 22 Ч. 0 МИН.", DateUtils.getGameStatus("21:01"));
        assertEquals("НЕИЗВЕСТНО", DateUtils.getGameStatus("ab:cd"));
    }

    @Test
    public void tiersTitlesAndFormats() {
        // coinTier is 0 below a million, 2 at seven million and 10 at ten billion; levelTier gives
        // 0 for negative levels.
        assertEquals(0, UiHelper.coinTier(999999));
        assertEquals(2, UiHelper.coinTier(7000000));
        assertEquals(10, UiHelper.coinTier(10000000000L));
        assertEquals(6, UiHelper.levelTier(120));
        assertEquals(0, UiHelper.levelTier(-5));
        assertEquals("Студент", UiHelper.getLevelTitle(5));
        assertEquals("Участник", UiHelper.getLevelTitle(-1));
        // formatCoins drops the remainder: 1999999 shows 1 млн and 2500000000 shows 2 млрд.
        // formatNumber leaves 1234 ungrouped but groups 12345, 1234567 and -1234 with spaces.
        assertEquals("999 Ⓜ", UiHelper.formatCoins(999L));
        assertEquals("1 млн Ⓜ", UiHelper.formatCoins(1999999L));
        assertEquals("2 млрд Ⓜ", UiHelper.formatCoins(2500000000L));
        assertEquals("1234 Ⓜ", UiHelper.formatNumber(1234));
        assertEquals("12 345 Ⓜ", UiHelper.formatNumber(12345));
        assertEquals("1 234 567 Ⓜ", UiHelper.formatNumber(1234567));
        assertEquals("-1 234 Ⓜ", UiHelper.formatNumber(-1234));
    }

    @Test
    public void fontsGoToTaggedTextsByMode() {
        LinearLayout root = new LinearLayout(activity);
        TextView button = new TextView(activity);
        button.setTag("fontButton");
        TextView untagged = new TextView(activity);
        TextView text = new TextView(activity);
        text.setTag("fontText");
        root.addView(button);
        root.addView(untagged);
        root.addView(text);

        // In modes 2 and 3, fontText views get of_sans_bold, and mode 2 gives fontButton views
        // curtains_bold. Mode 1 sets font_bold and font_text on the same views again.
        UiHelper.applyFonts(activity, root, 2);
        assertSame(ResourcesCompat.getFont(activity, R.font.curtains_bold), button.getTypeface());
        assertSame(ResourcesCompat.getFont(activity, R.font.of_sans_bold), text.getTypeface());
        UiHelper.applyFonts(activity, root, 3);
        assertSame(ResourcesCompat.getFont(activity, R.font.of_sans_bold), text.getTypeface());
        UiHelper.applyFonts(activity, root, 1);
        assertSame(ResourcesCompat.getFont(activity, R.font.font_bold), button.getTypeface());
        assertSame(ResourcesCompat.getFont(activity, R.font.font_text), text.getTypeface());
    }

    @Test
    public void toastShowsItsView() {
        ToastHelper toast = new ToastHelper();
        // Called before init, show must produce no toast.
        toast.show(R.drawable.ico_sad, "не показан");
        // Idling the main looper runs anything show() posted, so the null check covers posted work
        // too.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        toast.init(activity, activity.getLayoutInflater(), true);
        toast.show(R.drawable.ico_sad, "Имя занято");
        shadowOf(Looper.getMainLooper()).idle();
        Toast shown = ShadowToast.getLatestToast();
        TextView text = shown.getView().findViewById(R.id.textView);
        assertEquals("Имя занято", text.getText().toString());
        // The message text is expected in opaque white.
        assertEquals(0xFFFFFFFF, text.getCurrentTextColor());
    }
}
