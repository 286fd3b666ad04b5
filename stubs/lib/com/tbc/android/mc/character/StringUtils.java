// Stand-in for the unavailable internal library com.tbc.android.mc: string checks.
package com.tbc.android.mc.character;

public class StringUtils {

    private StringUtils() {
    }

    /** True when the string has at least one non-whitespace character. */
    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
