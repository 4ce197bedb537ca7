/*
 * Opens the URL passed as the "url" string extra in a WebView with JavaScript on, under a fixed
 * title; the back bar finishes it.
 */
package com.obberix.marrymarry.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obberix.marrymarry.R;

/**
 * 描述:网页,加载传入的url
 */
public class H5Activity extends AppCompatActivity implements View.OnClickListener {
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_list_title)).setText("网页");
        findViewById(R.id.rl_back).setOnClickListener(this);
        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient());//在本页打开链接
        // The URL must be in the starting intent under "url"; getStringExtra returns null when it
        // is absent.
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View view) {
        finish();//返回
    }
}
