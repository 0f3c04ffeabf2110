package tasks;

/**
 * Gate of ObjectCasts' TaskState checks: positive while TaskCounter.seed is small and non-negative,
 * so the "> 0" / ">= 0" checks pass.
 */
public class TaskState {

    public static int levelF() {
        // With seed 37 this is 753; seed 724 (0x2d4) gives 0, which fails "> 0".
        return 0x2d4 ^ TaskCounter.seed;
    }
}
