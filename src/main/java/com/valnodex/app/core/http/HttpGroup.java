package com.valnodex.app.core.http;

import android.os.Handler;
import android.os.Looper;

import com.jalvonex.apps.valnodex.dataApi.Entity;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Request runner of the older core. A request is sent by {@link ApiClient#getDataByAutoType} on a
 * worker thread; its OnEndListener then runs on the UI thread with what the parse listener made of
 * the body. A request that fails calls no OnEndListener: ApiClient reports timeouts and refused
 * connections to the setting's error listener itself, any other failure is reported here.
 */
public class HttpGroup {

	public interface OnEndListener {
		void onEnd(HttpResponse httpResponse);
	}

	public interface OnParseListener {
		/** Turns the response body into the entity handed to onEnd; null leaves it to Gson or null. */
		Entity onParse(String content);
	}

	public interface OnErrorListener {
		void onError(HttpError error);
	}

	/** One listener for the whole request; onRefresh is the retry that an error view offers. */
	public interface OnMainListener extends OnEndListener, OnParseListener {
		void onRefresh();
	}

	/** Lets a long download be cut short (one IOUtil serves both versions). */
	public interface StopController extends com.jalvonex.apps.valnodex.utils.HttpGroup.StopController {
	}

	/**
	 * What one request sends and who hears about it. The parameter map is a copy of the caller's,
	 * so ApiClient's additions (scope, token, signature) never leak into a map the caller reuses.
	 */
	public static class HttpSetting {
		private String finalUrl;
		private boolean post;
		private final Map<String, Object> paramMaps = new LinkedHashMap<String, Object>();
		private Class<?> currentEntity;
		private Type currentType;
		private OnEndListener onEndListener;
		private OnParseListener onParseListener;
		private OnErrorListener onErrorListener;
		private volatile boolean errorReported;

		public String getFinalUrl() {
			return finalUrl;
		}

		public void setFinalUrl(String finalUrl) {
			this.finalUrl = finalUrl;
		}

		public boolean isPost() {
			return post;
		}

		public void setPost(boolean post) {
			this.post = post;
		}

		public Map<String, Object> getParamMaps() {
			return paramMaps;
		}

		public void setParamMaps(Map<String, ?> params) {
			paramMaps.clear();
			if (params != null) {
				paramMaps.putAll(params);
			}
		}

		/** The class Gson fills when the parse listener returns null; may be null. */
		public Class<?> getCurrentEntity() {
			return currentEntity;
		}

		public void setCurrentEntity(Class<?> currentEntity) {
			this.currentEntity = currentEntity;
		}

		/** The type Gson fills when neither the parse listener nor the entity class gives one. */
		public Type getCurrentType() {
			return currentType;
		}

		public void setCurrentType(Type currentType) {
			this.currentType = currentType;
		}

		public OnEndListener getOnEndListener() {
			return onEndListener;
		}

		public void setOnEndListener(OnEndListener onEndListener) {
			this.onEndListener = onEndListener;
		}

		public void setOnParseListener(OnParseListener onParseListener) {
			this.onParseListener = onParseListener;
		}

		public void setOnErrorListener(OnErrorListener onErrorListener) {
			this.onErrorListener = onErrorListener;
		}

		/** Runs on the worker thread, with the body from its first '{'. */
		public Entity onParse(String content) {
			return onParseListener == null ? null : onParseListener.onParse(content);
		}

		/** Runs on the UI thread; each request reports at most one error. */
		public void onError(HttpError error) {
			if (errorReported) {
				return;
			}
			errorReported = true;
			if (onErrorListener != null) {
				onErrorListener.onError(error);
			}
		}
	}

	/** A request on its way; ApiClient reads and adjusts its setting. */
	public static class HttpRequest {
		private final HttpSetting httpSetting;

		public HttpRequest(HttpSetting httpSetting) {
			this.httpSetting = httpSetting;
		}

		public HttpSetting getHttpSetting() {
			return httpSetting;
		}
	}

	private static final ExecutorService POOL = Executors.newFixedThreadPool(4);
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	/** Requests whose worker part has not finished yet. */
	private static final AtomicInteger PENDING = new AtomicInteger();
	private static final Object IDLE_LOCK = new Object();

	/**
	 * Sends the request on a worker thread. On success the end listener runs on the UI thread with
	 * the parsed entity (null when nothing was parsed); on failure the error listener does, unless
	 * ApiClient has reported the error already.
	 */
	public static HttpRequest add(final HttpSetting setting) {
		final HttpRequest request = new HttpRequest(setting);
		PENDING.incrementAndGet();
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final Entity entity = ApiClient.getDataByAutoType(request);
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							if (setting.getOnEndListener() != null) {
								setting.getOnEndListener().onEnd(new HttpResponse(entity));
							}
						}
					});
				} catch (final Exception e) {
					// Posted after anything ApiClient posted for this failure, so an error it has
					// already reported is not reported twice.
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							setting.onError(new HttpError(e));
						}
					});
				} finally {
					synchronized (IDLE_LOCK) {
						if (PENDING.decrementAndGet() == 0) {
							IDLE_LOCK.notifyAll();
						}
					}
				}
			}
		});
		return request;
	}

	/**
	 * Waits until every request has finished its worker part and posted its listener calls to the
	 * UI thread (which still has to run them).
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
}
