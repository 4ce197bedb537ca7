/*
 * Counts taps on a button up to 99, showing the running count and a success toast exactly when it
 * reaches 99; further taps change nothing. The count lives only in this instance and starts at 0
 * each time the activity is created.
 */
package com.obberix.marrymarry.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.obberix.marrymarry.R;
import com.obberix.marrymarry.utils.ToastUtil;

/**
 * 描述:挑战99,点满99下即挑战成功
 */
public class Reward99Activity extends AppCompatActivity implements View.OnClickListener {
    private TextView tv_count;//已点次数
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward99);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_list_title)).setText("挑战99");
        tv_count = (TextView) findViewById(R.id.tv_count);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.bt_tap).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.bt_tap:
                if (count >= 99) {
                    break;//已成功,不再计数
                }
                count++;
                tv_count.setText(String.valueOf(count));
                // The guard above caps count at 99, so this toast shows once per activity
                // instance.
                if (count == 99) {
                    ToastUtil.showToast(this, "挑战成功!");
                }
                break;
        }
    }
}
