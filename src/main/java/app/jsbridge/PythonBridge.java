/*
 * Passes an input and a key to a Python object that is created once through Chaquopy and cached in
 * a TargetHolder. setContext must run before process, because process hands the stored App to
 * AndroidPlatform when it starts the runtime.
 */
package app.jsbridge;

import app.crypto.TargetHolder;
import app.data.service.SafeCalls;

import com.chaquo.python.PyObject;
import com.chaquo.python.Python;
import com.chaquo.python.android.AndroidPlatform;
import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;

public final class PythonBridge {

    // Encoded strings, decoded at call time
    private static final short[] encryptedData = {1543, 1558, 1558, 2351, 2334, 2334, 1628, 1613, 1630, 1631, 1609};

    public static PythonBridge instance;

    public App context;
    public TargetHolder wrapper;

    /**
     * Sets the singleton only on the first call; later calls with another App leave the stored one
     * unchanged.
     */
    public static void setContext(App context) {
        if (instance == null) {
            synchronized (JsEngine.class) {
                if (instance == null) {
                    PythonBridge bridge = new PythonBridge();
                    bridge.context = context;
                    instance = bridge;
                }
            }
        }
    }

    public String process(String input, String key) {
        if (null == wrapper) {
            // Python.start may only run once per process, so an already started runtime is reused;
            // the lock keeps two first calls from both starting it.
            synchronized (PythonBridge.class) {
                if (!Python.isStarted()) {
                    Python.start(new AndroidPlatform(context));
                }
            }

            Python py = Python.getInstance();
            // Module and attribute names are sliced from encryptedData at offsets 0, 3 and 6 with
            // lengths 3, 3 and 5.
            PyObject obj = py.getModule(ObjectCasts.decode(encryptedData, 0, 3, 1638));
            PyObject pyObject = obj.callAttr(ObjectCasts.decode(encryptedData, 3, 3, 2414), 
                new Object[]{CachePaths.dataDir});
            // Once this is cached, later calls skip the runtime start and the module lookup.
            wrapper = new TargetHolder(pyObject, 11);
        }

        // Calls the cached object's method with input and key and returns the Python result as a
        // Java string.
        return ((PyObject) wrapper.target).callAttr(ObjectCasts.decode(encryptedData, 6, 5, 1580), 
            new Object[]{input, key}).toString();
    }
}
