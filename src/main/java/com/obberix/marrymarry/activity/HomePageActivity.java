/*
 * Shows a home screen of 24 tiles. The first tile always opens the clock screen, and every other
 * tile works only after a purchase. Purchase state is a flag stored through SPUtils under "HPPAY"
 * and cached in isPay. When unpaid, goPay shows the pay dialog, fixes the price and order number,
 * and opens PayPageActivity with a pay URL. On return, onResume re-reads the flag and, while
 * payMothed is non-empty, payWay asks the server for the order status. saveResult then either
 * records the purchase or hands off to PayResultActivity. payMothed, orderno, fMoney and money are
 * set in the dialog listeners and read later by payWay, saveResult and skipFailure.
 */
package com.obberix.marrymarry.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalrania.stat.LBStat;
import com.obberix.marrymarry.R;
import com.obberix.marrymarry.bean.FtResultBean;
import com.obberix.marrymarry.fragment.TwoDialogFragmentPay;
import com.obberix.marrymarry.utils.SPUtils;
import com.obberix.marrymarry.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 描述:首页
 */

public class HomePageActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * One tile per feature, bound in initView to the layout ids rl_pic1 to rl_pic24 and all routed
     * to this activity's onClick.
     */
    private RelativeLayout rl_pic1;
    private RelativeLayout rl_pic2;
    private RelativeLayout rl_pic3;
    private RelativeLayout rl_pic4;
    private RelativeLayout rl_pic5;
    private RelativeLayout rl_pic6;
    private RelativeLayout rl_pic7;
    private RelativeLayout rl_pic8;
    private RelativeLayout rl_pic9;
    private RelativeLayout rl_pic10;
    private RelativeLayout rl_pic11;
    private RelativeLayout rl_pic12;
    private RelativeLayout rl_pic13;
    private RelativeLayout rl_pic14;
    private RelativeLayout rl_pic15;
    private RelativeLayout rl_pic16;
    private RelativeLayout rl_pic17;
    private RelativeLayout rl_pic18;
    private RelativeLayout rl_pic19;
    private RelativeLayout rl_pic20;
    private RelativeLayout rl_pic21;
    private RelativeLayout rl_pic22;
    private RelativeLayout rl_pic23;
    private RelativeLayout rl_pic24;

    private TextView tv_list_title;//标题
    private RelativeLayout rl_back;//返回图标

    /**
     * Cached copy of the "HPPAY" preference, read again in onCreate and onResume so a value
     * written while another screen is in front is picked up on return.
     */
    private boolean isPay = false;//是否购买过

    /**
     * Non-empty means an order is waiting for a status check; the pay listeners set it to "weixin"
     * or "qq", and saveResult clears it after one answered query.
     */
    private String payMothed = "";//支付方式
    private String payType = "homepage";//支付点
    /**
     * fMoney is the amount in yuan sent to LBStat and the result screen, while money is the same
     * amount in fen as text for the pay URL, e.g. 2.9f pairs with "290"; the pay listeners
     * overwrite both before any order exists.
     */
    private float fMoney = 9.9f;//价格
    private String money = "590";//价格
    /**
     * Built as "autograph" plus the current milliseconds, then used in the pay URL, the status
     * query and the failure screen.
     */
    private String orderno;//订单号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page_new);
        // SPUtils.get returns an Object, cast here to Boolean, with false when nothing has been
        // stored yet.
        isPay = (Boolean) SPUtils.get(this,"HPPAY",false);//获取是否购买
        initView();
    }

    private void initView() {
        rl_pic1 = (RelativeLayout) findViewById(R.id.rl_pic1);
        rl_pic2 = (RelativeLayout) findViewById(R.id.rl_pic2);
        rl_pic3 = (RelativeLayout) findViewById(R.id.rl_pic3);
        rl_pic4 = (RelativeLayout) findViewById(R.id.rl_pic4);
        rl_pic5 = (RelativeLayout) findViewById(R.id.rl_pic5);
        rl_pic6 = (RelativeLayout) findViewById(R.id.rl_pic6);
        rl_pic7 = (RelativeLayout) findViewById(R.id.rl_pic7);
        rl_pic8 = (RelativeLayout) findViewById(R.id.rl_pic8);
        rl_pic9 = (RelativeLayout) findViewById(R.id.rl_pic9);
        rl_pic10 = (RelativeLayout) findViewById(R.id.rl_pic10);
        rl_pic11 = (RelativeLayout) findViewById(R.id.rl_pic11);
        rl_pic12 = (RelativeLayout) findViewById(R.id.rl_pic12);
        rl_pic13 = (RelativeLayout) findViewById(R.id.rl_pic13);
        rl_pic14 = (RelativeLayout) findViewById(R.id.rl_pic14);
        rl_pic15 = (RelativeLayout) findViewById(R.id.rl_pic15);
        rl_pic16 = (RelativeLayout) findViewById(R.id.rl_pic16);
        rl_pic17 = (RelativeLayout) findViewById(R.id.rl_pic17);
        rl_pic18 = (RelativeLayout) findViewById(R.id.rl_pic18);
        rl_pic19 = (RelativeLayout) findViewById(R.id.rl_pic19);
        rl_pic20 = (RelativeLayout) findViewById(R.id.rl_pic20);
        rl_pic21 = (RelativeLayout) findViewById(R.id.rl_pic21);
        rl_pic22 = (RelativeLayout) findViewById(R.id.rl_pic22);
        rl_pic23 = (RelativeLayout) findViewById(R.id.rl_pic23);
        rl_pic24 = (RelativeLayout) findViewById(R.id.rl_pic24);
        rl_back = (RelativeLayout)findViewById(R.id.rl_back);
        tv_list_title = (TextView) findViewById(R.id.tv_list_title);

        // The home screen is the root, so the shared title bar's back control is hidden.
        rl_back.setVisibility(View.GONE);
        tv_list_title.setText("首页");

        rl_pic1.setOnClickListener(this);
        rl_pic2.setOnClickListener(this);
        rl_pic3.setOnClickListener(this);
        rl_pic4.setOnClickListener(this);
        rl_pic5.setOnClickListener(this);
        rl_pic6.setOnClickListener(this);
        rl_pic7.setOnClickListener(this);
        rl_pic8.setOnClickListener(this);
        rl_pic9.setOnClickListener(this);
        rl_pic10.setOnClickListener(this);
        rl_pic11.setOnClickListener(this);
        rl_pic12.setOnClickListener(this);
        rl_pic13.setOnClickListener(this);
        rl_pic14.setOnClickListener(this);
        rl_pic15.setOnClickListener(this);
        rl_pic16.setOnClickListener(this);
        rl_pic17.setOnClickListener(this);
        rl_pic18.setOnClickListener(this);
        rl_pic19.setOnClickListener(this);
        rl_pic20.setOnClickListener(this);
        rl_pic21.setOnClickListener(this);
        rl_pic22.setOnClickListener(this);
        rl_pic23.setOnClickListener(this);
        rl_pic24.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every case after the first follows one rule: if isPay, run the feature, otherwise open
        // the pay dialog through goPay.
        switch (view.getId()) {
            case R.id.rl_pic1://时钟
                startActivity(new Intent(this,ClockActivity.class));
                break;

            case R.id.rl_pic2:
                if (isPay) {
                    startActivity(new Intent(this,MottoActivity.class));
                } else
                    goPay();
                break;

            case R.id.rl_pic3://图片
                if (isPay) {
                    startActivity(new Intent(this,PictureActivity.class));
                } else {
                    goPay();
                }
                break;

            case R.id.rl_pic4://美女图片
                if (isPay){
                    startActivity(new Intent(this,BeautyPicActivity.class));
                } else {
                    goPay();
                }
                break;

            case R.id.rl_pic5:
                if (isPay) {
                    startActivity(new Intent(this,WeiXinLqActivity.class));
                }else
                    goPay();
                break;

            case R.id.rl_pic6:
                if (isPay){
                    startActivity(new Intent(this,AlipayActivity.class));
                } else {
                    goPay();
                }
                break;

            case R.id.rl_pic7://微信红包
                if (isPay){
                    startActivity(new Intent(this,WeiXinHbActivity.class));
                }else
                    goPay();
                break;

            case R.id.rl_pic8://音乐
                if (isPay) {
                    startActivity(new Intent(this,H5Activity.class).putExtra("url","http://fm.baidu.com/"));
                }else
                    goPay();
                break;

            // Tiles 9 to 13 all do the same thing: each tap starts a new thread that runs
            // download.
            case R.id.rl_pic9://超人
                if (isPay){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            download();
                        }
                    }).start();
                } else
                    goPay();
                break;

            case R.id.rl_pic10:
                if (isPay){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            download();
                        }
                    }).start();
                } else
                    goPay();
                break;

            case R.id.rl_pic11:
                if (isPay){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            download();
                        }
                    }).start();
                } else
                    goPay();
                break;

            case R.id.rl_pic12:
                if (isPay){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            download();
                        }
                    }).start();
                } else
                    goPay();
                break;

            case R.id.rl_pic13:
                if (isPay){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            download();
                        }
                    }).start();
                } else
                    goPay();
                break;

            case R.id.rl_pic14://签名
                if (isPay){
                    startActivity(new Intent(this,AutographyActivity.class));
                } else
                    goPay();
                break;

            case R.id.rl_pic15:
                if (isPay){
                    // Tiles 15, 16, 17, 21, 23 and 24 only show a maintenance toast once paid, but
                    // still ask for payment when unpaid.
                    ToastUtil.showToast(this,"此功能正在维护中，请稍后");
                } else
                    goPay();
                break;

            case R.id.rl_pic16:
                if (isPay){
                    ToastUtil.showToast(this,"此功能正在维护中，请稍后");
                } else
                    goPay();
                break;

            case R.id.rl_pic17:
                if (isPay){
                    ToastUtil.showToast(this,"此功能正在维护中，请稍后");
                } else
                    goPay();
                break;

            case R.id.rl_pic18:
                if (isPay) {
                    startActivity(new Intent(this,H5Activity.class).putExtra("url","http://m.woyaogexing.com/"));
                } else
                    goPay();
                break;

            case R.id.rl_pic19://挑战99
                if (isPay) {
                    startActivity(new Intent(this,Reward99Activity.class));
                } else
                    goPay();
                break;

            case R.id.rl_pic20://打赏
                if (isPay) {
                    // Opens the reward dialog, which only fills the clipboard and makes no network
                    // call.
                    rewordDialog();
                } else
                    goPay();
                break;

            case R.id.rl_pic21:
                if (isPay){
                    ToastUtil.showToast(this,"此功能正在维护中，请稍后");
                } else
                    goPay();
                break;

            case R.id.rl_pic22://查身份信息
                if (isPay){
                    startActivity(new Intent(this,IdentityActivity.class));
                } else
                    goPay();
                break;

            case R.id.rl_pic23:
                if (isPay){
                    ToastUtil.showToast(this,"此功能正在维护中");
                } else
                    goPay();
                break;

            case R.id.rl_pic24:
                if (isPay){
                    ToastUtil.showToast(this,"此功能正在维护中，请稍后");
                } else
                    goPay();
                break;
        }
    }

    /**
     * 打赏框
     */
    private void rewordDialog(){
        // The dialog content comes from reward_dialog, and its button is wired before the dialog
        // is built and shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = LayoutInflater.from(this).inflate(R.layout.reward_dialog, null);
        final EditText reward_edt = (EditText) v.findViewById(R.id.reward_edt);
        Button set_reward_btn = (Button) v.findViewById(R.id.set_reward_btn);
        set_reward_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected; any other text, numeric or not, is used exactly
                // as typed.
                if ("".equals(reward_edt.getText().toString())) {//判断输入框是否为空
                    Toast.makeText(HomePageActivity.this, "你还没有输入金额", Toast.LENGTH_SHORT).show();
                } else {
                    // 得到剪贴板管理器
                    ClipboardManager clip = (ClipboardManager) HomePageActivity.this.getSystemService(CLIPBOARD_SERVICE);
                    // The typed text is placed between a fixed prefix and a closing brace, so
                    // typing 5 produces text ending in "打赏了5}".
                    clip.setText("[em]e10033[/em]{uin:2742,nick: 打赏了" + reward_edt.getText().toString() + "}");
                    Toast.makeText(HomePageActivity.this, "复制成功，快发评论吧", Toast.LENGTH_SHORT).show();
                }

            }
        });
        builder.setView(v);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 下载超人
     */
    private void download() {
        // Opens a fixed APK download URL through ACTION_VIEW, so a browser or other URL handler
        // does the download.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse("https://download.example/superMan_0001.apk");
        intent.setData(content_url);
        // resolveActivity returns null when no installed app handles the URL, which avoids
        // launching an intent nothing can receive.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, "请选择浏览器"));//如果只安装了一个浏览器则不显示选择对话框
            //表示有浏览器才跳
        } else {
            ToastUtil.showToast(this,"请下载浏览器");
        }
    }

    /**
     * 付费
     */
    private void goPay() {
        // Records the pay click with LBStat before the dialog appears.
        LBStat.click(1000);//点击支付
        TwoDialogFragmentPay fragmentPay = new TwoDialogFragmentPay();
        // The WeChat and QQ listeners are identical except for the method string; howM == 1
        // selects the single purchase (2.9 / "290"), and any other value selects the full purchase
        // (5.9 / "590").
        fragmentPay.setWxPayActivityListener(new TwoDialogFragmentPay.WxpayActivityListener() {
            @Override
            public void WxpayActivityListener(int howM) {
                if (howM == 1){//如果  购买  一次
                    fMoney = 2.9f;
                    money = "290";
                } else {//如果不是  购买一次  则是  购买全部
                    fMoney = 5.9f;
                    money = "590";
                }
                // Two orders created within the same millisecond would get the same number.
                orderno = "autograph" + System.currentTimeMillis();
                payMothed = "weixin";
                // Reports the new order with a success flag of false; saveResult sends the
                // matching true report once the server confirms.
                LBStat.pay("weixin", orderno, false, payType, fMoney, "xxb");
                // Amount in fen, pay method and order number go to the pay page as query
                // parameters, e.g. orderamt=290&paytype=weixin&orderno=autograph… for a single
                // WeChat purchase.
                String url = "http://api.example/cgi/pay.ashx/lxqw/pay.do?orderamt=" + money + "&paytype=" + payMothed + "&orderno=" + orderno;
                Intent intent = new Intent(HomePageActivity.this, PayPageActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("bundle", bundle);
                bundle.putString("URL", url);
                startActivity(intent);
            }
        });
        fragmentPay.setQQPayActivityListener(new TwoDialogFragmentPay.QQpayActivityListener() {
            @Override
            public void QQpayActivityListener(int howM) {
                if (howM == 1){//如果  购买  一次
                    fMoney = 2.9f;
                    money = "290";
                } else {//如果不是  购买一次  则是  购买全部
                    fMoney = 5.9f;
                    money = "590";
                }
                orderno = "autograph" + System.currentTimeMillis();//时间戳
                payMothed = "qq";
                LBStat.pay("qq", orderno, false, payType, fMoney, "xxb");
                String url = "http://api.example/cgi/pay.ashx/lxqw/pay.do?orderamt=" + money + "&paytype=" + payMothed + "&orderno=" + orderno;
                Intent intent = new Intent(HomePageActivity.this, PayPageActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("bundle", bundle);
                bundle.putString("URL", url);
                startActivity(intent);
            }
        });
        // The dialog fragment is added under the tag "pay".
        fragmentPay.show(getSupportFragmentManager(), "pay");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs when PayPageActivity closes, so a still-unpaid flag plus a pending
        // payMothed triggers exactly one status query per resume.
        isPay = (Boolean) SPUtils.get(this,"HPPAY",false);
        if (!isPay && !"".equals(payMothed)){
            payWay();
        }
    }

    /**
     *     后台查询该用户的支付订单及状态，处理结果。
     */
    private void payWay() {
        // Asks the server for this order's status asynchronously. onError is empty, so on failure
        // payMothed stays set and the next onResume asks again.
        String url = "http://api.example/cgi/pay.ashx/order/info.json_lxqw?orderno=" + orderno + "&paytype=" + payMothed;//网络请求
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        saveResult(response);
                    }
                });
    }

    private void saveResult(String response) {
        // The JSON body is mapped to FtResultBean, and only the response code "A001" counts as a
        // successful purchase.
        Gson gson = new Gson();
        FtResultBean ftResultBean = gson.fromJson(response,FtResultBean.class);
        boolean isSuccess = "A001".equals(ftResultBean.getResponseCode());
        if (isSuccess) {//如果购买成功
            isPay = true;
            // Persisting the flag lets later launches skip the pay dialog, and setting isPay
            // unlocks the tiles right away.
            SPUtils.put(this,"HPPAY",true);
            LBStat.pay(payMothed, orderno, true, payType, fMoney, "xxb");
            ToastUtil.showToast(this,"支付成功!");
        } else {//若购买失败,跳转至结果界面
            // Any other code, including a payment that is simply unfinished, goes to the failure
            // screen.
            skipFailure();
        }
        // Cleared after either outcome so later resumes stop querying; skipFailure has already
        // copied payMothed into its bundle by this point.
        payMothed = "";
    }

    //购买失败,跳转至结果界面
    private void skipFailure() {
        // Passes the order number, pay method, pay point, preference key "HPPAY" and amount to
        // PayResultActivity, then finishes this activity, so the home screen is not left
        // underneath it.
        Intent intent = new Intent(this,PayResultActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("bundle",bundle);
        bundle.putString("ORDERNO",orderno);
        bundle.putString("PAYMOTHED",payMothed);
        bundle.putString("PAYWAY",payType);
        bundle.putString("SPSAVE","HPPAY");
        bundle.putFloat("FMONEY",fMoney);
        startActivity(intent);
        finish();
    }
}
