/*
 * Main menu that shows the profile and launches every other screen. onCreate loads the local
 * profile, or sets an unknown one when there is none. It connects Play Games, the cloud profile
 * manager, ads, the word filter, the VIP client and the server logger. onResume rebuilds the whole
 * view from ProfileStore through refresh. Each edit saves locally and refreshes, and the load,
 * cloud-update and VIP callbacks do the same where they change the profile. open passes the game
 * type and font setting to the screen it starts.
 */
package evdador.intellect_battle;

import evdador.intellect_battle.classes.Sound;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.profile.AdManager;
import app.profile.AvatarDrawables;
import app.profile.BadWordFilter;
import app.profile.DateUtils;
import app.profile.ProfileStore;
import app.profile.ToastHelper;
import app.profile.UiHelper;
import app.profile2.ProfileChangeListener;
import app.profile2.ProfileManager;
import app.vipcode.VipCallback;
import app.vipcode.VipClientProvider;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.SnapshotsClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The start of the game: shows the player and opens every screen. Every screen gets the font
 * setting as "setting_font".
 */
public class MenuActivity extends Activity implements ProfileStore.ResultListener, ProfileChangeListener, VipCallback {

    /**
     * Kept at 1 or 2 by refresh.
     */
    int fontSetting = 1;
    /**
     * Also checked in k_chemp, so a tap cannot start the championship while it is closed.
     */
    boolean championshipOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_activity);

        // профиль 3.0 из файла, без файла — неизвестный игрок
        ProfileStore.setContext(getApplicationContext());
        ProfileStore.setListener(this);
        ProfileStore.loadLocal();
        // A loaded profile without "ver_profile" counts as no profile.
        if (ProfileStore.getString("ver_profile") == null) ProfileStore.setUnknownProfile();
        // Arrives asynchronously; k_cloud_load reads the stored "id_player".
        PlayGames.getPlayersClient(this).getCurrentPlayerId().addOnSuccessListener(id -> ProfileStore.putEncrypted("id_player", id));
        SnapshotsClient snapshots = PlayGames.getSnapshotsClient(this);
        // ProfileStore and ProfileManager share one snapshots client.
        ProfileStore.setSnapshotsClient(snapshots);
        new ProfileManager(getApplicationContext(), snapshots).addListener(this);

        // The width is passed in dp: 1080 px at density 3.0 gives 360.
        AdManager.initAds(this, (int) (getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density));
        AdManager.loadBanner();
        BadWordFilter.load(this);
        VipClientProvider.getInstance().init(getApplicationContext());
        VipClientProvider.getClient().addListener(this);
        server.Logger.getInstance().init(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    void refresh() {
        // Any stored value other than 2 falls back to 1.
        fontSetting = ProfileStore.getInt("setting_font") == 2 ? 2 : 1;
        UiHelper.applyFonts(this, findViewById(android.R.id.content), fontSetting);
        int wins = ProfileStore.getInt("win");
        long coins = ProfileStore.getLong("money");
        ((ImageView) findViewById(R.id.menuAva)).setImageDrawable(AvatarDrawables.createAvatar(this, ProfileStore.getString("ava"), wins, coins));
        ((TextView) findViewById(R.id.menuName)).setText(ProfileStore.getString("name"));
        ((TextView) findViewById(R.id.menuWins)).setText("Побед: " + wins);
        ((TextView) findViewById(R.id.menuCoins)).setText(UiHelper.formatCoins(coins));
        ((TextView) findViewById(R.id.menuLevel)).setText(UiHelper.getLevelTitle(wins));
        showChampionship(new SimpleDateFormat("HH:mm dd.MM.yyyy").format(Calendar.getInstance().getTime()));
    }

    // Чемпионат открыт в день цикла 0 с 19:00 до 21:00.
    void showChampionship(String now) {
        int cycle = DateUtils.getCycleIndex(now);
        String status = DateUtils.getGameStatus(now);
        // The championship opens only on cycle day 0 and only when the status says "НАЧАТЬ!".
        championshipOpen = cycle == 0 && status.equals("НАЧАТЬ!");
        // On cycle days 1 and 2 the status is replaced with the countdown text.
        if (cycle == 1) status = "ЧЕМПИОНАТ ЗАВТРА";
        if (cycle == 2) status = "ЧЕМПИОНАТ ПОСЛЕЗАВТРА";
        ((TextView) findViewById(R.id.chempStatus)).setText(status);
        findViewById(R.id.chempButton).setEnabled(championshipOpen);
    }

    void open(Class<?> screen, int type) {
        Sound.play(Sound.clickSound);
        Intent intent = new Intent(this, screen);
        intent.putExtra("type", type);
        intent.putExtra("setting_font", fontSetting);
        // Only the rating screen gets "day".
        if (screen == RatingActivity.class) intent.putExtra("day", latestChampionshipDay());
        startActivity(intent);
    }

    // Последний день чемпионата, дни от 01.01.2024: 1, 4, 7...
    int latestChampionshipDay() {
        int day = DateUtils.daysSinceStart(new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime()));
        while ((day - 1) % 3 != 0) day--;
        return day;
    }

    public void k_play(View view) {
        open(GameActivity.class, 1);
    }

    public void k_chemp(View view) {
        if (championshipOpen) open(GameActivity.class, 2);
    }

    public void k_battle(View view) {
        open(GameActivity.class, 3);
    }

    public void k_rating(View view) {
        // The button's tag holds the type as a number string.
        open(RatingActivity.class, Integer.parseInt((String) view.getTag()));
    }

    public void k_achievs(View view) {
        open(AchievsActivity.class, Integer.parseInt((String) view.getTag()));
    }

    public void k_ava(View view) {
        open(AvaActivity.class, 0);
    }

    public void k_name(View view) {
        Sound.play(Sound.clickSound);
        String name = ((EditText) findViewById(R.id.nameEdit)).getText().toString().trim();
        // The name is trimmed, and an empty result changes nothing.
        if (name.isEmpty()) return;
        if (BadWordFilter.containsBadWord(name)) {
            showMessage(R.drawable.toast_rotation_error, "Такое имя недопустимо");
            return;
        }
        ProfileStore.putEncrypted("name", name);
        ProfileStore.saveLocal();
        refresh();
    }

    public void k_font(View view) {
        Sound.play(Sound.clickSound);
        // 3 - fontSetting toggles the setting: 1 becomes 2 and 2 becomes 1.
        ProfileStore.putEncrypted("setting_font", "" + (3 - fontSetting));
        ProfileStore.saveLocal();
        refresh();
    }

    public void k_vip(View view) {
        Sound.play(Sound.clickSound);
        String code = ((EditText) findViewById(R.id.vipEdit)).getText().toString().trim();
        // The trimmed code is sent with a fixed number as a string and a device label made of the
        // manufacturer and model.
        VipClientProvider.getClient().activate(code, String.valueOf(301002), Build.MANUFACTURER + " " + Build.MODEL);
    }

    public void k_cloud_save(View view) {
        Sound.play(Sound.clickSound);
        ProfileStore.saveSnapshot();
    }

    public void k_cloud_load(View view) {
        Sound.play(Sound.clickSound);
        ProfileStore.loadSnapshot(ProfileStore.getString("id_player"));
    }

    void showMessage(int icon, String text) {
        ToastHelper toast = new ToastHelper();
        toast.init(this, getLayoutInflater(), true);
        toast.show(icon, text);
    }

    @Override
    public void onResult(int result) {
        // Result 0 saves the loaded profile and redraws the menu, 1 shows an error, and 10 resets
        // to an unknown profile.
        if (result == 0) {
            ProfileStore.saveLocal();
            refresh();
            showMessage(R.drawable.icon35_save, "Профиль загружен");
        }
        if (result == 1) showMessage(R.drawable.toast_rotation_error, "Ошибка загрузки профиля");
        if (result == 10) ProfileStore.setUnknownProfile();
    }

    // Старый профиль 2.2 из облака переносится в профиль 3.0.
    @Override
    public void onProfileUpdated(boolean result) {
        // False means no cloud profile was applied, so the menu stays as it is.
        if (!result) return;
        ProfileStore.fillFromAccount();
        ProfileStore.saveLocal();
        refresh();
    }

    @Override
    public void onActivateResult(int resultCode, String vipResult) {
        // Only result code 0 enables VIP and saves it; any other code shows a refusal.
        if (resultCode == 0) {
            ProfileStore.setVip(1);
            ProfileStore.saveLocal();
            showMessage(R.drawable.ico_money, "VIP-код активирован");
        } else {
            showMessage(R.drawable.toast_rotation_error, "VIP-код не принят");
        }
    }

    @Override
    public void onCheckResult(int resultCode, String vipResult) {
    }
}
