package app.util;

import java.io.File;

/**
 * File helpers of the cache clearing.
 */
public final class FileUtils {

    // Deletes a file, or a directory with everything in it.
    public static void delete(File file) {
        // listFiles is null for a plain file. Children are deleted first because a non-empty
        // directory cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
