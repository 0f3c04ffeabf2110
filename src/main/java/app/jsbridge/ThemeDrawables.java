/*
 * Keeps one shared set of sixteen GradientDrawables and repaints all of them for a chosen theme.
 * The static initializer builds a two-string fallback and two ten-entry theme lists. Each string
 * comes from a helper call that is given the shared short array, a start index, a length and an
 * int. getInstance must run first: it loads every drawable named in DRAWABLE_IDS into the static
 * fields, and until then those fields are null and applyTheme skips them. applyTheme then uses
 * either applyGradient with the fallback pair (theme 9) or applySolid with one themeColors value,
 * giving each drawable its own fixed alpha.
 */
package app.jsbridge;

import app.live.tasks.LiveViewBridge;
import app.live.tasks.LiveCasts;

import app.data.service.ObjectCastUtil;
import app.data.service.SafeCalls;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.ThemeColorsItem;
import com.github.tvbox.osc.ui.activity.LoginActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;
import com.player.ku9py.mg.R;

import java.util.ArrayList;

/**
 * All state lives in static members; the one object getInstance creates holds no fields of its
 * own.
 */
public final class ThemeDrawables {
    /**
     * Array order fixes which static field receives which drawable in getInstance: index 0 goes to
     * shortcutsMenuDrawable, 1 to largeGroupDrawable, and so on through 15 to setGroupRightDrawable. Reordering
     * entries swaps drawables between fields.
     */
    public static final int[] DRAWABLE_IDS = {
            R.drawable.shape_shortcutsmenu_layout_drawable,                      // [0]
            R.drawable.shape_large_channelgroup_layout_drawable,                 // [1]
            R.drawable.shape_channelgroup_layout_drawable,                       // [2]
            R.drawable.shape_channelname_rightlayout_drawable,                   // [3]
            R.drawable.shape_channelname_leftlayout_drawable,                    // [4]
            R.drawable.shape_divleft_drawable,                                   // [5]
            R.drawable.shape_channel_epggroup_layout_drawable,                   // [6]
            R.drawable.shape_channel_epgtext_layout_drable,                      // [7]
            R.drawable.shape_divright_drawable,                                  // [8]
            R.drawable.shape_live_bg_bottom,                                     // [9]
            R.drawable.shape_dialog_drawable,                                    // [10]
            R.drawable.shape_channelname_close_rightlayout_drawable,             // [11]
            R.drawable.shape_epgshow_epgtextlayout_drawable,                     // [12]
            R.drawable.shape_epgshow_channelnamelayout_drawable,                 // [13]
            R.drawable.shape_setgroup_leftlayout_drawable,                       // [14]
            R.drawable.shape_setgroup_rightlayout_drawable                       // [15]
    };

    // Fallback gradient colors, also used by theme 9
    public static String[] fallbackColors;
    /**
     * Each of these static fields is null until getInstance fills it from its DRAWABLE_IDS slot,
     * and applyTheme changes these shared objects in place.
     */
    public static GradientDrawable largeGroupDrawable;
    public static GradientDrawable channelGroupDrawable;
    public static GradientDrawable channelNameLeftDrawable;
    public static GradientDrawable divLeftDrawable;
    public static GradientDrawable channelEpgGroupDrawable;
    public static GradientDrawable channelEpgTextDrawable;
    public static GradientDrawable divRightDrawable;
    public static GradientDrawable liveBottomDrawable;
    public static GradientDrawable dialogDrawable;
    public static GradientDrawable channelNameCloseRightDrawable;
    public static GradientDrawable epgShowEpgTextDrawable;
    public static GradientDrawable epgShowChannelNameDrawable;
    public static GradientDrawable setGroupRightDrawable;

    /**
     * These three are filled from slots 14, 3 and 0; where they are declared has no effect on that
     * mapping.
     */
    public static GradientDrawable setGroupLeftDrawable;
    public static GradientDrawable channelNameRightDrawable;
    public static GradientDrawable shortcutsMenuDrawable;

    /**
     * applyGradient reads this on every multi-color call, so reassigning it only affects gradients
     * applied afterwards.
     */
    public static GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.BL_TR;

