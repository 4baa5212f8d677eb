package app.profile2;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.games.SnapshotsClient;

import java.util.ArrayList;

/**
 * Keeps the profile in two local files and can replace it from a cloud snapshot. Listeners hear
 * whether a cloud load worked.
 */
public class ProfileManager {
    private PlayerProfile profile;
    private final String primaryFileName ="prof.txt";
    private Context context;
    private final String reserveFileName ="prof_reserve2.txt";
    private SnapshotsClient client;
    private LocalProfileStore localStore;
    private CloudSnapshotStore cloudStore;
    private ArrayList<ProfileChangeListener>listeners = new ArrayList<>();
    private static ProfileManager instance;

    /**
     * The app's one manager: the last one made (the menu makes it with the snapshots client).
     */
    public static ProfileManager get() {
        return instance;
    }

    private void notifyListeners(boolean result){
        for (ProfileChangeListener listener:listeners
        ) {
            listener.onProfileUpdated(result);

        }
    }

    public void addListener(ProfileChangeListener listener){
        listeners.add(listener);
    }

    public PlayerProfile getProfile() {
        return profile;
    }

    public void loadFromCloud(String file){
        cloudStore.loadSnapshot(file);
    }

    public ProfileManager(Context context, SnapshotsClient client) {
        instance = this;
        profile = new PlayerProfile();
        this.context = context;
        this.client = client;
        localStore = new LocalProfileStore(context);
        cloudStore = new CloudSnapshotStore(this.client);
        cloudStore.addListener(new ProfileLoadListener() {
            @Override
            public void onProfileLoaded(Boolean b,PlayerProfile p) {
                //загрузить локальные снапшоты
                loadProfile();
                // Local files are read first, so on cloud failure the local profile stays current.
                // On success the cloud copy overwrites both files.
                if (b && p != null) {
                    //заменить профиль профилем из облака
                    profile = p;
                    //сохранить профиль
                    saveProfile();
                    //оповестить подписчиков о том, что профиль загружен
                    notifyListeners(true);
                }else{
                    //оповестить подписчиков о том, что загрузка не удалась
                    notifyListeners(false);
                }
                Log.d("jk","PlayerProfileManager: Профиль загружен из облака status="+b);
            }
        });
    }

    /**
     * The copy with more battle wins is kept, and the reserve on a tie. For example, primary 5 and
     * reserve 7 picks the reserve. Because the counts differ, both files are then rewritten with
     * it.
     */
    public boolean loadProfile() {
        try {
            PlayerProfile primaryProfile = localStore.readProfile(primaryFileName);
            PlayerProfile reserveProfile = localStore.readProfile(reserveFileName);
            if(reserveProfile.getWinsBs()>=primaryProfile.getWinsBs()){
                profile=reserveProfile;
            }else{
                profile=primaryProfile;
            }
            //если обнаружено расхождение, восстановить лучший вариант
            if(reserveProfile.getWinsBs()!=primaryProfile.getWinsBs()){
                saveProfile();
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Writes primary before reserve. Write errors are swallowed inside LocalProfileStore, so
     * callers get no failure signal.
     */
    public void saveProfile() {
        //запись текущего профиля в два файла
        localStore.writeProfile(primaryFileName,profile);
        localStore.writeProfile(reserveFileName,profile);
    }

    /**
     * Passes the client on so later loads use it. While the client is null, loadFromCloud does
     * nothing.
     */
    public void setClient(SnapshotsClient client){
        this.client=client;
        cloudStore.setClient(client);
    }
}
