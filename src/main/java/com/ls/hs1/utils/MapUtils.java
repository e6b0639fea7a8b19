package com.ls.hs1.utils;

/**
 * Device fault codes.
 */
public class MapUtils {

    /**
     * Reduces a fault bit field to the fault's case number: the 1-based index of the lowest set
     * bit. 0b1 gives 1, 0b100 gives 3 and 1 << 15 gives 16. No bit set gives 0, which matches no
     * fault. With several bits set, the lowest one is reported.
     */
    public static int getFault(int rawCode) {
        if (rawCode == 0) {
            return 0;
        }
        return Integer.numberOfTrailingZeros(rawCode) + 1;
    }
}
