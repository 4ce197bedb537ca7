/*
 * Wraps HttpURLConnection for GET, POST and file download. Each request has a blocking form and a
 * form that starts a new thread and reports through Callback. The blocking string methods return
 * null on IOException, and the async wrappers turn that null into onFailure, so callbacks run on
 * the worker thread, not on the caller's. getFile records in-progress URLs in the shared
 * synchronized threadList, so the same URL is never downloaded twice at once. It resumes into a
 * ".temp" file with a Range header and copies that file to the target when the download ends.
 */
package com.zalrania.stat.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Http连接类
 */
public class HttpUtils {

	/** GET请求 */
	public static final String METHOD_GET = "GET";
	/** POST请求 */
	public static final String METHOD_POST = "POST";

	/**
	 * The async methods call one of these on the background thread they start.
	 */
	public interface Callback<T> {

		void onSucceed(T result);

		void onFailure(Exception e);
	}

	/**
	 * URLs of downloads in progress. getFile adds a URL before its thread starts, and the thread's
	 * finally block removes it.
	 */
	private static List<String> threadList = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * 获取网络数据流
	 * 
	 * @param url
	 *            URL
	 * @param callback
	 *            回调
	 */
	public static void getInputStream(final String url,
			final Callback<InputStream> callback) {
		// The stream is closed in finally as soon as onSucceed returns, so the callback must read
		// it fully before returning.
		new Thread(new Runnable() {
			@Override
			public void run() {
				InputStream is = null;
				try {
					is = getInputStream(url);
					if (is == null) {
						callback.onFailure(new Exception("IOException!"));
					} else {
						callback.onSucceed(is);
					}
				} catch (IOException e) {
					e.printStackTrace();
					callback.onFailure(e);
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
	}

	/**
	 * 获取网络数据流
	 * 
	 * @param url
	 *            URL
	 * @return 输入流 <i>InputStream</i>
	 */
	public static InputStream getInputStream(String url) throws IOException {
		// Uses 20-second connect and read timeouts. The connection is not disconnected here, and
		// the caller owns the returned stream and must close it.
		HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
		http.setRequestMethod(METHOD_GET);
		http.setConnectTimeout(20000);
		http.setReadTimeout(20000);
		http.connect();
		return http.getInputStream();
	}

	/**
	 * 获取网络数据
	 * 
	 * @param url
	 *            URL
	 * @param callback
	 *            回调
	 */
	public static void getString(String url,
			final HttpUtils.Callback<String> callback) {
		getString(url, "UTF-8", callback);
	}

	/**
	 * 获取网络数据
	 * 
	 * @param url
	 *            URL
	 * @param charsetName
	 *            字符集编码
	 * @param callback
	 *            回调
	 */
	public static void getString(final String url, final String charsetName,
			final HttpUtils.Callback<String> callback) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Null here stands for an IOException. An empty body gives "", which goes to
				// onSucceed.
				String result = getString(url, charsetName);
				if (result == null) {
					callback.onFailure(new Exception("IOException!"));
				} else {
					callback.onSucceed(result);
				}
			}

		}).start();
	}

	/**
	 * 获取网络数据
	 * 
	 * @param url
	 *            URL
	 * @return 返回数据
	 */
	public static String getString(String url) {
		return getString(url, "UTF-8");
	}

