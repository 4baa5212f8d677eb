/*
 * Shows one of three ranked lists, chosen by the "type" extra: levels earned by wins, ranks earned
 * by coins, or version titles. onCreate reads the type, the font setting and the matching profile
 * number into statValue. setupList then picks the thresholds, titles and percentages arrays for
 * that type and binds them through an ArrayAdapter whose getView draws each row. A row is drawn
 * unlocked, with its dim overlay hidden, once statValue reaches its threshold. The click listener
 * fades a locked row's overlay away while that row is selected and dims it again on a second tap.
 */
package evdador.intellect_battle;

import evdador.intellect_battle.classes.Sound;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.profile.AvatarDrawables;
import app.profile.ProfileStore;
import app.profile.UiHelper;

import java.text.DecimalFormat;

public class AchievsActivity extends AppCompatActivity {

    int type = 1;//тип списка (достижения, призвания, версии)
    int selectedPosition = -1;//позиция активного достижения
    int fontSetting = 1;
    int statValue; //содержит значение из профиля
    String avaUrl; //содержит url аватара из профиля
    /**
     * Indexed by the same list position as titles and percentages, so all three arrays must have
     * at least as many entries as titles.
     */
    static Long[] thresholds; //пороги получения достижения
    static String[] titles; //названия достижений (или призваний)
    public static float[] percentages; //содержит процент игроков которые имеют данное достижение
    /**
     * Slots are filled only when getView binds a row, so slots for rows never drawn stay null; the
     * click handler skips those.
     */
    FrameLayout[] itemLayouts; // содержит FrameLayout каждого ачива





    void setupList()
    {
        final ListView listView = findViewById(R.id.list_view_achievs);

        int num;
        if(type == 1) //достижения
        {
            num = UiHelper.levelThresholds.length;
            thresholds = new Long[num];
            // Each level threshold goes through intValue and is then boxed into a new Long, so all
            // three types share the Long[] element type used below.
            for (int i = 0; i < num; i++) thresholds[i] = new Long(UiHelper.levelThresholds[i].intValue());
            titles = UiHelper.levelTitles;
            percentages = UiHelper.levelChances;
        }
        if(type == 2) //призвания
        {
            thresholds = UiHelper.coinThresholds;
            titles = UiHelper.rankNames;
            percentages = UiHelper.rankChances;
        }
        if(type == 3) //версии
        {
            thresholds = UiHelper.defaultCoins;
            titles = UiHelper.versionNames;
            percentages = UiHelper.defaultChances;
        }
        itemLayouts = new FrameLayout[thresholds.length];
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.achievs_item, titles)
            {
                public View getView(final int position, View convertView, ViewGroup parent)
                {
                    View view = convertView;
                    // A recycled view keeps whatever the previous row set on it, which is why
                    // every image, text, background and alpha below is set again on each call.
                    if (view == null) view = getLayoutInflater().inflate(R.layout.achievs_item, null);
                    UiHelper.applyFonts(AchievsActivity.this, view, fontSetting);

                    ImageView achiev_img;
                    TextView achiev_title;
                    TextView achiev_des;
                    TextView achiev_percentage;
                    LinearLayout achiev_funds;
                    FrameLayout achiev_dim;

                    achiev_img = view.findViewById(R.id.ava_img);
                    achiev_title = view.findViewById(R.id.achiev_title);
                    achiev_des = view.findViewById(R.id.achiev_des);
                    achiev_percentage = view.findViewById(R.id.achiev_percentage);
                    achiev_funds = view.findViewById(R.id.achiev_funds);
                    achiev_dim = view.findViewById(R.id.achiev_dim);

                    // Levels pass the threshold as an int win count through Math.toIntExact, which
                    // throws ArithmeticException if the value exceeds int range; ranks pass it as
                    // the long coin argument instead.
                    if ((type == 1)) achiev_img.setImageDrawable(AvatarDrawables.createAvatar(getContext(), avaUrl, Math.toIntExact(thresholds[position]), 0L));

                    if ((type == 2)) achiev_img.setImageDrawable(AvatarDrawables.createAvatar(getContext(), avaUrl, 0, thresholds[position]));

                    if ((type == 3)) achiev_img.setImageResource(R.drawable.e_111x);

                    achiev_title.setText(titles[position]);

                    if ((type == 1)) {
                        achiev_des.setText("Вручается за " + thresholds[position] + " побед");
                    }
                    if ((type == 2)) {
                        achiev_des.setText("Вручается за " + UiHelper.formatCoins(thresholds[position]));

                    }
                    // These run after the generic level text, so rows 0 and 1 replace the "for N
                    // wins" wording.
                    if ((type == 1) && (position == 0))
                        achiev_des.setText("Вручается всем игрокам");
                    if ((type == 1) && (position == 1))
                        achiev_des.setText("Вручается за 1ю победу");

                    // Multiplying by 10 and taking the remainder of 10 tests whether the first
                    // decimal digit is zero. For 12.0, 120 % 10 = 0, so DecimalFormat("#") prints
                    // "12"; for 12.5, 125 % 10 = 5, so the float prints as "12.5".
                    float intTest2 = percentages[position] * 10.0f;
                    intTest2 = intTest2 % 10.0f;
                    if (intTest2 == 0.0f)
                        achiev_percentage.setText("Имеют " + (new DecimalFormat("#").format(percentages[position])) + "% игроков");
                    else
                        achiev_percentage.setText("Имеют " + (percentages[position]) + "% игроков");

                    // Refreshed on every bind, so the click handler reaches the overlay of the
                    // view that currently shows this position.
                    itemLayouts[position] = achiev_dim;//Добавляем dim каждого ачива в список всех dim

                    // Compares statValue with the unboxed threshold. With statValue 5, a threshold
                    // of 3 unlocks the row, while a threshold of 10 keeps the overlay at alpha 1.
                    if (statValue >= thresholds[position]) { //если достижение получено
                        achiev_funds.setBackgroundResource(R.drawable.yoba_active);
                        achiev_dim.setAlpha(0.0f);
                    }
                    else
                    {
                        achiev_funds.setBackgroundResource(R.drawable.yoba_inactive);
                        achiev_dim.setAlpha(1.0f);
                    }

                    // For versions, the generic description and percentage are overwritten with
                    // the player's level title and win count, so every version row shows the same
                    // two texts.
                    if(type == 3)
                    {
                        achiev_des.setText("\"" + UiHelper.getLevelTitle(statValue) + "\" версии 2.0");
                        achiev_percentage.setText("Заработано побед: " + statValue);
                    }

                    return view;
                }
            };

