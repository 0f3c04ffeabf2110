package app.live.tasks;

/**
 * Gate of the forwarders that check BuildFlagsA.state(): negative while BuildFlags.flagBase is
 * small and non-negative, so the "< 0" / "<= 0" checks pass.
 */
public class BuildFlagsA {

    public static int state() {
        // The sign bit stays set for any non-negative flagBase. A flagBase of 268 gives -1121.
        return 0xFFFFFA93 ^ BuildFlags.flagBase;
    }
}
