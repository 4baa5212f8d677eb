package app.profile2;

public interface ProfileChangeListener {//слушатель замены профиля профилем из облака
    void onProfileUpdated(boolean result);
}
