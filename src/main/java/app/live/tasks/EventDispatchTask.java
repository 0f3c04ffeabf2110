/*
 * Runnable holding a target, a payload and an int index, where kind picks the call made when it
 * runs. Only kind 0 does anything: it casts the target to LivePlayActivity and the payload to
 * LiveChannelItem and loads that channel's EPG with the index and no date.
 */
package app.live.tasks;

import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * Runnable pairing a target, a payload and an int index, with kind choosing which call
 * receives them.
 */
public final class EventDispatchTask implements Runnable {
    public final Object target;
    public final Object payload;
    public final int index;
    public final int kind;

    public EventDispatchTask(Object target, Object payload, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.index = index;
    }

    /**
     * Sets the same fields as the other constructor with index and payload swapped, so either
     * argument order builds the same task.
     */
    public EventDispatchTask(Object target, int index, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Any kind other than 0 falls through and does nothing.
        switch (this.kind) {
            case 0:
                LiveChannelItem channelItem = (LiveChannelItem) payload;
                ((LivePlayActivity) target).loadChannelEpg(channelItem, index, null);
                break;
        }
    }
}
