package com.jalvonex.apps.valnodex.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.utils.config.AppContextHelper;
import com.jalvonex.apps.valnodex.utils.config.Configuration;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends the app's server requests. A request is described by an {@link HttpSetting} and handed to
 * {@link #add(HttpSetting)}; the result goes to the setting's listener on a worker thread. The
 * progress dialog and the error toast are shown on the main thread.
 */
public abstract class HttpGroup {

	private static final String TAG = "HttpGroup";

	/** Transport: the connection or the read timed out. */
	public static final int ERROR_TIMEOUT = 1;
	/** Transport: the server answered with a status other than 2xx. */
	public static final int ERROR_STATUS = 2;
	/** The reply's Result.Header.resultID is not 0. */
	public static final int ERROR_RESULT = 3;
	/** The reply's resultID is 170000: the session is not valid. */
	public static final int ERROR_NOT_LOGGED_IN = 4;
	/** Transport: no connection could be made or it broke. */
	public static final int ERROR_NO_CONNECTION = 5;

	private static final int CONNECT_TIMEOUT = Integer.parseInt(Configuration.getProperty("connectTimeout"));
	private static final int CONNECT_TIMEOUT_WIFI = Integer.parseInt(Configuration.getProperty("connectTimeoutForWIFI"));
	private static final int READ_TIMEOUT = Integer.parseInt(Configuration.getProperty("readTimeout"));

	private static final ExecutorService POOL = Executors.newFixedThreadPool(4);
	/** Requests added and not yet finished; their main-thread work is posted before they finish. */
	private static final AtomicInteger PENDING = new AtomicInteger();
	private static final Object IDLE_LOCK = new Object();

	private static Handler mainHandler;

	protected final HttpGroupSetting groupSetting;
	private Activity activity;
	/** Requests of this group that show the progress dialog; touched on the main thread only. */
	private int effectCount;
	private ProgressDialog progressDialog;

	protected HttpGroup(HttpGroupSetting groupSetting) {
		this.groupSetting = groupSetting;
	}

	/**
	 * Attaches the activity that shows this group's progress dialog and error toasts. Without one,
	 * no progress dialog is shown and toasts use the application context.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public abstract void add(HttpSetting setting);

	/**
	 * Waits until every request added to any group has finished, its listener included. What they
	 * post to the main thread (progress dialog, toast) is queued by then but has not run yet.
	 *
	 * @return false when the time ran out first
	 */
	public static boolean waitIdle(long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		synchronized (IDLE_LOCK) {
			while (PENDING.get() > 0) {
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					return false;
				}
				IDLE_LOCK.wait(left);
			}
		}
		return true;
	}

	private static void finished() {
		synchronized (IDLE_LOCK) {
			if (PENDING.decrementAndGet() == 0) {
				IDLE_LOCK.notifyAll();
			}
		}
	}

	private static synchronized Handler mainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	private Context context() {
		Activity a = activity;
		return a != null ? a.getApplicationContext() : AppContextHelper.getContext();
	}

	/**
	 * Runs the request on the calling thread.
	 */
	protected void execute(final HttpSetting setting) {
		boolean effect = setting.getEffect() == 1;
		if (effect) {
			mainHandler().post(new Runnable() {
				@Override
				public void run() {
					showProgress();
				}
			});
		}
		try {
			OnEndListener listener = setting.getListener();
			if (listener instanceof OnCommonListener) {
				((OnCommonListener) listener).onReady(new HttpSettingParams());
			}
			HttpError error = null;
			String body = null;
			try {
				body = send(setting);
				error = checkEnvelope(body);
			} catch (TransportException e) {
				error = new HttpError(e.errorCode, 0, e.getMessage());
			}
			if (error != null) {
				Log.w(TAG, setting.getUrl() + ": " + error);
				if (setting.isNotifyUser() && setting.isShowToast()) {
					toast(error.getMessage());
				}
				if (listener instanceof OnCommonListener) {
					((OnCommonListener) listener).onError(error);
				}
			} else if (listener != null) {
				listener.onEnd(new HttpResponse(body));
			}
		} catch (RuntimeException e) {
			Log.e(TAG, "listener of " + setting.getUrl() + " failed", e);
		} finally {
			if (effect) {
				mainHandler().post(new Runnable() {
					@Override
					public void run() {
						hideProgress();
					}
				});
			}
		}
	}

	private String send(HttpSetting setting) throws TransportException {
		String url = setting.getUrl();
		Map<String, String> params = setting.getMapParams();
		try {
			HttpRequest request;
			if (setting.isPost()) {
				request = HttpRequest.post(url);
			} else {
				request = HttpRequest.get(appendQuery(url, params));
			}
			request.header("Cookie", SessionManager.getCookies());
			request.connectTimeout(NetUtils.isWifi() ? CONNECT_TIMEOUT_WIFI : CONNECT_TIMEOUT);
			request.readTimeout(setting.getReadTimeout() > 0 ? setting.getReadTimeout() : READ_TIMEOUT);
			if (setting.isPost()) {
				request.form(params, "UTF-8");
			}
			int code = request.code();
			if (code < 200 || code >= 300) {
				throw new TransportException(ERROR_STATUS, "服务器异常（" + code + "）");
			}
			String body = request.body();
			SessionManager.addCookies(request);
			return body;
		} catch (HttpRequest.HttpRequestException e) {
			if (e.getCause() instanceof SocketTimeoutException) {
				throw new TransportException(ERROR_TIMEOUT, "网络连接超时，请稍后重试");
			}
			throw new TransportException(ERROR_NO_CONNECTION, "网络连接失败，请检查网络");
		}
	}

	private static String appendQuery(String url, Map<String, String> params) {
		if (params.isEmpty()) {
			return url;
		}
		StringBuilder builder = new StringBuilder(url);
		char separator = url.indexOf('?') == -1 ? '?' : '&';
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				builder.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				separator = '&';
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return builder.toString();
	}

	/**
	 * An error for a reply in the envelope whose resultID is not 0; null for every other reply.
	 */
	private static HttpError checkEnvelope(String body) {
		JsonElement header;
		try {
			JsonElement root = new JsonParser().parse(body);
			if (!root.isJsonObject()) {
				return null;
			}
			JsonElement result = root.getAsJsonObject().get("Result");
			if (result == null || !result.isJsonObject()) {
				return null;
			}
			header = result.getAsJsonObject().get("Header");
			if (header == null || !header.isJsonObject()) {
				return null;
			}
		} catch (RuntimeException e) {
			return null;
		}
		JsonObject headerObject = header.getAsJsonObject();
		JsonElement id = headerObject.get("resultID");
		if (id == null || !id.isJsonPrimitive()) {
			return null;
		}
		int resultId;
		try {
			resultId = Integer.parseInt(id.getAsString().trim());
		} catch (NumberFormatException e) {
			return null;
		}
		if (resultId == 0) {
			return null;
		}
		JsonElement message = headerObject.get("resultMessage");
		String text = message != null && message.isJsonPrimitive() ? message.getAsString() : "";
		return new HttpError(resultId == 170000 ? ERROR_NOT_LOGGED_IN : ERROR_RESULT, resultId, text);
	}

	private void toast(final String message) {
		if (message == null || message.length() == 0) {
			return;
		}
		mainHandler().post(new Runnable() {
			@Override
			public void run() {
				Activity a = activity;
				Context c = a != null && !a.isFinishing() ? a : context();
				Toast.makeText(c, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void showProgress() {
		effectCount++;
		Activity a = activity;
		if (effectCount == 1 && a != null && !a.isFinishing()) {
			progressDialog = new ProgressDialog(a);
			progressDialog.setMessage("加载中…");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	private void hideProgress() {
		effectCount--;
		if (effectCount == 0 && progressDialog != null) {
			if (progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (IllegalArgumentException e) {
					// The activity's window is already gone.
				}
			}
			progressDialog = null;
		}
	}

	/**
	 * Runs every added request on a thread pool shared by all groups.
	 */
	public static class HttpGroupaAsynPool extends HttpGroup {

		public HttpGroupaAsynPool(HttpGroupSetting groupSetting) {
			super(groupSetting);
		}

		@Override
		public void add(final HttpSetting setting) {
			PENDING.incrementAndGet();
			POOL.execute(new Runnable() {
				@Override
				public void run() {
					try {
						execute(setting);
					} finally {
						finished();
					}
				}
			});
		}
	}

	public static class HttpGroupSetting {
		private int type;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
	}

	/**
	 * One request. The final URL, when set, wins over the base URL. Parameters go into the query
	 * for GET and into the form body for POST (the default).
	 */
	public static class HttpSetting {
		private String baseUrl;
		private String finalUrl;
		private final Map<String, String> mapParams = new LinkedHashMap<String, String>();
		private boolean isPost = true;
		private int effect;
		private int effectState;
		private int cacheMode;
		private int alertErrorDialogType;
		private boolean notifyUser;
		private boolean isShowToast = true;
		private int readTimeout;
		private OnEndListener listener;

		public void setBaseUrl(String baseUrl) {
			this.baseUrl = baseUrl;
		}

		public void setFinalUrl(String finalUrl) {
			this.finalUrl = finalUrl;
		}

		public String getUrl() {
			return finalUrl != null ? finalUrl : baseUrl;
		}

		public void putMapParams(String key, String value) {
			mapParams.put(key, value == null ? "" : value);
		}

		/**
		 * Adds every entry; values are sent as their text, null as empty.
		 */
		public void setMapParams(Map<String, ?> params) {
			if (params == null) {
				return;
			}
			for (Map.Entry<String, ?> entry : params.entrySet()) {
				putMapParams(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
			}
		}

		public Map<String, String> getMapParams() {
			return mapParams;
		}

		public void setIsPost(boolean isPost) {
			this.isPost = isPost;
		}

		public boolean isPost() {
			return isPost;
		}

		/**
		 * 1 shows a progress dialog while the request runs.
		 */
		public void setEffect(int effect) {
			this.effect = effect;
		}

		public int getEffect() {
			return effect;
		}

		public void setEffectState(int effectState) {
			this.effectState = effectState;
		}

		public void setCacheMode(int cacheMode) {
			this.cacheMode = cacheMode;
		}

		public void setAlertErrorDialogType(int alertErrorDialogType) {
			this.alertErrorDialogType = alertErrorDialogType;
		}

		/**
		 * With isShowToast (default true), an error is shown to the user as a toast.
		 */
		public void setNotifyUser(boolean notifyUser) {
			this.notifyUser = notifyUser;
		}

		public boolean isNotifyUser() {
			return notifyUser;
		}

		public void setIsShowToast(boolean isShowToast) {
			this.isShowToast = isShowToast;
		}

		public boolean isShowToast() {
			return isShowToast;
		}

		/**
		 * Read timeout in milliseconds; 0 keeps the configured one.
		 */
		public void setReadTimeout(int readTimeout) {
			this.readTimeout = readTimeout;
		}

		public int getReadTimeout() {
			return readTimeout;
		}

		public void setListener(OnEndListener listener) {
			this.listener = listener;
		}

		public OnEndListener getListener() {
			return listener;
		}
	}

	/**
	 * Handed to {@link OnCommonListener#onReady} before the request is sent.
	 */
	public static class HttpSettingParams {
	}

	public static class HttpResponse {
		private final String string;

		public HttpResponse(String string) {
			this.string = string;
		}

		/**
		 * The reply's body.
		 */
		public String getString() {
			return string;
		}
	}

	public static class HttpError {
		private final int errorCode;
		private final int jsonCode;
		private final String message;

		public HttpError(int errorCode, int jsonCode, String message) {
			this.errorCode = errorCode;
			this.jsonCode = jsonCode;
			this.message = message;
		}

		/**
		 * {@link #ERROR_TIMEOUT}, {@link #ERROR_STATUS}, {@link #ERROR_RESULT},
		 * {@link #ERROR_NOT_LOGGED_IN} or {@link #ERROR_NO_CONNECTION}.
		 */
		public int getErrorCode() {
			return errorCode;
		}

		/**
		 * The reply's resultID; 0 for a transport failure.
		 */
		public int getJsonCode() {
			return jsonCode;
		}

		public String getMessage() {
			return message;
		}

		@Override
		public String toString() {
			return "HttpError{errorCode=" + errorCode + ", jsonCode=" + jsonCode + ", message=" + message + "}";
		}
	}

	public interface OnEndListener {
		void onEnd(HttpResponse response);
	}

	public interface OnCommonListener extends OnEndListener {
		void onReady(HttpSettingParams params);

		void onError(HttpError error);
	}

	/**
	 * Lets a long copy be cut short.
	 */
	public interface StopController {
		boolean isStop();

		void stop();
	}

	private static class TransportException extends Exception {
		final int errorCode;

		TransportException(int errorCode, String message) {
			super(message);
			this.errorCode = errorCode;
		}
	}
}
