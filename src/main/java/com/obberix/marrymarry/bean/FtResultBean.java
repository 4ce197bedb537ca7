/*
 * Gson target keeping only responseCode; other reply fields are ignored.
 */
package com.obberix.marrymarry.bean;

/**
 * 描述:订单查询结果
 */
public class FtResultBean {

    private String responseCode;

    public String getResponseCode() {
        return responseCode;
    }
}
