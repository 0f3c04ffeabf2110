package com.tencent.smtt.export.external.extension.interfaces;

// Stand-in for the Tencent X5 settings extension (IX5WebSettingsExtension). It exists only while
// the X5 core runs, which it never does here: the stand-in WebView gives none.

public interface IX5WebSettingsExtension {
    void setPicModel(int model);
}
