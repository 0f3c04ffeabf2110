package app.jsbridge;

/**
 * State of the start-up load that LoginActivity.run() performs: the screen waiting for it and
 * whether it has finished, plus the path prefix of the start screen's cached files. One instance,
 * from create().
 */
public final class StartupLoad {

    private static StartupLoad instance;

    // Default path prefix of the start screen's cached files, and the prefix in use.
    public static String defaultPathPrefix = CachePaths.basePath;
    /**
     * defaultPathPrefix copies the reference CachePaths.basePath holds at class load, so later
     * reassigning basePath does not change it. pathPrefix stays null until set.
     */
    public static String pathPrefix;
    // Names of saved sources whose cached channel folders run() indexes; none until set.
    public static String[] sourceNames;

    // The screen to hand over to once the load has finished.
    public Marker loadDoneListener;
    public boolean loaded;

    public static synchronized StartupLoad create() {
        if (instance == null) {
            instance = new StartupLoad();
        }
        return instance;
    }

    // A new load starts, so it has not finished yet.
    public static void reset() {
        // Goes through create, so it builds the instance if needed and leaves the listener in
        // place.
        create().loaded = false;
    }

    public void setLoadDoneListener(Marker listener) {
        loadDoneListener = listener;
    }

    // The load has finished.
    public void markLoaded() {
        loaded = true;
    }
}
