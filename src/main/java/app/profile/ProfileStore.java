/*
 * Keeps the player profile as a static string map whose values are XOR-ed with a fixed key and
 * Base64-encoded. It moves that map between memory, a private local file, a Play Games snapshot
 * and a Firestore leaderboard document. Getters decode a stored value on each read and fall back
 * to 0, 0L or null; setters encode before storing. serializeProfile writes encoded key^value§
 * pairs and parseProfile reads them back, for both the local file and the snapshot. setContext
 * must run before any file, resource or device-id access; loadSnapshot reports 0 or 1 to the
 * single ResultListener, and loadLocal reports failure as 10.
 */
package app.profile;

import com.google.firebase.Timestamp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;

import app.profile2.ProfileManager;
import util.StringSplitter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class ProfileStore {
    /**
     * Keys are plain names, but values are stored already encoded. Reading the map directly gives
     * Base64 text, so use getInt, getLong or getString.
     */
    static Map<String, String> profileData = new HashMap<String, String>();
    /**
     * Named Firestore database holding the USERS collection that saveToLeaderboard and
     * deleteFromLeaderboard write to.
     */
    static final FirebaseFirestore firestore = FirebaseFirestore.getInstance("quiz-game-db");
    public static Context appContext;
    /**
     * Name of the private internal-storage file shared by saveLocal and loadLocal.
     */
    static String fileName = "prof30.ag";

    private static SnapshotsClient snapshotsClient;
    /**
     * The bytes of this key are cycled over the data in xorBytes. Changing it makes every
     * previously saved file and snapshot undecodable.
     */
    private final static String cipher = "XOR_KEY";

    /**
     * Only levels 0 and 1 are written; any other level leaves the stored vip entry as it was.
     */
    public static void setVip(int level) {
        if (level == 0) profileData.put("vip", encode("0"));
        if (level == 1) profileData.put("vip", encode("1"));
    }

    /**
     * There is a single listener slot; each call replaces the previous listener.
     */
    static public void setListener(ResultListener _listener) {
        listener = _listener;
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    /**
     * saveSnapshot and loadSnapshot return immediately while this is null.
     */
    public static void setSnapshotsClient(SnapshotsClient client) {
        snapshotsClient = client;
    }

    // простое XOR-шифрование байтов ключом
    private static byte[] xorBytes(byte[] message, byte[] key) {
        // пустой массив байт для результата шифрования или дешифрования
        byte[] messageBytes = new byte[message.length];

        // цикл, который происходит для каждого байта
        for (int i = 0; i < message.length; i ++) {
            // побитовое исключающее ИЛИ (^) с паролем
            messageBytes[i] = (byte) (message[i] ^ key[i % key.length]);
        }
        // возвращаем результат
        return messageBytes;
    }

    /**
     * Both loadLocal and loadSnapshot call this without a null check, so it must be set before
     * either runs.
     */
    static ResultListener listener;

    // функция для сохранения в облако
    public static void saveSnapshot() {
        if (snapshotsClient == null) return;
        String id;
        String desc;
        Bitmap cover;
        Boolean isProfile;
        // A 3.0 profile is saved under the player id, with its name and win count as the
        // description. Any other version is saved under the device's Android ID, described by the
        // current time and device name, so older profiles get one snapshot per device.
        if (getInt("ver_profile") == 30) {
            // An id of "0", as written by setUnknownProfile, means there is no registered player,
            // so nothing is uploaded.
            if (getString("id_player") == null || getString("id_player").equals("0")) return;
            id = getString("id_player");
            desc = getString("name") + " (побед: " + getString("win") + ")";
            cover = ((BitmapDrawable) appContext.getResources().getDrawable(R.drawable.icon35_boy)).getBitmap();
            isProfile = true;
        } else {
            id = getAndroidId();
            String pattern = "dd.MM.yyyy HH:mm";
            SimpleDateFormat df = new SimpleDateFormat(pattern);
            String date = df.format(Calendar.getInstance().getTime());
            desc = date + ", " + getDeviceName();
            cover = ((BitmapDrawable) appContext.getResources().getDrawable(R.drawable.icon35_save)).getBitmap();
            isProfile = false;
        }

        // The true argument asks Play Games to create the snapshot if none exists under this name.
        // The write itself happens in the continuation, after the open completes.
        snapshotsClient.open(id, true, 3)
                .continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, byte[]>() {
                    @Override
                    public byte[] then(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
                        Snapshot snapshot = task.getResult().getData();
                        String alghorithm = "IB3";
                        // The stored bytes are the marker "IB3" followed by the encoded serialized
                        // profile. loadSnapshot relies on this marker to tell 3.0 saves from older
                        // ones and strips exactly its three characters.
                        byte[] contents = (alghorithm + encode(serializeProfile())).getBytes(StandardCharsets.UTF_8);
                        snapshot.getSnapshotContents().writeBytes(contents);

                        // Сохранение с поменянным сотстоянием
                        SnapshotMetadataChange metadataChange;
                        // Both branches build the same change; the cover image and description
                        // were already chosen above by profile version.
                        if (isProfile) { // если профиль
                            metadataChange = new SnapshotMetadataChange.Builder()
                                    .setCoverImage(cover)
                                    .setDescription(desc)
                                    .build();
                        } else { // если сохранение
                            metadataChange = new SnapshotMetadataChange.Builder()
                                    .setCoverImage(cover)
                                    .setDescription(desc)
                                    .build();
                        }


                        // The commit completes asynchronously, so the log line and return below
                        // run before it finishes, and nothing reports the outcome to callers.
                        snapshotsClient.commitAndClose(snapshot, metadataChange)
                                .addOnCompleteListener(new OnCompleteListener<SnapshotMetadata>() {
                                    @Override
                                    public void onComplete(Task<SnapshotMetadata> task) {
                                        Log.d("t22", "Удача 1");

                                    }
                                });
                        Log.d("t22", "Удача 2");
                        return null;
                    }
                });
    }

    /**
     * Returns "" for null or empty input and otherwise upper-cases only the first character, so
     * "maker" becomes "Maker".
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    private static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker name. If MODEL already begins with MANUFACTURER
        // (case-sensitive), only the model is used; otherwise manufacturer "maker" with model "M1"
        // gives "Maker M1".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * The parameter shadows the static local file name. It is the snapshot name, and for old
     * profiles it is passed on to ProfileManager.
     */
    public static void loadSnapshot(final String fileName) {

        if (snapshotsClient == null) return;
        snapshotsClient
                .open(fileName, true, 3)
                .continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, byte[]>() {
                    @Override
                    public byte[] then(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) throws IOException {
                        // сохранение не открылось - ошибка загрузки
                        if (!task.isSuccessful()) {
                            // Result 1 tells the listener the cloud profile could not be loaded.
                            listener.onResult(1);
                            return null;
                        }
                        Snapshot snapshot = task.getResult().getData();
                        // если есть конфликтующее сохранение - то сначала решаем проблему
                        if (task.getResult().isConflict()) {
                            Log.d("t22", "Обнаружен конфликт");
                            Snapshot conflictSnapshot = task.getResult().getConflict().getConflictingSnapshot();
                            // Of the two conflicting versions, the one with the later
                            // last-modified timestamp is read.
                            if (snapshot.getMetadata().getLastModifiedTimestamp() < conflictSnapshot.getMetadata().getLastModifiedTimestamp()) {
                                snapshot = conflictSnapshot;
                            }
                        }

                        // получаем байты
                        byte[] bytes = snapshot.getSnapshotContents().readFully();
                        // только прочитали - закрываем без изменений, чтобы открыть его снова
                        snapshotsClient.discardAndClose(snapshot);
                        // преобразуем байты в строку
                        String content = new String(bytes, StandardCharsets.UTF_8);
                        // пустое (только что созданное) сохранение - загружать нечего
                        if (content.isEmpty()) listener.onResult(1);
                        // если IB3, то обрабатываем новый прифиль 3.0
                        else if (content.startsWith("IB3")) {
                            // Drops the three-character marker, so "IB3xyz" becomes "xyz". The
                            // remainder is then decoded into key^value§ text.
                            content = content.substring(3, content.length());
                            String _decoded = decode(content);
                            // parseProfile merges into profileData without clearing it, so keys
                            // absent from the snapshot keep their current values.
                            boolean result = parseProfile(_decoded);
                            if (result) {
                                listener.onResult(0);
                                Log.d("t22", "Профиль 3.0 загружен!");
                            }
                            else {
                                listener.onResult(1);
                                Log.d("t22", "Ошибка загрузки профиля 3.0!");
                            }
                        // иначе это старый профиль 2.2
                        } else {
                            Log.d("t22", "Обнаружен старый профиль 2.2");
                            // Content without the marker goes to the legacy loader, and this path
                            // does not call listener.
                            ProfileManager.get().loadFromCloud(fileName);
                        }
                        return null;
                    }
                });
    }

    /**
     * Reads the private file, decodes it and merges it into profileData. On success the listener
     * is not called; only failures report 10. If a file with this name exists relative to the
     * working directory, neither branch runs and nothing is reported.
     */
    public static void loadLocal() {
        try {
            File filePath = new File(fileName);

            // если файла нет по этому пути, читаем его из внутреннего хранилища
            if (filePath.exists() == false) {
                FileInputStream fis = appContext.openFileInput(fileName);
                InputStreamReader isr = new InputStreamReader(fis);
                // bufferedReader закрывает isr и fis, в том числе при ошибке
                try (BufferedReader bufferedReader = new BufferedReader(isr)) {
                    StringBuilder sb = new StringBuilder();
                    String line;
                    // readLine drops the line breaks that Base64.DEFAULT inserts during encode,
                    // and Base64 decoding still accepts the joined text.
                    while ((line = bufferedReader.readLine()) != null) {
                        sb.append(line);
                    }
                    // создаем строку с содержанием профиля из файла
                    String _fileBufer = sb.toString();
                    // расшифровываем до парсинга
                    _fileBufer = decode(_fileBufer);
                    // начинаем разбирать профиль на составные части
                    boolean result = parseProfile(_fileBufer);
                    // A malformed profile is reported with the same code 10 as a missing or
                    // unreadable file.
                    if (result == false) listener.onResult(10);
                }
            }
        } catch (Exception e) {
            Log.d("t22", "e = " + e);
            // файла нет или он не читается - профиль не загружен
            listener.onResult(10);
        }
    }

    /**
     * Splits the text into entries on § and rejects text with fewer than 10 entries; for example,
     * 9 entries returns false with nothing written. Each entry is split on ^; those with fewer
     * than two parts are skipped. Keys are decoded, but values are stored still encoded. If a key
     * fails to decode, it returns false, and entries already put stay in profileData.
     */
    private static boolean parseProfile(String _fileBufer) {
        // разбираем строку по разделителю §
        ArrayList<String> strings = StringSplitter.split(_fileBufer, "§");
        // проверяем количество эл-ов в массиве, фиксируем минимальное
        if (strings.size() < 10) return false;
        // каждый элемент массива в принципе можно парсить на ключ ^ значение
        for (int i = 0; i < strings.size(); i++) {
            // Only the first two parts are used; anything after a second ^ is ignored.
            ArrayList<String> dic = StringSplitter.split(strings.get(i), "^");
            // проверяем количество эл-ов в массиве, фиксируем минимальное
            if (dic.size() < 2) continue;

            try {
                // декодируем ключ перед записью в объект
                String _key = decode(dic.get(0));
                dic.set(0, _key);
            } catch (Exception _er) {
                return false;
            }
            // записываем ключ и значение в объект
            profileData.put(dic.get(0), dic.get(1));
        }
        return true;
    }

    /**
     * Decodes and parses the stored value. A missing key, undecodable text or a non-numeric value
     * all yield 0, so callers cannot tell a stored 0 from an absent one.
     */
    public static Integer getInt(String key) {
        Integer integer;
        try {
            String stringBuf = decode(profileData.get(key));
            integer = Integer.parseInt(stringBuf);
        } catch (Exception e) {
            return 0;
        }
        return integer;
    }

    /**
     * Same rules as getInt but for long values, falling back to 0L.
     */
    public static Long getLong(String key) {
        Long longLong;
        try {
            String stringBuf = decode(profileData.get(key));
            longLong = Long.parseLong(stringBuf);
        } catch (Exception e) {
            return 0L;
        }
        return longLong;
    }

    /**
     * Returns null when decoding throws. saveSnapshot and saveToLeaderboard treat null id_player
     * as "no player".
     */
    public static String getString(String key) {
        String string;
        try {
            string = decode(profileData.get(key));
        } catch (Exception e) {
            return null;
        }
        return string;
    }

    /**
     * Every value goes in encoded, so the getters above can decode it.
     */
    public static void putEncrypted(String key, String valueNotEncoded) {
        profileData.put(key, encode(valueNotEncoded));
    }

    // правка профиля: значения меняются прямо в словаре, commit сохраняет файл
    public static void beginEdit() {
    }

    public static void putString(String key, String value) {
        putEncrypted(key, value);
    }

    /**
     * Only writes the local file; the snapshot and leaderboard are updated separately.
     */
    public static void commit() {
        saveLocal();
    }

    /**
     * MODE_PRIVATE replaces the previous file. The serialized text, whose keys and values are
     * already encoded, is encoded once more as a whole, matching the single decode in loadLocal.
     * Any exception is swallowed without reporting.
     */
    public static void saveLocal() {
        try (FileOutputStream fos = appContext.openFileOutput(fileName, Context.MODE_PRIVATE);
             OutputStreamWriter osw = new OutputStreamWriter(fos)) {
                // сериализуем профиль
                String stringForSave = serializeProfile();
                // кодируем профиль перед записью
                stringForSave = encode(stringForSave);
                // записываем профиль в файл
                osw.write(stringForSave);
        } catch (Exception _e) {
        }

    }

    // сериализация (профиля в строку)
    static String serializeProfile() {
        // HashMap iteration order is unspecified, so entry order can change between saves;
        // parseProfile does not depend on order. For example, key "win" is written as
        // encode("win"), then "^", its stored encoded value, and "§".
        String serialized = "";
        // бежим по всем ключам словаря
        for (Map.Entry<String, String> entry : profileData.entrySet()) {
            // записываем в строку ключ зашифрованный
            String _key = encode(entry.getKey());
            serialized += _key;
            serialized += "^";
            serialized += entry.getValue();
            serialized += "§";
        }
        Log.d("t22", "RAW = " + serialized);

        return serialized;
    }

    /**
     * Writes the chosen fields to USERS/<id_player> with set, replacing the whole document. It
     * does nothing without a player id or with a non-positive day.
     */
    public static void saveToLeaderboard(int days_save) {
        if (getString("id_player") == null) return;
        // если день игры не задан, то в рейтинг не сохраняем
        if (days_save <= 0) return;

        // срок хранения записи: день игры (дни от 01.01.2024) плюс 30 дней
        Date date = new Date((days_save + 19723L + 30) * 86400000L);
        // The expiry is days_save plus 19723 plus 30 days, at 86,400,000 ms per day. For example,
        // days_save 10 gives 19763 days after the Unix epoch.
        Timestamp timestamp = new Timestamp(date);

        // номер дня чемпионата, считая от 01.01.2024
        SimpleDateFormat df = new SimpleDateFormat("HH:mm dd.MM.yyyy");
        String date2 = "00:00 01.01.2024";
        int curDay = (int) DateUtils.daysBetween(df, date2, getString("chemp_date"));
        // учитываются только дни 1, 4, 7..., остальные приводим к единому значению -1
        curDay -= 1;
        // Worked cases: a count of 4 becomes 3, which is divisible by 3, so it returns to 4. A
        // count of 5 becomes 4, giving -1. A count of 1 becomes 0 and returns to 1. A count of 0
        // becomes -1, whose remainder in Java is -1, giving -1.
        if (curDay % 3 != 0) curDay = -1;
        else curDay += 1;

        // заносим сохраняемые данные в мапу
        Map<String, Object> dataToSave = new HashMap<>();
        // id_player is stored as a number here, while the document id uses its string form.
        dataToSave.put("id_player", getInt("id_player"));
        dataToSave.put("name", getString("name"));
        dataToSave.put("ava", getString("ava"));
        dataToSave.put("date_game", getInt("date_game"));
        dataToSave.put("win", getInt("win"));
        dataToSave.put("chemp_win_today", getInt("chemp_win_today"));
        dataToSave.put("date_chemp", curDay);
        dataToSave.put("uz", getLong("uz"));
        dataToSave.put("money", getLong("money"));
        dataToSave.put("TTL", timestamp);

        // The write is asynchronous, and its outcome is only logged.
        firestore.collection("USERS").document(getString("id_player"))
                .set(dataToSave).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.d("t24", "Профиль сохранен для рейтинга!");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.d("t24", "Ошибка сохранения профиля для рейтинга :(");
                    }
                });
    }

    /**
     * Removes the USERS document named by the current id_player; success or failure is only
     * logged.
     */
    public static void deleteFromLeaderboard() {
        firestore
                .collection("USERS")
                .document(getString("id_player"))
                .delete()
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.w("t24", "Игрок удален из рейтинга!");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.w("t24", "Ошибка удаления игрока из рейтинга");
                    }
                });
    }

    /**
     * Results are 0 for a loaded snapshot, 1 for a snapshot that could not be loaded, and 10 for a
     * local file that could not be loaded.
     */
    public interface ResultListener {
        void onResult(int result);

    }

    /**
     * Zeroes the progress counters and marks the profile as version 30, keeping id_player, name,
     * ava, city, age and vip. The old win is read first so that win_20 receives it before win is
     * set to 0.
     */
    public static void resetProfile() {
        String _win20 = getString("win");
        profileData.put("ver_profile", encode("30"));
        profileData.put("date_game", encode("0"));
        profileData.put("win", encode("0"));
        profileData.put("win_chemp", encode("0"));
        profileData.put("win_bs", encode("0"));
        profileData.put("day_game", encode("0"));
        profileData.put("win_20", encode(_win20));
        profileData.put("like", encode("0"));
        profileData.put("dislike", encode("0"));
        profileData.put("money", encode("0"));
        profileData.put("uz", encode("0"));
        profileData.put("win_million", encode("0"));
        profileData.put("chemp_date", encode("0"));
        profileData.put("chemp_date_win", encode("0"));
        profileData.put("chemp_win_today", encode("0"));
    }

    /**
     * Builds a version-22 profile from the legacy ProfileManager account, with rank as the avatar
     * number. Because ver_profile is not 30, saveSnapshot stores it under the device's Android ID.
     */
    public static void fillFromAccount() {
        ProfileManager.get().loadProfile();
        // номер аватара
        int _rank = ProfileManager.get().getProfile().getRank();
        // недопустимый номер аватара заменяем
        if (_rank > 120) _rank = AvatarDrawables.randomAvatarIndex();
        profileData.put("id_player", "0");
        profileData.put("name", encode(ProfileManager.get().getProfile().getName()));
        profileData.put("ava", encode("" + _rank));
        profileData.put("city", encode(ProfileManager.get().getProfile().getCity()));
        profileData.put("age", encode(ProfileManager.get().getProfile().getAge()));
        profileData.put("ver_profile", encode("22"));
        profileData.put("date_game", encode("0"));
        // Total wins are the sum of three legacy counters; for example, 5, 2 and 1 store "8".
        profileData.put("win", encode(""+(ProfileManager.get().getProfile().getWins()+ProfileManager.get().getProfile().getWinsChemp()+ProfileManager.get().getProfile().getWinsBs())));
        profileData.put("win_chemp", encode("0"));
        profileData.put("win_bs", encode(""+(ProfileManager.get().getProfile().getWinsBs())));
        profileData.put("day_game", "0");
        profileData.put("win_20", "0");
        profileData.put("like", encode("" + ProfileManager.get().getProfile().getLikes()));
        profileData.put("dislike", encode("0"));
        profileData.put("money", encode("" + ProfileManager.get().getProfile().getMoney()));
        profileData.put("uz", "0");
        profileData.put("win_million", "0");
        profileData.put("chemp_date", encode("0"));
        profileData.put("chemp_date_win", encode("0"));
        profileData.put("chemp_win_today", encode("0"));
        if (ProfileManager.get().getProfile().isVip() == 1) profileData.put("vip", encode("1"));
        else profileData.put("vip", encode("0"));
    }

    /**
     * Defaults for a profile with no account: version 30 with id "0", so saveSnapshot skips the
     * upload until a real id is stored.
     */
    public static void setUnknownProfile() {
        profileData.put("id_player", encode("0"));
        profileData.put("name", encode("не указано"));
        profileData.put("ava", encode("0"));
        profileData.put("city", encode(""));
        profileData.put("age", encode(""));
        profileData.put("ver_profile", encode("30"));
        profileData.put("date_game", encode("0"));
        profileData.put("vip", encode("0"));
        profileData.put("win", encode("0"));
        profileData.put("win_chemp", encode("0"));
        profileData.put("win_bs", encode("0"));
        profileData.put("day_game", encode("0"));
        profileData.put("win_20", encode("0"));
        profileData.put("like", encode("0"));
        profileData.put("dislike", encode("0"));
        profileData.put("money", encode("0"));
        profileData.put("uz", encode("0"));
        profileData.put("win_million", encode("0"));
        profileData.put("chemp_date", encode("0"));
        profileData.put("chemp_date_win", encode("0"));
        profileData.put("chemp_win_today", encode("0"));
    }

    /**
     * Used as the snapshot name for profiles that are not version 30.
     */
    private static String getAndroidId() {
        String android_id = Settings.Secure.getString(appContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return android_id;
    }


    public static void incrementDayGame() {
        // getInt returns 0 for a missing key, so the first increment stores 1. The other increment
        // methods below follow the same read, add and re-encode pattern.
        profileData.put("day_game", encode("" + (getInt("day_game")+1)));
    }

    public static void addMoney(long value) {
        // Amounts above 5,000,000 are dropped entirely, not capped. Negative amounts pass this
        // check and lower the balance.
        if (value > 5000000) return;
        long mons = getLong("money");
        profileData.put("money", encode("" + (mons+value)));
    }

    public static void addLike(int i) {
        // Values above 4 are ignored. A negative i is accepted and can take the count below zero,
        // since there is no clamp here.
        if (i > 4) return;
        int lk = getInt("like");
        profileData.put("like", encode("" + (lk+i)));
    }

    public static void addDislike(int i) {
        if (i > 4) return;
        int dlk = getInt("dislike");
        dlk += i;
        // Clamps at zero: a dislike count of 1 with i = -3 gives -2, which is stored as 0.
        if (dlk < 0) dlk =0;
        profileData.put("dislike", encode("" + dlk));
    }

    public static void setUz(int uzInt) {
        // проверяем считанный УЗ на вшивость
        if (uzInt > 100) return;
        // Accepts -100 to 100 inclusive; a value outside that range leaves the old uz untouched.
        if (uzInt < -100) return;
        profileData.put("uz", encode("" + uzInt));
    }

    public static void incrementWin() {
        profileData.put("win", encode("" + (getInt("win")+1)));
    }

    public static void incrementWinBs() {
        profileData.put("win_bs", encode("" + (getInt("win_bs")+1)));
    }

    public static void incrementWinChemp() {
        profileData.put("win_chemp", encode("" + (getInt("win_chemp")+1)));
    }

    public static void incrementChempWinToday() {
        profileData.put("chemp_win_today", encode("" + (getInt("chemp_win_today")+1)));
    }

    public static void incrementWinMillion() {
        profileData.put("win_million", encode("" + (getInt("win_million")+1)));
    }


    /**
     * getBytes uses the platform default charset. Base64.DEFAULT wraps lines, which is why encoded
     * values and files contain line breaks.
     */
    private static String encode(String str) {
        // шифруем байты
        byte[] cipherText = xorBytes(str.getBytes(), cipher.getBytes());
        // преобразуем зашифрованный массив в строку и возвращаем
        return Base64.encodeToString(cipherText, Base64.DEFAULT);
    }

    /**
     * The inverse of encode: Base64 decoding first, then the same XOR, because XOR-ing twice with
     * one key restores the original bytes. Invalid Base64 throws, which the getters catch.
     */
    private static String decode(String str) {
        // преобразуем строку в байты
        byte[] bytes = Base64.decode(str, Base64.DEFAULT);
        // расшифровываем массив байтов
        byte[] decrypted = xorBytes(bytes, cipher.getBytes());
        // преобразуем расшифрованный массив обратно в строку и возвращаем
        return new String(decrypted);
    }

}
