package app.live.epg;

import app.jsbridge.ToastHelper;

import com.tencent.smtt.sdk.TbsListener;

/**
 * Reports the end of a local X5 core install; kind says which install it belongs to.
 */
public final class TbsInstallListener implements TbsListener {
    public final int kind;

    public TbsInstallListener(int kind) {
        this.kind = kind;
    }

    // Code 200 is a finished install; any other code is shown as a failed one.
    @Override
    public void onInstallFinish(int code) {
        // The raw code is the whole message text. Style 0 is used only for 200.
        ToastHelper.showToast(code == 200 ? 0 : ToastHelper.STYLE_ERROR, String.valueOf(code));
    }
}
