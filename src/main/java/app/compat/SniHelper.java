/*
 * Builds an SNIHostName from a hostname for TLS server name indication.
 */
package app.compat;

import javax.net.ssl.SNIHostName;

public abstract class SniHelper {

    public static void noop() {
    }

    public static SNIHostName createSniHostName(final String hostname) {
        return new SNIHostName(hostname);
    }
}
