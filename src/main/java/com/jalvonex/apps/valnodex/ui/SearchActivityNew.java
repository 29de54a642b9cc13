/*
 * Hosts the search screen: an action-bar search field plus two embedded panels, the saved-history
 * list and the hot-word grid, both started from initView. A typed submit, a history tap and a
 * hot-grid tap all funnel into doSearch. It saves new terms through saveSearchMsg and then either
 * returns the term to a calling product list or opens ProductListActivity. subStationName, read
 * from the stored station id in onCreate, is sent with each search report.
 */
package com.jalvonex.apps.valnodex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import cn.valnodex.bean.domain.History;

import com.app.valnodex.faster.db.persistance.DatabaseReader;
import com.app.valnodex.faster.db.persistance.HistoryReader;
import com.app.valnodex.faster.db.persistance.HistoryWriter;
import com.app.valnodex.faster.db.persistance.SubStationReader;
import com.app.tootoo.faster.db.util.DbHelper;
import com.app.tootoo.faster.product.list.ProductListActivity;
import com.jalvonex.apps.valnodex.R;
import com.baifendian.mobile.BfdAgent;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.frame.taskStack.ApplicationManager;
import com.valnodex.app.core.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SearchActivityNew extends BaseActivity implements
        SearchView.OnQueryTextListener {
    private ActionBar actionBar;
    private RecognizerDialog mIatDialog;// 语音识别
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private SpeechRecognizer mIat;
    private String mEngineType = "cloud";
    private String subStationName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        initView();
        // Read after the panels are started; only saveSearchMsg uses it later, so this order does
        // not affect the panels.
        subStationName = new SubStationReader(new DatabaseReader(
                getContentResolver()))
                .getSubStationNameByID(getLocalString("stationLocal", ""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing for analytics: onPageStart here pairs with onPageEnd in onPause under the
        // same page name.
        MobclickAgent.onPageStart("搜索");
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("搜索");
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        SearchView searchView = new SearchView(getSupportActionBar()
                .getThemedContext());
        // Reflection sets the private cursor drawable of the search text field; if the field is
        // missing or inaccessible, the exception is printed and the menu is still built with the
        // default cursor.
        try {
            Field mCursorDrawableRes = TextView.class
                    .getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(
                    searchView.findViewById(R.id.search_src_text),
                    R.drawable.text_cursor_holo_dark);
        } catch (Exception e) {
            e.printStackTrace();
        }
        searchView.setQueryHint("搜索商品");
        searchView.setOnQueryTextListener(this);
        // Opens the search view already expanded, so the field is ready for typing.
        searchView.onActionViewExpanded();
        MenuItem searchItem = menu.add("Search");
        searchItem.setIcon(R.drawable.ic_search_white)
                .setActionView(searchView)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Passes false so the term is saved; finish then closes this screen even when the term was
        // empty and nothing was started.
        doSearch(query, false);
        finish();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    /**
     * 初始化
     */
    private void initView() {
        // Each panel is a task module bound to its own container id, the history list in
        // viewhistory and the hot grid in viewhotgrid.
        HistoryListFragment.HistoryListFragmentTM historyListFragmentTM = new HistoryListFragment.HistoryListFragmentTM(
                R.id.viewhistory);
        ApplicationManager.simpleGo(historyListFragmentTM);

        HotGridFragment.HotGridFragmentTM hotGridFragmentTM = new HotGridFragment.HotGridFragmentTM(
                R.id.viewhotgrid);
        ApplicationManager.simpleGo(hotGridFragmentTM);
    }

    public void doSearch(String word, boolean isFromHistoryList) {
        // A term that Utils.isNull rejects does nothing at all.
        if (!Utils.isNull(word)) {
            Utils.hideSystemKeyBoard(SearchActivityNew.this,
                    findViewById(R.id.root_view));
            // History taps skip saving because the term is already stored.
            if (!isFromHistoryList) {
                saveSearchMsg(word);
            }
            Intent intent = new Intent(SearchActivityNew.this,
                    ProductListActivity.class);

            intent.putExtra("PARAM_SEARCH_KEY", word);

            // When opened with isFromProductList true, the term goes back to the caller as
            // RESULT_OK data and this screen closes; otherwise a new ProductListActivity starts.
            if (getIntent().getBooleanExtra("isFromProductList", false)) {
                setResult(RESULT_OK, intent);
                finish();
            } else {
                startActivity(intent);
            }
        }
    }

    /**
     * 保存检索词
     */
    private void saveSearchMsg(String word) {
        // Any exception from reporting or the database is dropped here, so doSearch still goes on
        // to open the results.
        try {
            Map<String, String> map = new HashMap<String, String>();
            // The search report carries the station name and the stored buyer id, which is an
            // empty string when none is stored.
            map.put("loc", subStationName);
            map.put("uid", getLocalString("USER_BUYER_ID", ""));
            BfdAgent.onSearch(SearchActivityNew.this, word, map);
            HistoryReader reader = new HistoryReader(DbHelper
                    .getDatabaseReader(AppContext.getInstance()
                            .getContentResolver()));
            HistoryWriter writer = new HistoryWriter(DbHelper
                    .getDatabaseWriter(AppContext.getInstance()
                            .getContentResolver()));
            // A term is inserted, stamped with the current time in milliseconds, only when no
            // stored history row has the same text, so repeated searches keep one row.
            if (reader.getHistoryBySearchMsg(word).size() == 0) {
                writer.saveHistory(new History(System.currentTimeMillis(), word));
            }
        } catch (Exception e) {
        }
    }
}
