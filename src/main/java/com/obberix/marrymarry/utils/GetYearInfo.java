/*
 * Two table lookups: the zodiac animal from a year, and the star sign from a month and day.
 */
package com.obberix.marrymarry.utils;

/**
 * 描述:由年份得属相,由月日得星座
 */
public class GetYearInfo {
    private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    //各月星座,该月START_DAYS那天起算
    private static final String[] SIGNS = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    private static final int[] START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    //属相,1900年为鼠年
    public static String getYear(int year) {
        // Adding 12 before the second modulo keeps years before the base non-negative: one year
        // earlier gives -1, then 11, the last animal.
        return ANIMALS[((year - 1900) % 12 + 12) % 12];
    }

    //星座
    public static String getConstellation(int month, int day) {
        if (day >= START_DAYS[month - 1]) {
            return SIGNS[month - 1];
        }
        // month must be 1 to 12; (month + 10) % 12 is month - 2 wrapped, so month 1 gives index 11
        // for days before the 20th.
        return SIGNS[(month + 10) % 12];//上个月的星座
    }
}
