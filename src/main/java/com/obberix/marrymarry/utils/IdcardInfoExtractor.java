/*
 * Parses a fixed-position ID string once in the constructor into province, birth year, month, day
 * and gender, and computes age against the current calendar on each call.
 */
package com.obberix.marrymarry.utils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述:从18位身份证号中取出省份、生日、性别、年龄(号码须先经IdcardValidator校验)
 */
public class IdcardInfoExtractor {
    //省份代码表(前两位),校验与取信息共用
    static final Map<String, String> PROVINCES = new HashMap<>();

    static {
        String[] table = {"11北京", "12天津", "13河北", "14山西", "15内蒙古", "21辽宁", "22吉林", "23黑龙江",
                "31上海", "32江苏", "33浙江", "34安徽", "35福建", "36江西", "37山东", "41河南", "42湖北",
                "43湖南", "44广东", "45广西", "46海南", "50重庆", "51四川", "52贵州", "53云南", "54西藏",
                "61陕西", "62甘肃", "63青海", "64宁夏", "65新疆", "71台湾", "81香港", "82澳门", "91国外"};
        for (String row : table) {
            // Each row is a two-digit code followed by the name, so substring(2) is the name.
            PROVINCES.put(row.substring(0, 2), row.substring(2));
        }
    }

    private final String province;
    private final int year;
    private final int month;
    private final int day;
    private final String gender;

    public IdcardInfoExtractor(String idcard) {
        // An unknown two-digit prefix gives a null province, not an exception.
        province = PROVINCES.get(idcard.substring(0, 2));
        // Characters 7 to 14 hold the birth date as four-digit year, two-digit month and day;
        // non-digits throw NumberFormatException, and a string shorter than 17 characters throws
        // StringIndexOutOfBoundsException.
        year = Integer.parseInt(idcard.substring(6, 10));
        month = Integer.parseInt(idcard.substring(10, 12));
        day = Integer.parseInt(idcard.substring(12, 14));
        gender = (idcard.charAt(16) - '0') % 2 == 1 ? "男" : "女";//第17位奇数为男
    }

    public String getProvince() {
        return province;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public String getGender() {
        return gender;
    }

    //到今天为止的周岁
    public int getAge() {
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        int nowMonth = now.get(Calendar.MONTH) + 1;
        // Example: born in month 3 on day 7 and checked on month 3 day 6, a year difference of 34
        // becomes 33.
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;//今年生日还没到
        }
        return age;
    }
}
