package com.jalvonex.apps.valnodex.utils;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalvonex.apps.valnodex.MyBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads a list page by page from the server into an AdapterView: showPageOne loads the first
 * page, and scrolling to the end of the list loads the next one while the loading view is shown
 * as the list's footer. A page shorter than the page size is the last one. Subclasses turn a
 * reply into items (toList) and make the adapter (createAdapter).
 */
public abstract class NextPageLoader implements HttpGroup.OnCommonListener {

	/**
	 * Told the first visible position whenever the list scrolls.
	 */
	public interface OnCurrentFirstVisiblePositionListener {
		void currentPosition(int firstPosition);
	}

	/** Null once the loader is destroyed: replies that come later change nothing. */
	protected MyBaseActivity myBaseActivity;
	protected AdapterView adapterView;
	protected View loadingView;
	protected String baseUrl;
	protected HttpGroup httpGroup;
	/** Whether failed requests are reported to the user by HttpGroup. */
	protected boolean httpNotifyUser = false;
	/** Whether the first request shows the progress dialog. */
	protected boolean isEffect = true;
	/** True until the first request is sent. */
	protected boolean firstLoad = true;
	protected int pageNum = Constant.PAGE_NUM;
	protected int pageSize = Constant.PAGE_SIZE;
	protected String pageNumParamKey = "page";
	protected String pageSizeParamKey = "pageSize";

	private final Map<String, String> defaultParams;
	private final ArrayList<Object> allProductList = new ArrayList<Object>();
	private BaseAdapter adapter;
	private boolean loading;
	private boolean loadedLastPage;
	private boolean footerShown;
	/** Counts the times showPageOne started over; a reply for an older count is dropped. */
	private int requestGeneration;
	/** After a failed page, scrolling loads again only once the user scrolls. */
	private boolean pausedAfterError;
	private OnCurrentFirstVisiblePositionListener onCurrentFirstVisiblePositionListener;

