/*
 * Formats numbers for display: rounding to a set number of decimals, one-decimal scores and option
 * letters.
 */
package com.privavan.tm.app.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberUtil {
    public static String digitsFormat(double data, int maximumFractionDigits) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        // Trailing zeros are dropped and grouping follows the default locale, so 1234.567 gives
        // 1,234.57 under a US locale and 2.5 stays 2.5.
        numberFormat.setMaximumFractionDigits(maximumFractionDigits);
        return numberFormat.format(data);
    }
    public static String digitsFormat(double data) {
        return digitsFormat(data, 2);
    }

    public static String digitsFormat2(double data) {
        // Always two decimals, so 2.5 becomes 2.50.
        return String.format("%.2f", data);
    }

    /**
     *
     * @param score 成绩字符串
     * @return 保留一位小数的成绩  例:66.7
     */
    public static String getScore(String score) {
        DecimalFormat df = new DecimalFormat("0.0");
        // Throws on null or non-numeric input; 66.66 gives 66.7.
        return df.format(Double.valueOf(score));
    }

    public static String number2Char(int index) {
        // 0 gives A and 2 gives C, with no range check.
        return String.valueOf((char)('A' + index));
    }

}