    /**
     * Ten entries, one per theme id 0 to 9 in add order, each pairing a string with a TextView
     * style resource; nothing in this class reads the list back.
     */
    public static final ArrayList<ThemeColorsItem> themeStyles = new ArrayList<>();

    /**
     * Ten entries indexed by theme id; applyTheme calls getHexValue only on entries 0 to 8,
     * because id 9 takes the gradient branch before any get.
     */
    public static final ArrayList<ThemeColorsItem> themeColors = new ArrayList<>();
    /**
     * Every string the static initializer builds is read from this array by start index and
     * length. The slices lie end to end: 0 to 13 for the fallback pair, 14 to 163 for themeStyles
     * and 164 to 389 for themeColors. Changing the length of any slice shifts every later start
     * index.
     */
    private static final short[] encryptedData = {
            (short) 1910, (short) 1893, (short) 1894, (short) 1891, (short) 1809, (short) 1901, (short) 1893, (short) 993, (short) 1010, (short) 1015, (short) 1008, (short) 902, (short) 1014, (short) 1019, (short) 534, (short) 551, (short) 570, (short) 566, (short) 532, (short) 555, (short) 551, (short) 565, (short) 541, (short) 534, (short) 554, (short) 551, (short) 559, (short) 551, (short) 626, (short) 2004, (short) 2021, (short) 2040, (short) 2036, (short) 2006, (short) 2025, (short) 2021, (short) 2039, (short) 2015, (short) 2004, (short) 2024, (short) 2021, (short) 2029, (short) 2021, (short) 1969, (short) 1302, (short) 1319, (short) 1338, (short) 1334, (short) 1300, (short) 1323, (short) 1319, (short) 1333, (short) 1309, (short) 1302, (short) 1322, (short) 1319, (short) 1327, (short) 1319, (short) 1392, (short) 1538, (short) 1587, (short) 1582, (short) 1570, (short) 1536, (short) 1599, (short) 1587, (short) 1569, (short) 1545, (short) 1538, (short) 1598, (short) 1587, (short) 1595, (short) 1587, (short) 1637, (short) 1184, (short) 1169, (short) 1164, (short) 1152, (short) 1186, (short) 1181, (short) 1169, (short) 1155, (short) 1195, (short) 1184, (short) 1180, (short) 1169, (short) 1177, (short) 1169, (short) 1216, (short) 2245, (short) 2292, (short) 2281, (short) 2277, (short) 2247, (short) 2296, (short) 2292, (short) 2278, (short) 2254, (short) 2245, (short) 2297, (short) 2292, (short) 2300, (short) 2292, (short) 2212, (short) 469, (short) 484, (short) 505, (short) 501, (short) 471, (short) 488, (short) 484, (short) 502, (short) 478, (short) 469, (short) 489, (short) 484, (short) 492, (short) 484, (short) 439, (short) 2403, (short) 2386, (short) 2383, (short) 2371, (short) 2401, (short) 2398, (short) 2386, (short) 2368, (short) 2408, (short) 2403, (short) 2399, (short) 2386, (short) 2394, (short) 2386, (short) 2304, (short) 536, (short) 553, (short) 564, (short) 568, (short) 538, (short) 549, (short) 553, (short) 571, (short) 531, (short) 536, (short) 548, (short) 553, (short) 545, (short) 553, (short) 628, (short) 2338, (short) 2323, (short) 2318, (short) 2306, (short) 2336, (short) 2335, (short) 2323, (short) 2305, (short) 2345, (short) 2338, (short) 2334, (short) 2323, (short) 2331, (short) 2323, (short) 2383, (short) 2298, (short) 2265, (short) 2267, (short) 2259, (short) 2303, (short) 2250, (short) 2263, (short) 2253, (short) 2262, (short) 2268, (short) 2279, (short) 2284, (short) 2256, (short) 2269, (short) 2261, (short) 2269, (short) 2184, (short) 2633, (short) 2651, (short) 2603, (short) 2651, (short) 2606, (short) 2649, (short) 2650, (short) 1674, (short) 1705, (short) 1707, (short) 1699, (short) 1679, (short) 1722, (short) 1703, (short) 1725, (short) 1702, (short) 1708, (short) 1687, (short) 1692, (short) 1696, (short) 1709, (short) 1701, (short) 1709, (short) 1785, (short) 911, (short) 940, (short) 942, (short) 934, (short) 906, (short) 959, (short) 930, (short) 952, (short) 931, (short) 937, (short) 914, (short) 921, (short) 933, (short) 936, (short) 928, (short) 936, (short) 1023, (short) 2134, (short) 2165, (short) 2167, (short) 2175, (short) 2131, (short) 2150, (short) 2171, (short) 2145, (short) 2170, (short) 2160, (short) 2123, (short) 2112, (short) 2172, (short) 2161, (short) 2169, (short) 2161, (short) 2087, (short) 1023, (short) 1007, (short) 1003, (short) 1007, (short) 1007, (short) 1007, (short) 1007, (short) 846, (short) 877, (short) 879, (short) 871, (short) 843, (short) 894, (short) 867, (short) 889, (short) 866, (short) 872, (short) 851, (short) 856, (short) 868, (short) 873, (short) 865, (short) 873, (short) 824, (short) 1827, (short) 1840, (short) 1840, (short) 1840, (short) 1840, (short) 1840, (short) 1840, (short) 1807, (short) 1836, (short) 1838, (short) 1830, (short) 1802, (short) 1855, (short) 1826, (short) 1848, (short) 1827, (short) 1833, (short) 1810, (short) 1817, (short) 1829, (short) 1832, (short) 1824, (short) 1832, (short) 1912, (short) 2620, (short) 2601, (short) 2653, (short) 2607, (short) 2602, (short) 2605, (short) 2606, (short) 1557, (short) 1590, (short) 1588, (short) 1596, (short) 1552, (short) 1573, (short) 1592, (short) 1570, (short) 1593, (short) 1587, (short) 1544, (short) 1539, (short) 1599, (short) 1586, (short) 1594, (short) 1586, (short) 1633, (short) 2171, (short) 2153, (short) 2077, (short) 2153, (short) 2078, (short) 2154, (short) 2154, (short) 1391, (short) 1356, (short) 1358, (short) 1350, (short) 1386, (short) 1375, (short) 1346, (short) 1368, (short) 1347, (short) 1353, (short) 1394, (short) 1401, (short) 1349, (short) 1352, (short) 1344, (short) 1352, (short) 1306, (short) 583, (short) 596, (short) 549, (short) 597, (short) 545, (short) 593, (short) 605, (short) 1587, (short) 1552, (short) 1554, (short) 1562, (short) 1590, (short) 1539, (short) 1566, (short) 1540, (short) 1567, (short) 1557, (short) 1582, (short) 1573, (short) 1561, (short) 1556, (short) 1564, (short) 1556, (short) 1609, (short) 1334, (short) 1319, (short) 1315, (short) 1317, (short) 1319, (short) 1316, (short) 1367, (short) 1454, (short) 1421, (short) 1423, (short) 1415, (short) 1451, (short) 1438, (short) 1411, (short) 1433, (short) 1410, (short) 1416, (short) 1459, (short) 1464, (short) 1412, (short) 1417, (short) 1409, (short) 1417, (short) 1493, (short) 2689, (short) 2756, (short) 2756, (short) 2709, (short) 2704, (short) 2706, (short) 2706
    };

