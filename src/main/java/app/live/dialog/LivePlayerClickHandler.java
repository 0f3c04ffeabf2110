package app.live.dialog;

import android.view.View;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.player.ku9py.mg.R;

import java.util.ArrayList;

import app.data.service.LivePlayerSettingAdapter;
import app.data.service.LiveModeAdapter;
import app.jsbridge.AppConfig;
import app.live.SpacingDecoration;

/**
 * One listener class serves several buttons; kind picks the action in onClick, so the same
 * instance must be built with the id of the button it is attached to.
 */
public final class LivePlayerClickHandler implements View.OnClickListener {
    public final int kind;
    public final LiveEditDialog editDialog;

    public LivePlayerClickHandler(LiveEditDialog dia, int kind) {
        this.kind = kind;
        this.editDialog = dia;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:liveModeClick(editDialog, v);break;
            case 1:settingClick(editDialog, v);break;
            case 2:cancel(editDialog, v);break;
            // Any other kind (3, the QR code) shows the push address and closes the edit dialog.
            default:qrCodeClick(editDialog, v);
        }
    }


    private void settingClick(LiveEditDialog dia, View v) {
        ArrayList<String> opt = dia.settings;
        LivePlayActivity activity = dia.activity;
        TypedRecyclerPopup dialog = new TypedRecyclerPopup(activity, R.style.CustomDialogStyleDim);
        dialog.setContentView(R.layout.dialog_theme);
        dialog.setCanceledOnTouchOutside(true);

        CustomRecyclerView mRecyclerView = dialog.findViewById(R.id.theme_GridView);
        dialog.recyclerView = mRecyclerView;
        mRecyclerView.addItemDecoration(new SpacingDecoration());
        LivePlayerSettingAdapter settingAdapter = new LivePlayerSettingAdapter(opt, activity, 2);
        mRecyclerView.setAdapter(settingAdapter);
        // Two DialogTask instances share the popup and adapter; the trailing 0 and 1 select which
        // callback each one handles, select versus item focus.
        settingAdapter.setOnSelectListener(new DialogTask(dialog, settingAdapter, 0));
        mRecyclerView.setOnItemListener(new DialogTask(dialog, settingAdapter, 1));
        dialog.show();
        // Selection is restored only after show(), so the saved index is applied to a recycler
        // that is already laid out on screen; it is the pick the adapter stores and marks.
        int idx = settingAdapter.getCurrentIndex();
        mRecyclerView.jumpToItem(idx);
        mRecyclerView.setSelection(idx);
    }

    private void liveModeClick(LiveEditDialog dia, View v) {
        ArrayList<String> opt = dia.themes;
        LivePlayActivity activity = dia.activity;
        LiveModeDialog dialog = new LiveModeDialog(activity, R.style.CustomDialogStyleDim);
        dialog.setContentView(R.layout.dialog_theme);
        dialog.setCanceledOnTouchOutside(true);
        
        CustomRecyclerView mRecyclerView = dialog.findViewById(R.id.theme_GridView);
        
        mRecyclerView.addItemDecoration(new SpacingDecoration());
        
        LiveModeAdapter themeAdapter = new LiveModeAdapter(activity, opt);
        mRecyclerView.setAdapter(themeAdapter);
        themeAdapter.setOnSelectListener(new SharedCallback(1, dialog, themeAdapter));


        mRecyclerView.setOnItemListener(new SnapshotSupplier(themeAdapter,1));

        dialog.show();
        int idx = AppConfig.getInstance().getLiveMode();
        mRecyclerView.jumpToItem(idx);
        mRecyclerView.setSelection(idx);
    }

    /**
     * Clears both inputs and ends long-click edit mode, so the next save adds a new entry instead
     * of replacing the previously pressed one.
     */
    private void cancel(LiveEditDialog dia, View v) {
        dia.nameInput.setText("");
        dia.urlInput.setText("");
        dia.adapter.itemLongClicked = false;
    }



    private void qrCodeClick(LiveEditDialog dia, View v) {
        String msg = LivePlayActivity.liveAddress;
        dia.activity.showStatus(1, msg);
        dia.dismiss();
    }
}
