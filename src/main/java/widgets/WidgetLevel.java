package widgets;

import app.data.service.ObjectCastUtil;

/**
 * Gate of ObjectCasts' WidgetLevel checks: positive while ObjectCastUtil.baseValue is small and
 * non-negative, so the "> 0" / ">= 0" checks pass.
 */
public class WidgetLevel {

    public static int levelB() {
        // Non-negative for any non-negative baseValue; baseValue 965 (0x3c5) gives 0, which fails
        // "> 0".
        return 0x3c5 ^ ObjectCastUtil.baseValue;
    }
}
