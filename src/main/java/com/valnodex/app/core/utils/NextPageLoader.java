package com.valnodex.app.core.utils;

import android.widget.AbsListView;
import android.widget.AdapterView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.valnodex.app.core.adapter.MySimpleAdapter;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.http.HttpError;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.valnodex.app.core.utils.ui.PromptUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pages a list of the older screens. Each request (GET to the url with the caller's parameters
 * plus the page number and size under their keys) is parsed by the parse listener; toList turns
 * the response into one page of items, which is appended to the list the adapter shows (a first
 * page replaces it). Scrolling to the end loads the next page until a page comes back short or
 * the total count is reached. A pull on the refresh frame, if given, reloads from the first page.
 */
public abstract class NextPageLoader {

	/** Changes the loaded items in place; showNextPage(null) then shows them. */
	public interface ModifyDataRunnable {
		void modifyData(ArrayList<Object> list);
	}

	private final MyActivity myActivity;
	private final AbsListView listView;
	private final PtrClassicFrameLayout refreshFrame;
	private final String url;
	private final Map<String, Object> params;
	private final HttpGroup.OnParseListener onParseListener;
	private final boolean isEffect;
	private final boolean notifyUser;

	private final ArrayList<Object> allList = new ArrayList<Object>();
	private MySimpleAdapter adapter;
	private String pageNumParamKey = "page_no";
	private String pageSizeParamKey = "page_size";
	private int pageNum = Constant.PAGE_NUM;
	private int pageSize = Constant.PAGE_SIZE;
	private int totalNum = -1;
	private boolean paging = true;
	private boolean loadedLastPage;
	private boolean loading;

	/** A loader that shows no progress dialog and no error message of its own. */
	public NextPageLoader(MyActivity myActivity, AbsListView listView, String url, Map<String, ?> params,
			HttpGroup.OnParseListener onParseListener) {
		this(null, myActivity, listView, url, params, onParseListener, false, false);
	}

	/**
	 * @param isEffect whether the progress dialog shows while a first page loads
	 * @param notifyUser whether a failed load also shows a message (besides showError)
	 */
	public NextPageLoader(MyActivity myActivity, AbsListView listView, String url, Map<String, ?> params,
			HttpGroup.OnParseListener onParseListener, boolean isEffect, boolean notifyUser) {
		this(null, myActivity, listView, url, params, onParseListener, isEffect, notifyUser);
	}

	/** A loader whose refresh frame's pull reloads from the first page. */
	public NextPageLoader(PtrClassicFrameLayout refreshFrame, MyActivity myActivity, AbsListView listView,
			String url, Map<String, ?> params, HttpGroup.OnParseListener onParseListener) {
		this(refreshFrame, myActivity, listView, url, params, onParseListener, false, false);
	}

	/** A loader of local items only (set with modifyData); without a url nothing is requested. */
	public NextPageLoader(MyActivity myActivity, AbsListView listView, String url) {
		this(null, myActivity, listView, url, null, null, false, false);
	}

