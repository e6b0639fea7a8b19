package com.ls.hs1.utils;

import java.util.List;

/**
 * String helpers.
 */
public class StringUtil {

    /**
     * Joins the items with the separator between them: ["a", "b"] and "、" give "a、b". An empty
     * list gives "".
     */
    public static String join(List<String> list, String separator) {
        return String.join(separator, list);
    }
}
