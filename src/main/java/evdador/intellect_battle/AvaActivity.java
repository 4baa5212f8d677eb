/*
 * Lets the player pick an avatar from a 120-cell grid of circular images loaded from assets, or
 * use cell 0 to bring one in from a companion app through its content provider. onCreate hides the
 * dialog and posts setupGrid so the container width is measured before cell sizes are computed.
 * Tapping a cell plays a shrink-and-return animation. Cells 1 to 119 save their index as the
 * avatar and close the screen; cell 0 calls updateButtons, which queries the provider, stores the
 * answer in avaState and tags the dialog button "1", "2" or "3". k_dialog acts on that tag, and
 * k_dialog_close fades the dialog away.
 */
package evdador.intellect_battle;

import evdador.intellect_battle.classes.Sound;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.profile.AvatarDrawables;
import app.profile.ProfileStore;
import app.profile.ToastHelper;
import app.profile.UiHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AvaActivity extends AppCompatActivity {

    GridView avatarGrid;
    /**
     * Read from the container once layout has run; getView derives every cell's size and margins
     * from gridWidth.
     */
    int gridWidth; //ширина сетки
    int gridHeight; //высота сетки
    LinearLayout gridContainer;
    LinearLayout dialogView;
    int fontSetting = 1;

    /**
     * Set by updateButtons and read by k_dialog for tag 3, so k_dialog depends on updateButtons
     * having run first.
     */
    String avaState = ""; //0 - нулевой аватар, -1 игра не установлена, строка с https: - верная ссылка

    /**
     * Returns "-1" unless the provider yields at least one row; in that case it returns the "name"
     * column of the first row.
     */
    String queryNeuroDrawState() //получить состояние аватара из NeuroDraw
    {
        String state = "-1";
        Cursor cursor = null;

        Uri uri = Uri.parse("content://evdador.neurodraw.provider/cte");
        // Only the "name" column is requested; getString(0) below reads it.
        String[] projection = new String[]{"name"};

        // If query throws, or returns null so that moveToFirst throws, the catch runs with cursor
        // still null and returns "-1".
        try {	// провайдер NeuroDraw может отсутствовать
            cursor = getContentResolver().query(uri, projection, null, null, null);
            cursor.moveToFirst();
        } catch (Throwable throwable) {
            if (cursor != null && cursor.getCount() > 0)
            {
                state = cursor.getString(0);
                cursor.close();
                return state;
            }
            if (cursor != null) cursor.close();
            return state;
        }

        // After moveToFirst, getString(0) reads the first row; an empty result keeps the "-1"
        // default. Both paths close the cursor before returning.
        if (cursor.getCount() > 0)
        {
            state = cursor.getString(0);
            cursor.close();
            return state;
        }
        cursor.close();
        return state;

    }



    /**
     * Builds a new ToastHelper for each message and shows the given icon beside the text.
     */
    public void showError(int imgRes,String text)
    {
        ToastHelper th = new ToastHelper();
        th.init(AvaActivity.this, getLayoutInflater() ,true);
        th.show(imgRes, text);
    }

    void setupGrid()
    {
        // Each value doubles as the list position and the asset file name, so cell n loads
        // ava/n.jpg and a click on cell n saves n.
        final Integer[] images = new Integer[120];
        for (int i = 0; i < images.length; i++)
        {
            images[i] = i;
        }

        ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(this, R.layout.avatar_item, images)
        {
            public View getView(final int position, View convertView, ViewGroup parent)
            {
                View view = convertView;
                if(view == null) view = getLayoutInflater().inflate(R.layout.avatar_item, null);
                ImageView imageView = view.findViewById(R.id.ava_img);

                //создаем размеры аватара
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // The cell side is 115/400 of the grid width, so an 800-pixel grid gives 230-pixel
                // images. The negative margins, width/50 and width/35 (16 and 22 pixels for 800,
                // using integer division), pull each image up and left.
                layoutParams.height = gridWidth * 115 / 400;
                layoutParams.width = gridWidth * 115 / 400;
                layoutParams.setMargins(-gridWidth / 50, -gridWidth / 35, 0, 0);
                imageView.setLayoutParams(layoutParams);

                InputStream ims;
                try
                {
                    // Decodes the asset again on every bind and crops it to a circle. An
                    // IOException is ignored, which leaves whatever image the recycled view
                    // already held.
                    ims = getAssets().open("ava/" +images[position]+ ".jpg"); //получаем аватар с ассетов
                    Bitmap bitmap = BitmapFactory.decodeStream(ims);
                    ims.close();
                    Bitmap croppedBitmap = AvatarDrawables.cropToCircle(bitmap);
                    imageView.setImageBitmap(croppedBitmap);
                }
                catch (IOException ignored) {}


                return view;
            }
        };


        avatarGrid.setAdapter(adapter);

        Sound.play(Sound.openListSound);


        //анимация появления GridView
        LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(this, R.anim.avatar_grid_appearance);
        avatarGrid.setLayoutAnimation(layoutAnimationController);

        avatarGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id)
            {
                Sound.play(Sound.clickSound);

                // Shrinks to 90% around a point a quarter of the way in from the top-left corner.
                // REVERSE with one repeat brings it back, at 200 ms each way, so the action waits
                // about 400 ms and FillAfter keeps the final state.
                Animation animation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.25f);
                animation.setDuration(200);
                animation.setFillAfter(true);
                animation.setRepeatMode(ScaleAnimation.REVERSE);
                animation.setRepeatCount(1);
                animation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation){}

                    public void onAnimationEnd(Animation animation)
                    {
                        // Cell 0 opens the companion-app dialog instead of being saved; any other
                        // cell writes its index under "ava" and persists it before closing the
                        // screen.
                        if(position == 0) updateButtons();
                        else
                        {
                            ProfileStore.putEncrypted("ava",""+position);
                            ProfileStore.saveLocal();
                            finish();
                        }
                    }

                    public void onAnimationRepeat(Animation animation) {}
                });

                view.startAnimation(animation);

            }
        });
    }

    /**
     * Labels the dialog from the provider state. Tag 1 means the provider is absent, tag 2 means
     * it answered "0", and tag 3 covers any other answer, with the wording depending on whether
     * the stored avatar already contains "https:". Each check-mark prefix is stripped before being
     * added again, so repeated calls do not stack marks.
     */
    void updateButtons() //выполняем после анимации первой аватарки и выясняем режим работы
    {
        Button dialogBtn1 = findViewById(R.id.ava_k_dialog_btn1);
        TextView dialogTitle = findViewById(R.id.ava_k_dialog_title);
        TextView dialogBody = findViewById(R.id.ava_k_dialog_body);
        TextView dialogFotter = findViewById(R.id.ava_k_dialog_footer);

        avaState = queryNeuroDrawState(); //получаем состояние из NeuroDraw
        Log.d("t24", "avaNeuroDraw = "+avaState);

        if(avaState.equals("-1")) //игра не установлена
        {
            dialogBtn1.setText("Установить игру");
            dialogBtn1.setTag("1");
        }
        else if(avaState.equals("0")) //нулевой аватар
        {
            dialogBtn1.setText("Создать аватарку");
            dialogBtn1.setTag("2");

            dialogTitle.setText("✓ "+dialogTitle.getText().toString().replace("✓ ", ""));

			dialogTitle.setTextColor(getResources().getColor(R.color.end));
        }
        else if(ProfileStore.getString("ava").contains("https:")) //аватар из NeuroDraw уже выбран
        {
            dialogBtn1.setText("Обновить аватарку");
            dialogBtn1.setTag("3");

			dialogTitle.setText("✓ "+dialogTitle.getText().toString().replace("✓ ", ""));
            dialogBody.setText("✓ "+dialogBody.getText().toString().replace("✓ ", ""));
            dialogFotter.setText("✓ "+dialogFotter.getText().toString().replace("✓ ", ""));

			dialogTitle.setTextColor(getResources().getColor(R.color.end));
            dialogBody.setTextColor(getResources().getColor(R.color.end));
            dialogFotter.setTextColor(getResources().getColor(R.color.end));
        }
        else //получить аватарку
        {
            dialogBtn1.setText("Получить аватарку");
            dialogBtn1.setTag("3");

            dialogTitle.setText("✓ "+dialogTitle.getText().toString().replace("✓ ", ""));
            dialogBody.setText("✓ "+dialogBody.getText().toString().replace("✓ ", ""));


			dialogTitle.setTextColor(getResources().getColor(R.color.end));
			dialogBody.setTextColor(getResources().getColor(R.color.end));
        }

        // The dialog is made visible at alpha 0 and then faded to 1 over 200 ms; the listener's
        // onAnimationEnd only calls super.
        dialogView.setVisibility(View.VISIBLE);
        dialogView.setAlpha(0f);

        dialogView.animate().alpha(1f).setListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
            }
        }).setDuration(200);
    }

    /**
     * Runs the same 400 ms press animation as the grid, then acts on the tag that updateButtons
     * put on the button.
     */
    public void k_dialog(final View view) //нажатие на кнопку в диалоге NeuroDraw
    {
        Sound.play(Sound.clickSound);
        final Button dialogBtn1 = findViewById(R.id.ava_k_dialog_btn1);

        Animation animation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.25f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setRepeatMode(ScaleAnimation.REVERSE);
        animation.setRepeatCount(1);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation)
            {
                if(dialogBtn1.getTag().equals("1")) //установить игру
                {
                    // Tag 1 opens the companion app's store listing through ACTION_VIEW.
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=evdador.neurodraw");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }

                if(dialogBtn1.getTag().equals("2")) //создать аватарку (перенаправить в игру)
                {
                    // getLaunchIntentForPackage returns null when the package has no launchable
                    // activity, and that case shows an error toast instead.
                    Intent intent = getPackageManager().getLaunchIntentForPackage("evdador.neurodraw");
                    if (intent != null)
                    {
                        intent.putExtra("data_ib30", "IB30");
                        startActivity(intent);
                    }else showError(R.drawable.toast_rotation_error,"Ошибка: Игра не найдена");
                }

                if(dialogBtn1.getTag().equals("3")) //получить аватар
                {
                    // Only a state containing "https:" is stored as the avatar; anything else
                    // shows an error toast and leaves the profile unchanged.
                    if(avaState.contains("https:")) //если получена ссылка на аватар
                    {
                        ProfileStore.putEncrypted("ava",avaState);
                        ProfileStore.saveLocal();

                        //удаляем временный аватар
                        File filesDir = getFilesDir();
                        File outFile = new File(filesDir,"ava_temp");
                        // File.delete returns false without throwing when the file does not exist,
                        // so the screen closes either way.
                        outFile.delete();

                        finish();
                    }
                    else showError(R.drawable.toast_rotation_error,"Ошибка: неверный URL");
                }
            }

            public void onAnimationRepeat(Animation animation) {}
        });

        dialogBtn1.startAnimation(animation);
    }

    public void k_dialog_close(View view)    //закрыть диалог NeuroDraw
    {
        Sound.play(Sound.clickSound);

        // Fades to 0 over 200 ms and sets INVISIBLE only when the fade ends, so the fade can be
        // seen; INVISIBLE keeps the dialog's layout space.
        dialogView.animate()
                .alpha(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        dialogView.setVisibility(View.INVISIBLE);
                    }
                })
                .setDuration(200);

    }


    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ava_activity);

        //получение настроек шрифтов
        Bundle extras = getIntent().getExtras();
        // Any later rebinding does not need this value, because the fonts are applied once to the
        // whole container.
        fontSetting = extras.getInt("setting_font");

        avatarGrid = findViewById(R.id.ava_grid);
        gridContainer = findViewById(R.id.grid_container);
        dialogView = findViewById(R.id.ava_dialog);
        // Hidden at start; updateButtons shows it after cell 0 is tapped.
        dialogView.setVisibility(View.INVISIBLE);

        UiHelper.applyFonts(this, gridContainer, fontSetting);

        // Runs after the first layout pass, when getWidth returns the measured size rather than 0.
        // setupGrid has to wait for this because every cell size depends on gridWidth.
        avatarGrid.post(new Runnable() {
            @Override
            public void run()
            {

                gridWidth = gridContainer.getWidth();
                gridHeight = gridContainer.getHeight();
                setupGrid();
            }
        });


    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Passing 0 for both animations turns off the transition when this screen is paused or
        // left.
        overridePendingTransition(0, 0);
    }
}
