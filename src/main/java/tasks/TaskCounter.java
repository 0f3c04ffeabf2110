package tasks;

/**
 * Gate of ObjectCasts' TaskCounter checks. seed also seeds ObjectCasts.getMask(); while it
 * is small and non-negative, levelG() is negative and the "< 0" / "<= 0" checks pass.
 */
public class TaskCounter {

    public static int seed = 37;

    public static int levelG() {
        // ~0x7b is -124; with seed 37 the result is -95.
        return ~0x7b ^ seed;
    }
}
