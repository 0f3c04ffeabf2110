/*
 * Holds a cached thread pool built once at class load, plus an instance executor field left null.
 */
package app.stream;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPools {
    public ExecutorService service;
    public static final ExecutorService POOL;

    static {
        POOL = Executors.newCachedThreadPool();
    }
}
