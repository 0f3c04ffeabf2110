package app.live.dialog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The system information dialog: device, system and network facts, filled by LiveSettingDialog.
 */
public final class SystemInfoDialog extends BaseDialog {

    public SystemInfoDialog(Context context) {
        super(context);
    }

    // The active network's type name as the framework reports it (for example WIFI); "" offline.
    public static String getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null || info.getTypeName() == null ? "" : info.getTypeName();
    }
}
