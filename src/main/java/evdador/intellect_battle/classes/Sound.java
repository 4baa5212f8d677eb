package evdador.intellect_battle.classes;

import android.app.Service;
import android.content.Intent;
import android.media.SoundPool;
import android.os.IBinder;

import evdador.intellect_battle.R;

/**
 * The app's sounds, all on one SoundPool: the menu music loops while this service runs; the
 * screens play effects, and the game its question music (looping) and track, through the static
 * calls. Until the service has started there is no pool and the calls play nothing.
 */
public class Sound extends Service {
    public static int clickSound, openListSound, cardsOutSound, correctSound, fadeSound, markerSound, panelSound, ratingSound,
            slideSound, victorySound, wrongSound, nextQuestionEffect, questionMusic, questionTrack;
    private static SoundPool pool;
    private static int menuMusic, musicStream, trackStream;

    @Override
    public void onCreate() {
        super.onCreate();
        pool = new SoundPool.Builder().setMaxStreams(4).build();
        clickSound = pool.load(this, R.raw.click, 1);
        openListSound = pool.load(this, R.raw.open_list, 1);
        cardsOutSound = pool.load(this, R.raw.cards_out, 1);
        correctSound = pool.load(this, R.raw.correct, 1);
        fadeSound = pool.load(this, R.raw.fade, 1);
        markerSound = pool.load(this, R.raw.marker, 1);
        panelSound = pool.load(this, R.raw.panel, 1);
        ratingSound = pool.load(this, R.raw.rating, 1);
        slideSound = pool.load(this, R.raw.slide, 1);
        victorySound = pool.load(this, R.raw.victory, 1);
        wrongSound = pool.load(this, R.raw.wrong, 1);
        nextQuestionEffect = pool.load(this, R.raw.next_question, 1);
        questionMusic = pool.load(this, R.raw.question_music, 1);
        questionTrack = pool.load(this, R.raw.question_track, 1);
        menuMusic = pool.load(this, R.raw.menu_music, 1);
        // the menu music starts once it is loaded
        pool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
            if (sampleId == menuMusic && status == 0) start(menuMusic, -1);
        });
    }

    @Override
    public void onDestroy() {
        pool.release();
        pool = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static int start(int sound, int loop) {
        return pool == null ? 0 : pool.play(sound, 1, 1, 1, loop, 1);
    }

    // a short effect
    public static void play(int sound) {
        start(sound, 0);
    }

    public static void playMusic(int sound) {
        stopMusic();
        musicStream = start(sound, -1);
    }

    public static void stopMusic() {
        if (pool != null) pool.stop(musicStream);
    }

    public static void playTrack(int sound) {
        stopTrack();
        trackStream = start(sound, 0);
    }

    public static void stopTrack() {
        if (pool != null) pool.stop(trackStream);
    }
}