    static {
        // This must be built before themeColors below, because entries 1 and 2 of themeColors
        // copy its two strings. With two entries, applyGradient takes the linear gradient branch
        // rather than the solid one.
        fallbackColors = new String[]{
                ObjectCastUtil.decodeShorts(encryptedData, 0, 7, 1877),
                LiveViewBridge.decodeShorts(encryptedData, 7, 7, 962)
        };

        // Fill themeStyles with preset theme colors
        themeStyles.add(new ThemeColorsItem(LiveViewBridge.decodeShorts(encryptedData, 14, 15, 578), R.style.TextView_Theme0));
        // Style slices are 15 long, so their starts step by 15: 14, 29, 44 and so on up to 149;
        // add order fixes the theme id.
        themeStyles.add(new ThemeColorsItem(CastHelper.decodeChars(encryptedData, 29, 15, 1920), R.style.TextView_Theme1));
        themeStyles.add(new ThemeColorsItem(ObjectCastUtil.decodeShorts(encryptedData, 44, 15, 1346), R.style.TextView_Theme2));
        themeStyles.add(new ThemeColorsItem(LiveViewHelper.decodeXor(encryptedData, 59, 15, 1622), R.style.TextView_Theme3));
        themeStyles.add(new ThemeColorsItem(LiveCasts.xorDecode(encryptedData, 74, 15, 1268), R.style.TextView_Theme4));
        themeStyles.add(new ThemeColorsItem(ObjectCasts.decode(encryptedData, 89, 15, 2193), R.style.TextView_Theme5));
        themeStyles.add(new ThemeColorsItem(LiveCasts.xorDecode(encryptedData, 104, 15, 385), R.style.TextView_Theme6));
        themeStyles.add(new ThemeColorsItem(ObjectCasts.decode(encryptedData, 119, 15, 2359), R.style.TextView_Theme7));
        themeStyles.add(new ThemeColorsItem(CastHelper.decodeChars(encryptedData, 134, 15, 588), R.style.TextView_Theme8));
        // The last style slice ends at 163 (149 + 15 - 1), directly before the first themeColors
        // slice at 164.
        themeStyles.add(new ThemeColorsItem(ObjectCastUtil.decodeShorts(encryptedData, 149, 15, 2422), R.style.TextView_Theme9));

        // A themeColors entry that reads both of its slices uses 17 then 7 values, so such entries
        // step by 24, as in 164 and 181 here. Entry 0 is the one applyTheme(0) paints with.
        themeColors.add(new ThemeColorsItem(ObjectCasts.decode(encryptedData, 164, 17, 2232), ObjectCastUtil.decodeShorts(encryptedData, 181, 7, 2666)));
        // Entries 1 and 2 reuse fallbackColors instead of reading a second slice. That is why
        // entries 1, 2 and 3 start at 188, 205 and 222, only 17 apart.
        themeColors.add(new ThemeColorsItem(DynamicCastHelpers.decodeShorts(encryptedData, 188, 17, 1736), fallbackColors[0]));
        themeColors.add(new ThemeColorsItem(ObjectCasts.decode(encryptedData, 205, 17, 973), fallbackColors[1]));
        // From here on each entry reads both of its slices again, 17 then 7, for example 222 and
        // 239.
        themeColors.add(new ThemeColorsItem(ObjectCastUtil.decodeShorts(encryptedData, 222, 17, 2068), LiveViewHelper.decodeXor(encryptedData, 239, 7, 988)));

        themeColors.add(new ThemeColorsItem(ObjectCasts.decode(encryptedData, 246, 17, 780),
                ObjectCasts.decode(encryptedData, 263, 7, 1792)));
        themeColors.add(new ThemeColorsItem(LiveViewBridge.decodeShorts(encryptedData, 270, 17, 1869),
                ObjectCasts.decode(encryptedData, 287, 7, 2591)));
        themeColors.add(new ThemeColorsItem(LiveViewBridge.decodeShorts(encryptedData, 294, 17, 1623),
                ObjectCastUtil.decodeShorts(encryptedData, 311, 7, 2136)));
        themeColors.add(new ThemeColorsItem(CastHelper.decodeChars(encryptedData, 318, 17, 1325),
                LiveViewHelper.decodeXor(encryptedData, 335, 7, 612)));
        themeColors.add(new ThemeColorsItem(ObjectCastUtil.decodeShorts(encryptedData, 342, 17, 1649),
                LiveViewHelper.decodeXor(encryptedData, 359, 7, 1301)));
        // The final slice ends at index 389 (383 + 7 - 1).
        themeColors.add(new ThemeColorsItem(LiveCasts.xorDecode(encryptedData, 366, 17, 1516),
                LiveViewBridge.decodeShorts(encryptedData, 383, 7, 2722)));
    }

