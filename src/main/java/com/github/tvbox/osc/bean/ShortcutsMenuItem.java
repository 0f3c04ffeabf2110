/*
 * Connects the channel popup's shortcut entries to rows of the settings popup. The static block
 * fills functionMap once, when the class loads, with one DispatchTask per shortcut keyed by the
 * row's display name. Each actionN calls runRow with a fixed group and row. runRow points
 * LiveSettingDialog at the group, then lets the activity's settings handler act on the row.
 * LivePlayActivity.instance must therefore exist before any action runs. actionDefault opens the
 * settings popup itself rather than a row.
 */
package com.github.tvbox.osc.bean;

import app.data.service.ObjectCastUtil;
import app.live.dialog.LiveSettingDialog;
import app.live.tasks.DispatchTask;
import app.live.tasks.LiveCasts;
import app.live.tasks.LiveViewBridge;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;

import java.util.LinkedHashMap;

/**
 * The channel popup's shortcuts. MENU is the default first entry, whose row opens the
 * appointments. Every other shortcut is a row of the settings popup's dialog groups (5, 8 and 9)
 * under the name the settings popup shows for it; functionMap maps that name to the DispatchTask
 * that runs its action, and actionN opens that row as a click in the settings popup would.
 */
public class ShortcutsMenuItem {
    public static final String MENU = "Appointments";
    /**
     * A LinkedHashMap, so iterating it gives the shortcuts in the order the static block puts
     * them, task 3 first and task 28 last. If two keys decoded to the same text, the entry would
     * keep its first position but hold the later task.
     */
    public static final LinkedHashMap<String, Runnable> functionMap = new LinkedHashMap<>();

    static {
        // Each key is decoded from LiveSettingDialog.encodedShorts by an offset, a length and a
        // third number. The task numbers run from 3 to 28 with no gaps, the same range as action3
        // to action28.
        functionMap.put(LiveViewHelper.decodeXor(LiveSettingDialog.encodedShorts, 107, 4, 2625), new DispatchTask(3));
        functionMap.put(DynamicCastHelpers.decodeShorts(LiveSettingDialog.encodedShorts, 111, 4, 2792), new DispatchTask(4));
        functionMap.put(LiveCasts.xorDecode(LiveSettingDialog.encodedShorts, 115, 5, 2231), new DispatchTask(5));
        functionMap.put(ObjectCasts.decode(LiveSettingDialog.encodedShorts, 120, 9, 1613), new DispatchTask(6));
        functionMap.put(LiveViewHelper.decodeXor(LiveSettingDialog.encodedShorts, 96, 7, 970), new DispatchTask(7));
        functionMap.put(LiveViewBridge.decodeShorts(LiveSettingDialog.encodedShorts, 103, 4, 2742), new DispatchTask(8));
        functionMap.put(LiveViewBridge.decodeShorts(LiveSettingDialog.encodedShorts, 234, 4, 2148), new DispatchTask(9));
        functionMap.put(ObjectCasts.decode(LiveSettingDialog.encodedShorts, 238, 4, 2954), new DispatchTask(10));
        functionMap.put(ObjectCastUtil.decodeShorts(LiveSettingDialog.encodedShorts, 242, 4, 730), new DispatchTask(11));
        functionMap.put(ObjectCastUtil.decodeShorts(LiveSettingDialog.encodedShorts, 246, 6, 1385), new DispatchTask(12));
        functionMap.put(DynamicCastHelpers.decodeShorts(LiveSettingDialog.encodedShorts, 252, 5, 2229), new DispatchTask(13));
        functionMap.put(ObjectCastUtil.decodeShorts(LiveSettingDialog.encodedShorts, 257, 4, 3149), new DispatchTask(14));
        functionMap.put(LiveViewHelper.decodeXor(LiveSettingDialog.encodedShorts, 261, 4, 1269), new DispatchTask(15));
        functionMap.put(LiveViewHelper.decodeXor(LiveSettingDialog.encodedShorts, 265, 4, 417), new DispatchTask(16));
        functionMap.put(ObjectCasts.decode(LiveSettingDialog.encodedShorts, 269, 4, 832), new DispatchTask(17));
        functionMap.put(DynamicCastHelpers.decodeShorts(LiveSettingDialog.encodedShorts, 273, 5, 1953), new DispatchTask(18));
        functionMap.put(ObjectCasts.decode(LiveSettingDialog.encodedShorts, 278, 4, 3071), new DispatchTask(19));
        functionMap.put(ObjectCasts.decode(LiveSettingDialog.encodedShorts, 282, 4, 2304), new DispatchTask(20));
        functionMap.put(ObjectCasts.decode(LiveSettingDialog.encodedShorts, 286, 4, 2279), new DispatchTask(21));
        functionMap.put(LiveCasts.xorDecode(LiveSettingDialog.encodedShorts, 290, 4, 1825), new DispatchTask(22));
        functionMap.put(ObjectCasts.decode(LiveSettingDialog.encodedShorts, 294, 4, 2632), new DispatchTask(23));
        functionMap.put(ObjectCastUtil.decodeShorts(LiveSettingDialog.encodedShorts, 226, 4, 912), new DispatchTask(24));
        functionMap.put(LiveViewBridge.decodeShorts(LiveSettingDialog.encodedShorts, 230, 4, 872), new DispatchTask(25));
        functionMap.put(LiveCasts.xorDecode(LiveSettingDialog.encodedShorts, 298, 4, 2921), new DispatchTask(26));
        functionMap.put(LiveViewHelper.decodeXor(LiveSettingDialog.encodedShorts, 302, 4, 1671), new DispatchTask(27));
        functionMap.put(LiveViewBridge.decodeShorts(LiveSettingDialog.encodedShorts, 306, 5, 1972), new DispatchTask(28));
    }

