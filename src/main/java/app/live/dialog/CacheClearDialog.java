/*
 * Shows a confirmation dialog for clearing one kind of live-player cache, with the caller's
 * message in the body and the title and both button labels decoded from encryptedData. Cancel only
 * dismisses it. Confirm posts a CacheClearTask with task mode 0 through MainThreadPoster, and that
 * task reads this dialog's mode and activity to decide what to delete.
 */
package app.live.dialog;

import com.github.tvbox.osc.base.ObjectCasts;
import app.data.service.SafeCalls;
import app.util.MainThreadPoster;

import android.view.View;
import android.widget.TextView;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.player.ku9py.mg.R;

public final class CacheClearDialog extends BaseDialog implements View.OnClickListener {
    private static final short[] encryptedData;
    /**
     * Selects what CacheClearTask clears: 0 the source cache path, 1 the playlist cache path, 2
     * the EPG cache path, 3 the logo path, 4 both app cache directories plus all Hawk storage.
     */
    public final int mode;
    public final LivePlayActivity activity;

    public CacheClearDialog(int mode, LivePlayActivity activity, String message) {
        super(activity, R.style.CustomDialogStyleDim);
        setContentView(R.layout.dialog_delete);
        setCanceledOnTouchOutside(true);

        TextView title = findViewById(androidx.media.R.id.title);
        TextView body = findViewById(R.id.mes);
        body.setText(message);

        TextView confirm = findViewById(R.id.ok);
        TextView cancel = findViewById(R.id.cancel);

        // The ten shorts are split without overlap: entries 0–5 give the title, 6–7 the confirm
        // label and 8–9 the cancel label.
        String titleText = ObjectCasts.decode(encryptedData, 0, 6, 919);
        title.setText(titleText);

        String okText = ObjectCasts.decode(encryptedData, 6, 2, 500);
        confirm.setText(okText);

        String cancelText = DynamicCastHelpers.decodeShorts(encryptedData, 8, 2, 2866);
        cancel.setText(cancelText);

        this.mode = mode;
        this.activity = activity;

        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Only the confirm and cancel views get this listener, so any other id here is the confirm
        // button.
        if (v.getId() == R.id.cancel) {
            dismiss();
        } else {
            // Task mode 0 performs the deletion; the task itself schedules any later reload.
            MainThreadPoster.post(new CacheClearTask(this, 0));
        }
    }

    static {
        short[] data = {20919, -27149, 24647, 31405, 951, 950, 31130, 23150, 22756, 26298};
        encryptedData = data;
    }
}
