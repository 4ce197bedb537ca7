/*
 * Reads one string from a named private preferences file; an absent key gives an empty string.
 */
package com.zalrania.stat.utils;

import android.content.Context;

/**
 * 本地保存的统计配置
 */
public class SPUtils {

	public static String getString(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE)
				.getString(key, "");
	}
}
