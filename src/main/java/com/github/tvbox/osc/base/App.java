package com.github.tvbox.osc.base;

import android.app.Application;

import app.jsbridge.CachePaths;
import app.jsbridge.JsEngine;
import app.jsbridge.PythonBridge;

import com.orhanobut.hawk.Hawk;

/**
 * The application: opens the settings store, sets up the directories and the script engines.
 */
public class App extends Application {
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code reading App.instance, such as WebViewHolder, sees this
        // application.
        instance = this;
        // Hawk reads stored lists through a Gson TypeToken over a type variable, which Gson 2.10
        // and later refuse unless this is set; without it saved lists read back as null.
        System.setProperty("gson.allowCapturingTypeVariables", "true");
        Hawk.init(this).build();
        CachePaths.init(this);
        JsEngine.init(this);
        PythonBridge.setContext(this);
    }
}
