package app.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The app's text file writer.
 */
public final class TextFileWriter {
    // Writes text as UTF-8 to directory/fileName, creating the directory; false when it fails.
    public static boolean write(String text, String directory, String fileName) {
        File dir = new File(directory);
        // The result is ignored because an existing directory also gives false; a directory that
        // cannot be made shows up as the open below failing.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
