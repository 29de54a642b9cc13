/*
 * "More" screen that builds a six-row menu, routes taps by row position and handles logout and
 * manual update checks. initListData fills list from three string arrays (setup, center, about)
 * with matching icons, type tags and right-hand text. initView hands that list to a
 * ToolMenuAdapter and sets up the logout button. The logout button shows only for an authenticated
 * session; its confirm dialog calls back onPositiveButtonClicked, which posts a logout request; on
 * success, user data is cleared and the activity finishes. Update results set
 * Constant.isHasNewVersion and refresh the adapter.
 */
package com.app.tootoo.faster.more.view.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

import com.app.tootoo.faster.more.R;
import com.app.tootoo.faster.more.view.ui.AboutAppActivity;
import com.app.tootoo.faster.more.view.ui.FeedbackActivity;
import com.app.tootoo.faster.more.view.ui.SettingAppActivity;
import com.app.tootoo.faster.more.view.ui.WebViewActivity;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.valnodex.app.core.utils.Utils;
import com.valnodex.app.core.utils.ui.PromptUtil;
import com.valnodex.app.core.utils.ui.ToolMenu;
import com.valnodex.app.core.utils.ui.ToolMenuAdapter;
import com.valnodex.app.umeng.UmengUtils;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 更多里面的主界面
 */

public  class MoreFragment extends MyActivity implements AdapterView.OnItemClickListener, ISimpleDialogListener {
	//自定义数据
	private List<ToolMenu> list = new ArrayList<ToolMenu>();
	//自定义适配器
	private ToolMenuAdapter myAdapter; 
	//定义listView
	private ListView listView;
	//定义退出
	private Button getOutLogin;
	
	public static class MoreFragmentTM extends TaskModule{
		public MoreFragment newMoreFragment;
		private int id;
		
		public MoreFragmentTM(int id) {
			// Sets setNeedClearBackStack(true) before storing the container id that doShow
			// replaces.
			setNeedClearBackStack(true);
			this.id = id;
		}

		@Override
		protected void doInit() {
			this.newMoreFragment = new MoreFragment();
			newMoreFragment.setArguments(getBundle());
		}

		@Override
		protected void doShow() {
			replaceAndCommit(id, newMoreFragment);
		}
		
	}
	
	@Override
	protected View realCreateViewMethod(LayoutInflater inflater,
			ViewGroup container) {
		
		View mView = inflate(R.layout.fragment_more);
		// -1 is MATCH_PARENT for both dimensions.
		mView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		//初始化布局
		initView(mView);
		//初始化数据
		initListData();
		
		return mView;
	}
	
	private void initListData(){
		// Cleared first, so recreating the view does not duplicate rows.
		list.clear();
		Resources res = getResources();
		String[] setup = res.getStringArray(R.array.more_setup);
		String[] center = res.getStringArray(R.array.more_center);
		String[] about = res.getStringArray(R.array.more_about);
		
		// Icons are indexed with the same i as their string arrays, so setup, center and about may
		// hold at most 1, 2 and 3 entries; a longer array throws ArrayIndexOutOfBoundsException.
		int[] setImgs = new int[] { R.drawable.ic_setting };
		int[] centerImgs = new int[] { R.drawable.ic_help, R.drawable.ic_contactic };
		int[] aboutImgs = new int[] { R.drawable.ic_version, R.drawable.ic_advice, R.drawable.ic_about };
		for (int i = 0; i < setup.length; i++) {
			ToolMenu menu = new ToolMenu();
			// Types "1", "2" and "3" tag the setup, center and about groups.
			menu.setType("1");
			menu.setName(setup[i]);
			menu.setImageID(setImgs[i]);
			menu.setRed(false);
			menu.setTvRight("");
			list.add(menu);
		}
		for (int i = 0; i < center.length; i++) {
			ToolMenu menu = new ToolMenu();
			menu.setType("2");
			menu.setName(center[i]);
			menu.setImageID(centerImgs[i]);
			menu.setRed(false);
			// Only the second centre row carries the phone number as right-hand text.
			if(i==1){
				menu.setTvRight("400-555-0100");
			}else{
				menu.setTvRight("");
			}
			list.add(menu);
		}
		for (int i = 0; i < about.length; i++) {
			ToolMenu menu = new ToolMenu();
			menu.setType("3");
			menu.setName(about[i]);
			menu.setImageID(aboutImgs[i]);
			// The first about row shows the red mark from Constant.isHasNewVersion as it stands
			// now, plus the version name; if the lookup throws, its right-hand text stays unset.
			if(i==0){
				menu.setRed(Constant.isHasNewVersion);
				try {
					menu.setTvRight(Utils.getVersionName(getThisActivity()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				menu.setTvRight("");
				menu.setRed(false);
			}
			
			list.add(menu);
		}
	}
	
	public void initView(View view) {
		listView = (ListView) view.findViewById(R.id.listView1);
		getOutLogin = (Button) view.findViewById(R.id.get_out_login);
		// With no session the button is hidden and never gets a listener.
		if(!SessionManager.isAuth()){
			getOutLogin.setVisibility(View.GONE);
		}else{
			getOutLogin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// setTargetFragment routes the dialog buttons back to this fragment's listener
					// methods with request code 1.
					SimpleDialogFragment.createBuilder(getThisActivity(), getThisActivity().getSupportFragmentManager())
					.setTitle("提示").setMessage("确认退出登录？").setNegativeButtonText("取消").setPositiveButtonText("确认").setTargetFragment(MoreFragment.this, 1)
					.show();
				}
			});
		}
		myAdapter = new ToolMenuAdapter(getThisActivity(), list);
		listView.setAdapter(myAdapter);
		listView.setOnItemClickListener(this);
	}
	
