/*
 * Shows the dialog_crash layout and hooks its crash text view to this dialog for both tap and long
 * press. A tap ends the process, while a long press copies the view's text to the clipboard and
 * shows a toast. The clipboard service name, clip label and toast text are rebuilt from
 * encodedStrings each time.
 */
package app.live.dialog;

import app.data.service.ObjectCastUtil;
import app.jsbridge.ToastHelper;
import app.live.tasks.LiveCasts;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;
import com.player.ku9py.mg.R;

public final class CrashDialog extends BaseDialog implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Three slices, each decoded by a different helper with its own offset, length and key:
     * indices 0–8, 9–12 and 13–26.
     */
    private static final short[] encodedStrings = {297, 294, 291, 314, 296, 293, 299, 312, 302, 1365, 1348, 1369, 1365, 827, 778, 793, 779, 784, 26269, 23727, 24202, 23157, 20814, 20808, 20754, -29108, 25607};

    // Any click terminates the app.
    @Override
    public final void onClick(View view) {
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    // Long-pressing the crash text copies it to the clipboard.
    @Override
    public final boolean onLongClick(View view) {
        if (view.getId() == R.id.Crash_text) {
            String text = ((TextView) view).getText().toString();
            ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(LiveViewHelper.decodeXor(encodedStrings, 0, 9, 330));
            clipboard.setPrimaryClip(ClipData.newPlainText(ObjectCastUtil.decodeShorts(encodedStrings, 9, 4, 1313), text));
            ToastHelper.showToast(0, LiveCasts.xorDecode(encodedStrings, 13, 14, 888));
        }

        // Returns true even for other views, which consumes the long press so the app-ending click
        // does not follow it.
        return true;
    }

    public CrashDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_crash);
        View text = findViewById(R.id.Crash_text);
        text.setOnClickListener(this);
        text.setOnLongClickListener(this);
    }

}
