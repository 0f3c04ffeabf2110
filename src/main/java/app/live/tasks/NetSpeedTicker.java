package app.live.tasks;

import android.net.TrafficStats;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;

import java.util.Locale;

/**
 * Once a second, shows the incoming network transfer rate in the live
 * player's speed label, computed from the delta of
 * {@link TrafficStats#getTotalRxBytes()} between consecutive ticks, and
 * reschedules itself one second later.
 */
public final class NetSpeedTicker implements Runnable {

    /**
     * Encoded label text; slices are picked by offset and length in run(), so entries must not
     * move.
     */
    private static final short[] encryptedData = {
        /*   0 */ 1449, 1463, 1449, 1449, 1492, 1499, 1462, 1514,
        /*   8 */ 1419, 1408, 1436, 1480, 1969, 1982, 2003, 1935,
    };

    public final LivePlayActivity activity;
    public long lastRxBytes = TrafficStats.getTotalRxBytes();

    public NetSpeedTicker(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The counter is device-wide and cumulative, so the difference from the previous tick
        // gives bytes received in roughly one second.
        long totalRxBytes = TrafficStats.getTotalRxBytes();
        long delta = totalRxBytes - this.lastRxBytes;
        this.lastRxBytes = totalRxBytes;
        double speed = delta;
        // Below 1024 bytes a fixed label is shown; otherwise bytes are divided by 1024 twice, e.g.
        // 2,097,152 bytes becomes 2.0 before formatting.
        String value = speed < 1024 ? LiveViewHelper.decodeXor(encryptedData, 0, 8, 1433) : String.format(Locale.CHINESE, LiveViewHelper.decodeXor(encryptedData, 8, 4, 1454), speed / 1024 / 1024) + LiveCasts.xorDecode(encryptedData, 12, 4, 2044);
        LivePlayActivity liveActivity = this.activity;
        liveActivity.netSpeedView.setText(value);
        // Rescheduling here keeps the tick running until the handler's callbacks are removed.
        liveActivity.handler.postDelayed(this, 1000L);
    }
}
