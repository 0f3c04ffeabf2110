package tasks;

/**
 * Gate of ObjectCasts' TaskLevel checks: negative while TaskCounter.seed is small and non-negative.
 */
public class TaskLevel {

    public static int levelC() {
        // ~0x2e6 is -743; with seed 37 the result is -708.
        return ~0x2e6 ^ TaskCounter.seed;
    }
}
