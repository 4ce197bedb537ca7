/*
 * Reports usage events (startup, active, payment and control hits) to a configured host as HTTP
 * GET requests to /count.do. init must run first, because every event reads the static fields it
 * fills: for each field, a value stored in shared preferences under "lbstat" wins over the
 * argument or manifest meta-data. Each event builds a query string with getSC, which adds a
 * timestamp, a random UUID and an MD5 token over the same fields plus KEY. encrypt then turns that
 * string into the sc parameter. Requests run through HttpUtils on a background thread, and the
 * empty callbacks ignore both success and failure.
 */
package com.zalrania.stat;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.zalrania.stat.utils.HttpUtils;
import com.zalrania.stat.utils.SPUtils;
import com.zalrania.stat.utils.Utils;

import java.util.UUID;

public class LBStat {

	private LBStat() {
	}

	/**
	 * A non-null value marks the class as initialized. It holds the application context, so no
	 * Activity is kept alive.
	 */
	private static Context context;

	private static String appid;
	private static String alias;
	private static String sn;
	private static String version;
	private static String from;
	private static String domain;

	private static final String KEY = "youxun^&*($#@$";

	private static boolean isInit() {
		return context != null;
	}

	/**
	 * For any preference that is empty, falls back to the manifest meta-data keys LBSW_APPID,
	 * LBSW_ALIAS, LBSW_FROM and LBSW_DOMAIN. The five-argument init then checks the preferences
	 * again.
	 */
	public static void init(Context context) {
		if (!isInit()) {
			String appid = SPUtils.getString(context, "lbstat", "appid");
			if (Utils.isEmpty(appid)) {
				appid = Utils.getMetaData(context, "LBSW_APPID");
			}
			String alias = SPUtils.getString(context, "lbstat", "alias");
			if (Utils.isEmpty(alias)) {
				alias = Utils.getMetaData(context, "LBSW_ALIAS");
			}
			String from = SPUtils.getString(context, "lbstat", "from");
			if (Utils.isEmpty(from)) {
				from = Utils.getMetaData(context, "LBSW_FROM");
			}
			String domain = SPUtils.getString(context, "lbstat", "domain");
			if (Utils.isEmpty(domain)) {
				domain = Utils.getMetaData(context, "LBSW_DOMAIN");
			}
			init(context, appid, alias, from, domain);
		}
	}

	/**
	 * 初始化
	 * 
	 * @param context Context
	 * @param appid AppId
	 * @param alias Alias
	 * @param from From
	 * @param domain Domain
	 */
	public static void init(Context context, String appid, String alias,
			String from, String domain) {
		// Repeat calls do nothing, so the values from the first successful call stay for the life
		// of the process.
		if (!isInit()) {
			LBStat.context = context.getApplicationContext();

			LBStat.appid = SPUtils.getString(context, "lbstat", "appid");
			if (Utils.isEmpty(LBStat.appid)) {
				LBStat.appid = appid;
			}
			LBStat.alias = SPUtils.getString(context, "lbstat", "alias");
			if (Utils.isEmpty(LBStat.alias)) {
				LBStat.alias = alias;
			}
			LBStat.from = SPUtils.getString(context, "lbstat", "from");
			if (Utils.isEmpty(LBStat.from)) {
				LBStat.from = from;
			}
			LBStat.domain = SPUtils.getString(context, "lbstat", "domain");
			if (Utils.isEmpty(LBStat.domain)) {
				LBStat.domain = domain;
			}
			version = Utils.getVersionName(context);
			// Build.SERIAL is the device identifier, and ANDROID_ID replaces it when it is empty.
			sn = Build.SERIAL;
			if (Utils.isEmpty(sn)) {
				sn = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}
		}
	}

	public static void start() {
		HttpUtils.getString("http://" + domain + "/count.do?sc="
				+ encrypt(getSC("startup")), new HttpUtils.Callback<String>() {

			@Override
			public void onSucceed(String response) {

			}

			@Override
			public void onFailure(Exception e) {

			}

		});
	}

	public static void active() {
		HttpUtils.getString("http://" + domain + "/count.do?sc="
				+ encrypt(getSC("active")), new HttpUtils.Callback<String>() {

			@Override
			public void onSucceed(String response) {

			}

			@Override
			public void onFailure(Exception e) {

			}

		});
	}

