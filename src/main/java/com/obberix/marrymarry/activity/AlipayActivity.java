/*
 * Reuses the mock money screen; this initializer runs after the parent's field defaults, so these
 * two values win.
 */
package com.obberix.marrymarry.activity;

/**
 * 描述:支付宝转账(模拟界面,金额自己输入),与微信零钱共用界面
 */
public class AlipayActivity extends WeiXinLqActivity {
    {
        title = "支付宝转账";
        label = "转账金额(元)";
    }
}
