package app.server;

/**
 * Address helpers for the local playlist server.
 */
public final class M3u8Utils {
    private M3u8Utils() {
    }

    /**
     * The host part of the local server's URL: the loopback address of this machine, where
     * M3u8Manager listens. The context is the caller's screen and is not needed for it.
     */
    public static String resolveUrl(Object context) {
        return M3u8Server.HOST;
    }
}