	@SuppressWarnings("unchecked")
	private NextPageLoader(PtrClassicFrameLayout refreshFrame, MyActivity myActivity, AbsListView listView,
			String url, Map<String, ?> params, HttpGroup.OnParseListener onParseListener, boolean isEffect,
			boolean notifyUser) {
		this.refreshFrame = refreshFrame;
		this.myActivity = myActivity;
		this.listView = listView;
		this.url = url;
		// The caller's map itself, so changes made through getParams go into the next request.
		this.params = params != null ? (Map<String, Object>) params : new java.util.HashMap<String, Object>();
		this.onParseListener = onParseListener;
		this.isEffect = isEffect;
		this.notifyUser = notifyUser;
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
					loadNextPage();
				}
			}
		});
		if (refreshFrame != null) {
			refreshFrame.setPtrHandler(new PtrDefaultHandler() {
				@Override
				public void onRefreshBegin(PtrFrameLayout frame) {
					resetPage();
				}
			});
		}
	}

	/** One page of items from a response. */
	protected abstract List toList(HttpResponse httpResponse);

	/** The adapter for the list view, over the list of all loaded items. */
	protected abstract MySimpleAdapter createAdapter(MyActivity myActivity, AdapterView adapterView, ArrayList<?> list);

	/** Called when a load fails. */
	protected abstract void showError();

	/** Called before each request, after the page parameters are in getParams(). */
	protected void handleParamsBeforeLoading() {
	}

	/** Loads the current page (the first, unless setPageData said otherwise). */
	public void showThisPage() {
		load(pageNum);
	}

	/** Goes back to the first page and loads it; its items replace the ones shown. */
	public void resetPage() {
		loadedLastPage = false;
		totalNum = -1;
		load(Constant.PAGE_NUM);
	}

	private void loadNextPage() {
		if (paging && !loadedLastPage) {
			load(pageNum + 1);
		}
	}

	private void load(final int page) {
		if (url == null || loading) {
			return;
		}
		loading = true;
		params.put(pageNumParamKey, String.valueOf(page));
		params.put(pageSizeParamKey, String.valueOf(pageSize));
		handleParamsBeforeLoading();
		if (isEffect && page == Constant.PAGE_NUM) {
			myActivity.showProgressDialog(false);
		}
		HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
		setting.setFinalUrl(url);
		setting.setPost(false);
		setting.setParamMaps(params);
		setting.setOnParseListener(onParseListener);
		setting.setOnEndListener(new HttpGroup.OnEndListener() {
			@Override
			public void onEnd(HttpResponse httpResponse) {
				endLoading();
				pageNum = page;
				if (page == Constant.PAGE_NUM) {
					allList.clear();
				}
				showNextPage(httpResponse);
			}
		});
		setting.setOnErrorListener(new HttpGroup.OnErrorListener() {
			@Override
			public void onError(HttpError error) {
				endLoading();
				if (notifyUser) {
					PromptUtil.showMessage(myActivity, "加载失败");
				}
				showError();
			}
		});
		HttpGroup.add(setting);
	}

	private void endLoading() {
		loading = false;
		myActivity.dismissProgressDialog();
		if (refreshFrame != null) {
			refreshFrame.refreshComplete();
		}
	}

	/**
	 * Appends the page in the response, if any, and shows the list: the first call creates the
	 * adapter, later ones refresh it.
	 */
	public void showNextPage(HttpResponse httpResponse) {
		if (httpResponse != null) {
			List page = toList(httpResponse);
			int count = page == null ? 0 : page.size();
			if (page != null) {
				allList.addAll(page);
			}
			loadedLastPage = count < pageSize || (totalNum >= 0 && allList.size() >= totalNum);
		}
		if (adapter == null) {
			adapter = createAdapter(myActivity, listView, allList);
			if (adapter != null) {
				listView.setAdapter(adapter);
			}
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	public void modifyData(ModifyDataRunnable modifyDataRunnable) {
		modifyDataRunnable.modifyData(allList);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/** Every item loaded so far, in order; the adapter shows this list. */
	public ArrayList<Object> getAllList() {
		return allList;
	}

	public Object getItemAt(int position) {
		return allList.get(position);
	}

	/** The request parameters (the map the loader was made with). */
	public Map<String, Object> getParams() {
		return params;
	}

	/**
	 * Reads the total item count, info.total, from a reply, so that loading stops once that many
	 * items are shown. A reply without it leaves the total unknown.
	 */
	public int getMaxNum(String json) {
		try {
			JsonElement root = new JsonParser().parse(json);
			JsonObject info = root.getAsJsonObject().getAsJsonObject("info");
			if (info != null && info.has("total")) {
				totalNum = info.get("total").getAsInt();
			}
		} catch (RuntimeException e) {
			// Not an object with a numeric info.total: the total stays as it was.
		}
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	/** The page last loaded (during toList, the page being shown). */
	public Integer getPageNum() {
		return pageNum;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageData(int pageNum, int pageSize) {
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}

	public void setPageNumParamKey(String pageNumParamKey) {
		this.pageNumParamKey = pageNumParamKey;
	}

	public void setPageSizeParamKey(String pageSizeParamKey) {
		this.pageSizeParamKey = pageSizeParamKey;
	}

	public boolean isPaging() {
		return paging;
	}

	/** Whether reaching the end of the list loads the next page. */
	public void setPaging(boolean paging) {
		this.paging = paging;
	}

	public boolean isLoadedLastPage() {
		return loadedLastPage;
	}

	public void setLoadedLastPage(boolean loadedLastPage) {
		this.loadedLastPage = loadedLastPage;
	}
}