    /**
     * Repaints every shared drawable in place. Drawables that are still null because getInstance
     * has not run are skipped by the apply methods. Example: applyTheme(12) is clamped to 6 and
     * paints all sixteen drawables with themeColors.get(6)'s value.
     */
    public static void applyTheme(int themeId) {

        // Any id outside 0..9 falls back to theme 6 instead of throwing from themeColors.get.
        if (themeId < 0 || themeId > 9) themeId = 6;
        // Theme 9 never touches themeColors and always paints the two-color fallback gradient.
        if (themeId == 9) {
            // Theme 9 uses the fallback gradient colors
            applyGradient(shortcutsMenuDrawable, fallbackColors, 0.7f);
            // 0.95f gives alpha (int)(0.95f * 255) = 242. Each alpha in this branch matches the
            // one given to the same drawable in the solid branch, so the opacity of a drawable
            // does not depend on the theme.
            applyGradient(largeGroupDrawable, fallbackColors, 0.95f);
            applyGradient(channelGroupDrawable, fallbackColors, 0.9f);
            applyGradient(channelNameRightDrawable, fallbackColors, 0.8f);
            applyGradient(channelNameLeftDrawable, fallbackColors, 0.8f);
            applyGradient(divLeftDrawable, fallbackColors, 0.8f);
            applyGradient(channelEpgGroupDrawable, fallbackColors, 0.7f);
            // 0.6f gives alpha 153, the most transparent of the set.
            applyGradient(channelEpgTextDrawable, fallbackColors, 0.6f);
            applyGradient(divRightDrawable, fallbackColors, 0.7f);
            applyGradient(liveBottomDrawable, fallbackColors, 0.8f);
            applyGradient(dialogDrawable, fallbackColors, 0.95f);
            applyGradient(channelNameCloseRightDrawable, fallbackColors, 0.8f);
            applyGradient(epgShowEpgTextDrawable, fallbackColors, 0.7f);
            applyGradient(epgShowChannelNameDrawable, fallbackColors, 0.9f);
            applyGradient(setGroupLeftDrawable, fallbackColors, 0.8f);
            applyGradient(setGroupRightDrawable, fallbackColors, 0.9f);
        } else {
            // All other themes use solid color
            String hexColor = themeColors.get(themeId).getHexValue();
            // 0.7f * 255 truncates to 178. GradientDrawable.setColor gives a flat fill, which
            // replaces any gradient that theme 9 left on the drawable.
            applySolid(shortcutsMenuDrawable, hexColor, 0.7f);
            applySolid(largeGroupDrawable, hexColor, 0.95f);
            applySolid(channelGroupDrawable, hexColor, 0.9f);
            applySolid(channelNameRightDrawable, hexColor, 0.8f);
            applySolid(channelNameLeftDrawable, hexColor, 0.8f);
            applySolid(divLeftDrawable, hexColor, 0.8f);
            applySolid(channelEpgGroupDrawable, hexColor, 0.7f);
            applySolid(channelEpgTextDrawable, hexColor, 0.6f);
            applySolid(divRightDrawable, hexColor, 0.7f);
            applySolid(liveBottomDrawable, hexColor, 0.8f);
            applySolid(dialogDrawable, hexColor, 0.95f);
            applySolid(channelNameCloseRightDrawable, hexColor, 0.8f);
            applySolid(epgShowEpgTextDrawable, hexColor, 0.7f);
            applySolid(epgShowChannelNameDrawable, hexColor, 0.9f);
            applySolid(setGroupLeftDrawable, hexColor, 0.8f);
            applySolid(setGroupRightDrawable, hexColor, 0.9f);
        }
    }

