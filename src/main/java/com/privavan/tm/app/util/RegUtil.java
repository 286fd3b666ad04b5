/*
 * Checks whether a string is a mobile number matching a fixed pattern; null is rejected.
 */
package com.privavan.tm.app.util;

import java.util.regex.Pattern;

public class RegUtil {

    /** Mainland China mobile number: 11 digits, 1 then 3-9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileValidate(String mobile) {
        // matches() needs the whole string: "13812345678" passes, "+8613812345678" fails.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
