package app.live.dialog;

/**
 * Click target of the settings popup's group and item rows: holds the popup that a clicked row
 * acts on (a group row selects its group, an item row applies itself).
 */
public final class ItemClickListener {
    public final LiveSettingDialog listener;

    public ItemClickListener(LiveSettingDialog dialog) {
        this.listener = dialog;
    }
}