	/**
	 * 获取网络数据
	 * 
	 * @param url
	 *            URL
	 * @param charsetName
	 *            字符集编码
	 * @return 返回数据
	 */
	public static String getString(String url, String charsetName) {
		// Reads the whole body and joins its lines with "\n" with no trailing newline, so
		// "a\r\nb\n" becomes "a\nb". Any IOException, including one from getInputStream on an
		// error status, is printed and gives null.
		HttpURLConnection http = null;
		BufferedReader br = null;
		String result = null;

		try {
			http = (HttpURLConnection) new URL(url).openConnection();
			http.setRequestMethod(METHOD_GET);
			http.setConnectTimeout(20000);
			http.setReadTimeout(20000);
			http.connect();
			br = new BufferedReader(new InputStreamReader(
					http.getInputStream(), charsetName));
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = br.readLine()) != null) {
				// The separator goes only between lines, never before the first one.
				if (sb.length() > 0) {
					sb.append("\n");
				}
				sb.append(line);
			}
			result = sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The reader is closed before disconnect, and a failure to close does not stop the
			// disconnect.
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (http != null) {
				http.disconnect();
			}
		}
		return result;
	}

	/**
	 * 获取网络数据
	 * 
	 * @param url
	 *            URL
	 * @param params
	 *            POST参数
	 * @param callback
	 *            回调
	 */
	public static void postString(final String url, final String params,
			final HttpUtils.Callback<String> callback) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// As in getString, null means the request failed and "" means an empty reply.
				String result = postString(url, params);
				if (result == null) {
					callback.onFailure(new Exception("IOException!"));
				} else {
					callback.onSucceed(result);
				}
			}

		}).start();
	}

	/**
	 * 通过HTTP POST提交数据，并获取返回数据
	 * 
	 * @param url
	 *            POST地址
	 * @param param
	 *            POST参数
	 * @return 操作结果
	 */
	public static String postString(String url, String param) {
		// Sends param as the body exactly as given, so the caller must pass an already
		// form-encoded string such as "a=1&b=2".
		HttpURLConnection http = null;
		BufferedWriter bw = null;
		BufferedReader br = null;
		String result = null;
		try {
			// 设置属性
			http = (HttpURLConnection) new URL(url).openConnection();
			http.setRequestMethod(METHOD_POST);
			http.setConnectTimeout(20000);
			http.setReadTimeout(20000);
			http.setDoInput(true);
			http.setDoOutput(true);
			http.setUseCaches(false);
			http.setRequestProperty("Connection", "Keep-Alive");
			http.setRequestProperty("Accept-Charset", "UTF-8");
			http.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			http.connect();
			// 写入参数
			bw = new BufferedWriter(new OutputStreamWriter(
					http.getOutputStream(), "UTF-8"));
			bw.write(param);
			bw.flush();
			// 读取流
			if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
				br = new BufferedReader(new InputStreamReader(
						http.getInputStream(), "UTF-8"));
				String line = null;
				StringBuilder sb = new StringBuilder();
				while ((line = br.readLine()) != null) {
					if (sb.length() > 0) {
						sb.append("\n");
					}
					sb.append(line);
				}
				result = sb.toString();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (http != null) {
				http.disconnect();
			}
		}
		return result;
	}

	/**
	 * 正在下载？
	 * 
	 * @param url
	 *            URL
	 * @return 是否下载
	 */
	public static boolean isDownloading(String url) {
		// A snapshot check: the answer can change as soon as a download thread finishes.
		return threadList.contains(url);
	}

	/**
	 * 下载到本地文件
	 * 
	 * @param url
	 *            URL
	 * @param filePath
	 *            保存路径
	 * @param callback
	 *            回调
	 */
	public static synchronized void getFile(final String url, final String filePath,
			final HttpUtils.Callback<File> callback) {
		// Because the method is synchronized, checking and adding a URL happen as one step for
		// getFile callers. A second call for a URL already downloading returns without ever
		// calling its callback.
		if (!isDownloading(url)) {
			final File file = new File(filePath);
			// A non-empty existing file counts as complete. onSucceed runs at once on the caller's
			// thread, with no network access.
			if (file.exists() && file.length() > 0) {
				callback.onSucceed(file);
			} else {
				final File tempFile = new File(filePath + ".temp");
				threadList.add(url);
				new Thread(new Runnable() {
					@Override
					public void run() {
						HttpURLConnection http = null;
						BufferedInputStream bis = null;
						BufferedOutputStream bos = null;
						try {
							http = (HttpURLConnection) new URL(url)
									.openConnection();
							http.setRequestMethod(METHOD_GET);
							// Asks for the bytes after what is already in the temp file. A
							// 4096-byte temp file gives "bytes=4096-", and a missing one gives
							// "bytes=0-".
							http.setRequestProperty("RANGE", "bytes="
									+ tempFile.length() + "-");
							http.setConnectTimeout(20000);
							http.setReadTimeout(20000);
							http.connect();
							bis = new BufferedInputStream(
									http.getInputStream(), 1024);
							bos = new BufferedOutputStream(
									new FileOutputStream(tempFile, http.getResponseCode() == HttpURLConnection.HTTP_PARTIAL), 1024);
							byte[] buffer = new byte[1024];
							int read = 0;
							while ((read = bis.read(buffer)) != -1) {
								bos.write(buffer, 0, read);
							}
							bos.flush();
							// Copies rather than renames. The temp file is deleted only after a
							// successful copy. On failure the target is deleted and the temp file
							// stays, so a later call can resume from it.
							if (Utils.copyFile(tempFile, file)) {
								tempFile.delete();
								callback.onSucceed(file);
							} else {
								file.delete();
								callback.onFailure(new Exception("\u91cd\u547d\u540d\u5931\u8d25\uff01"));
							}
						} catch (IOException e) {
							e.printStackTrace();
							callback.onFailure(e);
						} finally {
							if (bos != null) {
								try {
									bos.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							if (bis != null) {
								try {
									bis.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							if (http != null) {
								http.disconnect();
							}
							// Runs in finally, so a failed download can be retried on the next
							// getFile call.
							threadList.remove(url);
						}
					}
				}, url).start();
			}
		}
	}
}
