/*
 * Builds a signed POST to the C.Api endpoint and delivers the reply. Each constructor stores its
 * arguments and calls run() directly, so parameter preparation happens on the caller's thread
 * while AsyncHttpClient performs the network call. run() adds the shared fields to the caller's
 * own map, sorts its entries by key, joins them URL-encoded and adds their MD5 as "sign".
 * doRequestCommond then posts every entry plus any files and reports to the RequestResult, to the
 * Handler as a message whose what is flag, or to both.
 */
package com.brivitro.zxxk.thread;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.brivitro.zxxk.configs.C;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.MoreUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 网络请求
 * 
 */
public class RequestThread extends Thread {
	/**
	 * 发送请求的URL
	 */
	private String url_path;
	/**
	 * 请求要传递的参数
	 */
	private Map<String, Object> partmers;
	/**
	 * 请求要传递的文件
	 */
	private Map<String, File> files;
	/**
	 * 请求的API method
	 */
	private String method;
	/**
	 * 请求结果返回的Handler
	 */
	private Handler handler;

	/**
	 * Copied into Message.what so one Handler can tell which request replied.
	 */
	private int flag;
	/**
	 * 
	 * 请求结果返回的接口，适合需要返回结果的请求
	 */
	private RequestResult do_con;
	/**
	 * 是否传如a_id
	 */
	private boolean isAdd = true;
	private static String tag = "PostThread";
	/**
	 * Only the ProgressBar constructor sets it: 60 after run() has queued the post, 80 when a
	 * success reply arrives.
	 */
	private ProgressBar progressBar;
	/**
	 * 是否传如SKEY
	 */
	private boolean existSkey = true;

	/**
	 * 带请求结果返回接口回调的请求
	 * 
	 * @param method
	 * @param partmers
	 * @param do_con
	 *            结果回调
	 */
	public RequestThread(String method, Map<String, Object> partmers, RequestResult do_con) {
		url_path = C.Api;
		this.partmers = partmers;
		this.method = method;
		this.do_con = do_con;
		// run() rather than start(): no new thread begins, and the constructor returns once the
		// post is queued.
		run();
	}

	public RequestThread(Handler handler, String method, int flag, Map<String, Object> partmers) {
		this.handler = handler;
		this.flag = flag;
		url_path = C.Api;
		this.partmers = partmers;
		this.method = method;
		run();
	}

	public RequestThread(Handler handler, String method, int flag, Map<String, Object> partmers, Map<String, File> files) {
		this.handler = handler;
		this.flag = flag;
		url_path = C.Api;
		this.partmers = partmers;
		this.files = files;
		this.method = method;
		run();
	}

	public RequestThread(Handler handler, String method, int flag, Map<String, Object> partmers, boolean existA_id, boolean existSkey) {
		this.handler = handler;
		this.flag = flag;
		url_path = C.Api;
		this.partmers = partmers;
		this.method = method;
		this.isAdd = existA_id;
		this.existSkey = existSkey;
		run();
	}

	public RequestThread(Handler handler, String method, int flag, Map<String, Object> partmers, Map<String, File> files, boolean existA_id, boolean existSkey) {
		this.handler = handler;
		this.flag = flag;
		url_path = C.Api;
		this.partmers = partmers;
		this.files = files;
		this.method = method;
		this.isAdd = existA_id;
		this.existSkey = existSkey;
		run();
	}

	public RequestThread(ProgressBar progressBar, Handler handler, String method, int flag, Map<String, Object> partmers) {
		this.handler = handler;
		this.flag = flag;
		this.progressBar = progressBar;
		url_path = C.Api;
		this.partmers = partmers;
		this.method = method;
		run();
		if (progressBar != null) {
			progressBar.setProgress(60);
		}
	}

