package evdador.intellect_battle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import evdador.intellect_battle.classes.Sound;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its launcher does, under Robolectric, which plays the host: SplashActivity,
 * the music service it starts, then the menu it opens; each screen is saved as target/<name>.png.
 * Not a test (surefire leaves it out); run it with
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent music = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(Sound.class, music).create().startCommand(0, 1);

        // the splash's timer runs in real time; the menu opens once the fade is over
        Intent next = null;
        for (int wait = 0; next == null && wait < 200; wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            if (wait == 40) save(splash, "splash");
            next = shadowOf(splash).getNextStartedActivity();
        }
        Activity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        save(menu, "menu");
    }

    private static void save(Activity activity, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/" + name + ".png");
    }
}