	public NextPageLoader(MyBaseActivity myBaseActivity, AdapterView adapterView, View loadingView, String baseUrl,
			Map<String, String> params) {
		this.myBaseActivity = myBaseActivity;
		this.adapterView = adapterView;
		this.loadingView = loadingView;
		this.baseUrl = baseUrl;
		this.defaultParams = params == null ? new HashMap<String, String>() : params;
		this.httpGroup = myBaseActivity.getHttpGroupaAsynPool();
		if (adapterView instanceof AbsListView) {
			((AbsListView) adapterView).setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						pausedAfterError = false;
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					if (onCurrentFirstVisiblePositionListener != null) {
						onCurrentFirstVisiblePositionListener.currentPosition(firstVisibleItem);
					}
					if (adapter != null && !pausedAfterError && totalItemCount > 0
							&& firstVisibleItem + visibleItemCount >= totalItemCount) {
						showNextPage();
					}
				}
			});
		}
	}

	/** Turns a reply into this page's items; null when the reply holds none. Runs off the main thread. */
	protected abstract ArrayList<?> toList(HttpGroup.HttpResponse httpResponse);

	/** Makes the adapter over the list of all items loaded so far. */
	protected abstract BaseAdapter createAdapter(MyBaseActivity myBaseActivity, AdapterView adapterView,
			ArrayList<?> itemList);

	/** Told when a page could not be loaded. */
	protected abstract void showError();

	/** Told after the list was moved to a position by setViewToPosition. */
	public abstract void setSelection(int position);

	/** A hook run before each request, to change the parameters of getParams. */
	protected void handleParamsBeforeLoading() {
	}

	public void setPageNumParamKey(String pageNumParamKey) {
		this.pageNumParamKey = pageNumParamKey;
	}

	public void setPageSizeParamKey(String pageSizeParamKey) {
		this.pageSizeParamKey = pageSizeParamKey;
	}

	public void setOnCurrentFirstVisiblePositionListener(OnCurrentFirstVisiblePositionListener listener) {
		this.onCurrentFirstVisiblePositionListener = listener;
	}

	/** The parameters of the next request: the given ones plus the page number and size. */
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>(defaultParams);
		params.put(pageNumParamKey, String.valueOf(pageNum));
		params.put(pageSizeParamKey, String.valueOf(pageSize));
		return params;
	}

	/** All items loaded so far. */
	public ArrayList<Object> getAllProductList() {
		return allProductList;
	}

	/** Forgets what was loaded and loads the first page again. */
	public void showPageOne() {
		requestGeneration++;
		pausedAfterError = false;
		pageNum = Constant.PAGE_NUM;
		loadedLastPage = false;
		allProductList.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		loading = true;
		loading();
	}

	/** Loads the next page unless one is loading or the last one is in. */
	public void showNextPage() {
		if (loading || loadedLastPage || myBaseActivity == null) {
			return;
		}
		loading = true;
		showFooter(true);
		loading();
	}

	/** Moves the list to the position. */
	public void setViewToPosition(int position) {
		adapterView.setSelection(position);
		setSelection(position);
	}

	/** Stops updating the views; replies still on their way are dropped. */
	public void onDestroy() {
		myBaseActivity = null;
		if (adapterView instanceof AbsListView) {
			((AbsListView) adapterView).setOnScrollListener(null);
		}
	}

	/** Sends the request for pageNum. */
	protected void loading() {
		handleParamsBeforeLoading();
		HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
		httpSetting.setMapParams(getParams());
		final int generation = requestGeneration;
		httpSetting.setListener(new HttpGroup.OnCommonListener() {
			@Override
			public void onReady(HttpGroup.HttpSettingParams params) {
				NextPageLoader.this.onReady(params);
			}

			@Override
			public void onEnd(HttpGroup.HttpResponse response) {
				NextPageLoader.this.onEnd(response, generation);
			}

			@Override
			public void onError(HttpGroup.HttpError error) {
				NextPageLoader.this.onError(error, generation);
			}
		});
		httpSetting.setIsShowToast(false);
		httpSetting.setIsPost(false);
		httpSetting.setNotifyUser(httpNotifyUser);
		httpSetting.setBaseUrl(baseUrl);
		httpSetting.setEffect(firstLoad && isEffect ? 1 : 0);
		firstLoad = false;
		httpGroup.add(httpSetting);
	}

	@Override
	public void onReady(HttpGroup.HttpSettingParams params) {
	}

	@Override
	public void onEnd(HttpGroup.HttpResponse response) {
		onEnd(response, requestGeneration);
	}

	private void onEnd(HttpGroup.HttpResponse response, final int generation) {
		final ArrayList<?> page = toList(response);
		MyBaseActivity activity = myBaseActivity;
		if (activity == null) {
			return;
		}
		activity.post(new Runnable() {
			@Override
			public void run() {
				if (myBaseActivity == null || generation != requestGeneration) {
					return;
				}
				showPage(page);
			}
		});
	}

	@Override
	public void onError(HttpGroup.HttpError error) {
		onError(error, requestGeneration);
	}

	private void onError(HttpGroup.HttpError error, final int generation) {
		MyBaseActivity activity = myBaseActivity;
		if (activity == null) {
			return;
		}
		activity.post(new Runnable() {
			@Override
			public void run() {
				if (myBaseActivity == null || generation != requestGeneration) {
					return;
				}
				loading = false;
				pausedAfterError = true;
				showFooter(false);
				showError();
			}
		});
	}

	/** On the main thread: adds a page to the list. */
	private void showPage(List<?> page) {
		loading = false;
		if (page != null) {
			allProductList.addAll(page);
		}
		if (page == null || page.size() < pageSize) {
			loadedLastPage = true;
		} else {
			pageNum++;
		}
		showFooter(false);
		if (adapter == null) {
			adapter = createAdapter(myBaseActivity, adapterView, allProductList);
			adapterView.setAdapter((ListAdapter) adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private void showFooter(boolean show) {
		if (!(adapterView instanceof ListView) || loadingView == null || show == footerShown) {
			return;
		}
		ListView listView = (ListView) adapterView;
		if (show) {
			listView.addFooterView(loadingView, null, false);
		} else {
			listView.removeFooterView(loadingView);
		}
		footerShown = show;
	}
}
