/*
 * Handles clicks on the buttons of a GroupConfigDialog, and the kind given at construction picks
 * the action. Kind 0 saves the trimmed valueInput text for the group that the LiveGroupEditor has
 * selected: it stores the text in Hawk under a key built from that group, sets it on the group,
 * and passes the split text to LiveSourceManager. Kind 1 clears both inputs and leaves edit mode.
 * Any other kind sends status 4 with the live address to the activity and dismisses the dialog.
 */
package app.live.dialog;

import com.github.tvbox.osc.base.ObjectCasts;
import app.data.service.LiveGroupEditor;
import app.data.service.ObjectCastUtil;
import app.data.service.SafeCalls;
import app.jsbridge.AppConfig;
import app.jsbridge.ToastHelper;
import app.live.source.LiveSourceManager;
import app.live.tasks.LiveCasts;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;
import com.orhanobut.hawk.Hawk;

public final class GroupEditClickListener implements android.view.View.OnClickListener {
    public static final short[] encryptedData = {1456, 1445, 1464, 1442, 1447, 1448, 1460, 1464, 1465, 1457, 1470, 1456, 1496, 3055, 1245, 18988, 24827, 26578, 22365, 18283, 28092, 20916, -31328, -2167, 23171, 30273, 18056, 21469, 24493};
    public final int kind;
    public final GroupConfigDialog configDialog;

    public GroupEditClickListener(GroupConfigDialog dialog, int i) {
        this.kind = i;
        this.configDialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        switch (this.kind) {
            case 0:
                GroupConfigDialog dialog = this.configDialog;
                String value = dialog.valueInput.getText().toString().trim();
                LiveGroupEditor groupEditor = dialog.groupEditor;
                // Saving happens only in edit mode; outside it the click does nothing and shows no
                // toast.
                if (groupEditor.editing) {
                    java.util.ArrayList list = groupEditor.groups;
                    int indexOf = list.indexOf(groupEditor.selectedGroup);
                    // indexOf compares with equals and returns -1 when the selected group is
                    // absent; in that case, or when the index is past the end, the error toast
                    // below is shown and nothing is saved.
                    if (indexOf != -1 && list.size() > indexOf) {
                        com.github.tvbox.osc.bean.LiveChannelGroup liveChannelGroup = (com.github.tvbox.osc.bean.LiveChannelGroup) list.get(indexOf);
                        // The key joins a fixed prefix, the large-group index, the group index and
                        // the name with one separator, so groups that share a name but sit at
                        // different positions get different keys.
                        StringBuilder keyBuilder = new StringBuilder(ObjectCasts.decode(encryptedData, 0, 13, 1527));
                        keyBuilder.append(((com.github.tvbox.osc.bean.LiveChannelGroup) list.get(indexOf)).getLargeGroupIndex());
                        String separator = LiveViewHelper.decodeXor(encryptedData, 13, 1, 3010);
                        keyBuilder.append(separator);
                        keyBuilder.append(((com.github.tvbox.osc.bean.LiveChannelGroup) list.get(indexOf)).getGroupIndex());
                        keyBuilder.append(separator);
                        keyBuilder.append(((com.github.tvbox.osc.bean.LiveChannelGroup) list.get(indexOf)).getGroupName());
                        String key = keyBuilder.toString();
                        AppConfig.getInstance();
                        Hawk.put(key, value);
                        liveChannelGroup.setGroupConfiguration(value);
                        // String.split reads the decoded delimiter as a regex, and an empty value
                        // yields a single empty element.
                        String delimiter = LiveCasts.xorDecode(encryptedData, 14, 1, 1278);
                        LiveSourceManager.getInstance().updateGroupConfiguration(liveChannelGroup, value.split(delimiter));
                        // Clearing the flag after a save means a repeated click does nothing until
                        // editing is set again.
                        dialog.groupEditor.editing = false;
                        ToastHelper.showToast(0, ObjectCastUtil.decodeShorts(encryptedData, 15, 4, 1474));
                        return;
                    }
                    String message = ObjectCasts.decode(encryptedData, 19, 10, 2181);
                    ToastHelper.showToast(ToastHelper.STYLE_ERROR, message);
                    return;
                }
                return;
            case 1:
                GroupConfigDialog dialog2 = this.configDialog;
                dialog2.nameInput.setText("");
                dialog2.valueInput.setText("");
                dialog2.groupEditor.editing = false;
                return;
            default:
                GroupConfigDialog dialog3 = this.configDialog;
                String str = LivePlayActivity.liveAddress;
                dialog3.activity.showStatus(4, str);
                dialog3.dismiss();
                return;
        }
    }
}
