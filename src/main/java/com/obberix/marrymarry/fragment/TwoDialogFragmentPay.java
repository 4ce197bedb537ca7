/*
 * Home-screen pay dialog: a radio group picks buy-once or buy-all, then a WeChat Pay or QQ Pay
 * button passes that choice as 1 or 2 to the host's callback and closes the dialog. Unset
 * callbacks are skipped.
 */
package com.obberix.marrymarry.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.obberix.marrymarry.R;

/**
 * 描述:首页付费框,选购买一次或购买全部,再选微信或QQ支付
 */

public class TwoDialogFragmentPay extends DialogFragment implements View.OnClickListener {
    private RadioGroup rg_how;//购买一次 / 购买全部
    private WxpayActivityListener wxpayActivityListener;
    private QQpayActivityListener qqpayActivityListener;

    public interface WxpayActivityListener {
        void WxpayActivityListener(int howM);
    }

    public interface QQpayActivityListener {
        void QQpayActivityListener(int howM);
    }

    public void setWxPayActivityListener(WxpayActivityListener listener) {
        this.wxpayActivityListener = listener;
    }

    public void setQQPayActivityListener(QQpayActivityListener listener) {
        this.qqpayActivityListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_pay_two, container, false);
        rg_how = (RadioGroup) view.findViewById(R.id.rg_how);
        view.findViewById(R.id.bt_wxpay).setOnClickListener(this);
        view.findViewById(R.id.bt_qqpay).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Read at click time, so whatever is checked when the button is pressed counts; any
        // checked id other than rb_all, including none checked (-1), gives 1.
        int howM = rg_how.getCheckedRadioButtonId() == R.id.rb_all ? 2 : 1;//1 购买一次,2 购买全部
        switch (view.getId()) {
            case R.id.bt_wxpay://微信支付
                if (wxpayActivityListener != null) {
                    wxpayActivityListener.WxpayActivityListener(howM);
                }
                break;
            case R.id.bt_qqpay://QQ支付
                if (qqpayActivityListener != null) {
                    qqpayActivityListener.QQpayActivityListener(howM);
                }
                break;
        }
        // Closes on every click after the callback, whether or not one was registered.
        dismiss();
    }
}
