/*
 * Custom view that draws a full background ring and, over it, an arc in a second colour whose
 * sweep is the progress share of 360 degrees. setProgress stores the value and redraws, and
 * setProgressWithAnimation drives the same property through an ObjectAnimator.
 */
package evdador.intellect_battle.classes;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress, in percent.
 */
public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private float progress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The 10 dp stroke is converted to pixels, so the ring keeps the same visual thickness at
        // every screen density.
        paint.setStrokeWidth(10 * getResources().getDisplayMetrics().density);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressWithAnimation(float progress) {
        // ObjectAnimator finds getProgress and setProgress by the name "progress", and with one
        // value it starts from the current progress, animating over 500 ms.
        ObjectAnimator.ofFloat(this, "progress", progress).setDuration(500).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the oval's edge, so insetting by half its width keeps it inside
        // the view; a 30 px stroke gives a 15 px inset.
        float inset = paint.getStrokeWidth() / 2;
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(0x33FFFFFF);
        canvas.drawOval(ring, paint);
        paint.setColor(0xFFFFC107);
        // -90 degrees is twelve o'clock; progress 25 sweeps 90 degrees clockwise.
        canvas.drawArc(ring, -90, 360 * progress / 100, false, paint);
    }
}
