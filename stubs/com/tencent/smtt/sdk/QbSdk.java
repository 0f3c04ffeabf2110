package com.tencent.smtt.sdk;

// Stand-in for the Tencent X5 SDK entry (com.tencent.smtt.sdk.QbSdk). X5 is a native browser
// core that cannot be had here: the stand-in reports no core installed (version 0, X5 cannot
// load) and installs none, so the system web view is in use whether or not it is forced.

import android.content.Context;

import java.util.Map;

public class QbSdk {
    public static void forceSysWebView() {
    }

    public static void unForceSysWebView() {
    }

    // 0: no X5 core is installed
    public static int getTbsVersion(Context context) {
        return 0;
    }

    public static boolean canLoadX5(Context context) {
        return false;
    }

    public static void initTbsSettings(Map<String, Object> settings) {
    }

    public static void setTbsListener(TbsListener listener) {
    }

    public static void reset(Context context) {
    }

    public static void installLocalTbsCore(Context context, int version, String path) {
    }
}
