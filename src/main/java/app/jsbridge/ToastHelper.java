/*
 * Shows a styled toast from anywhere in the app. showToast inflates the toast layout with the
 * application context and stores its views in static fields. It then picks the background, text
 * colour and icon by style, and posts a TaskDispatcher task on the main looper to display it. Each
 * call overwrites the static fields, so they hold only the latest toast's views.
 */
package app.jsbridge;

import com.github.tvbox.osc.base.ObjectCasts;
import app.data.service.SafeCalls;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;
import com.player.ku9py.mg.R;

import app.live.tasks.TaskDispatcher;

public abstract class ToastHelper {

    /**
     * Encoded colour strings of nine characters each, at offsets 0, 9 and 18, read by three
     * different decode helpers.
     */
    private static final short[] encryptedData = {1962, 2031, 2031, 2028, 1983, 2024, 1979, 1978, 2026, 2069, 2128, 2128, 2128,
            2051, 2048, 2133, 2048, 2133, 2437, 2496, 2496, 2448, 2449, 2501, 2452, 2453, 2503};

    public static final App app = App.instance;
    public static Toast toast;
    public static LinearLayout toast_drawable;
    public static TextView toast_text;
    public static ImageView toast_stytle;
    /**
     * Style codes passed to showToast; code 0 selects the success look.
     */
    public static final int STYLE_ERROR = 1;
    public static final int STYLE_HINT = 2;

    public static void showToast(int style, String text) {

        View toast_layout = LayoutInflater.from(app)
                .inflate(R.layout.dialog_toast_stytle, null);
        toast_text = toast_layout.findViewById(R.id.ToastText);
        toast_stytle = toast_layout.findViewById(R.id.ToastStytle);
        toast_drawable = toast_layout.findViewById(R.id.ToastDrawable);
        // Concatenating with an empty string turns a null text into the word null instead of
        // throwing.
        toast_text.setText("" + text);
        // A style other than 0, 1 or 2 keeps the layout's default background, colour and icon.
        switch (style) {
            case 0:
                toast_drawable.setBackgroundResource(R.drawable.shape_toast_success_drawable);
                // Color.parseColor throws IllegalArgumentException if the decoded text is not a
                // valid colour string.
                toast_text.setTextColor(Color.parseColor(LiveViewHelper.decodeXor(encryptedData, 0x0012, 0x0009, 0x09A6)));
                toast_stytle.setImageResource(R.drawable.icon_toast_success);
                break;
            case STYLE_ERROR:
                toast_drawable.setBackgroundResource(R.drawable.shape_toast_erreo_drawable);
                toast_text.setTextColor(Color.parseColor(ObjectCasts.decode(encryptedData, 0x0009, 0x0009, 0x0836)));
                toast_stytle.setImageResource(R.drawable.icon_toast_error);
                break;
            case STYLE_HINT:
                toast_drawable.setBackgroundResource(R.drawable.shape_toast_hint_drawable);
                toast_text.setTextColor(Color.parseColor(DynamicCastHelpers.decodeShorts(encryptedData, 0x0000, 0x0009, 0x0789)));
                toast_stytle.setImageResource(R.drawable.icon_toast_hint);
                break;
        }
        // Posting to the main looper lets callers on any thread ask for a toast; the task receives
        // the inflated layout and code 9.
        new Handler(Looper.getMainLooper()).post(new TaskDispatcher(toast_layout,9));
    }
}
