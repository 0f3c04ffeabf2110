/*
 * Records whether a script evaluation in a SimpleWebView signalled readiness: the callback is
 * built with a kind code, and when the value arrives it sets the view's isready flag.
 */
package app.jsbridge;

import com.github.tvbox.osc.ui.tv.live.SimpleWebView;
import com.tencent.smtt.sdk.ValueCallback;

public final class PlayStateCallback implements ValueCallback {
    public final int kind;
    public final SimpleWebView view;
    public PlayStateCallback(SimpleWebView view, int kind) {
        this.kind = kind;
        this.view = view;
    }
    @Override
    public final void onReceiveValue(Object value) {
        // The received value is ignored; only kind decides the result, so kind 0 marks the view
        // ready and any other kind, say 1, clears it.
        switch (kind) {
            case 0:
                view.isready = true;
                break;
            default:
                view.isready = false;
                break;
        }
    }
}
