package app.server;

import java.io.IOException;

/**
 * Holds the one local playlist server and starts it on first use, so playlist text that a source
 * returns can be played from this machine.
 */
public final class M3u8Manager {
    private static M3u8Manager instance;

    public M3u8Server server;

    /**
     * This method is synchronized, so concurrent first callers share one instance.
     */
    public static synchronized M3u8Manager getInstance() {
        if (instance == null) {
            instance = new M3u8Manager();
        }
        return instance;
    }

    // Starts the server at M3u8Server.PORT unless it is already listening.
    public synchronized void ensureStarted() {
        if (server == null) {
            server = new M3u8Server(M3u8Server.PORT);
        }
        // A stopped server is started again rather than replaced. A failed start leaves it not
        // alive, so the next call retries.
        if (!server.isAlive()) {
            try {
                server.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
