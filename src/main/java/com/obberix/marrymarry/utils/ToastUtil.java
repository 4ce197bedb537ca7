/*
 * Shows a short toast from any thread by posting it to the main looper; the toast appears once the
 * main thread reaches that message.
 */
package com.obberix.marrymarry.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 描述:提示,可在任意线程调用
 */
public class ToastUtil {

    public static void showToast(final Context context, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
