package app.live.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.live.SpacingDecoration;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.player.ku9py.mg.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import largeGroupIndex.RefreshEvent;

/**
 * Shared frame of the settings popup's cached two-input editors (live addresses, user agents,
 * group configuration): name and value inputs, save and clear buttons, the saved list, and the
 * shared address with its QR code, through which a phone can fill the inputs (RefreshEvent).
 */
public abstract class EditListDialog extends BaseDialog {
    public final LivePlayActivity activity;
    public final EditText nameInput;
    public final EditText urlInput;
    public final CustomRecyclerView urlGrid;
    public final View okButton;
    public final View clearButton;
    public final ImageView qrCode;

    public EditListDialog(LivePlayActivity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_url_edit);
        setCanceledOnTouchOutside(true);
        nameInput = findViewById(R.id.input_liveName);
        urlInput = findViewById(R.id.input_live);
        urlGrid = findViewById(R.id.mLiveUrlGridView);
        urlGrid.addItemDecoration(new SpacingDecoration());
        // Rows redraw in place: a change animation would move the focus to a new row view, whose
        // focus change marks the row again, without end.
        DynamicCastHelpers.setItemAnimator(urlGrid, null);
        okButton = findViewById(R.id.okButton);
        clearButton = findViewById(R.id.urlClearButton);
        qrCode = findViewById(R.id.ivQRCode);
        findViewById(R.id.storagePermission).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tvAddress)).setText(LivePlayActivity.liveAddress);
        qrCode.setImageBitmap(LivePlayActivity.qrCodeBitmap);
        EventBus.getDefault().register(this);
    }

    // Type 1 fills the name input, type 2 the value input.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent event) {
        if (event.type == 1) {
            nameInput.setText(event.text);
        } else if (event.type == 2) {
            urlInput.setText(event.text);
        }
    }
}
