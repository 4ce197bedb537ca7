/*
 * Shows the mock money layout with a title and amount label taken from two protected fields, which
 * subclasses override in instance initializers before onCreate reads them; back finishes the
 * activity.
 */
package com.obberix.marrymarry.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.obberix.marrymarry.R;

/**
 * 描述:微信零钱(模拟界面,金额自己输入)
 */
public class WeiXinLqActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read only in onCreate, so a subclass must assign it before then.
     */
    protected String title = "微信零钱";//标题,支付宝、微信红包共用本界面时各自改写
    protected String label = "零钱余额(元)";//金额说明

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_money);
        ((TextView) findViewById(R.id.tv_list_title)).setText(title);
        ((TextView) findViewById(R.id.tv_money_label)).setText(label);
        findViewById(R.id.rl_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        finish();//返回
    }
}
