package app.jsbridge;

import app.live.tasks.LiveViewBridge;

/**
 * Gate of the forwarders that check FlagChecks.check(): negative while LiveViewBridge.seed is
 * small and non-negative, so the "< 0" / "<= 0" checks pass.
 */
public class FlagChecks {

    public static int check() {
        // ~0x15c is -349, and seed 5 gives -346. A negative seed clears the sign bit and makes the
        // result non-negative.
        return ~0x15c ^ LiveViewBridge.seed;
    }
}
