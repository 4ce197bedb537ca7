/*
 * Red-packet variant of the mock money screen; only the title and label differ.
 */
package com.obberix.marrymarry.activity;

/**
 * 描述:微信红包(模拟界面,金额自己输入),与微信零钱共用界面
 */
public class WeiXinHbActivity extends WeiXinLqActivity {
    {
        title = "微信红包";
        label = "红包金额(元)";
    }
}
