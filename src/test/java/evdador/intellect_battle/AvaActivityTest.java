/*
 * Robolectric tests of AvaActivity, the avatar picker. It shows a 120-cell grid. A tap on a cell
 * stores that cell's position as the "ava" string in ProfileStore and closes the screen. A tap on
 * cell 0 instead opens a dialog whose button starts an ACTION_VIEW intent for the
 * evdador.neurodraw page.
 */
package evdador.intellect_battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import app.profile.ProfileStore;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AvaActivityTest {

    /**
     * Starts from an empty profile with font setting 2, and lets 100 ms pass so the grid is
     * filled.
     */
    private AvaActivity open() {
        ProfileStore.setContext(RuntimeEnvironment.getApplication());
        ProfileStore.setUnknownProfile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AvaActivity.class).putExtra("setting_font", 2);
        AvaActivity activity = Robolectric.buildActivity(AvaActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /**
     * 600 ms covers the delay before the tap takes effect, such as the screen closing.
     */
    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void aPickedAvatarIsSavedAndTheScreenCloses() {
        AvaActivity activity = open();
        GridView grid = activity.findViewById(R.id.ava_grid);
        assertEquals(120, grid.getAdapter().getCount());
        ImageView first = grid.getChildAt(4).findViewById(R.id.ava_img);
        assertNotNull(first.getDrawable());
        // Cell images are sized from the grid width: with a width of 1200 px, an image is 1200 *
        // 115 / 400 = 345 px wide.
        assertEquals(activity.gridWidth * 115 / 400, first.getLayoutParams().width);

        tap(grid, 4);
        assertEquals("4", ProfileStore.getString("ava"));
        assertTrue(activity.isFinishing());
        // Clearing the profile and loading it from local storage shows the choice was written out,
        // not only held in memory.
        ProfileStore.setUnknownProfile();
        ProfileStore.loadLocal();
        assertEquals("4", ProfileStore.getString("ava"));
    }

    @Test
    public void avatarZeroOpensTheNeuroDrawDialogToInstallIt() {
        AvaActivity activity = open();
        View dialog = activity.findViewById(R.id.ava_dialog);
        assertEquals(View.INVISIBLE, dialog.getVisibility());

        tap(activity.findViewById(R.id.ava_grid), 0);
        Button install = activity.findViewById(R.id.ava_k_dialog_btn1);
        assertEquals(View.VISIBLE, dialog.getVisibility());
        assertEquals("Установить игру", install.getText().toString());
        // Position 0 leaves ava at "0" and the screen open behind the dialog.
        assertEquals("0", ProfileStore.getString("ava"));

        install.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The install button opens a view intent on a store address ending in the package id.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=evdador.neurodraw"));

        // Closing the dialog through its handler hides it again once the delay has passed.
        activity.k_dialog_close(install);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.INVISIBLE, dialog.getVisibility());
    }
}
