/*
 * Shows the clock layout under a fixed title; its only handler is the back bar, which finishes the
 * activity.
 */
package com.obberix.marrymarry.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.obberix.marrymarry.R;

/**
 * 描述:时钟,显示当前时间和日期
 */
public class ClockActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock);
        initView();
    }

    /**
     * No code here sets or refreshes the time; any display of it lives in the activity_clock
     * layout.
     */
    private void initView() {
        ((TextView) findViewById(R.id.tv_list_title)).setText("时钟");
        findViewById(R.id.rl_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        finish();//返回
    }
}
