package app.live.dialog;

import android.content.Context;
import android.view.View;

import com.github.tvbox.osc.ui.activity.LoginActivity;
import com.player.ku9py.mg.R;

/**
 * The splash screen's permission-denied dialog: OK asks for the permissions again, cancel closes
 * it and the start goes on without them.
 */
public final class PermissionDialog extends BaseDialog implements View.OnClickListener {
    // The splash screen that showed it.
    public LoginActivity activity;

    public PermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (view.getId() == R.id.ok) {
            activity.checkPermissions();
        } else {
            LoginActivity.postRunnable(activity);
        }
    }
}
