package app.server;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's own address on the local network, for the system information dialog.
 */
public final class IpAddressHelper {

    // The first IPv4 address of an interface that is up and not the loopback; "" when none.
    public static String getIpAddress(Context context) {
        try {
            // Any exception while listing interfaces is caught and gives "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        // The first IPv4 address in the system's interface order wins, and IPv6
                        // addresses are skipped.
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
