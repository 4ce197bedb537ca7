/*
 * Looks up details from an 18-digit ID card number typed by the user. Tapping the query button
 * runs queryInfo, which first validates the number with IdcardValidator. A valid number reveals
 * the result panel and fills six text views from IdcardInfoExtractor and GetYearInfo. An invalid
 * number only shows a toast and leaves the panel as it was.
 */
package com.obberix.marrymarry.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberix.marrymarry.R;
import com.obberix.marrymarry.utils.GetYearInfo;
import com.obberix.marrymarry.utils.IdcardInfoExtractor;
import com.obberix.marrymarry.utils.IdcardValidator;
import com.obberix.marrymarry.utils.ToastUtil;

/**
 * 描述:查身份信息
 */

public class IdentityActivity extends AppCompatActivity implements View.OnClickListener{
    private EditText et_identity;//输入身份证号
    private Button bt_query;//查询
    private LinearLayout ll_identity;//展示身份信息得父布局
    private TextView tv_content1;//所在省份
    private TextView tv_content2;//生日
    private TextView tv_content3;//性别
    private TextView tv_content4;//成年与否
    private TextView tv_content5;//属相
    private TextView tv_content6;//星座

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity);
        initView();
    }

    /**
     * The raw text is passed on untrimmed, so surrounding spaces depend on how IdcardValidator
     * handles them.
     */
    private void queryInfo() {
        String identityNum = et_identity.getText().toString();
        boolean isValid = IdcardValidator.isValidate18Idcard(identityNum);
        if (isValid) {
            // The panel is only made visible here and never hidden again, so a later invalid query
            // leaves the earlier result on screen.
            ll_identity.setVisibility(View.VISIBLE);//身份证信息可用
            IdcardInfoExtractor info = new IdcardInfoExtractor(identityNum);
            tv_content1.setText(info.getProvince());//所在省份
            // The birthday is the extracted year, month and day joined with hyphens in that order.
            tv_content2.setText(info.getYear() + "-" + info.getMonth() + "-" + info.getDay());//生日
            tv_content3.setText(info.getGender());//性别
            // Ages below 18 show "未成年", and an age of exactly 18 counts as adult.
            if (info.getAge() < 18){
                tv_content4.setText("未成年");//成年与否
            } else {
                tv_content4.setText("已成年");
            }
            // The zodiac sign is derived from the birth year alone, and the star sign from the
            // birth month and day.
            tv_content5.setText(GetYearInfo.getYear(info.getYear()));//属相
            tv_content6.setText(GetYearInfo.getConstellation(info.getMonth(),info.getDay()));//星座
        } else {
            ToastUtil.showToast(this,"信息错误");
        }
    }

    private void initView() {
        et_identity = (EditText) findViewById(R.id.et_identity);
        bt_query = (Button) findViewById(R.id.bt_query);
        ll_identity = (LinearLayout) findViewById(R.id.ll_identity);
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        tv_content3 = (TextView) findViewById(R.id.tv_content3);
        tv_content4 = (TextView) findViewById(R.id.tv_content4);
        tv_content5 = (TextView) findViewById(R.id.tv_content5);
        tv_content6 = (TextView) findViewById(R.id.tv_content6);

        // Only the query button has a listener, so onClick handles just that one id.
        bt_query.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_query://查询
                queryInfo();
                break;
        }
    }
}
