package com.tencent.smtt.sdk;

// Stand-in for the Tencent X5 core-install listener (com.tencent.smtt.sdk.TbsListener). The
// stand-in QbSdk installs no core, so it never calls back.

public interface TbsListener {
    void onInstallFinish(int code);
}
