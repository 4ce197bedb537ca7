/*
 * Runs once at process start to set up the Fresco image pipeline, then initializes and starts
 * LBStat statistics.
 */
package com.obberix.marrymarry;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zalrania.stat.LBStat;

/**
 * 描述:应用入口,初始化图片加载和统计
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        LBStat.init(this);
        LBStat.start();
    }
}
