/*
 * Runs the product search screen. onCreate finds the views, loads saved search history from the
 * local database, and loads hot keywords from a cached string or from the server; then it attaches
 * listeners. Each edit of the text box sends a suggestion request. Network callbacks post their
 * results to the UI thread, where they replace mSearchList and the list adapter. Voice dictation
 * writes its recognized text into the same box. Choosing a suggestion, a history entry or a hot
 * word, or pressing Enter, goes through doSearch, which records history and either opens
 * goodsListActivity or returns the query to the caller.
 */
package com.app.tootoo.faster.search.view.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnodex.bean.domain.History;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.StringUtils;

import com.app.valnodex.faster.db.persistance.DatabaseReader;
import com.app.valnodex.faster.db.persistance.HistoryReader;
import com.app.valnodex.faster.db.persistance.HistoryWriter;
import com.app.valnodex.faster.db.persistance.SubStationReader;
import com.app.tootoo.faster.db.util.DbHelper;
import com.app.tootoo.faster.search.R;
import com.app.tootoo.faster.search.bean.SearchResult;
import com.baifendian.mobile.BfdAgent;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.utils.MySimpleAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.valnodex.app.core.frame.AppContext;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.valnodex.app.core.utils.Utils;
import com.valnodex.app.core.utils.dialog.TwoButtonDialogFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends MyBaseActivity {

	/**
	 * Used only by the log lines in mInitListener.
	 */
	private String TAG = SearchActivity.class.getName();
	
	private EditText mEtSearchText;

	private InputMethodManager mInputManger;

	private LinearLayout mNoSearchDataLayout;

	private TextView mTvhistory;

	private ImageView mIvVoiceOrDelete;

	private TextView mTvCancle;

	private ListView mListView;

	private ListView mHistoryListview;

	private GridView mHotSearchGrideview;

	/**
	 * Current suggestion rows, replaced as a whole on the UI thread by the network callbacks. The
	 * suggestion list click reads it by position, so it must match what the adapter shows.
	 */
	private ArrayList<SearchResult> mSearchList;

	/**
	 * Rows read from HistoryReader; backs mySimpleAdapter and is cleared in place by the
	 * clear-history dialog.
	 */
	private List<History> mHistorylist;

	private MySimpleAdapter mSearchAdpter;

	/**
	 * History adapter, created the first time initHistoryList sees a non-empty list and reused
	 * after that.
	 */
	private MySimpleAdapter mySimpleAdapter;

	/**
	 * Injected activity class used as the Intent target in doSearch.
	 */
	@Inject
	@Named("goodsListActivity")
	private Class goodsListActivity;

	/**
	 * Resolved in initData from the stored "stationLocal" id and sent as "loc" with each search
	 * event.
	 */
	private String subStationName;

	private HotSearchListAdapter hotSearchListAdapter;

	private SpeechRecognizer mIat;

	private RecognizerDialog mIatDialog;

	private View footerView;

	/**
	 * LinkedHashMap keeps insertion order, so partial dictation results keyed by sn join in
	 * arrival order, and a repeated sn replaces its text without moving. It is cleared before each
	 * dialog show.
	 */
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

	private String mEngineType = "cloud";

	/**
	 * Hot keywords replaced by installData; read directly by HotSearchListAdapter and the grid
	 * click listener.
	 */
	private List<String> hotlist = new ArrayList<String>();

	/**
	 * One Timer shared by the delayed keyboard-show tasks; cancelled in onDestroy.
	 */
	Timer timer = new Timer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData because setVoiceParam uses mIat, which initView
		// creates. setListener comes last because it needs footerView and the other views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		mInputManger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initView();
		initData();
		setListener();
	}

	private void initView() {
		mEtSearchText = (EditText) findViewById(R.id.et_shopping);
		// Shows the soft keyboard 998 ms after creation; the task runs on the Timer's own thread.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				mInputManger.showSoftInput(mEtSearchText, 0);
			}
		}, 998);
		mIvVoiceOrDelete = (ImageView) findViewById(R.id.voice);
		mTvCancle = (TextView) findViewById(R.id.tv_cancle);
		mListView = (ListView) findViewById(R.id.list_view);
		mTvhistory = (TextView) findViewById(R.id.history_tv);
		mNoSearchDataLayout = (LinearLayout) findViewById(R.id.no_search_data_layout);
		mHistoryListview = (ListView) findViewById(R.id.history_listview);
		// Inflated with no parent; initHistoryList and the clear dialog add it to and remove it
		// from the history list.
		footerView = View.inflate(this, R.layout.footerview_historysearch, null);
		mHotSearchGrideview = (GridView) findViewById(R.id.hot_search_gridview);
		// ColorDrawable(0) is fully transparent, so grid items show no press highlight.
		mHotSearchGrideview.setSelector(new ColorDrawable(0));
		mTvCancle = (TextView) findViewById(R.id.tv_cancle);
		// The recognizer and the dialog share mInitListener, which only logs the init code.
		mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
		mIatDialog = new RecognizerDialog(this, mInitListener);
	}

	private void initData() {
		setVoiceParam();
		// 获取分站名称用于搜索埋点统计分站位置和用户id
		DatabaseReader databaseReader = new DatabaseReader(
				getContentResolver());
		SubStationReader subStationReader = new SubStationReader(
				databaseReader);
		subStationName = subStationReader
				.getSubStationNameByID(CommonBase.getLocalString(
						"stationLocal",
						""));
		HistoryReader historyReader = new HistoryReader(
				DbHelper.getDatabaseReader(AppContext.getInstance()
						.getContentResolver()));
		// History is read synchronously while the activity is created.
		mHistorylist = historyReader.getHistories();
		initHistoryList(mHistorylist);
		// Uses the cached hot-word response stored under "hotwordResult" if there is one.
		// Otherwise it requests "api/tGoods/hotkw"; errors are ignored, so the grid stays empty,
		// and the fetched response is not cached here.
		String hotSearchResult = CommonBase.getLocalString("hotwordResult", null);
		if (hotSearchResult == null) {
			HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
			httpSetting.setBaseUrl(Constant.SERVER_URL);
			httpSetting.setEffect(0);
			httpSetting.setIsShowToast(false);
			httpSetting.putMapParams("r", "api/tGoods/hotkw");
			httpSetting.setListener(new HttpGroup.OnCommonListener() {
				@Override
				public void onEnd(HttpGroup.HttpResponse httpResponse) {
					// May run off the UI thread; installData posts its view work.
					installData(httpResponse.getString());
				}
				@Override
				public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
				}
				@Override
				public void onError(HttpGroup.HttpError error) {
				}
			});
			getHttpGroupaAsynPool().add(httpSetting);
		} else {
			installData(hotSearchResult);
		}

	}

	public void initHistoryList(List<History> mHistorylist) {
		// Removes any footer before adding it, so repeated calls from onRestart never stack a
		// second footer. The adapter is built once and then refilled with replaceAllBean.
		if (mHistorylist.size() != 0) {
			// 添加尾部点击删除按钮
			if (mHistoryListview.getFooterViewsCount() > 0) {
				mHistoryListview.removeFooterView(footerView);
			}
			mHistoryListview.addFooterView(footerView);
			if (mySimpleAdapter == null) {
				mySimpleAdapter = new MySimpleAdapter(this, mHistorylist,
						R.layout.item_history_search_data,
						new String[] { "searchMsg" },
						new int[] { R.id.history_searchReslut_nameTextView });
				mHistoryListview.setAdapter(mySimpleAdapter);
			} else {
				mySimpleAdapter.replaceAllBean(mHistorylist);
				mySimpleAdapter.notifyDataSetChanged();
			}
			mTvhistory.setVisibility(View.VISIBLE);
			mHistoryListview.setVisibility(View.VISIBLE);
		} else {
			// An empty list with a footer still attached only loses the footer, and the label and
			// list stay visible. Both are hidden only when no footer is present; for example,
			// after the clear dialog the footer is already gone and the views are already hidden.
			if (mHistoryListview.getFooterViewsCount() > 0) {
				mHistoryListview.removeFooterView(footerView);
			} else {
				mHistoryListview.setVisibility(View.GONE);
				mTvhistory.setVisibility(View.GONE);
			}
		}
	}

	private void installData(String result) {
		// An empty response changes nothing, so the grid keeps whatever adapter it had.
		if (!StringUtils.isEmpty(result)) {
			// Reads the nested path info.hot_words, then Gson turns that JSON array into an
			// ArrayList<String>.
			String info = Utils.getJsonStr(result, "info");
			String hotWords = Utils.getJsonStr(info, "hot_words");
			Type type = new TypeToken<ArrayList<String>>() {
			}.getType();
			Gson gson = new Gson();
			hotlist = gson.fromJson(hotWords, type);
			// This adapter is replaced inside the Runnable; the grid only ever receives the posted
			// one.
			hotSearchListAdapter = new HotSearchListAdapter(this);
			// Posted because installData can be called from a network callback thread.
			post(new Runnable() {
				@Override
				public void run() {
					hotSearchListAdapter = new HotSearchListAdapter(
							SearchActivity.this);
					mHotSearchGrideview.setAdapter(hotSearchListAdapter);
					mHotSearchGrideview
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// isFromHistoryList is false, so the hot word is also written
									// to history.
									doSearch(hotlist.get(position), false, null);
								}
							});
				}
			});
		}
	}

	private void setListener() {

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				getWindow().getAttributes();
				// 监听滑动事件操作
				View v = getWindow().peekDecorView();
				if (v != null) {
					mInputManger.hideSoftInputFromWindow(view.getWindowToken(),
							0);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		mIvVoiceOrDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Drops fragments from earlier dictation so the new result does not append to old
				// text.
				mIatResults.clear();
				// 显示听写对话框
				mIatDialog.setListener(recognizerDialogListener);
				mIatDialog.show();
			}
		});
		mTvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks for confirmation. Confirming clears the in-memory list, deletes all history
				// rows, refreshes the adapter, removes the footer and hides the history section;
				// cancelling does nothing.
				TwoButtonDialogFragment.show(
						SearchActivity.this,
						"提示",
						"是否清除最近搜索记录？",
						"确定",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mHistorylist.clear();
								HistoryWriter historyWriter = new HistoryWriter(
										DbHelper.getDatabaseWriter(AppContext
												.getInstance().getContentResolver()));
								historyWriter.deleteAllHistory();
								mySimpleAdapter.notifyDataSetChanged();
								mHistoryListview.removeFooterView(footerView);
								mHistoryListview.setVisibility(View.GONE);
								mTvhistory.setVisibility(View.GONE);
							}
						}, "取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
			}
		});
		mHistoryListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Passes false, so saveHistory takes its update branch and refreshes this entry's
				// timestamp.
				doSearch(mHistorylist.get(position).getSearchMsg(), false, null);
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// doSearch saves the same title again because it passes false, so a new term is
				// inserted here and then updated there. cateId narrows the goods list to the
				// suggested category.
				saveHistory(mSearchList.get(position).getTitle());
				doSearch(mSearchList.get(position).getTitle(), false, mSearchList.get(position).getCateId());
			}
		});

		mEtSearchText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text shows the voice icon and the history/hot panel, hides suggestions,
				// and makes the icon open dictation. Otherwise the icon becomes a clear button, a
				// suggestion request is sent for every edit, and clearing the text re-enters the
				// empty branch. The click listener is replaced on every change.
				if (TextUtils.isEmpty(mEtSearchText.getText())) {
					mIvVoiceOrDelete.setImageResource(R.drawable.voice);
					mNoSearchDataLayout.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					mIvVoiceOrDelete.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mIatResults.clear();
							// 显示听写对话框
							mIatDialog.setListener(recognizerDialogListener);
							mIatDialog.show();
						}
					});
				} else {
					mIvVoiceOrDelete.setImageResource(R.drawable.cancle);
					getSearchData(s.toString());// 输入框搜索
					mIvVoiceOrDelete.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mEtSearchText.setText("");
						}
					});
				}
			}
		});

		mEtSearchText.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts on ACTION_DOWN only, so one key press triggers one search. Returning false
				// leaves the event to the default handling.
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					if (mEtSearchText.getText().toString().isEmpty()) {
						Toast.makeText(SearchActivity.this, "请输入搜索字符",
								Toast.LENGTH_LONG).show();
					} else {
						saveHistory(mEtSearchText.getText().toString());
						doSearch(mEtSearchText.getText().toString(), false, null);
					}
				}
				return false;
			}
		});
	}

	/**
	 * Posts r=api/tSugg/get with a fixed substationId "1" and the typed prefix, using a 2000 ms
	 * read timeout. A reply is applied only if Result.Header.resultID is 0 and Data.prefix echoes
	 * the prefix this request sent.
	 */
	private void getSearchData(final String inputText) {
		HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
		httpSetting.setFinalUrl(Constant.SERVER_URL);
		httpSetting.setEffect(0);
		httpSetting.setIsShowToast(false);
		httpSetting.setIsPost(true);
		httpSetting.setReadTimeout(2000);
		httpSetting.putMapParams("r", "api/tSugg/get");
		httpSetting.putMapParams("substationId", "1");
		httpSetting.putMapParams("prefix", inputText);
		httpSetting.setListener(new HttpGroup.OnCommonListener() {
			@Override
			public void onEnd(HttpGroup.HttpResponse httpResponse) {
				String Data = httpResponse.getString();
				try {
					JsonParser mJsonParser = new JsonParser();
					JsonElement mJsonElement = mJsonParser.parse(Data);
					JsonObject jsonObject = mJsonElement.getAsJsonObject();
					if (jsonObject.has("Result")) {
						JsonObject js = jsonObject.getAsJsonObject("Result");
						JsonObject mResultJson = js.getAsJsonObject("Header");
						// JsonElement.toString gives the JSON text, so only a numeric 0 matches; a
						// string value "0" would render with quotes and fail.
						if (mResultJson.get("resultID").toString().equals("0")) {
							JsonObject mJsonObject = js
									.getAsJsonObject("Data");
							if (mJsonObject.get("prefix") != null&& mJsonObject.get("prefix").getAsString().equals(inputText)) {
								// Parsed on the callback thread; the list is swapped only inside
								// the posted Runnable, so the adapter is never changed off the UI
								// thread.
								final ArrayList<SearchResult> newSearchList = (ArrayList<SearchResult>) SearchResult.getBeanList(js.getAsJsonObject("Data"));
								post(new Runnable() {
									@Override
									public void run() {
										mSearchList = newSearchList;
										//判断在搜索过程中编辑框是否有改动,如果没有改动则显示
										if(!TextUtils.isEmpty(mEtSearchText.getText())){
											mListView.setVisibility(View.VISIBLE);
											mNoSearchDataLayout.setVisibility(View.GONE);
											updateSearchAdpter();
										}
									}
								});
							} else {
								// A missing or mismatched prefix only hides the no-data panel.
								post(new Runnable() {
									public void run() {
										mNoSearchDataLayout.setVisibility(View.GONE);
									}
								});
							}
						}
					}
				} catch (Exception e) {
					// Any parse failure, such as non-JSON text or a missing Header or Data, is
					// printed and ignored, leaving the current suggestions in place.
					e.printStackTrace();
				}
			}
			public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {}
			// A failed request installs an empty list, so updateSearchAdpter hides both the
			// suggestions and the no-data panel.
			public void onError(HttpGroup.HttpError error) {
				post(new Runnable() {
					public void run() {
						mSearchList = new ArrayList<SearchResult>();
						updateSearchAdpter();
					}
				});
			}
		});
		getHttpGroupaAsynPool().add(httpSetting);
	}

	private void updateSearchAdpter() {
		// An empty list hides both views. A non-empty list creates the adapter once, with a
		// getView override that decorates each row; later calls only refill it.
		if (mSearchList.size() > 0) {
			if (mSearchAdpter == null) {
				mSearchAdpter = new MySimpleAdapter(this, mSearchList,
						R.layout.item_search_data,
						new String[] { "title", "matchingNum"}, new int[] {
						R.id.shopping_name, R.id.shopping_num}) {
					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						View view = super.getView(position, convertView,
								parent);
						TextView mTvTitle = (TextView) view
								.findViewById(R.id.shopping_name);
						TextView mShoppingNum = (TextView) view.findViewById(R.id.shopping_num);
						ImageView mIvIsHot = (ImageView) view
								.findViewById(R.id.isHot);
						SearchResult mSearchResult = (SearchResult) getItem(position);
						// isHot is turned into a string and tested by AssertUtil.assertTrue to
						// decide whether the hot badge shows.
						mIvIsHot.setVisibility(AssertUtil.assertTrue(""
								+ mSearchResult.getIsHot()) == true ? View.VISIBLE
								: View.GONE);
						mShoppingNum
						.setText("约" + mSearchResult.getMatchingNum()
								+ "种商品");
						// Category rows rewrite the title as HTML, "在 <category> 下搜索 <title>";
						// other rows keep the "title" text bound by super.getView.
						if (AssertUtil.assertTrue(""+ mSearchResult.getIsCate())) {
							mTvTitle.setText(Html.fromHtml("在 <font color='#252525'>"
									+ mSearchResult.getCateName()
									+ "</font>下搜索 <font color='#252525'>"
									+ mSearchResult.getTitle() + "</font>"));
						}
						return view;
					}
				};
				mListView.setAdapter(mSearchAdpter);
			} else {
				mSearchAdpter.replaceAllBean(mSearchList);
				mSearchAdpter.notifyDataSetChanged();
			}
		} else {
			mNoSearchDataLayout.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
		}

	}

	/**
	 * 初始化Listener。
	 */
	private InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			Log.d(TAG, "SpeechRecognizer init() code = " + code);
			// A non-zero code means initialisation failed; it is only logged.
			if (code != 0) {
				Log.d(TAG, "语音识别初始化失败，错误码：" + code);
			}
		}
	};

	/**
	 * 参数设置
	 */
	public void setVoiceParam() {
		// 清空参数
		mIat.setParameter("params", null);
		// 设置听写引擎
		mIat.setParameter("engine_type", mEngineType);
		// 设置返回结果格式
		mIat.setParameter("result_type", "json");
		// 设置语言
		mIat.setParameter("language", "zh_cn");
		// 设置语言区域
		mIat.setParameter("accent", "mandarin");
		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter("asr_ptt", "0");
	}

	/**
	 * 听写UI监听器
	 */
	private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
		// isLast is ignored, so every partial result updates the text box and triggers a
		// suggestion request.
		public void onResult(RecognizerResult results, boolean isLast) {
			printResult(results);
		}

		/**
		 * 识别回调错误.
		 */
		public void onError(SpeechError error) {
		}

	};

	private void printResult(RecognizerResult results) {
		String text = com.app.tootoo.faster.voice.util.JsonParser
				.parseIatResult(results.getResultString());

		// sn stays null if the result is not valid JSON; LinkedHashMap accepts a null key, so the
		// text is still stored.
		String sn = null;
		// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Example: fragments with sn "1" → "ab" and sn "2" → "cd" give voiceResult "abcd".
		mIatResults.put(sn, text);

		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}

		String voiceResult = resultBuffer.toString();
		// setText fires afterTextChanged, which already calls getSearchData, so the call at the
		// end sends a second request for the same text.
		mEtSearchText.setText(voiceResult);
		mEtSearchText.setSelection(voiceResult.length());
		// Shows the keyboard at once and again after 998 ms through the shared Timer.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				mInputManger.showSoftInput(mEtSearchText, 0);
			}
		}, 998);
		mInputManger.showSoftInput(mEtSearchText, 0);
		getSearchData(voiceResult);
	}

	/**
	 * 保存历史记录
	 */
	private void saveHistory(String msg) {
		// Looks up the exact text: with no match it inserts a new row, otherwise it updates that
		// row with the current time. Exceptions are swallowed, so a history failure never stops
		// the search.
		try {
			HistoryReader historyReader = new HistoryReader(
					DbHelper.getDatabaseReader(AppContext.getInstance()
							.getContentResolver()));
			HistoryWriter historyWriter = new HistoryWriter(
					DbHelper.getDatabaseWriter(AppContext.getInstance()
							.getContentResolver()));
			if (historyReader.getHistoryBySearchMsg(msg).size() == 0) {
				historyWriter.saveHistory(new History(System
						.currentTimeMillis(), msg));
			} else {
				historyWriter.updateHistory(new History(System
						.currentTimeMillis(), msg), msg);
			}
		} catch (Exception e) {

		}
	}

	// 跳转到货架页
	public void doSearch(String msg, boolean isFromHistoryList, String cateId) {
		// Does nothing when Utils.isNull reports the text as null.
		if (!Utils.isNull(msg)) {
			if (!isFromHistoryList) {// 如果不是从历史记录点击直接搜索的话，那么就把搜索内容写入历史记录表
				saveHistory(msg);
			}
			Map<String, String> param = new HashMap<String, String>();
			param.put("loc", subStationName);
			param.put("uid", CommonBase.getLocalString("USER_BUYER_ID",""));
			BfdAgent.onSearch(this, msg, param);
			Intent intent = new Intent(this, goodsListActivity);
			intent.putExtra("PARAM_SEARCH_KEY", msg);
			intent.putExtra("IS_LOAD_CATGORY", false);
			if (!TextUtils.isEmpty(cateId)) {
				intent.putExtra("cate_id", cateId);
			}
			// When started with isFromProductList, it hands the Intent back as RESULT_OK to the
			// caller instead of starting a new screen; in both cases this activity finishes.
			if (getIntent().getBooleanExtra("isFromProductList", false)) {
				setResult(RESULT_OK, intent);
				finish();
			} else {
				startActivity(intent);
				finish();
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads history whenever the activity comes back to the front, so changes made elsewhere
		// show up.
		HistoryReader historyReader = new HistoryReader(
				DbHelper.getDatabaseReader(AppContext.getInstance()
						.getContentResolver()));
		mHistorylist = historyReader.getHistories();
		initHistoryList(mHistorylist);
	}

	@Override
	protected void onDestroy() {
		// Stops pending keyboard tasks and releases the dialog and recognizer before
		// super.onDestroy.
		timer.cancel();
		mIatDialog.dismiss();
		mIat.cancel();
		mIat.destroy();
		super.onDestroy();
	}

	/**
	 * Reads the outer hotlist field directly, so its count and items always reflect whatever
	 * installData assigned most recently.
	 */
	class HotSearchListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public HotSearchListAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return hotlist.size();
		}

		@Override
		public Object getItem(int position) {
			return hotlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			// Inflates a new view on every call and ignores convertView; the holder is never
			// stored as a tag.
			convertView = mInflater.inflate(R.layout.item_hot_search, null);
			// A null entry leaves the layout's default text in place.
			if (hotlist != null && hotlist.get(position) != null) {
				holder.tvItem = (TextView) convertView
						.findViewById(R.id.textview);
				holder.tvItem.setText(hotlist.get(position));
			}
			return convertView;
		}

		public final class ViewHolder {
			TextView tvItem;
		}

	}

}
