/*
 * Checks an 18-character ID number in four steps: digits with an optional upper-case X last, a
 * known province prefix, a real birth date not after now, then the weighted check character.
 */
package com.obberix.marrymarry.utils;

import java.util.Calendar;

/**
 * 描述:18位身份证号校验(GB 11643-1999)
 */
public class IdcardValidator {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};//加权因子
    private static final char[] CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};//校验码

    public static boolean isValidate18Idcard(String idcard) {
        if (idcard == null || !idcard.matches("\\d{17}[\\dX]")) {
            return false;
        }
        if (!IdcardInfoExtractor.PROVINCES.containsKey(idcard.substring(0, 2))) {
            return false;//省份代码不存在
        }
        if (!isPastDate(idcard.substring(6, 14))) {
            return false;//生日不存在或在将来
        }
        // The weighted digit sum mod 11 indexes CODES. For 11010519491231002X the sum is 167, 167
        // % 11 = 2, and CODES[2] = 'X'.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        }
        return CODES[sum % 11] == idcard.charAt(17);
    }

    //yyyyMMdd是日历上真实的一天,且不在今天之后
    private static boolean isPastDate(String date) {
        Calendar birth = Calendar.getInstance();
        // Non-lenient mode makes getTimeInMillis throw for dates such as 19990229 or month 00
        // instead of rolling them over.
        birth.setLenient(false);
        birth.clear();
        birth.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1,
                Integer.parseInt(date.substring(6, 8)));
        try {
            // clear() left the time at midnight, so a birth date of today still passes.
            return birth.getTimeInMillis() <= System.currentTimeMillis();
        } catch (IllegalArgumentException e) {
            return false;//如2月30日
        }
    }
}