	// 访问服务器退出。
	private void logoutMytoo() {
    	  // Offline, nothing is sent and no message is shown.
    	  if(Utils.isConnect(getBaseActivity())){
    		  showProgressDialog(true);
    		  HashMap<String, Object> map = new HashMap<String, Object>();
    		    // method, auth_type and cookie_scope are posted to Constant.AUTH_URL; the reply
    		    // text comes back unparsed inside an Entity.
    		    map.put("method", "logout");
  			map.put("auth_type", "1");
  			map.put("cookie_scope", "11202");
    		  getBaseActivity().execute(Constant.AUTH_URL, false, map, null, new HttpGroup.OnEndListener() {
    			  @Override
    			  public void onEnd(HttpResponse httpResponse) {
    				  // The progress dialog is dismissed before the reply is handled, whatever the
    				  // outcome.
    				  dismissProgressDialog();
    				  finishQueryLoginOut(httpResponse.getResultObject().getContent());
    			  }
    		  }, new HttpGroup.OnParseListener() {
    			  @Override
    			  public Entity onParse(String content) {
    				  Entity rb = new Entity();
    				  rb.setContent(content);
    				  return rb;
    			  }
    		  });
    	  }
    }
    
    protected void finishQueryLoginOut(String result) {
            // A null reply gives the server prompt, a JsonParserUtil success logs out locally, and
            // anything else reports failure.
            if (null == result) {
                    PromptUtil.showMessage(this, "亲！服务器出问题了，`请稍后再试！");
            } else if (JsonParserUtil.isSuccess(result)) {
                    CommonBase.clearUserData(); // 清除本地缓存
                    PromptUtil.showMessage(this, "退出成功！");
                    getOutLogin.setVisibility(View.GONE);
                    // Finishes the host activity once user data is cleared and the button hidden.
                    getThisActivity().finish();
            }else{
            	 PromptUtil.showMessage(this, "退出失败了！");
            }
    }
	
	@Override
	public void onResume() {
		
		super.onResume();
		// Redraws the rows each time the screen returns.
		myAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions follow list order: setup (0 settings), center (1 help, 2 contact), about (3
		// version, 4 feedback, 5 about). Reordering the string arrays changes which action a row
		// triggers.
		switch (position) {
			case 0:
				startActivity(new Intent(getThisActivity(), SettingAppActivity.class));
				break;
			case 1://帮助中心
				Intent intent = new Intent();
                intent.setClass(getThisActivity(), WebViewActivity.class);
                intent.putExtra("WEBVIEW_NAME", "帮助中心");
                // Constant.DEBUG picks which help URL is loaded in the web view.
                if(Constant.DEBUG){
                	intent.putExtra("WEBVIEW_URL", Constant.HELPINOFURL_DEBUY);
                }else{
                	intent.putExtra("WEBVIEW_URL", Constant.HELPINOFURL);
                }
                startActivity(intent);
				break;
			case 2://联系我们
				PromptUtil.showCallDialog(getBaseActivity());
				break;
			case 3:
				updataApp();
				break;
			case 4:
				startActivity(new Intent(getThisActivity(), FeedbackActivity.class));
				break;
			case 5:
				startActivity(new Intent(getThisActivity(), AboutAppActivity.class));
				break;
		}
		
	}
	
	// 检查软件更新
	private void updataApp() {
		showProgressDialog(true);
		UmengUtils.manualCheckAppVersion(getBaseActivity(), new UmengUpdateListener(){
			@Override
			public void onUpdateReturned(final int updateStatus,
					UpdateResponse updateInfo) {
				dismissProgressDialog();
				// Status handling and the adapter refresh are posted to the UI thread because they
				// show prompts and touch the list.
				AppContext.getInstance().runOnUIThread(new Runnable() {
					@Override
					public void run() {
						switch (updateStatus) {
						// Status 0 sets the flag without a message; any status other than 0–3
						// leaves the flag as it was but still refreshes.
						case 0: 
							Constant.isHasNewVersion = true;
							break;
						case 1: // has no update
							PromptUtil.showMessage(MyActivity.getBaseActivity(), "您已经是最新版本");
							Constant.isHasNewVersion = false;
							break;
						case 2: // none wifi
							PromptUtil.showMessage(MyActivity.getBaseActivity(), "没有wifi连接， 只在wifi下更新");
							Constant.isHasNewVersion = false;
							break;
						case 3: // time out
							PromptUtil.showMessage(MyActivity.getBaseActivity(), R.string.timeout);
							Constant.isHasNewVersion = false;
							break;
						}
						myAdapter.notifyDataSetChanged();
					}
				});
			}
		});
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		// Ignores requestCode, so any positive click on a dialog targeting this fragment starts
		// logout.
		logoutMytoo();
	}

	@Override
	public void onNegativeButtonClicked(int requestCode) {
		
	}
}
