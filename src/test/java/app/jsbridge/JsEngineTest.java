package app.jsbridge;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Scripts run through the app's JsEngine on the QuickJS stand-in: an object result comes back as
 * JSON, a string as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class JsEngineTest {
    @Test
    public void scriptResultComesBackAsJsonOrText() {
        JsEngine engine = new JsEngine();
        assertEquals("{\"name\":\"ch3\",\"n\":[1,2]}",
                engine.execute("var n = [1, 2]; ({name: 'ch' + (n[0] + n[1]), n: n})", "t", false));
        assertEquals("abc", engine.execute("['a', 'b', 'c'].join('')", "t", false));
    }
}
