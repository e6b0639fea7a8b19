package com.ls.hs1.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Map;

/**
 * Checks and formatting for collections and numbers.
 */
public class DataUtils {

    /**
     * Null counts as empty.
     */
    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Null counts as empty.
     */
    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Two decimals, half up: 12.345 gives "12.35" and 3 gives "3.00". The decimal separator
     * follows the default locale.
     */
    public static String decimalFormatTwo(double value) {
        DecimalFormat format = new DecimalFormat("0.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }
}
