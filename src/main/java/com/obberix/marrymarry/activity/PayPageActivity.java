/*
 * Loads a payment page in a JavaScript-enabled WebView; the address comes from the URL key of the
 * nested "bundle" extra, and followed links stay inside this view.
 */
package com.obberix.marrymarry.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberix.marrymarry.R;

/**
 * 描述:支付页面,加载 bundle 中的 URL
 */

public class PayPageActivity extends AppCompatActivity implements View.OnClickListener {
    private WebView webview;
    private RelativeLayout rl_back;//返回
    private TextView tv_list_title;//标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // initView must run first so that webview is assigned before loadUrl is called.
        initView();
        // Callers must supply a nested bundle under "bundle" holding URL; without it this is null
        // and the next line cannot load anything.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        webview.loadUrl(bundle.getString("URL"));
    }

    private void initView() {
        webview = (WebView) findViewById(R.id.webview);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_list_title = (TextView) findViewById(R.id.tv_list_title);

        tv_list_title.setText("支付");
        rl_back.setOnClickListener(this);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient());//在本页面内打开链接
    }

    @Override
    public void onClick(View view) {
        // Only the back bar has this listener, so only that id is handled.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
