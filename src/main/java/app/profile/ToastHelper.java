/*
 * Shows a custom toast built from the item_toast layout. init stores the context, inflater and
 * theme: gray background with white text for dark mode, yellow with black text otherwise. show
 * fills in the icon and text, rounds the background and posts the toast to the main thread. It
 * does nothing until init has run.
 */
package app.profile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ToastHelper {
    LayoutInflater inflater;
    int color;
    boolean dark;
    Context context = null;

    public void init(Context _context, LayoutInflater _inflater, boolean _dark) {
        context = _context;
        inflater = _inflater;
        if (_dark) color = context.getColor(R.color.my_gray);
        else color = context.getColor(R.color.my_yellow);
        dark = _dark;
    }

    public void show(int _image, String _text) {
        if (context == null) return;
        View view = inflater.inflate(R.layout.item_toast, null);

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(color);
        // коэффициент размеров экрана
        float scale = context.getResources().getDisplayMetrics().density;
        // Converts 10 dp to pixels with the screen density; a density of 2.0 gives a 20 px corner
        // radius.
        float radius = scale * 10.0f;
        shape.setCornerRadius(radius);

        LinearLayout lin = view.findViewById(R.id.toast_bg);
        lin.setBackground(shape);


        final TextView textView = view.findViewById(R.id.textView);
        textView.setText(_text);
        textView.setTextColor(Color.BLACK);
        if (dark) textView.setTextColor(Color.WHITE);
        ImageView imageView = view.findViewById(R.id.imageView2);
        imageView.setImageResource(_image);

        // Posting to the main looper lets show be called from any thread, although the view itself
        // is inflated on the calling thread.
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                Toast toast = new Toast(context);
                // The 150 offset is in pixels, so its distance from the bottom varies with screen
                // density.
                toast.setGravity(Gravity.BOTTOM, 0, 150);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(view);
                toast.show();
            }
        };
        handler.post(myRunnable);
    }
}
