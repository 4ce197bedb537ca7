package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for com.zhy:okhttputils, which no registry serves: only the members the app calls,
 * get().url(..).build().execute(callback). The GET goes through real OkHttp 3, and the callback is
 * delivered on the main thread.
 */
public class OkHttpUtils {

    private static final OkHttpClient client = new OkHttpClient();

    public static RequestCall get() {
        return new RequestCall();
    }

    public static class RequestCall {
        private String url;

        public RequestCall url(String url) {
            this.url = url;
            return this;
        }

        public RequestCall build() {
            return this;
        }

        /**
         * Unlike the library's callback, nothing here calls onBefore, onAfter or inProgress, and
         * no request id can be set, so every callback gets 0.
         */
        public void execute(final StringCallback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, 0);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, Response response) throws IOException {
                    final int code = response.code();
                    final String body = response.body().string();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (code >= 200 && code < 300) {
                                callback.onResponse(body, 0);
                            } else {
                                callback.onError(call, new IOException("response code " + code), 0);
                            }
                        }
                    });
                }
            });
        }
    }
}
