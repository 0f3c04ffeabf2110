package app.util;

/**
 * Builds the app's message and path texts.
 */
public final class TextUtil {

    // The given prefix followed by the exception's message, e.g. "load failed: timeout".
    public static String formatError(Exception e, StringBuilder prefix) {
        // This appends to the caller's builder, so the builder keeps the message afterwards. A
        // null message adds the text "null".
        return prefix.append(e.getMessage()).toString();
    }

    // Joins the parts' texts in order; a StringBuilder part adds what it holds.
    public static String concat(Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            // A null part adds "null".
            text.append(part);
        }
        return text.toString();
    }
}
