/*
 * Holds shared string constants as public static final fields, so other code can refer to one
 * fixed value by name; the class keeps no state and has no methods.
 */
package com.obberix.marrymarry.utils;

public class Constant {

    /**
     * Most values are their field's name in uppercase, with the exceptions noted below.
     */
    public final static String url = "URL";
    public final static String vip = "VIP";
    public final static String position = "POSITION";
    public final static String flag = "FLAG";
    public final static String list = "LIST";
    public final static String spSave = "SPSAVE";
    public final static String pay = "PAY";
    public final static String cName = "CNAME";
    public final static String cId = "CID";
    public final static String name = "NAME";
    public final static String id = "ID";
    public final static String hpPay = "HPPAY";
    /**
     * Values differ from the digits in the names: these fields yield "590" and "290".
     */
    public final static String pay990 = "590";
    public final static String pay490 = "290";
    public final static String allPay = "ALLPAY";
    public final static String fMoney = "FMONEY";
    public final static String payMothed = "PAYMOTHED";
    public final static String orderno = "ORDERNO";
    public final static String SplashPosID = "YOUR_SPLASH_POS_ID";
    public final static String APPID = "YOUR_APP_ID";
    /**
     * Unlike the rest, this value is lowercase.
     */
    public final static String orderHeader = "autograph";
    public final static String payWay = "PAYWAY";

}
