package app.live.tasks;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.profileinstaller.DeviceProfileWriter;

import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Runnable pairing a target, a payload and an int index, with currentId choosing which call
 * receives them.
 */
public final class EventDispatchTask implements Runnable {
    public final Object target;
    public final Object payload;
    public final int index;
    public final int currentId;

    /**
     * The two constructors differ only in where index sits among the parameters; both store the
     * same fields.
     */
    public EventDispatchTask(Object target, Object payload, int index, int currentId) {
        this.currentId = currentId;
        this.target = target;
        this.payload = payload;
        this.index = index;
    }

    public EventDispatchTask(Object target, int index, Object payload, int currentId) {
        this.currentId = currentId;
        this.target = target;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Object target = this.target;
        Object payload = this.payload;
        int index = this.index;
        switch (this.currentId) {
            case 0:
                String progress = LivePlayActivity.progressText;
                LiveChannelItem channelItem = (LiveChannelItem) payload;
                ((LivePlayActivity) target).playChannel(channelItem, index, null);
                break;
            case 1:
                ListenerSet.O0000000Oo0o0O00ooOooooooO0000Oo0oO0O0oO((CopyOnWriteArraySet) target, index, (ListenerSet.Event) payload);
                break;
            case 2:
                DrmSessionEventListener sessionEventListener = (DrmSessionEventListener) payload;
                DrmSessionEventListener.EventDispatcher.O000000OoooOoo0Ooo0OO00o00oOOo0O0ooooO0o((DrmSessionEventListener.EventDispatcher) target, sessionEventListener, index);
                break;
            default:
                // Every id other than 0, 1 and 2 lands here, so the target must then be a
                // DeviceProfileWriter.
                DeviceProfileWriter.O0000000Oo0o0O00ooOooooooO0000Oo0oO0O0oO((DeviceProfileWriter) target, index, payload);
                break;
        }
    }
}
