/*
 * Shows one of three leaderboards built from the Firestore "USERS" collection, chosen by the
 * "type" extra: all-time wins, one day's championship, or the "uz" percentage. onCreate reads the
 * extras and views, then loadServerDate turns the server clock into a day number; type 1 first
 * loads the TOP thresholds document, other types go straight to loadPlayers. loadPlayers appends
 * each query result to the shared players list, updates the status texts and calls populateList,
 * which shows the rows and, for type 1, asks for further pages of 100 when the list is scrolled to
 * its end. The fields page, lastDocument, day and championCount carry state between these
 * asynchronous callbacks.
 */
package evdador.intellect_battle;

import evdador.intellect_battle.classes.Sound;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.profile.AvatarDrawables;
import app.profile.CircleTransformation;
import app.profile.DateUtils;
import common.PlayerEntry;
import app.profile.ProfileStore;
import app.profile.ToastHelper;
import app.profile.UiHelper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class RatingActivity extends AppCompatActivity {

    Context context;
    /**
     * Every query and the TOP update go to this named Firestore database, not the default one.
     */
    FirebaseFirestore firestore = FirebaseFirestore.getInstance("quiz-game-db");

    Animation animation;
    ProgressBar progressBar;
    LinearLayout contentLayout;
    /**
     * Last row of the most recent non-empty query; type 1 pages after the first continue with
     * startAfter from it.
     */
    DocumentSnapshot lastDocument;

    TextView statusText;
    TextView hintText;
    String playerId;

    /**
     * Grows across pages and is never cleared; a row's index plus one is the place shown for it.
     */
    ArrayList<PlayerEntry> players = new ArrayList<PlayerEntry>();


    /**
     * Day number of the server's current date, counted from 01.01.2024; each row subtracts its
     * date_game from it to label when the player last played.
     */
    int serverDay;
    int type = 1;  // 1 - общий рейтинг, 2 - чемпионат, 3 - рейтинг по УЗ
    int fontSize = 1;  // настройка шрифта
    int day = 0;
    /**
     * Index 0 is unused; indices 1 to 10 hold the TOP100 to TOP1000 values, and topThresholds[1]
     * == 0 is read as "thresholds not loaded".
     */
    int[] topThresholds = new int[11];  // [i] - число побед игрока на месте i*100
    /**
     * Starts at 3 and is raised to 4 or 5 when the 4th or 5th row ties with the 3rd.
     */
    int championCount = 3;  // Кол-во победителей чемпионата (у кого больше побед)
    int championThreshold = 0;  // Победы игрока на 3-м месте чемпионата
    /**
     * Only type 1 advances this, up to 10, so at most 1000 players are listed.
     */
    int page = 1;  // Номер страницы при загрузке

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rating_activity);
        context = this;
        Bundle extras = getIntent().getExtras();
        // getInt gives 0 for a missing key, so an absent "type" selects the uz branch of
        // loadPlayers.
        type = extras.getInt("type");
        day = extras.getInt("day");
        fontSize = extras.getInt("setting_font");
        animation = AnimationUtils.loadAnimation(context, R.anim.anim_rot);
        progressBar = findViewById(R.id.progressBar);
        contentLayout = findViewById(R.id.contentLayout);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.MULTIPLY);
        playerId = ProfileStore.getString("id_player");
        statusText = findViewById(R.id.statusText);
        hintText = findViewById(R.id.hintText);
        statusText.setText("Тебя нет в рейтинге");
        hintText.setText("");
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hintText.getLayoutParams();

        // The hint text only has content in the overall rating, so it takes the remaining height
        // there and is collapsed to zero height for the other types.
        if (type == 1) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.height = 0;
        }
        hintText.setLayoutParams(params);
        // Сначала узнаём дату сервера
        loadServerDate();
        // The content starts 500 pixels lower and populateList slides it back to 0 when the first
        // page arrives.
        contentLayout.setTranslationY(500);
    }

    void loadServerDate() {
        // get time from server
        FirebaseDatabase.getInstance().getReference(".info/serverTimeOffset").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The offset is the estimated server-minus-local clock difference in milliseconds,
                // so adding it to the local time estimates the server time.
                double offset = snapshot.getValue(Double.class);
                long estimatedServerTimeMs = Math.round(System.currentTimeMillis() + offset);
                Date localDate = new Date(estimatedServerTimeMs);

                // Formatting in UTC makes the day boundary the same for every device regardless of
                // its local zone.
                DateFormat d2 = new SimpleDateFormat("dd.MM.yyyy");
                d2.setTimeZone(TimeZone.getTimeZone("UTC"));
                String dateInString = d2.format(localDate);

                try {
                    dateInString = d2.format(d2.parse(dateInString));
                    serverDay = (int) DateUtils.daysBetween(new SimpleDateFormat("dd.MM.yyyy"), "01.01.2024", dateInString);
                    Log.d("t24", "Дата сервера в днях = " + serverDay);
                    // Only type 1 needs the thresholds first, because its status text and the TOP
                    // update compare against them.
                    if (type == 1) {
                        loadTopThresholds();
                    } else {
                        loadPlayers();
                    }
                } catch (ParseException e) {
                }


            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.d("t22", "Listener was cancelled");
            }
        });
    }


    /**
     * Each branch sorts by its score descending, then by date_game descending, and takes 100 rows,
     * so ties are listed with the most recent player first.
     */
    void loadPlayers() {

        Query usersRef;
        if (type == 1) { // Основной рейтинг



            // Later pages keep the same ordering and start after lastDocument, so pages join
            // without gaps or repeats.
            if (page == 1) {
                usersRef = firestore.collection("USERS").orderBy("win", Query.Direction.DESCENDING).orderBy("date_game", Query.Direction.DESCENDING).limit(100);
            } else {
                usersRef = firestore.collection("USERS").orderBy("win", Query.Direction.DESCENDING).orderBy("date_game", Query.Direction.DESCENDING).startAfter(lastDocument).limit(100);
            }
        }
        else if (type == 2) { // Чемпионат за день
            // The championship list only holds rows whose date_chemp equals the day being shown;
            // day may be stepped back below.
            usersRef = firestore.collection("USERS").orderBy("chemp_win_today", Query.Direction.DESCENDING).orderBy("date_game", Query.Direction.DESCENDING).whereEqualTo("date_chemp", day).limit(100);
        } else { // рейтинг по УЗ
            // Players with uz of 0 or no uz field are left out by the range filter.
            usersRef = firestore.collection("USERS").whereGreaterThan("uz", 0).orderBy("uz", Query.Direction.DESCENDING).orderBy("date_game", Query.Direction.DESCENDING).limit(100);
        }

        usersRef.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    // An empty result keeps the previous lastDocument, so paging resumes from the
                    // last row that was seen.
                    if (task.getResult().getDocuments().size() > 0) {
                        lastDocument = task.getResult().getDocuments().get(task.getResult().size() - 1);
                    }

                    for (QueryDocumentSnapshot document : task.getResult()) {
                        PlayerEntry player = new PlayerEntry();
                        player.id = document.getId();
                        player.name = document.getString("name");
                        player.ava = document.getString("ava");
                        player.dateGame = document.getLong("date_game").intValue();
                        player.win = document.getLong("win").intValue();
                        player.chempWinToday = document.getLong("chemp_win_today").intValue();
                        player.dateChemp = document.getLong("date_chemp").intValue();
                        player.money = document.getLong("money");
                        // "uz" may be absent on a document, in which case the row gets 0.
                        if (document.get("uz") != null) {
                            player.uz = document.getLong("uz").intValue();
                        } else {
                            player.uz = 0;
                        }

                        players.add(player);

                        // The 3rd row's score becomes the cut-off and the 4th and 5th rows join
                        // the winners if they match it; for example scores 9, 7, 5, 5, 5, 4 give a
                        // threshold of 5 and championCount 5, while 9, 7, 5, 4 keep 3.
                        if (type == 2) {
                            if (players.size() == 3) {
                                championThreshold = player.chempWinToday;
                            }
                            if (players.size() == 4 && player.chempWinToday == championThreshold) {
                                championCount = 4;
                            }
                            if (players.size() == 5 && player.chempWinToday == championThreshold) {
                                championCount = 5;
                            }
                        }

                        // The player was just appended, so players.size() here is that player's
                        // 1-based place; being the 42nd row gives "Ты на 42 месте".
                        if (player.id.equals(playerId)) {
                            if (type == 2 && players.size() <= championCount) {
                                statusText.setText("Ты победитель чемпионата!");
                            } else {
                                statusText.setText("Ты на " + players.size() + " месте");
                            }




                            if (type == 2 && players.size() <= championCount) {
                                // The reward is granted once per championship date: storing
                                // chemp_date into chemp_date_win makes later visits with the same
                                // chemp_date skip the message.
                                if (!ProfileStore.getString("chemp_date_win").equals(ProfileStore.getString("chemp_date"))) {
                                    ProfileStore.beginEdit();
                                    ProfileStore.putString("chemp_date_win", ProfileStore.getString("chemp_date"));
                                    showMessage(R.drawable.ico_money, "+1 награда!");
                                    ProfileStore.commit();
                                }
                            }
                        }
                    }


                    // Runs only when the player was not among the loaded rows and the status still
                    // holds its initial text; once this loop writes a TOP text, later pages no
                    // longer enter it.
                    if (type == 1 && topThresholds[1] != 0 && RatingActivity.this.statusText.getText().toString().contains("Тебя нет")) {
                        // Игрока нет среди загруженных, определяем его ТОП по числу побед
                        int winsCount = Integer.parseInt(ProfileStore.getString("win"));
                        // Walks up from TOP 100 and stops at the first band whose threshold the
                        // player's wins exceed; with thresholds 500, 300, 200 and 250 wins it
                        // stops at i = 3, showing "ТОП 300" and a hint of 300 wins for TOP 200. If
                        // no band matches, i reaches 11 and the texts say the player is not rated
                        // and name topThresholds[10] for TOP 1000.
                        for (int i = 1; i <= 11; i++) {

                            if (i <= 10) {
                                RatingActivity.this.statusText.setText("Ты в ТОП " + i + "00 игроков");
                            } else {
                                RatingActivity.this.statusText.setText("Тебя нет в рейтинге");
                            }


                            // The hint names the threshold of the band one step better than the
                            // current one; band 1 has nothing above it, so it congratulates
                            // instead.
                            if (i > 1) {
                                RatingActivity.this.hintText.setText("Нужно " + topThresholds[i - 1] + " побед, чтобы попасть в ТОП " + (i - 1) + "00");
                            } else {
                                RatingActivity.this.hintText.setText("Поздравляем! Ты в ТОП 100 лучших игроков!");
                            }




                            if (i <= 10 && winsCount > topThresholds[i]) {
                                break;
                            }
                        }
                    }


                    // Обновляем порог ТОП, если загружено достаточно игроков
                    if (type == 1 && topThresholds[1] != 0) {


                        // When the current page is full, its last row (index page*100-1) holds the
                        // wins needed for TOP page*100; for page 2 that is index 199 and field
                        // "TOP200". The shared document is written only when that value differs
                        // from the loaded threshold.
                        if (players.size() >= page * 100 && players.get((page * 100) - 1).win != topThresholds[page]) {
                            // Both listeners are empty, so the outcome of the write has no effect
                            // on this screen.
                            firestore.collection("GAME").document("TOP").update("TOP" + page + "00", players.get((page * 100) - 1).win)
                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {

                                        }
                                    })
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(Exception e) {

                                        }
                                    });
                        }

                    }


                    // When a championship day has no rows, the query steps back one day and
                    // retries, down to day 1, the first championship. The return keeps an empty
                    // list from being shown before that.
                    if (type == 2 && players.size() == 0 && day > 1) {
                        day--;
                        loadPlayers();
                        return;
                    } else {


                        populateList();
                    }




                } else {
                    // On failure nothing else happens, so the progress bar stays visible and no
                    // list is shown.
                    Log.d("t24", "Error getting documents: ", task.getException());
                }
            }
        });
    }

    /**
     * Fills indices 1 to 10 of topThresholds from the TOP100 to TOP1000 fields and only then calls
     * loadPlayers; if the document is missing or the read fails, loadPlayers is not called.
     */
    void loadTopThresholds() {
        DocumentReference docRef = firestore.collection("GAME").document("TOP");
        docRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(Task<DocumentSnapshot> task) {


                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    if (document.exists()) {
                        topThresholds[1] = document.getLong("TOP100").intValue();
                        topThresholds[2] = document.getLong("TOP200").intValue();
                        topThresholds[3] = document.getLong("TOP300").intValue();
                        topThresholds[4] = document.getLong("TOP400").intValue();
                        topThresholds[5] = document.getLong("TOP500").intValue();
                        topThresholds[6] = document.getLong("TOP600").intValue();
                        topThresholds[7] = document.getLong("TOP700").intValue();
                        topThresholds[8] = document.getLong("TOP800").intValue();
                        topThresholds[9] = document.getLong("TOP900").intValue();
                        topThresholds[10] = document.getLong("TOP1000").intValue();
                        loadPlayers();
                    } else {
                        Log.d("t24", "No such document");
                    }
                } else {
                    Log.d("t24", "Ошибка ", task.getException());
                }
            }
        });
    }

    /**
     * Each call builds and initialises its own ToastHelper before showing the icon and text.
     */
    public void showMessage(int icon_id, String text) {
        ToastHelper toastHelper = new ToastHelper();
        toastHelper.init(this, getLayoutInflater(), true);
        toastHelper.show(icon_id, text);
    }

    /**
     * Called once per loaded page; it hides the spinner, which also reopens the scroll listener
     * for the next page.
     */
    void populateList() {
        progressBar.setVisibility(View.INVISIBLE);
        // The adapter is backed by the players list itself, so rows added by later pages become
        // visible after a notify.
        ArrayAdapter<PlayerEntry> adapter = new ArrayAdapter<PlayerEntry>(this, R.layout.activity_rating_item, players) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows keep their old content, so every branch below sets each field
                // again, including clearing or resetting values.
                View view = convertView;
                if (null == view) {
                    view = getLayoutInflater().inflate(R.layout.activity_rating_item, null);
                }

                UiHelper.applyFonts(RatingActivity.this, view, fontSize);

                ImageView ava2 = view.findViewById(R.id.ava2);
                ImageView ava = view.findViewById(R.id.ava);
                LinearLayout itemLayout = view.findViewById(R.id.itemLayout);

                // An https address is loaded by Picasso as a circular photo, with a "shadow"
                // drawable in ava2 built from wins and money; any other value is passed to
                // AvatarDrawables as the avatar itself.
                if (players.get(position).ava.contains("https:")) {


                    Picasso.get().load(players.get(position).ava)
                            .transform(new CircleTransformation())
                            .placeholder(R.drawable.ico_ava_load)
                            .error(R.drawable.ico_sad)
                            .into(ava, new com.squareup.picasso.Callback() {
                                @Override
                                public void onError(Exception e) {

                                }

                                @Override
                                public void onSuccess() {

                                }
                            });

                    ava2.setImageDrawable(AvatarDrawables.createAvatar(context, "shadow", players.get(position).win, players.get(position).money));
                } else {
                    // Clearing ava stops a recycled row from showing the previous player's photo.
                    ava.setImageDrawable(null);
                    ava2.setImageDrawable(AvatarDrawables.createAvatar(context, players.get(position).ava, players.get(position).win, players.get(position).money));
                }

                ((TextView) view.findViewById(R.id.itemPlace)).setText("№" + (position + 1));
                ((TextView) view.findViewById(R.id.itemName)).setText(players.get(position).name);
                TextView textWins = view.findViewById(R.id.itemWins);
                // The score column follows the rating type: total wins, today's championship wins,
                // or uz as a percentage.
                if (type == 1) {
                    textWins.setText("Побед: " + players.get(position).win);
                }
                if (type == 2) {
                    textWins.setText("Побед: " + players.get(position).chempWinToday);
                }
                if (type == 3) {
                    textWins.setText("УЗ: " + players.get(position).uz + "%");
                }
                TextView textDate = view.findViewById(R.id.itemDate);


                // For example 5 days gives "5 дней назад", 3 gives "3 дня назад", 1 gives "Вчера",
                // and 0 or a negative count gives "Сегодня".
                int days = serverDay - players.get(position).dateGame;

                if (days > 30) {
                    textDate.setText("Давно");
                } else if (days > 21) {
                    textDate.setText("3 недели назад");
                } else if (days > 14) {
                    textDate.setText("2 недели назад");
                } else if (days > 7) {
                    textDate.setText("1 неделя назад");
                } else if (days > 4) {
                    textDate.setText(days + " дней назад");
                } else if (days > 1) {
                    textDate.setText(days + " дня назад");
                } else if (days == 1) {
                    textDate.setText("Вчера");
                } else {
                    textDate.setText("Сегодня");
                }


                // In the championship the date label is replaced: the first championCount
                // positions (indices 0 to championCount-1) are winners.
                if (type == 2) {
                    if (position <= championCount - 1) {
                        textDate.setText("Победитель!");
                    } else {
                        textDate.setText("Участник");
                    }
                }

                // The player's own row is highlighted; the transparent reset is needed because
                // views are reused.
                if (players.get(position).id.equals(playerId)) {
                    itemLayout.setBackgroundColor(getColor(R.color.yellow_op));
                } else {
                    itemLayout.setBackgroundColor(Color.TRANSPARENT);
                }

                return view;
            }
        };

        // The sound plays on every page load, not just the first.
        Sound.play(Sound.ratingSound);

        ListView listView = findViewById(R.id.ratingListView);
        // A new adapter is built on each call but only the first is attached; later calls refresh
        // the attached one, which reads the same list.
        if (page == 1) {
            listView.setAdapter(adapter);
        } else {
            // the shown adapter (behind the footers) lists the same players, which have grown
            ((ArrayAdapter<?>) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        }


        // Offset
        View footerView = new View(context);
        // Only the first page's footer gets a 200-pixel height; each later call adds another
        // footer view with no layout params set.
        if (page == 1) {
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 200);
            footerView.setLayoutParams(lp);
        }
        listView.addFooterView(footerView, null, false);

        // Show content
        if (page == 1) {
            // Slides the content from the 500-pixel offset set in onCreate back to its place over
            // 2000 ms.
            ObjectAnimator.ofFloat(contentLayout, "translationY", 0).setDuration(2000).start();
            LayoutAnimationController layoutAnimation = AnimationUtils.loadLayoutAnimation(this, R.anim.anim_list);
            listView.setLayoutAnimation(layoutAnimation);
        }


        // Add new players, if end of list
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //check if you've scrolled down to the end of the list
                if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount > 0) {
                    // Only the overall rating pages, up to page 10; the spinner's visibility
                    // serves as a lock, since repeated onScroll calls before the page arrives see
                    // it VISIBLE and start no second load.
                    if (type == 1 && page < 10) {
                        if (progressBar.getVisibility() == View.INVISIBLE) {
                            progressBar.setVisibility(View.VISIBLE);
                            page++;
                            loadPlayers();
                        }
                    }
                }
            }
        });


    }

}
