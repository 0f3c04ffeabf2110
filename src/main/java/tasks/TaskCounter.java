package tasks;

/**
 * Gate of ObjectCasts' TaskCounter checks. wait is also the seed of ObjectCasts.getMask(); while it
 * is small and non-negative, levelG() is negative and the "< 0" / "<= 0" checks pass.
 */
public class TaskCounter {

    public static int wait = 37;

    public static int levelG() {
        return ~0x7b ^ wait;
    }
}
