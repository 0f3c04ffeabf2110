/*
 * Handles track selections for an OptionDialog by writing the chosen index into that dialog's
 * adapter. The constructor fixes the behaviour through kind; any kind other than 0 takes the
 * default branch.
 */
package app.live.dialog;

import com.github.tvbox.osc.base.ObjectCasts;
import app.jsbridge.AppConfig;
import app.live.IndexCallback;
import app.live.OnTrackSelectListener;

import com.orhanobut.hawk.Hawk;


/**
 * Applies a selected position to the owner's adapter; {@code kind} 0 also stores it as a setting.
 */
public final class SettingSaver
        implements   OnTrackSelectListener,
            IndexCallback
    {
        public static final short[] STRING_DATA = { 3173, 3184, 3175, 20597, 29978 };
public final int kind;
public final OptionDialog owner;
public SettingSaver(OptionDialog owner, int kind) {
        this.kind  = kind;
        this.owner = owner;
        }
    @Override
    public final void onTrackSelected(int i) {
        switch (kind) {
            case 0: {
                owner.adapter.updateSelection(i);
                AppConfig.getInstance();
                Integer entry = Integer.valueOf(i);
                // The Hawk key is decoded from STRING_DATA on every call, and the index is boxed
                // because Hawk stores object values. Kind 0 uses updateSelection, while other
                // kinds use setSelectedPosition and persist nothing.
                Hawk.put(ObjectCasts.decode(STRING_DATA, 0, 5, 3104), entry);
            }
            break;
            default:
                owner.adapter.setSelectedPosition(i);
            }
    }
}
