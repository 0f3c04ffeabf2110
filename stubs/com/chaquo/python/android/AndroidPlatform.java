package com.chaquo.python.android;

// Stand-in for Chaquopy's Android platform (com.chaquo.python.android.AndroidPlatform): the
// app's Python modules are read from files/python in the app's data directory.

import android.content.Context;

import com.chaquo.python.Python;

import java.io.File;

public class AndroidPlatform extends Python.Platform {
    private final Context context;

    public AndroidPlatform(Context context) {
        this.context = context;
    }

    @Override
    public String getPath() {
        return new File(context.getFilesDir(), "python").getPath();
    }
}
