/*
 * Picasso calls transform with the downloaded bitmap, returns the circular copy and recycles the
 * source; the fixed key "circle" names this transformation in Picasso's cache keys.
 */
package app.profile;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Crops a downloaded avatar to the app's circle.
 */
public final class CircleTransformation implements Transformation {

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
