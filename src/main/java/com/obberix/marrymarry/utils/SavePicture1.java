/*
 * Writes image bytes to a new file in the public Pictures directory, asks the media scanner to
 * index it, and reports the outcome by toast, which ToastUtil allows from any thread.
 */
package com.obberix.marrymarry.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描述:把下载好的图片字节保存到系统相册目录
 */
public class SavePicture1 {

    /**
     * @param tail 文件后缀,".jpg" 或 ".gif"
     */
    public static void saveImageToGallery(Context context, byte[] bytes, String tail) {
        File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        File file;
        try {
            // 每次新建一个文件,不覆盖已保存的图片
            file = File.createTempFile("IMG_" + System.currentTimeMillis() + "_", tail, appDir);
            // A failure while creating, writing or closing the file shows the failure toast and
            // returns before the scan broadcast.
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(bytes);
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(context, "保存失败!");
            return;
        }
        // 通知图库扫描新文件
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        ToastUtil.showToast(context, "图片已保存至" + file.getAbsolutePath());
    }
}
