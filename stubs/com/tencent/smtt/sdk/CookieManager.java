package com.tencent.smtt.sdk;

// Stand-in for the Tencent X5 cookie manager (com.tencent.smtt.sdk.CookieManager): the system
// web view's cookies, through android.webkit.CookieManager.

public class CookieManager {
    private static CookieManager instance;

    private final android.webkit.CookieManager cookies;

    private CookieManager(android.webkit.CookieManager cookies) {
        this.cookies = cookies;
    }

    public static synchronized CookieManager getInstance() {
        if (instance == null) {
            instance = new CookieManager(android.webkit.CookieManager.getInstance());
        }
        return instance;
    }

    public void setAcceptCookie(boolean accept) {
        cookies.setAcceptCookie(accept);
    }

    public void setCookie(String url, String value) {
        cookies.setCookie(url, value);
    }

    public void removeAllCookies(ValueCallback<Boolean> callback) {
        cookies.removeAllCookies(callback == null ? null : callback::onReceiveValue);
    }

    public void flush() {
        cookies.flush();
    }
}
