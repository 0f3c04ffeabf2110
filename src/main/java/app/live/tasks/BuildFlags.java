package app.live.tasks;

/**
 * Gate of the forwarders that check BuildFlags.level(). flagBase is also the seed of
 * LiveViewHelper.flagValue(); while it stays small and non-negative, level() is negative and every
 * caller's "< 0" / "<= 0" check passes.
 */
public class BuildFlags {

    public static int flagBase = 268;

    public static int level() {
        // The result is negative for any non-negative flagBase. A flagBase of 268 gives -990.
        return 0xFFFFFD2E ^ flagBase;
    }
}
