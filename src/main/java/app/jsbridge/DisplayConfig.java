/*
 * Process-wide mutable display state: screen size, a shared touch point, pointer coordinates and a
 * default limit.
 */
package app.jsbridge;

import android.graphics.Point;

public final class DisplayConfig {
    public static final int DEFAULT_LIMIT = 10;
    public static final Point touchPoint = new Point();
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static int pointerX;
    public static int pointerY;
}