        Sound.play(Sound.openListSound);

        listView.setAdapter(adapter);

        // A 200-pixel footer that cannot be selected adds empty space below the last row; because
        // of the false flag, taps on it never reach the click listener.
        View footer = new View(this);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 200);
        footer.setLayoutParams(layoutParams);
        listView.addFooterView(footer, null, false);

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.listviwe_empty_anim);
        listView.setLayoutAnimation(controller);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Sound.play(Sound.clickSound);
                // Slot 0 is only a fallback until the loop finds the clicked row. The loop first
                // dims every known locked row, which undoes an earlier reveal on another row.
                FrameLayout achiev_dim = itemLayouts[0];
                for (int n = 0; n < itemLayouts.length; n++)
                {

                    if(itemLayouts[n] != null && (statValue < thresholds[n]))
                        itemLayouts[n].setAlpha(1.0f);//возвращаем затемнение неполученным достижениям
                    if (position == n) achiev_dim = itemLayouts[n];
                }

                // A new selection fades the clicked overlay out over 200 ms. A repeat tap on a
                // locked row fades it back in and clears the selection. A repeat tap on an
                // unlocked row changes nothing and keeps it selected.
                if (selectedPosition != position)
                {
                    ObjectAnimator achiev_dim_hide = ObjectAnimator.ofFloat(achiev_dim, "Alpha", 0).setDuration(200);
                    achiev_dim_hide.start();
                    selectedPosition = position;
                }
                else if(statValue < thresholds[position])//повторное нажатие на неполученное достижение
                {
                    ObjectAnimator achiev_dim_show = ObjectAnimator.ofFloat(achiev_dim, "Alpha", 1).setDuration(200);
                    achiev_dim_show.start();
                    selectedPosition = -1;
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.achievs_activity);

        Bundle extras = getIntent().getExtras();
        type = extras.getInt("type");
        fontSetting = extras.getInt("setting_font");

        //получение аватара профиля
        avaUrl = ProfileStore.getString("ava");

        //получение значения из профиля
        if(type == 1) statValue = ProfileStore.getInt("win");
        // statValue must match the thresholds setupList picks: wins for levels, coins for ranks,
        // and the "win_20" count, which the version rows print as their win total.
        if(type == 2) statValue = ProfileStore.getInt("money");
        if(type == 3) statValue = ProfileStore.getInt("win_20");

        // Runs last because getView and the click handler read type, fontSetting, avaUrl and
        // statValue.
        setupList();
    }


}