    // Runs a row of a settings popup group as a click on it does.
    private static void runRow(int group, int row) {
        // Set before the call because onSettingItemSelected receives only the row index; the group
        // that row belongs to comes from this static field.
        LiveSettingDialog.channelGroupIndex = group;
        // Needs LivePlayActivity.instance and its liveSettings in place; if either is null, this
        // throws.
        LivePlayActivity.instance.liveSettings.onSettingItemSelected(row);
    }

    /**
     * Group 5 takes rows 0 to 5 through action3 to action8, so row = action number − 3.
     */
    public static void action3() {
        runRow(5, 0);
    }

    public static void action4() {
        runRow(5, 1);
    }

    public static void action5() {
        runRow(5, 2);
    }

    public static void action6() {
        runRow(5, 3);
    }

    public static void action7() {
        runRow(5, 4);
    }

    public static void action8() {
        runRow(5, 5);
    }

    /**
     * Group 8 takes rows 0 to 16 through action9 to action25, so row = action number − 9; for
     * example, action17 runs row 8.
     */
    public static void action9() {
        runRow(8, 0);
    }

    public static void action10() {
        runRow(8, 1);
    }

    public static void action11() {
        runRow(8, 2);
    }

    public static void action12() {
        runRow(8, 3);
    }

    public static void action13() {
        runRow(8, 4);
    }

    public static void action14() {
        runRow(8, 5);
    }

    public static void action15() {
        runRow(8, 6);
    }

    public static void action16() {
        runRow(8, 7);
    }

    public static void action17() {
        runRow(8, 8);
    }

    public static void action18() {
        runRow(8, 9);
    }

    public static void action19() {
        runRow(8, 10);
    }

    public static void action20() {
        runRow(8, 11);
    }

    public static void action21() {
        runRow(8, 12);
    }

    public static void action22() {
        runRow(8, 13);
    }

    public static void action23() {
        runRow(8, 14);
    }

    public static void action24() {
        runRow(8, 15);
    }

    public static void action25() {
        runRow(8, 16);
    }

    /**
     * Group 9 takes rows 0 to 2 through action26 to action28, the last tasks in functionMap.
     */
    public static void action26() {
        runRow(9, 0);
    }

    public static void action27() {
        runRow(9, 1);
    }

    public static void action28() {
        runRow(9, 2);
    }

    // A task number past the last shortcut opens the settings popup.
    public static void actionDefault() {
        // Shows the popup at 0 instead of running a row. It leaves
        // LiveSettingDialog.channelGroupIndex as the last action set it.
        LivePlayActivity.instance.liveSettings.showPopup(0);
    }
}
