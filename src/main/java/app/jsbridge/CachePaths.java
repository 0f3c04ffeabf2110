package app.jsbridge;

import android.content.Context;

import java.io.File;

/**
 * The app's directories, all under its own files or cache directory; init runs when the app
 * starts.
 */
public final class CachePaths {
    // Files directory: the saved start-screen image and other app data.
    public static String basePath;
    // Local script sources.
    public static String dataDir;
    // Temporary script sources.
    public static String tempDir;
    // Downloaded channel logos and their name list.
    public static String logoPath;
    // Downloaded live source, playlist text and programme guide days.
    public static String sourceCachePath;
    public static String playlistCachePath;
    public static String epgCachePath;
    // Web engine core file installed from local storage.
    public static String tbsCorePath;

    /**
     * Until this runs, every path here is null. It only builds the strings and does not create the
     * directories.
     */
    public static void init(Context context) {
        String files = context.getFilesDir().getAbsolutePath();
        String cache = context.getCacheDir().getAbsolutePath();
        basePath = files;
        dataDir = files + File.separator + "data";
        // These five sit in the cache directory, which the system may clear, so their contents
        // must be fetchable again.
        tempDir = cache + File.separator + "temp";
        logoPath = cache + File.separator + "logo";
        sourceCachePath = cache + File.separator + "source";
        playlistCachePath = cache + File.separator + "live";
        epgCachePath = cache + File.separator + "epg";
        // The core file sits in the files directory, so clearing the cache leaves it in place.
        tbsCorePath = files + File.separator + "tbs" + File.separator + "core.apk";
    }
}
