/*
 * Wraps single casts and calls on Android views, typed attributes, date formats, regex, maps and
 * the app's player, dialog and config objects in static helpers that take Object arguments. Most
 * helpers first test an int from a static check against zero, and only then cast and call. That
 * check is checkState here, or a method on LiveCasts, LiveViewBridge, BuildFlags,
 * DynamicCastHelpers, ObjectCastUtil, CustomViewHelper, LiveViewHelper or ObjectCasts. When the
 * test fails, a helper returns null, 0, 0.0f or false, or does nothing. The tests use different
 * comparisons, so a check that returns exactly zero passes some helpers and fails others. Two
 * helpers build strings by XOR from encoded short or hex input.
 */
package app.jsbridge;

import app.live.tasks.BuildFlags;
import app.live.tasks.LiveViewBridge;
import app.live.tasks.LiveCasts;

import app.data.service.ObjectCastUtil;
import app.data.service.ChannelItemAdapter;

import app.live.dialog.PopupHolder;
import app.live.dialog.LiveSettingDialog;
import app.live.dialog.BaseDialog;
import app.live.dialog.ChannelGroupDialog;

import android.content.Context;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.tv.CustomView.MusicLoadingView;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.SimpleWebView;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;
import com.warkiz.widget.IndicatorSeekBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class CastHelper {

    public static int magicOffset = -926;

    /**
     * Each output char is the short at chars[offset + i] XORed with key and narrowed to 16 bits.
     * Offset plus length must stay within the array, or an ArrayIndexOutOfBoundsException is
     * thrown; a length of 0 gives an empty string.
     */
    public static String decodeChars(short[] chars, int offset, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (chars[offset + i] ^ key);
        }
        return new String(result);
    }

    // Gate value derived from the shared state bits in LiveCasts
    public static int checkState() {
        // The result is defaultFlag with every bit except those of 0x46 flipped. For example,
        // defaultFlag 0 gives 0xffffffb9, which is -71 as an int, so checks of the form checkState()
        // <= 0 pass.
        return 0xffffffb9 ^ LiveCasts.defaultFlag;
    }

    /**
     * Returns null when baseFlag() is negative. Once the gate passes, a holder that is not a
     * LiveSettingDialog throws ClassCastException.
     */
    public static PopupWindow getPopupWindow(Object holder) {
        if (LiveCasts.baseFlag() >= 0) {
            return ((LiveSettingDialog) holder).popupWindow;
        }
        return null;
    }

    public static void setVisibility(Object view, int visibility) {
        if (DynamicCastHelpers.mask() <= 0) {
            ((View) view).setVisibility(visibility);
        }
    }

    /**
     * A zero or negative checkState() compiles the string, and a positive one yields null, so
     * callers must handle a null Pattern.
     */
    public static Pattern compilePattern(Object pattern) {
        if (checkState() <= 0) {
            return Pattern.compile((String) pattern);
        }
        return null;
    }

    public static void setRecycleOnDetach(Object layoutManager, boolean recycle) {
        if (ObjectCastUtil.guardKey() >= 0) {
            ((LinearLayoutManager) layoutManager).setRecycleChildrenOnDetach(recycle);
        }
    }

    public static float getTypedFloat(Object styledAttrs, int index, float defaultValue) {
        if (checkState() <= 0) {
            return ((TypedArray) styledAttrs).getFloat(index, defaultValue);
        }
        return 0.0f;
    }

    /**
     * Reads the duration field of the SimpleWebView, and only when level() is strictly negative; a
     * level of zero returns 0.0f.
     */
    public static float getTouchDownX(Object tv) {
        if (CustomViewHelper.level() < 0) {
            return ((SimpleWebView) tv).duration;
        }
        return 0.0f;
    }

    /**
     * Has no gate, so it always calls hashCode; a null obj throws NullPointerException.
     */
    public static int hashCodeOf(Object obj) {
        return obj.hashCode();
    }

    public static HashMap getItemIndex(Object activity) {
        if (LiveViewBridge.flagValue() <= 0)
        {
            // Hands back the activity's own itemIndex field, so entries the caller changes are
            // changed in the activity too.
            HashMap result = ((LivePlayActivity) activity).itemIndex;
            return result;
        }
        return null;
    }

    public static boolean isSocketEnabled(Object config) {
        if (DynamicCastHelpers.mask() < 0) {
            return ((AppConfig) config).socketEnabled;
        }
        return false;
    }

    /**
     * Passes on what replace returns, which is the same transaction for chaining. When
     * BuildFlags.level() is not negative, nothing is queued and null is returned.
     */
    public static FragmentTransaction replaceFragment(Object transaction, int containerId, Object fragment) {
        if (BuildFlags.level() < 0) {
            return ((FragmentTransaction) transaction).replace(containerId, (Fragment) fragment);
        }
        return null;
    }

    public static String getLabel(Object config) {
        // Uses a strict > 0, so a guardKey() of exactly zero gives null here, even though
        // setRecycleOnDetach and getAppConfig accept zero.
        if (ObjectCastUtil.guardKey() > 0) {
            return ((AppConfig) config).label;
        }
        return null;
    }

    public static void exitApp(int exitCode) {
        // Ends the process with exitCode when flagValue() <= 0; otherwise it returns normally and
        // the caller keeps running.
        if (LiveViewBridge.flagValue() <= 0) {
            System.exit(exitCode);
        }
    }

    public static int getInteger(Object styledAttrs, int index, int defaultValue) {
        // Strictly negative, unlike the other flagValue() gates that accept zero, so a flag of 0
        // returns 0 rather than the attribute.
        if (LiveViewBridge.flagValue() < 0) {
            return ((TypedArray) styledAttrs).getInteger(index, defaultValue);
        }
        return 0;
    }

    public static String formatDate(Object sdf, Object date) {
        if (LiveViewHelper.flagValue() >= 0) {
            return ((DateFormat) sdf).format((Date) date);
        }
        return null;
    }

    public static void clearFocus(Object view) {
        if (CustomViewHelper.level() < 0) {
            ((View) view).clearFocus();
        }
    }

    public static boolean isMatch(Object matcher) {
        if (LiveViewBridge.flagValue() < 0) {
            return ((Matcher) matcher).matches();
        }
        return false;
    }

    public static LinearLayout getEpgLayout(Object activity) {
        if (LiveCasts.baseFlag() > 0) {
            return ((LivePlayActivity) activity).epgShowEpgTextDrawable;
        }
        return null;
    }

    public static void updateTextView(Object activity, Object textView) {
        // The color comes from the activity's getHighlightColor(), so the activity must be a
        // LivePlayActivity even though only the text view is changed.
        if (LiveViewBridge.flagValue() <= 0) {
            ((TextView) textView).setTextColor(((LivePlayActivity) activity).getHighlightColor());
        }
    }

    public static String trimString(Object string) {
        if (LiveCasts.baseFlag() >= 0) {
            return ((String) string).trim();
        }
        return null;
    }

    public static int getAdapterPosition(Object viewHolder) {
        if (LiveCasts.baseFlag() > 0) {
            return ((RecyclerView.ViewHolder) viewHolder).getAdapterPosition();
        }
        return 0;
    }

    public static String fileToString(Object file) {
        if (LiveCasts.baseFlag() > 0) {
            return ((File) file).toString();
        }
        return null;
    }

    public static int getPeerCount(Object config) {
        if (BuildFlags.level() <= 0) {
            return ((AppConfig) config).peer();
        }
        return 0;
    }

    public static void refreshPlayer(Object activity) {
        // Uses a strict < 0, so a checkState() of exactly 0 skips the refresh while compilePattern
        // and setClickable still act. For defaultFlag 0 the value is -71, which passes both.
        if (checkState() < 0) {
            ((LivePlayActivity) activity).refreshPlayer();
        }
    }

    public static SimpleDateFormat getTimeFormat() {
        if (CustomViewHelper.level() <= 0) {
            // Returns the shared static format object itself, so a change to its pattern or zone
            // affects every user of XmlTvParser.programmeTimeFormat.
            return XmlTvParser.programmeTimeFormat;
        }
        return null;
    }

    public static LiveChannelItem getCurrentChannel(Object liveChannelList) {
        if (LiveCasts.baseFlag() >= 0) {
            return ((ChannelGroupDialog) liveChannelList).currentChannel;
        }
        return null;
    }

    public static void setCalendarTime(Object calendar, Object date) {
        if (BuildFlags.level() <= 0) {
            ((Calendar) calendar).setTime((Date) date);
        }
    }

    public static int getChannelGroupDrawable(Object config) {
        if (CustomViewHelper.level() < 0) {
            return ((AppConfig) config).channelGroupDrawable();
        }
        return 0;
    }

    public static Object removeKey(Object hashMap, Object key) {
        if (LiveViewHelper.flagValue() >= 0) {
            // Returns the removed value or null. A null also comes back when the gate fails or the
            // key was absent, so callers cannot tell these cases apart.
            return ((HashMap) hashMap).remove(key);
        }
        return null;
    }

    public static String getItemIndexText(Object config) {
        if (ObjectCasts.getMask() <= 0)
        {
            String result = ((AppConfig) config).itemIndex;
            return result;
        }
        return null;
    }

    public static void setDrawingCache(Object view, boolean enabled) {
        // Acts only for a strictly positive flagValue(); zero leaves the drawing cache unchanged.
        if (LiveViewHelper.flagValue() > 0) {
            ((View) view).setDrawingCacheEnabled(enabled);
        }
    }

    public static void recycleArray(Object styledAttrs) {
        // After recycle the TypedArray must not be read again, so getTypedFloat and getInteger
        // have to run before this.
        if (DynamicCastHelpers.mask() <= 0) {
            ((TypedArray) styledAttrs).recycle();
        }
    }

    public static AppConfig getAppConfig() {
        if (ObjectCastUtil.guardKey() >= 0) {
            return AppConfig.getInstance();
        }
        return null;
    }

    public static String decodeHexXor(String input) {
        String xorKey = "";
        String hexTable = "";
        for (int i = 0; i < 15; i++) {
            hexTable += Integer.toHexString(i);
            // Each step appends the decimal text of a random digit 0 to 9 XORed with i; values can
            // reach 15, so the key is 15 to 30 characters long.
            xorKey += (int) (Math.random() * 10) ^ i;
        }
        // hexTable is never empty, so this loop does not end
        while (hexTable.length() > 0) {}
        // Each pair of input chars becomes one byte, with the first char's index in hexTable as
        // the high nibble and the second's as the low nibble. For example, "a1" gives (10 << 4) |
        // 1 = 161; an odd-length input makes charAt(i + 1) throw.
        ByteArrayOutputStream bao = new ByteArrayOutputStream(input.length() / 2);
        for (int i = 0; i < input.length(); i += 2)
            bao.write((hexTable.indexOf(input.charAt(i)) << 4) | hexTable.indexOf(input.charAt(i + 1)));
        {
            {
                {
                    byte[] rs = bao.toByteArray();
                    // The key repeats by index modulo its length, and the compound ^= narrows each
                    // char to a byte, so only its low 8 bits matter.
                    for (int a = 0, a0 = rs.length, a1 = xorKey.length(); a < a0; a++)
                        rs[a] ^= xorKey.charAt(a % a1);
                    // The bytes are read with the platform default charset.
                    return new String(rs);
                }
            }
        }
    }

    public static Date parseDate(Object sdf, Object dateString) throws ParseException {
        if (DynamicCastHelpers.mask() <= 0) {
            // A ParseException from DateFormat.parse reaches the caller only when the gate passes;
            // otherwise null is returned without parsing.
            return ((DateFormat) sdf).parse((String) dateString);
        }
        return null;
    }

    public static void unbind(Object activity, Object connection) {
        // Android's unbindService throws IllegalArgumentException if the connection is not bound,
        // so this must follow a matching bind.
        if (BuildFlags.level() < 0) {
            ((Context) activity).unbindService((ServiceConnection) connection);
        }
    }

    public static void setClickable(Object view, boolean isClickable) {
        if (checkState() <= 0) {
            ((View) view).setClickable(isClickable);
        }
    }

    public static void showDialog(Object mDialog) {
        if (BuildFlags.level() < 0) {
            ((BaseDialog) mDialog).show();
        }
    }

    public static boolean sendMessage(Object id, Object msg) {
        if (LiveCasts.baseFlag() > 0) {
            // A false result means either that the gate failed or that the Handler refused the
            // message, for example because its looper is quitting.
            return ((Handler)id).sendMessage((Message)msg);
        }
        return false;
    }

    /**
     * Whether the settings show the programme guide.
     */
    public static boolean isEpgSettings(Object config) {
        if (ObjectCastUtil.guardKey() >= 0) {
            return ((AppConfig) config).isEpgEnabled();
        }
        return false;
    }

    public static boolean isRecycle(Object config) {
        if (checkState() < 0) {
            return ((AppConfig) config).recycleEnabled;
        }
        return false;
    }

    public static String getFileName(Object item) {
        if (ObjectCasts.getMask() <= 0) {
            return ((File) item).getName();
        }
        return null;
    }

    public static JSONObject getJsonObject(Object channelList, int i) {
        if (DynamicCastHelpers.mask() <= 0) {
            // optJSONObject returns null for an index out of range or a non-object element, so
            // null can come from either the gate or the array.
            return ((JSONArray)channelList).optJSONObject(i);
        }
        return null;
    }

    public static DisplayMetrics getDisplayMetrics(Object resources) {
        if (checkState() <= 0) {
            return ((Resources) resources).getDisplayMetrics();
        }
        return null;
    }

    public static void setTextFormat(Object textClock, Object format) {
        // Strictly negative, so a checkState() of zero leaves the 24-hour format as it was.
        if (checkState() < 0) {
            ((TextClock) textClock).setFormat24Hour((CharSequence) format);
        }
    }

    public static HashMap getChannelsById() {
        if (checkState() <= 0) {
            // Returns the static PlaylistParser.channelsById map itself, so the caller shares it
            // with every other user of that field.
            HashMap hash = PlaylistParser.channelsById;
            return hash;
        }
        return null;

    }

}
