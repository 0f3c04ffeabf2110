package app.server;

import android.content.Context;

/**
 * Address helpers for the local playlist server.
 */
public final class M3u8Utils {
    private M3u8Utils() {
    }

    // The host part of the local server's URL: this device's address, or null when it has none.
    public static String getHostAddress(Context context) {
        String ip = IpAddressHelper.getIpAddress(context);
        // Callers must handle null when no interface that is up and not the loopback has an IPv4
        // address.
        return ip.isEmpty() ? null : ip;
    }
}
