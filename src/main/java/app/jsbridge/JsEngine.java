/*
 * Keeps one process-wide JsEngine tied to the host App and runs scripts in QuickJS, returning each
 * script's result as text. init builds the engine under double-checked locking and can post a
 * DispatchTask to the main thread. execute creates a fresh runtime and context for each call, and
 * bindAll installs one global object of native PlaybackUtils callbacks on that context. A
 * ScriptLog collects entries during the run, which can be placed ahead of the result. The static
 * fields instance, scriptCache and channelGroupDrawable are shared across the whole process.
 */
package app.jsbridge;

import app.live.tasks.DispatchTask;
import app.live.tasks.LiveViewBridge;
import app.live.tasks.LiveCasts;

import app.data.service.ObjectCastUtil;

import app.util.MainThreadPoster;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;
import com.quickjs.JSFunction;
import com.quickjs.JSObject;
import com.quickjs.QuickJS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class JsEngine {
    public com.github.tvbox.osc.base.App host;
    /**
     * Volatile is what makes the double-checked locking in init work: a thread that sees a
     * non-null instance also sees the engine fully built, with host already set.
     */
    public static volatile JsEngine instance = null;

    /**
     * Every name used in this class is read from a slice of this table, given as an offset, a
     * length and a key. The slices follow one another, from offset 0 (length 7) through 213
     * (length 3), 216 (length 3) and 219 (length 1).
     */
    private static final short[] encryptedData = {1760, 1783, 1763, 1767, 1783, 1761, 1766, 1154, 1152, 1169, 3090, 3085, 3089, 3094, 2967, 2974, 3023, 580, 594, 579, 628, 598, 596, 607, 594, 1806, 1804, 1821, 1834, 1800, 1802, 1793, 1804, 2371, 2369, 2384, 2421, 2385, 2369, 2390, 2397, 2690, 2697, 2692, 2696, 2691, 2690, 2725, 2694, 2708, 2690, 2769, 2771, 662, 663, 657, 669, 662, 663, 688, 659, 641, 663, 708, 710, 1961, 1971, 1922, 1953, 1971, 1957, 2038, 2036, 1478, 1501, 1492, 1412,
            2811, 2788, 2801, 2810, 2791, 2791, 2808, 2769, 2810, 2807, 2790, 2797, 2788, 2784, 1340, 1315, 1334, 1341, 1312, 1312, 1343, 1303, 1334, 1328, 1313, 1322, 1315, 1319, 1056, 1082, 1027, 1082, 1062, 1063, 1030, 1067, 1059, 1068, 1066, 1085, 881, 875, 850, 875, 887, 886, 857, 874, 874, 889, 865, 2664, 2666, 2683, 2631, 2666, 2670, 2667, 2666, 2685, 2684, 622, 585, 594, 2555, 2528, 2523, 2534, 2530, 2538, 2556, 2555, 2542, 2530, 2559, 2705, 2698, 2721, 2692, 2705, 2688, 3082, 3075, 3102, 3073, 3085, 3096, 3112, 3085, 3096, 3081, 3128, 3077, 3073,
            3081, 1798, 1821, 1812, 1863, 1856, 1859, 925, 902, 911, 987, 991, 988, 1998, 2015, 1928, 2040, 2009, 2015, 1998, 1989, 1996, 1992, 527, 542, 585, 568, 531, 542, 527, 516, 525, 521, 1540, 1558, 1553, 1536, 1564, 1552, 1560, 1558, 1543, 637, 611, 559, 3070, 3002, 2979, 3192};

    /**
     * The first null check skips the lock once an engine exists. The second check, inside the
     * lock, stops two racing threads from each creating one. Any call after the first is ignored,
     * even if it passes a different host.
     */
    public static void init(com.github.tvbox.osc.base.App jsHost) {
        if (instance == null) {
            synchronized (JsEngine.class) {
                if (instance == null) {
                    JsEngine engine = new JsEngine();
                    engine.host = jsHost;
                    // The dispatch task is posted only while scriptCache is still null, so it is not
                    // queued again once that value exists.
                    if (scriptCache == null) {
                        MainThreadPoster.post(new DispatchTask(2));
                    }
                    // Publishing happens last, so no reader can obtain an engine whose host is
                    // still null.
                    instance = engine;
                }
            }
        }
    }

    /**
     * This field is static and not volatile, and within this class only init reads it, to decide
     * whether to post the task.
     */
    public static JSONObject scriptCache = null;

    /**
     * Builds one JSObject whose 25 properties each wrap a PlaybackUtils callback in a JSFunction,
     * then sets it on the context under the name from slice 213. Each set returns the object,
     * which is what allows the chain. Every new context needs this call before a script runs, as
     * execute does.
     */
    public static void bindAll(JsContext jsContext) {
        jsContext.set(ObjectCasts.decode(encryptedData, 213, 3, 534), new JSObject(jsContext)
                .set(LiveViewBridge.decodeShorts(encryptedData, 0, 7, 1682), new JSFunction(jsContext, PlaybackUtils.fetchText))
                .set(LiveViewHelper.decodeXor(encryptedData, 7, 3, 1253), new JSFunction(jsContext, PlaybackUtils.request))
                .set(ObjectCasts.decode(encryptedData, 10, 4, 3170), new JSFunction(jsContext, PlaybackUtils.postText))
                .set(ObjectCasts.decode(encryptedData, 14, 3, 3066), new JSFunction(jsContext, PlaybackUtils.parseUrl))
                .set(ObjectCastUtil.decodeShorts(encryptedData, 17, 8, 567), new JSFunction(jsContext, PlaybackUtils.parseDate))
                .set(DynamicCastHelpers.decodeShorts(encryptedData, 25, 8, 1897), new JSFunction(jsContext, PlaybackUtils.formatTime))
                .set(LiveViewHelper.decodeXor(encryptedData, 33, 8, 2340), new JSFunction(jsContext, PlaybackUtils.shiftDate))
                .set(ObjectCasts.decode(encryptedData, 41, 12, 2791), new JSFunction(jsContext, PlaybackUtils.socketFunctions))
                .set(DynamicCastHelpers.decodeShorts(encryptedData, 53, 12, 754), new JSFunction(jsContext, PlaybackUtils.digest1))
                .set(ObjectCasts.decode(encryptedData, 65, 8, 1984), new JSFunction(jsContext, PlaybackUtils.digest2))
                .set(LiveViewHelper.decodeXor(encryptedData, 73, 4, 1461), new JSFunction(jsContext, PlaybackUtils.cacheSet))
                .set(ObjectCasts.decode(encryptedData, 77, 14, 2708), new JSFunction(jsContext, PlaybackUtils.cacheGet))
                .set(ObjectCasts.decode(encryptedData, 91, 14, 1363), new JSFunction(jsContext, PlaybackUtils.queryParameter))
                .set(LiveViewBridge.decodeShorts(encryptedData, 105, 12, 1097), new JSFunction(jsContext, PlaybackUtils.base64Encode))
                .set(LiveCasts.xorDecode(encryptedData, 117, 11, 792), new JSFunction(jsContext, PlaybackUtils.base64Decode))
                .set(ObjectCasts.decode(encryptedData, 128, 10, 2575), new JSFunction(jsContext, PlaybackUtils.isBase64))
                .set(ObjectCasts.decode(encryptedData, 138, 3, 571), new JSFunction(jsContext, PlaybackUtils.digest3))
                .set(ObjectCasts.decode(encryptedData, 141, 11, 2447), new JSFunction(jsContext, PlaybackUtils.digest4))
                .set(LiveViewBridge.decodeShorts(encryptedData, 152, 6, 2789), new JSFunction(jsContext, PlaybackUtils.aesDecrypt))
                .set(ObjectCastUtil.decodeShorts(encryptedData, 158, 14, 3180), new JSFunction(jsContext, PlaybackUtils.aesEncrypt))
                .set(LiveViewBridge.decodeShorts(encryptedData, 172, 6, 1909), new JSFunction(jsContext, PlaybackUtils.rc4Encrypt))
                .set(LiveViewHelper.decodeXor(encryptedData, 178, 6, 1006), new JSFunction(jsContext, PlaybackUtils.rc4Decrypt))
                .set(ObjectCastUtil.decodeShorts(encryptedData, 184, 10, 1980), new JSFunction(jsContext, PlaybackUtils.isJsonObject))
                .set(ObjectCasts.decode(encryptedData, 194, 10, 637), new JSFunction(jsContext, PlaybackUtils.isJsonArray))
                .set(ObjectCasts.decode(encryptedData, 204, 9, 1651), new JSFunction(jsContext, PlaybackUtils.fetchHeaders))

        );
    }


    public static final HashMap channelGroupDrawable = new HashMap<>();

    /**
     * Runs the script in a fresh runtime and context, which are released before it returns.
     * The result must be a JSObject or a String. Any other type fails the String cast with a
     * ClassCastException after cleanup has run.
     */
    public final String execute(String script, String name, boolean withLog) {
        // ScriptLog fills this list while the script runs, and the list is read only after the
        // finally block.
        final ArrayList logLines = new ArrayList<>();
        JsContext context = null;
        QuickJS quickJs = null;
        String output;
        try {
            // Creation happens inside try, so if it throws, quickJs stays null and the finally
            // block skips closing it.
            quickJs = QuickJS.createRuntime();
            context = new JsContext(this, quickJs);
            bindAll(context);
            // Entries added while the script runs are collected into logLines, and they are only
            // used when withLog is true.
            context.register(new ScriptLog(logLines));
            // The name passed for the script is the caller's name followed by the slice at offset
            // 216.
            Object result = context.executeScript(com.quickjs.JSValue.TYPE.UNKNOWN, script, name + DynamicCastHelpers.decodeShorts(encryptedData, 216, 3, 3024));
            // The check compares the exact class rather than using instanceof, so a subclass of
            // JSObject falls through to the String cast. A null result throws NullPointerException
            // here, and cleanup still runs.
            if (result.getClass() == JSObject.class) {
                output = ((JSObject) result).toJSONObject().toString();
            } else {
                output = (String) result;
            }
        } finally {
            // Resources are closed in reverse order of creation: the context made from quickJs
            // goes first, then the runtime.
            if (context != null) {
                context.close();
            }
            if (quickJs != null) {
                quickJs.close();
            }
        }
        if (withLog) {
            // Prefix the result with the entries collected during execution
            StringBuilder prefixed = new StringBuilder();
            StringBuilder joined = new StringBuilder();
            Iterator lines = logLines.iterator();
            // The same one-element slice separates log entries from each other and from the
            // result.
            String separator = ObjectCasts.decode(encryptedData, 219, 1, 3186);
            // The separator goes only between entries. For entries a, b and c, joined becomes a,
            // sep, b, sep, c, and the final text is that string plus sep plus output. With no
            // entries, the result is the separator followed by output.
            if (lines.hasNext()) {
                while (true) {
                    // Each collected entry must be a CharSequence, or this cast throws
                    // ClassCastException after the runtime is already closed.
                    joined.append((CharSequence) lines.next());
                    if (!lines.hasNext()) break;
                    joined.append(separator);
                }
            }
            prefixed.append(joined.toString()).append(separator).append(output);
            output = prefixed.toString();
        }
        // When withLog is false, the collected entries are dropped and only the converted script
        // result is returned.
        return output;
    }

}
