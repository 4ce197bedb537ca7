/*
 * Shows an unpaid order's number and amount taken from the nested "bundle" extra and lets the user
 * re-query its status from the payment API. When the reply's responseCode is A001 it stores true
 * via SPUtils under the caller-given key, reports the payment to LBStat, and opens a fresh
 * HomePageActivity; any other code only shows a toast. Back also opens a new HomePageActivity
 * instead of just finishing.
 */
package com.obberix.marrymarry.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obberix.marrymarry.R;
import com.obberix.marrymarry.bean.FtResultBean;
import com.obberix.marrymarry.utils.SPUtils;
import com.obberix.marrymarry.utils.ToastUtil;
import com.zalrania.stat.LBStat;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 描述:支付结果,展示未支付的订单,可重新查询
 */

public class PayResultActivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout rl_back;//返回
    private TextView tv_list_title;//标题
    private TextView tv_orderno;//订单号
    private TextView tv_money;//金额
    private Button bt_check;//重新查询

    private String orderno;//订单号
    private String payMothed;//支付方式
    private String payWay;//支付点
    /**
     * Whatever key the caller passes becomes the flag set to true once the order is confirmed
     * paid.
     */
    private String spSave;//支付成功后保存的键
    /**
     * Read with getFloat, so the caller must put it as a float; a missing key gives 0.0.
     */
    private float fMoney;//价格

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        // All five values come from a nested bundle under "bundle"; initView runs after them
        // because it displays orderno and fMoney.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        orderno = bundle.getString("ORDERNO");
        payMothed = bundle.getString("PAYMOTHED");
        payWay = bundle.getString("PAYWAY");
        spSave = bundle.getString("SPSAVE");
        fMoney = bundle.getFloat("FMONEY");
        initView();
    }

    private void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_list_title = (TextView) findViewById(R.id.tv_list_title);
        tv_orderno = (TextView) findViewById(R.id.tv_orderno);
        tv_money = (TextView) findViewById(R.id.tv_money);
        bt_check = (Button) findViewById(R.id.bt_check);

        tv_list_title.setText("支付结果");
        tv_orderno.setText("订单号:" + orderno);
        // The float is printed by string concatenation, so 9.9 shows as ¥9.9 and 10 as ¥10.0.
        tv_money.setText("金额:¥" + fMoney);
        rl_back.setOnClickListener(this);
        bt_check.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back://返回首页
                goHome();
                break;
            case R.id.bt_check://重新查询
                checkOrder();
                break;
        }
    }

    //首页已关闭,重新打开
    private void goHome() {
        startActivity(new Intent(this, HomePageActivity.class));
        finish();
    }

    /**
     * 查询订单
     */
    private void checkOrder() {
        // The order number and pay type go in as query parameters; the reply is parsed as
        // FtResultBean, so it needs a responseCode field.
        String url = "http://api.example/cgi/pay.ashx/order/info.json_lxqw?orderno=" + orderno + "&paytype=" + payMothed;
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                FtResultBean ftResultBean = new Gson().fromJson(response, FtResultBean.class);
                // Calling equals on the literal means a null responseCode takes the unpaid branch
                // instead of throwing.
                if ("A001".equals(ftResultBean.getResponseCode())) {//支付成功
                    SPUtils.put(PayResultActivity.this, spSave, true);
                    // Reports pay method, order number, success, pay point and amount; the final
                    // "xxb" argument is passed as is.
                    LBStat.pay(payMothed, orderno, true, payWay, fMoney, "xxb");
                    ToastUtil.showToast(PayResultActivity.this, "支付成功!");
                    goHome();
                } else {
                    ToastUtil.showToast(PayResultActivity.this, "订单尚未支付");
                }
            }
        });
    }
}
