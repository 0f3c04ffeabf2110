package com.github.tvbox.osc.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import app.data.service.ObjectCastUtil;
import app.data.service.SafeCalls;
import app.jsbridge.CastHelper;
import app.live.tasks.LiveCasts;

import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;

import java.io.File;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start screen's steps go through the gated forwarders: each gate must let its call through,
 * or the step silently gets null, 0 or false. One forwarder per gate.
 */
@RunWith(RobolectricTestRunner.class)
public class GatedForwardersTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void everyGateReachesItsCall() throws Exception {
        File file = folder.newFile("x.json");
        // ObjectCasts.getMask, FlagChecks.check, level classes ViewState / TaskState
        assertTrue(ObjectCastUtil.fileExists(file));
        assertTrue(LiveCasts.isDirectory(folder.getRoot()));
        assertTrue(ObjectCasts.getSdkInt() >= 23);
        assertTrue(ObjectCasts.deleteFile(file));
        // CastHelper.checkState, LiveCasts.baseFlag, LiveViewBridge.flagValue
        Pattern pattern = CastHelper.compilePattern("#[0-9a-f]{6}");
        assertTrue(CastHelper.isMatch(LiveViewHelper.patternMatcher(pattern, "#00ff00")));
        // DynamicCastHelpers.mask, LiveViewHelper.flagValue, ObjectCastUtil.guardKey, BuildFlagsA.state
        StringBuilder path = new StringBuilder("a/b");
        ObjectCastUtil.appendString(path, ".c");
        assertEquals("a/b.c", LiveViewHelper.builderToString(path));
        assertEquals(3, LiveViewHelper.lastIndexOf("a/b.c", "."));
        assertArrayEquals(new String[]{"a", "b"}, LiveCasts.splitString("a,b", ","));
        // CustomViewHelper.level, BuildFlags.level
        assertTrue(CustomViewHelper.isEmptyStr(null));
        assertFalse(CustomViewHelper.isEmptyStr("x"));
        assertEquals(Color.RED, SafeCalls.toValue("#ff0000"));
    }
}
