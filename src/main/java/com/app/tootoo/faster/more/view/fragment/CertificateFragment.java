/*
 * Certificate screen that shows the server's certificate list in a ListView. When the device is
 * online, initView posts the route "api/tHome/cert". The parse listener only wraps the raw text in
 * an Entity. finishQuery then does the JSON work: it fills arrList with name/url pairs and binds
 * them through MySimpleAdapter, and shows a prompt on a null, error or unparsable reply.
 * CertificateFragmentTM builds the fragment with its bundle and places it in a container id.
 */
package com.app.tootoo.faster.more.view.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.valnodex.bean.old.Certificate;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.Constant;

import com.app.tootoo.faster.more.R;
import com.valnodex.app.core.adapter.MySimpleAdapter;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.valnodex.app.core.utils.Utils;
import com.valnodex.app.core.utils.ui.PromptUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 证书
 * 有个网络请求
 * 根据结果绘制listview
 */
 
public class CertificateFragment extends MyActivity {

	private static final String TAG = CertificateFragment.class.getName();
	//简单填充listView
	private ListView listView;
	/**
	 * Reused across replies and cleared before each parse, so rows never pile up.
	 */
	private List<Certificate> arrList = new ArrayList<Certificate>();
	
	@Override
	protected View realCreateViewMethod(LayoutInflater inflater,
			ViewGroup container) {
		
		View view = inflate(R.layout.fragment_certificate);
		// -2 is WRAP_CONTENT for both width and height.
		view.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
		// 初始化布局
		initView(view);
		
		return view;	
	}
	
	@Override
	public void onResume() {
		
		getBaseActivity().setTitle("证书");
		
		super.onResume();
	}
	
	// 初始化布局
	public void initView(View view) {
		listView = (ListView) view
				.findViewById(R.id.listView1);
		// 查询证书信息
		if (Utils.isConnect(getBaseActivity())) {
			
			// Reached only when online; offline, no request is sent and the list stays empty with
			// no prompt.
			HashMap<String, Object> reqparam = new LinkedHashMap<String, Object>();
			reqparam.put("r", "api/tHome/cert");
			getBaseActivity().execute(Constant.SERVER_URL, false, reqparam, null,
					new HttpGroup.OnEndListener() {
						@Override
						public void onEnd(HttpResponse httpResponse) {
							finishQuery(httpResponse.getResultObject()
									.getContent());
						}
					}, new HttpGroup.OnParseListener() {
						@Override
						public Entity onParse(String content) {
							// No parsing happens here; the raw reply string travels to finishQuery
							// through getContent.
							Entity rb = new Entity();
							rb.setContent(content);
							return rb;
						}
					}
					);
			
		}
	}
	
	protected void finishQuery(String result) {
		Log.i(TAG, result + "");
		if (null == result) {
			PromptUtil.showMessage(this, "亲！服务器出问题了，`请稍后再试！");
		} else if (Utils.isErrMsg(result)) {
			String err_msg = Utils.getJsonStr(result, "err_msg");
			PromptUtil.showMessage(this, err_msg);
		} else {
			String code = Utils.getJsonStr(result, "code");
			String certList = "";
			// Only code "0" is handled; any other code leaves the list as it was, with no message.
			if ("0".equals(code)) {
				try {
					String str = Utils.getJsonStr(result, "info");
					certList = Utils.getJsonStr(str, "certList");
					// certList is a JSON object, not an array. Each value is re-parsed as an
					// object, e.g. {"a":{"name":"X","url":"U"}} gives one Certificate with name X
					// and url U, in the key order that keys() yields.
					JSONObject jbListCert = new JSONObject(certList);
					arrList.clear();
					for (Iterator<?> jbCertKey = jbListCert.keys(); jbCertKey.hasNext();) {
						Object obKey = jbCertKey.next();
						JSONObject jbCert = new JSONObject(jbListCert.getString(obKey.toString()));
						Certificate certificate = new Certificate();
						// A missing name or url throws JSONException, which skips the adapter
						// update and shows the server prompt; arrList may hold the rows parsed so
						// far.
						certificate.name = jbCert.getString("name");
						certificate.url = jbCert.getString("url");
						arrList.add(certificate);
					}
					// 自定义的一个简单适配器（即用即抽）
					listView.setAdapter(new MySimpleAdapter(
							AppContext.getInstance().getBaseActivity(), arrList,
							R.layout.certificate_item, 
							new String[] { "getName","getUrl" }, new int[] {
									R.id.tvTitle, R.id.imgSmall }));
				
				} catch (JSONException e) {
					// Parse failures are logged and the user is shown the same prompt as for no
					// result.
					e.printStackTrace();
					PromptUtil.showMessage(this, "亲！服务器出问题了，`请稍后再试！");
				}
			}
		}
	}
	
	public static class CertificateFragmentTM extends TaskModule{
		public CertificateFragment certificateFragment;
		private int id;
		
		/**
		 * id is the container that doShow replaces with the fragment.
		 */
		public CertificateFragmentTM(int id) {
			this.id = id;
		}

		@Override
		protected void doInit() {
			this.certificateFragment = new CertificateFragment();
			this.certificateFragment.setArguments(getBundle());
		}

		@Override
		protected void doShow() {
			// Uses the fragment made in doInit, so doInit must have run first.
			replaceAndCommit(id, certificateFragment);
		}
		
	}
}