	@Override
	public void run() {
		// These puts write into the map the caller passed, which keeps them after the request.
		partmers.put("method", method);
		partmers.put("format", "JSON");
		partmers.put("version", MoreUtils.getVersionNoV(Appl.getAppIns()));
		partmers.put("ts", getCurrrentTime());
		String skey = Appl.getAppIns().getSkey();
		// a_id和skey只在已登录（存在skey）时传递
		if (skey != null && !"".equals(skey)) {
			// Either field can be left out through the constructors taking existA_id and
			// existSkey.
			if (isAdd && !TextUtils.isEmpty(Appl.getAppIns().getAuth_id())) {
				partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
			}
			if (existSkey && !TextUtils.isEmpty(skey)) {
				partmers.put("skey", skey);
			}
		}

		// The sign is computed before "sign" is added, so it covers every other parameter but not
		// the files, which doRequestCommond attaches later.
		List<Map.Entry<String, Object>> infoIds = new ArrayList<Map.Entry<String, Object>>(partmers.entrySet());
		// Sorting fixes the order of the signed string whatever the map's iteration order, e.g.
		// args[a_id], format, method, skey, ts, version.
		sortMap(infoIds);
		String str = getArgsUrl(infoIds);
		String sign = CipherUtil.MD5(str);
		partmers.put("sign", sign);
		doRequestCommond(partmers);
	}

	/**
	 * The first ten digits of the millisecond clock equal whole seconds while that count has
	 * thirteen digits: 1700000000123 becomes "1700000000".
	 */
	public static String getCurrrentTime() {
		return (System.currentTimeMillis() + "").substring(0, 10);
	}

	/**
	 * Keys differing only by case compare equal and keep their prior order, since Collections.sort
	 * is stable.
	 */
	private void sortMap(List<Map.Entry<String, Object>> infoIds) {
		Collections.sort(infoIds, new Comparator<Map.Entry<String, Object>>() {

			@Override
			public int compare(Map.Entry<String, Object> lhs, Map.Entry<String, Object> rhs) {
				return lhs.getKey().toString().compareToIgnoreCase(rhs.getKey());
			}

		});
	}