    /**
     * Returns without change for a null drawable or a null or empty array. Every string must be
     * non-null and match LoginActivity.colorPattern. If any string fails, the whole array is
     * replaced by fallbackColors, which is not checked again. One color gives a flat fill and two
     * or more give a linear gradient, all at the same alpha.
     */
    public static void applyGradient(GradientDrawable drawable, String[] colors, float alpha) {
        if (drawable == null || colors == null || colors.length <= 0) return;

        boolean validColors = true;
        for (String color : colors) {
            // Stops at the first bad entry, so a single failure also throws out the valid colors
            // passed with it.
            if (color == null || !LoginActivity.colorPattern.matcher(color).matches()) {
                validColors = false;
                break;
            }
        }

        if (!validColors) {
            // If colors are invalid, use default fallback
            colors = fallbackColors;
        }

        // Reached only when the caller passes exactly one valid color, because the fallback always
        // has two entries.
        if (colors.length == 1) {
            int c = Color.parseColor(colors[0]);
            // Keeps the parsed RGB but replaces its alpha; for example 0.8f gives 204, whatever
            // alpha the string itself carried.
            drawable.setColor(Color.argb((int) (alpha * 255), Color.red(c), Color.green(c), Color.blue(c)));
        } else {
            // One ARGB value per input color, kept in array order along the gradient.
            int[] argb = new int[colors.length];
            for (int i = 0; i < colors.length; i++) {
                int c = Color.parseColor(colors[i]);
                argb[i] = Color.argb((int) (alpha * 255), Color.red(c), Color.green(c), Color.blue(c));
            }
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            drawable.setColors(argb);
            // Orientation comes from the static field, BL_TR unless it has been reassigned.
            drawable.setOrientation(gradientOrientation);
            drawable.setGradientRadius(100f);
            drawable.setGradientCenter(0.5f, 0.5f);
        }
    }

