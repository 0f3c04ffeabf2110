package com.chaquo.python;

// Stand-in for Chaquopy's Python entry (com.chaquo.python.Python, an embedded CPython). Modules
// are loaded and run for real by Jython (org.python:jython-standalone), from the directory the
// platform names.

import org.python.core.imp;
import org.python.util.PythonInterpreter;

import java.util.Properties;

public class Python {
    // Where the app's Python modules are found.
    public abstract static class Platform {
        public abstract String getPath();
    }

    private static Python instance;

    public static synchronized boolean isStarted() {
        return instance != null;
    }

    // Only once per process, as Chaquopy allows.
    public static synchronized void start(Platform platform) {
        if (instance != null) {
            throw new IllegalStateException("Python already started");
        }
        Properties properties = new Properties();
        properties.setProperty("python.path", platform.getPath());
        properties.setProperty("python.import.site", "false");
        properties.setProperty("python.cachedir.skip", "true");
        PythonInterpreter.initialize(System.getProperties(), properties, new String[0]);
        instance = new Python();
    }

    public static synchronized Python getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Python is not started");
        }
        return instance;
    }

    public PyObject getModule(String name) {
        return new PyObject(imp.importName(name, true));
    }
}
