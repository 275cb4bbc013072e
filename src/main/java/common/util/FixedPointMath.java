package common.util;

public final class FixedPointMath {

    /**
     * The step that moves value towards target by the weight a out of div: a * (value - target) / div.
     */
    public static int adjust(int value, int target, int a, int div) {
        return (a * (value - target)) / div;
    }
}
