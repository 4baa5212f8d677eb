/*
 * Checks that SplashActivity starts the Sound service, finishes signing in and opens MenuActivity
 * exactly once, and only after its timer ends. The timer runs on a real thread, so the waits sleep
 * the test thread and then run the main looper.
 */
package evdador.intellect_battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import evdador.intellect_battle.classes.Sound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    // the splash's timer runs on its own thread in real time
    private static void waitReal(long ms) throws InterruptedException {
        // Every step sleeps 50 ms and then runs due main-looper tasks, so a wait of ms is rounded
        // up to a multiple of 50.
        for (long waited = 0; waited < ms; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theMenuOpensOnceTheFadeAndTheSignInAreBothDone() throws InterruptedException {
        // a splash that the user leaves at once must open nothing later
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The music service is started during setup.
        Intent music = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(Sound.class.getName(), music.getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idle();
        // The sign-in task is already complete, so one idle sets signed.
        assertTrue(splash.signed);
        waitReal(4000);
        // After 4 s of real time, animated is false, yet no activity has been started.
        assertFalse(splash.animated);
        assertNull(shadowOf(splash).getNextStartedActivity());

        Intent menu = null;
        // Polls for up to 100 rounds of 100 ms.
        for (int wait = 0; wait < 100 && menu == null; wait++) {
            waitReal(100);
            menu = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        // Opening the menu also finishes the splash.
        assertTrue(splash.isFinishing());
        waitReal(300);
        // A later wait must not start the menu a second time.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