	/**
	 * 支付统计
	 * 
	 * @param payChannel
	 *            支付渠道
	 * @param payOrder
	 *            订单号
	 * @param isSucceed
	 *            是否支付成功
	 * @param payType
	 *            产品类型
	 * @param paySum
	 *            金额
	 * @param payTags
	 *            支付备注
	 */
	public static void pay(String payChannel, String payOrder,
			boolean isSucceed, String payType, float paySum, String payTags) {
		// Payment fields follow the common fields. Each value is appended as plain text with no
		// escaping, since encrypt encodes the whole string. For example, isSucceed true and paySum
		// 9.9f give "&payment_status=true" and "&payment_sum=9.9".
		StringBuilder sb = new StringBuilder(getSC("pay"));
		sb.append("&payment_channel=").append(payChannel);
		sb.append("&payment_order=").append(payOrder);
		sb.append("&payment_status=").append(isSucceed);
		sb.append("&payment_type=").append(payType);
		sb.append("&payment_sum=").append(paySum);
		sb.append("&payment_tags=").append(payTags);
		String url = "http://" + domain + "/count.do?sc="
				+ encrypt(sb.toString());
		HttpUtils.getString(url, new HttpUtils.Callback<String>() {

			@Override
			public void onSucceed(String result) {

			}

			@Override
			public void onFailure(Exception e) {

			}

		});
	}

	public static void click(int ctrlId) {
		// Turns the int id into its decimal text, so 42 is sent as "42".
		click(ctrlId + "");
	}

	public static void click(String ctrlId) {
		String temp = "&ctrl_id=" + ctrlId;
		String url = "http://" + domain + "/count.do?sc="
				+ encrypt(getSC("hits") + temp);
		HttpUtils.getString(url, new HttpUtils.Callback<String>() {

			@Override
			public void onSucceed(String result) {

			}

			@Override
			public void onFailure(Exception e) {

			}

		});
	}

	private static String getSC(String type) {
		StringBuilder sb = new StringBuilder();

		// Time in whole seconds, and the same value goes into both the query and the token.
		long time = System.currentTimeMillis() / 1000;
		String rnd = UUID.randomUUID().toString();
		sb.append("app=").append(appid);
		sb.append("&alias=").append(alias);
		sb.append("&version=").append(version);
		sb.append("&from=").append(from);
		sb.append("&sn=").append(sn);
		sb.append("&time=").append(time);
		sb.append("&rnd=").append(rnd);
		// The token depends on time and rnd, so two requests almost never share a token even when
		// all the other fields match.
		sb.append("&token=").append(getToken(time, rnd));
		sb.append("&type=").append(type);
		return sb.toString();
	}

	/**
	 * MD5 of the fields joined with no separators, in this order, with KEY last. Reordering or
	 * dropping any part changes the hash.
	 */
	private static String getToken(long time, String rnd) {
		StringBuilder sb = new StringBuilder();
		sb.append(appid);
		sb.append(alias);
		sb.append(version);
		sb.append(from);
		sb.append(sn);
		sb.append(time);
		sb.append(rnd);
		sb.append(KEY);
		return Utils.getMD5(sb.toString());
	}

	private static String encrypt(String str) {
		// Base64-encodes the query, then reverses the character order.
		str = Utils.reverse(Utils.getBase64(str));
		char[] chars = str.toCharArray();
		// Letters and digits move one step along the cycle A–Z, a–z, 0–9, so 'Z' becomes 'a', 'z'
		// becomes '0' and '9' becomes 'A'. Any other character except '=' goes up by one code
		// point. For example, "Ab9=" becomes "BcA=".
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == 'Z') {
				chars[i] = 'a';
			} else if (chars[i] == 'z') {
				chars[i] = '0';
			} else if (chars[i] == '9') {
				chars[i] = 'A';
			} else if (chars[i] != '=') {
				chars[i] = (char) (chars[i] + 1);
			}
		}
		// URL-encodes the result, because it can contain '=' and other characters that have
		// meaning in a query string.
		return Utils.urlEncode(new String(chars));
	}
}
