/*
 * Returns component 1 of a Color, green in RGB color spaces.
 */
package app.compat;

import android.graphics.Color;

public abstract class ColorUtils {
    public static float getGreen(Color color) {
        return color.getComponent(1);
    }
}
