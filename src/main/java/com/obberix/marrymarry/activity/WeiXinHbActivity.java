package com.obberix.marrymarry.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.obberix.marrymarry.R;

/**
 * 描述:微信红包(模拟界面,金额自己输入)
 */
public class WeiXinHbActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_money);
        ((TextView) findViewById(R.id.tv_list_title)).setText("微信红包");
        ((TextView) findViewById(R.id.tv_money_label)).setText("红包金额(元)");
        findViewById(R.id.rl_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        finish();//返回
    }
}