	public static void sortStringMap(List<Map.Entry<String, String>> infoIds) {
		Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {

			@Override
			public int compare(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
				return lhs.getKey().toString().compareToIgnoreCase(rhs.getKey());
			}

		});
	}

	/**
	 * Each key and value is form-encoded as UTF-8 (a space becomes "+", "[" becomes "%5B"), and a
	 * null value as "", matching what getRequestParms sends. If encoding throws, that pair is
	 * logged and left out.
	 */
	private String getArgsUrl(List<Map.Entry<String, Object>> infoIds) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < infoIds.size(); i++) {
			if (i > 0) {
				builder.append("&");
			}
			try {
				builder.append(URLEncoder.encode(infoIds.get(i).getKey(), "utf-8")).append("=")
						.append(URLEncoder.encode(infoIds.get(i).getValue() == null ? "" : infoIds.get(i).getValue().toString(), "utf-8"));
			} catch (Exception e) {
				LogUtils.e(tag, "参数传递有问题");
			}
		}
		return builder.toString();
	}

	/**
	 * Same joining as getArgsUrl for String-valued entries, also logging the result.
	 */
	public static String getStringArgsUrl(List<Map.Entry<String, String>> infoIds) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < infoIds.size(); i++) {
			if (i > 0) {
				builder.append("&");
			}
			try {
				builder.append(URLEncoder.encode(infoIds.get(i).getKey(), "utf-8")).append("=")
						.append(URLEncoder.encode(infoIds.get(i).getValue() == null ? "" : infoIds.get(i).getValue().toString(), "utf-8"));
			} catch (Exception e) {
				LogUtils.e(tag, "参数传递有问题");
			}
		}
		LogUtils.w("sign", builder.toString());
		return builder.toString();
	}

	public RequestParams getRequestParms(Map<String, Object> partmers) {
		List<Map.Entry<String, Object>> infoIds = new ArrayList<Map.Entry<String, Object>>(partmers.entrySet());
		RequestParams params = new RequestParams();
		for (int i = 0; i < infoIds.size(); i++) {
			// Sent as "" like the sign counts it; RequestParams would drop a null value.
			params.put(infoIds.get(i).getKey(), infoIds.get(i).getValue() == null ? "" : infoIds.get(i).getValue());
		}
		return params;
	}

	private void doRequestCommond(final Map<String, Object> partmers) {
		RequestParams params = getRequestParms(partmers);
		LogUtils.w("params", "url_path = " + url_path);
		// A null or non-existent file is logged and skipped, and the request still goes out
		// without it.
		if (files != null && files.size() > 0) {
			Iterator<String> it = files.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				try {
					if (files.get(key) != null && files.get(key).exists()) {
						params.put(key, files.get(key));
					} else {
						LogUtils.e(tag, "文件不存在");
					}
				} catch (FileNotFoundException e) {
					LogUtils.e(tag, "文件错误", e);
				}
			}
		}
		final AsyncHttpClient httpClient = new AsyncHttpClient();
		// Milliseconds, so 20 seconds.
		httpClient.setTimeout(20000);
		httpClient.post(url_path, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				// Without a charset argument, the platform default charset decodes the body.
				String strJson = new String(arg2);
				Message message = Message.obtain();
				if (progressBar != null) {
					progressBar.setProgress(80);
				}
				// An empty body is passed on as ""; otherwise CR and LF are removed and the text
				// trimmed before either callback sees it.
				if (!"".equals(strJson)) {
					strJson = strJson.replaceAll("\r", "");
					strJson = strJson.replaceAll("\n", "");
					strJson = strJson.trim();
					message.obj = strJson;
				} else {
					message.obj = "";
				}
				// RequestResult hears first, then the Handler gets the same text as message.obj.
				if (do_con != null) {
					do_con.onSuccess(strJson);
				}
				LogUtils.i("json_root", "method=" + method + strJson);
				if (handler != null) {
					message.what = flag;
					handler.sendMessage(message);
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable error) {
				if (error != null) {
					LogUtils.e("fial", method + "方法==>失败" + error.getMessage());
				}
				if (handler != null) {
					Message message = Message.obtain();
					message.what = flag;
					// The fixed text uses the errCode and errMessage names that checkJson reads.
					message.obj = "{errCode:999,errMessage:请求失败}";
					handler.sendMessage(message);
				}
				if (do_con != null) {
					do_con.onFail();
				}
			}
		});
	}

	/**
	 * Posts partmers as given, without run()'s shared fields or sign, and reports only through
	 * RequestResult: a non-empty body goes to onSuccess with line breaks stripped, while an empty
	 * body or an HTTP failure calls onFail.
	 */
	void doPostAction(final Map<String, Object> partmers) {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams req = getRequestParms(partmers);
		httpClient.setTimeout(20000);
		httpClient.post(url_path, req, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] json) {
				String strJson = new String(json);
				if (!TextUtils.isEmpty(strJson)) {
					LogUtils.e("prise", strJson);
					strJson = strJson.replaceAll("\r", "");
					strJson = strJson.replaceAll("\n", "");
					strJson = strJson.trim();
					if (do_con != null) {
						do_con.onSuccess(strJson);
					}
				} else {
					LogUtils.e("prise", "null--->请求数据错误，json为空");
					if (do_con != null) {
						do_con.onFail();
					}
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				if (do_con != null) {
					do_con.onFail();
				}
			}
		});
	}

	/**
	 * 请求结果的回调。
	 * 
	 * {@link RequestResult#onSuccess(String)} 参数strJson为请求返回结果。
	 * 
	 */
	public interface RequestResult {
		/**
		 * Gets the trimmed body with CR and LF removed; from doRequestCommond it may be "".
		 */
		void onSuccess(String strJson);

		/**
		 * From doRequestCommond it runs after the Handler's failure message; from doPostAction it
		 * also runs for an empty body.
		 */
		void onFail();
	}
}
