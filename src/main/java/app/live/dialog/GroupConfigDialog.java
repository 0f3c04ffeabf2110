package app.live.dialog;

import app.data.service.LiveGroupEditor;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * The group configuration editor (settings popup, mode 4): lists the groups of the shown large
 * group; a picked group's name and configuration fill the inputs, and save stores the edited
 * configuration (GroupEditClickListener).
 */
public final class GroupConfigDialog extends EditListDialog {
    public final LiveGroupEditor groupEditor;
    // The second input holds the group's configuration.
    public final android.widget.EditText valueInput;

    public GroupConfigDialog(LivePlayActivity activity) {
        super(activity);
        valueInput = urlInput;
        groupEditor = new LiveGroupEditor(this);
        groupEditor.groups = activity.channelGroups;
        urlGrid.setAdapter(groupEditor);
        okButton.setOnClickListener(new GroupEditClickListener(this, 0));
        clearButton.setOnClickListener(new GroupEditClickListener(this, 1));
        qrCode.setOnClickListener(new GroupEditClickListener(this, 2));
    }

    @Override
    public void show() {
        // The groups change with the shown large group, so the list is redrawn on every open.
        groupEditor.notifyDataSetChanged();
        super.show();
    }
}
