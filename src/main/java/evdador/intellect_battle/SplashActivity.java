/*
 * Shows the splash image fading in and out while a Play Games sign-in check runs, and starts the
 * Sound service. Then it opens MenuActivity once both the fade and the check have finished. Each
 * of the two completions sets its own flag and calls openMenuWhenReady, so whichever finishes last
 * opens the menu.
 */
package evdador.intellect_battle;

import evdador.intellect_battle.classes.Sound;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.tasks.Task;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity
{
    ObjectAnimator fa;
    Timer timer=new Timer();
    boolean signed = false;
    boolean animated = false;

    /**
     * Sets signed once the check completes, whatever its result, so the splash never waits longer
     * than the check itself.
     */
    private void onSignInComplete(Task task)
    {
        signed = true;
        openMenuWhenReady();
    }

    void signIn()
    {
        PlayGamesSdk.initialize(this);
        PlayGames.getGamesSignInClient(this)
            .isAuthenticated()
            .addOnCompleteListener(this::onSignInComplete);
    }

    void openMenuWhenReady()
    {
        if (signed && animated)
        {
            Intent i=new Intent(this,MenuActivity.class);
            startActivity(i);
            finish();
        }
    }

    void startFadeAnimation()
    {
        timer.schedule(new TimerTask()
        {
            ImageView splash=findViewById(R.id.imageView) ;
            // The timer ticks every 100 ms, starting at once. Starting the counter at -2 means the
            // fade-in begins on the second tick. The fade-out starts 5 s later at tick 50, and at
            // tick 60, after the 1 s fade-out, the timer stops and the menu may open.
            int anim=-2;

            private void tick()
            {
                anim++;
                if (anim==0) { fa=ObjectAnimator.ofFloat(splash, "Alpha",1); fa.setDuration(1000).start(); }
                if (anim==50) { fa=ObjectAnimator.ofFloat(splash, "Alpha",0); fa.setDuration(1000).start(); }
                if (anim==60) { animated = true; timer.cancel(); openMenuWhenReady(); }
            }

            @Override
            public void run()
            {
                // Ticks run on the UI thread, so the animators and both flags are only touched
                // there.
                runOnUiThread(() -> tick());
            }

        },0,100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        (findViewById(R.id.imageView)).setAlpha(0);

        //запускаем музыку
        startService(new Intent( this,Sound.class));

        signIn();
        startFadeAnimation();

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The user left before the fade ended: the menu must not open later.
        timer.cancel();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Passing zeros turns off the transition animation when leaving this screen.
        overridePendingTransition(0, 0);
    }
}
