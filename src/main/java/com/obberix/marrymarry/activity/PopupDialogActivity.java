/*
 * A PopupWindow, despite the name, that inflates the picture menu with download and cancel
 * buttons; both clicks go to the listener the caller passes, and nothing here dismisses the popup
 * on a click.
 */
package com.obberix.marrymarry.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obberix.marrymarry.R;

/**
 * 图片操作弹窗:下载、取消,点击交给调用者处理
 */
public class PopupDialogActivity extends PopupWindow {

    public PopupDialogActivity(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = View.inflate(context, R.layout.popup_picture, null);
        view.findViewById(R.id.popup_download).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.popup_cancel).setOnClickListener(itemsOnClick);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点击弹窗外部关闭
        setFocusable(true);
        setOutsideTouchable(true);
        // Fully transparent; a non-null background is what lets outside touches close the popup on
        // older platform versions.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
