/*
 * Dialog with an Alipay and a WeChat Pay button; a tap calls whichever callback the host
 * registered through the setters, then dismisses. Callbacks are optional: an unset one is skipped
 * and the dialog still closes.
 */
package com.obberix.marrymarry.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberix.marrymarry.R;

/**
 * 描述:付费框,支付宝或微信支付
 */

public class DialogFragmentPay extends DialogFragment implements View.OnClickListener {
    /**
     * Set through the setters before the user taps; null means that button only closes the dialog.
     */
    private AlipayActivityListener alipayActivityListener;
    private WxpayActivityListener wxpayActivityListener;

    public interface AlipayActivityListener {
        void AlipayActivityListener();
    }

    public interface WxpayActivityListener {
        void WxpayActivityListener();
    }

    public void setAliPayActivityListener(AlipayActivityListener listener) {
        this.alipayActivityListener = listener;
    }

    public void setWxPayActivityListener(WxpayActivityListener listener) {
        this.wxpayActivityListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_pay, container, false);
        view.findViewById(R.id.bt_alipay).setOnClickListener(this);
        view.findViewById(R.id.bt_wxpay).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_alipay://支付宝支付
                if (alipayActivityListener != null) {
                    alipayActivityListener.AlipayActivityListener();
                }
                break;
            case R.id.bt_wxpay://微信支付
                if (wxpayActivityListener != null) {
                    wxpayActivityListener.WxpayActivityListener();
                }
                break;
        }
        // Runs for every click after the switch, so any tap closes the dialog once its callback,
        // if any, has run.
        dismiss();
    }
}
