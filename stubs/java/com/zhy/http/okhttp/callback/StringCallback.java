package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/**
 * Stand-in for com.zhy:okhttputils' StringCallback: the result of OkHttpUtils' request, delivered
 * on the main thread.
 */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
