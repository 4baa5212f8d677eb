/*
 * Builds round avatar drawables. A photo from the app assets or a cached file is cropped by
 * cropToCircle and stacked in a LayerDrawable with a base frame and overlays named after
 * UiHelper's level and coin tiers. Special avatar strings select a loading icon or a frame with no
 * photo. createAvatar returns the ico_sad drawable on any exception.
 */
package app.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Random;

public abstract class AvatarDrawables {
    /**
     * ava values: "load" returns the loading icon at once, "shadow" keeps the frame without a
     * photo, and null drops both. A string containing "https:" reads the cached file; anything
     * else names an asset.
     */
    public static Drawable createAvatar(Context context, String ava, int stage, long coins) {
        Bitmap responseBitmap = null;
        String levelTier = "" + UiHelper.levelTier(stage);
        String coinTier = "" + UiHelper.coinTier(coins);
        boolean isNoAvatar = false;
        if (ava != null && ava.equals("shadow")) {
            isNoAvatar = true;
            ava = null;
        }

        try {
            Drawable photoDrawable = null;
            if (ava != null) {
                if (ava.equals("load")) {
                    return ContextCompat.getDrawable(context, R.drawable.ico_ava_load);
                }

                // Asset avatars live at ava/<name>.jpg, so "12" opens ava/12.jpg.
                if (!ava.contains("https:")) {
                    InputStream avaStream = context.getAssets().open("ava/" + ava + ".jpg");
                    Bitmap avaPhoto = BitmapFactory.decodeStream(avaStream);
                    avaStream.close();
                    Bitmap finalBitmap = cropToCircle(avaPhoto);
                    photoDrawable = new BitmapDrawable(context.getResources(), finalBitmap);
                } else {
                    Drawable fail;
                    try {
                        // The web string itself is never read here: the image must already sit in
                        // the app's private file ava_temp, and if it is missing or unreadable the
                        // sad icon comes back.
                        File cacheDir = context.getFileStreamPath("ava_temp");
                        FileInputStream cacheStream = new FileInputStream(cacheDir);
                        responseBitmap = BitmapFactory.decodeStream(cacheStream);
                        cacheStream.close();
                        Bitmap finalBitmap = cropToCircle(responseBitmap);
                        photoDrawable = new BitmapDrawable(context.getResources(), finalBitmap);
                    } catch (Exception e) {
                        fail = ContextCompat.getDrawable(context, R.drawable.ico_sad);
                        return fail;
                    }
                }
            }

            // Layers: base, photo, level overlay, coin overlay
            int baseId = context.getResources().getIdentifier("ava0_01", "drawable", context.getPackageName());
            // Tiers pick resources by name: stage 7 and 7000000 coins give ava1_2 and ava2_2.
            int levelId = context.getResources().getIdentifier("ava1_" + levelTier, "drawable", context.getPackageName());
            int coinId = context.getResources().getIdentifier("ava2_" + coinTier, "drawable", context.getPackageName());
            Drawable[] layers = new Drawable[]{ContextCompat.getDrawable(context, baseId), photoDrawable,
                    ContextCompat.getDrawable(context, levelId), ContextCompat.getDrawable(context, coinId)};
            // A null ava without "shadow" gets no base frame, while "shadow" keeps the frame
            // around an empty photo slot.
            if (ava == null && !isNoAvatar) {
                layers[0] = null;
            }

            if (stage < 0) {
                layers[2] = null;
            }

            if (coins < 1000000L) {
                layers[3] = null;
            }

            // Empty slots become transparent layers, so the LayerDrawable always receives four
            // non-null drawables in a fixed order.
            if (layers[0] == null)
                layers[0] = new ColorDrawable(Color.TRANSPARENT);

            if (layers[1] == null)
                layers[1] = new ColorDrawable(Color.TRANSPARENT);

            if (layers[2] == null)
                layers[2] = new ColorDrawable(Color.TRANSPARENT);

            if (layers[3] == null)
                layers[3] = new ColorDrawable(Color.TRANSPARENT);

            return new LayerDrawable(layers);
        } catch (Exception e) {
            Log.d("t24", "Ava Exception = " + e.getLocalizedMessage());
            return ContextCompat.getDrawable(context, R.drawable.ico_sad);
        }
    }

    /**
     * Only the frame and the cropped photo, with no level or coin overlays.
     */
    public static Drawable createFramedAvatar(Context context, Bitmap photo) {
        Bitmap cropped = cropToCircle(photo);
        Drawable photoDrawable = new BitmapDrawable(context.getResources(), cropped);
        Drawable base = ContextCompat.getDrawable(context, context.getResources().getIdentifier("ava0_01", "drawable", context.getPackageName()));
        Drawable[] layers = new Drawable[]{base, photoDrawable};
        return new LayerDrawable(layers);
    }

    public static Bitmap cropToCircle(Bitmap avaPhoto) {
        // Keeps the central 90% of each side by trimming 5% from every edge: a 200x200 photo
        // becomes a 180x180 region starting at 10,10.
        Bitmap avaPhoto2 = Bitmap.createBitmap(avaPhoto, avaPhoto.getWidth() * 5 / 100, avaPhoto.getHeight() * 5 / 100, avaPhoto.getWidth() * 90 / 100, avaPhoto.getHeight() * 90 / 100);
        Bitmap output = Bitmap.createBitmap(avaPhoto2.getWidth(), avaPhoto2.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, avaPhoto2.getWidth(), avaPhoto2.getHeight());
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        // The painted circle acts as a mask, and with SRC_IN the photo is drawn only where it was
        // painted. The radius is half the width, so a taller image is clipped to a circle sized by
        // its width.
        canvas.drawCircle((float)(avaPhoto2.getWidth() / 2), (float)(avaPhoto2.getHeight() / 2), (float)(avaPhoto2.getWidth() / 2), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(avaPhoto2, rect, rect, paint);
        // Both added margins are 26% of the width, with the circle placed 13% in from the left and
        // 18% down. For 180 px this gives a 226x226 bitmap with the circle at 23,32, leaving 14 px
        // below it.
        int widthToW = 26 * avaPhoto2.getWidth() / 100 + output.getWidth();
        int heightToH = 26 * avaPhoto2.getWidth() / 100 + output.getHeight();
        Bitmap finalOutput = Bitmap.createBitmap(widthToW, heightToH, Bitmap.Config.ARGB_8888);
        Canvas newCanvas = new Canvas(finalOutput);
        newCanvas.drawARGB(0, 0, 0, 0);
        newCanvas.drawBitmap(output, (float)(13 * avaPhoto2.getWidth() / 100), (float)(18 * avaPhoto2.getWidth() / 100), null);
        return finalOutput;
    }

    public static int randomAvatarIndex() {
        Random random = new Random();
        // nextInt(120) yields 0..119, so the result runs from 1 to 120.
        return random.nextInt(120) + 1;
    }

}
