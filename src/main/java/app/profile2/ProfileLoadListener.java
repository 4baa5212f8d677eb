package app.profile2;

public interface ProfileLoadListener {//слушатель результата загрузки профиля
    /**
     * b is false when the cloud read failed; the profile is then blank.
     */
    void onProfileLoaded(Boolean b,PlayerProfile playerProfile);
}
