package u3;

import android.graphics.Bitmap;

import app.profile.AvatarDrawables;

import com.squareup.picasso.Transformation;

/**
 * Crops a downloaded avatar to the app's circle.
 */
public final class a_2 implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap circle = AvatarDrawables.cropToCircle(source);
        source.recycle();
        return circle;
    }

    @Override
    public String key() {
        return "circle";
    }
}