    /**
     * Only a null drawable is skipped. hexColor gets no pattern check, so Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse.
     */
    public static void applySolid(GradientDrawable drawable, String hexColor, float alpha) {
        if (drawable == null) return;
        int color = Color.parseColor(hexColor);
        // Example: alpha 0.9f keeps the parsed RGB and sets the alpha to (int)(229.5) = 229.
        drawable.setColor(Color.argb((int) (alpha * 255), Color.red(color), Color.green(color), Color.blue(color)));
    }

    /**
     * Assigned only by getInstance; while it is null, the drawable fields have not been loaded.
     */
    public static ThemeDrawables instance;

    /**
     * Loads the sixteen drawables once and uses App.instance as the context. Each result is cast
     * to GradientDrawable, so a resource of any other drawable type throws ClassCastException.
     * Later calls return the cached object without reloading, so the colors set by applyTheme
     * remain on the shared drawables.
     */
    public static ThemeDrawables getInstance() {
        if (instance == null) {
            // Load all drawables from XML and cache them
            App app = App.instance;
            int[] ids = DRAWABLE_IDS;
            // ContextCompat.getDrawable needs a usable context, so this must run only after
            // App.instance has been set.
            shortcutsMenuDrawable = (GradientDrawable) ContextCompat.getDrawable(app, ids[0]);
            largeGroupDrawable = (GradientDrawable) ContextCompat.getDrawable(app, ids[1]);
            channelGroupDrawable = (GradientDrawable) ContextCompat.getDrawable(app, ids[2]);
            channelNameRightDrawable = (GradientDrawable) ContextCompat.getDrawable(app, ids[3]);
            channelNameLeftDrawable = (GradientDrawable) ContextCompat.getDrawable(app, ids[4]);
            divLeftDrawable = (GradientDrawable) ContextCompat.getDrawable(app, ids[5]);
            channelEpgGroupDrawable = (GradientDrawable) ContextCompat.getDrawable(app, ids[6]);
            channelEpgTextDrawable = (GradientDrawable) ContextCompat.getDrawable(app, ids[7]);
            divRightDrawable = (GradientDrawable) ContextCompat.getDrawable(app, ids[8]);
            liveBottomDrawable = (GradientDrawable) ContextCompat.getDrawable(app, ids[9]);
            dialogDrawable = (GradientDrawable) ContextCompat.getDrawable(app, ids[10]);
            channelNameCloseRightDrawable = (GradientDrawable) ContextCompat.getDrawable(app, ids[11]);
            epgShowEpgTextDrawable = (GradientDrawable) ContextCompat.getDrawable(app, ids[12]);
            epgShowChannelNameDrawable = (GradientDrawable) ContextCompat.getDrawable(app, ids[13]);
            setGroupLeftDrawable = (GradientDrawable) ContextCompat.getDrawable(app, ids[14]);
            setGroupRightDrawable = (GradientDrawable) ContextCompat.getDrawable(app, ids[15]);

            // The instance is assigned last, so if any load above throws, instance stays null
            // and the next call retries every load.
            instance = new ThemeDrawables();
        }
        // After the first successful load, every call returns this same object.
        return instance;
    }
}
