/*
 * Drives an update prompt in two phases. The phase is chosen by the mode passed to the
 * constructor. Mode 0 reads the text at AppConfig's updateUrl, parses one JSON section into fields
 * of the UpdateTaskDialog, and compares the installed versionCode with the required minimum. It
 * then hands a mode-1 task to the UI thread. Any non-zero mode binds the dialog's views from those
 * fields and shows it, so it relies on mode 0 having set them first.
 */
package app.live.dialog;

import app.live.tasks.LiveViewBridge;

import app.data.service.ObjectCastUtil;
import app.data.service.SafeCalls;

import app.jsbridge.AppConfig;
import app.jsbridge.CastHelper;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media.R;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateTask
implements Runnable {
    /**
     * Each decode call takes a slice by offset, length and key. The slices at offsets 0, 5, 7, 9,
     * 15, 16, 25, 36, 45 and 52 follow one another without overlap and together cover all 58
     * entries.
     */
    static final short[] encryptedData = new short[]{21803 , 30026 , 25418 , 29874 , 25046 , 26376 , 25676 , 22589 , 26211 , 1502 , 1531 , 1519 , 1514 , 1535 , 1518 , -2819 , 1240 , 1233 , 1219 , 1253 , 1216 , 1236 , 1233 , 1220 , 1237 , 2908 , 2895 , 2904 , 2905 , 2883 , 2885 , 2884 , 2921 , 2885 , 2894 , 2895 , 593 , 596 , 576 , 581 , 592 , 577 , 616 , 587 , 579 , 1562 , 1547 , 1552 , 1576 , 1554 , 1537 , 1566 , 1297 , 1280 , 1307 , 1317 , 1282 , 1308 };
    public final int mode;

    public final UpdateTaskDialog dialog;

    public UpdateTask(UpdateTaskDialog dialog, int n) {
        this.mode = n;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                UpdateTaskDialog updateTaskDialog = this.dialog;
                // Without a pending forced update nothing is bound, and the dialog never appears.
                if (!updateTaskDialog.hasUpdate) break;
                ((TextView)updateTaskDialog.findViewById(R.id.title)).setText(LiveViewHelper.decodeXor(encryptedData, 0, 5, 1786));
                TextView sizeView = (TextView)updateTaskDialog.findViewById(com.player.ku9py.mg.R.id.size);
                sizeView.setText(updateTaskDialog.sizeText);
                // A blank size, for example an empty string from the JSON, hides the row instead
                // of leaving an empty gap.
                if (TextUtils.isEmpty(updateTaskDialog.sizeText)) {
                    sizeView.setVisibility(View.GONE);
                } else {
                    sizeView.setVisibility(View.VISIBLE);
                }
                TextView messageView = (TextView)updateTaskDialog.findViewById(com.player.ku9py.mg.R.id.mes);
                // The message is a static field on UpdateTaskDialog, so every instance shares the
                // last parsed text.
                messageView.setText(UpdateTaskDialog.message);
                // Lets long release notes scroll inside the fixed-size view.
                messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
                updateTaskDialog.okButton = (TextView)updateTaskDialog.findViewById(com.player.ku9py.mg.R.id.ok);
                updateTaskDialog.okButton.setText(LiveViewBridge.decodeShorts(encryptedData, 5, 2, 508));
                updateTaskDialog.cancelButton = (TextView)updateTaskDialog.findViewById(com.player.ku9py.mg.R.id.cancel);
                updateTaskDialog.cancelButton.setText(ObjectCastUtil.decodeShorts(encryptedData, 7, 2, 3051));
                updateTaskDialog.progressBar = (ProgressBar)updateTaskDialog.findViewById(com.player.ku9py.mg.R.id.update_progressbar);
                updateTaskDialog.percentageText = (TextView)updateTaskDialog.findViewById(com.player.ku9py.mg.R.id.percentage);
                updateTaskDialog.frameLayout = (FrameLayout)updateTaskDialog.findViewById(com.player.ku9py.mg.R.id.frameLayout);
                // The frame holding the progress bar and percentage starts out hidden each time
                // the dialog is bound.
                updateTaskDialog.frameLayout.setVisibility(View.GONE);
                // The dialog handles both buttons itself, so its own click handler tells them
                // apart.
                updateTaskDialog.okButton.setOnClickListener(updateTaskDialog);
                updateTaskDialog.cancelButton.setOnClickListener(updateTaskDialog);
                updateTaskDialog.show();
                break;
            }
            case 0: {
                UpdateTaskDialog updateTaskDialog = this.dialog;
                LivePlayActivity activity = updateTaskDialog.activity;
                String sectionKey = LiveViewHelper.decodeXor(encryptedData, 9, 6, 1419);
                try {
                    JSONObject json;
                    // With no update URL configured, the task returns without changing the dialog
                    // or posting the show step.
                    String config = AppConfig.getInstance().updateUrl;
                    if (!TextUtils.isEmpty(config)) {
                        PackageManager packageManager;
                        config = app.util.TextFetcher.readText(config);
                        // Drops one leading marker character, if present, so that the JSONObject
                        // parser sees text starting at the object.
                        if (config != null && config.startsWith(ObjectCasts.decode(encryptedData, 15, 1, 2562))) {
                            config = config.substring(1);
                        }
                        if (!TextUtils.isEmpty(config)) {
                            json = new JSONObject(config);
                            // If the section is missing, the fields keep their previous values. If
                            // a key inside it is missing, getBoolean, getInt or getString throws
                            // JSONException, which ends the task at the catch below.
                            if (json.has(sectionKey)) {
                                json = json.getJSONObject(sectionKey);
                                updateTaskDialog.forceUpdate = json.getBoolean(ObjectCasts.decode(encryptedData, 16, 9, 1200));
                                updateTaskDialog.minVersion = json.getInt(ObjectCasts.decode(encryptedData, 25, 11, 2858));
                                UpdateTaskDialog.message = json.getString(CastHelper.decodeChars(encryptedData, 36, 9, 548));
                                updateTaskDialog.sizeText = json.getString(LiveViewBridge.decodeShorts(encryptedData, 45, 7, 1659));
                                updateTaskDialog.updateUrl = json.getString(ObjectCasts.decode(encryptedData, 52, 6, 1392));
                            }
                        }
                        packageManager = activity.getPackageManager();
                        // Starts at 0, so a failed package lookup counts as older than any
                        // positive minVersion.
                        updateTaskDialog.currentVersion = 0;
                        try {
                            updateTaskDialog.currentVersion = packageManager.getPackageInfo(activity.getPackageName(), 0).versionCode;
                        }
                        catch (PackageManager.NameNotFoundException nameNotFoundException) {
                            nameNotFoundException.printStackTrace();
                        }
                        // Both conditions are required. For example, installed 10 and minVersion
                        // 12 with forceUpdate true sets hasUpdate. With forceUpdate false, the
                        // dialog stays hidden even though 10 < 12. Nothing here ever clears the
                        // flag.
                        if (updateTaskDialog.currentVersion < updateTaskDialog.minVersion && updateTaskDialog.forceUpdate) {
                            updateTaskDialog.hasUpdate = true;
                        }
                        // After every successful parse the show step is posted, and it checks
                        // hasUpdate itself.
                        activity.runOnUiThread(new UpdateTask(updateTaskDialog, 1));
                        return;
                    }
                    return;
                }
                catch (JSONException jSONException) {
                    // A parse failure is only logged, and no show step is posted.
                    jSONException.printStackTrace();
                    return;
                }
            }
        }
    }
}
