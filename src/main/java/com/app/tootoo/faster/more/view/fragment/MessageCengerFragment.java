/*
 * Message centre screen with a paged list of messages. A NextPageLoader sends send_to "2" and
 * route "api/tMessage/get". Its parse listener turns a code "0" reply's info.message array into a
 * MessageList with Gson. toList switches between the empty placeholder and the list, and
 * createAdapter binds title, send time and content to three text views. The views are found before
 * the loader is built, and showThisPage starts the first load.
 */
package com.app.tootoo.faster.more.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.valnodex.bean.old.Message;
import cn.valnodex.bean.old.MessageList;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.Constant;

import com.app.tootoo.faster.more.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnodex.app.core.adapter.MySimpleAdapter;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.valnodex.app.core.utils.NextPageLoader;
import com.valnodex.app.core.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @description	消息中心
 *
 */
public class MessageCengerFragment extends MyActivity {
	
	private NextPageLoader listNextPageLoader;
    private ListView mListView;
    private View defaultview;
   
	@Override
	protected View realCreateViewMethod(LayoutInflater inflater, ViewGroup container) {
		
		View view = inflate(R.layout.fragment_messagecenter);
		// -1 is MATCH_PARENT for both dimensions.
		view.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		
		initView(view);
		// Must follow initView: the loader captures mListView, and toList uses defaultview.
		getData();
		
		return view;
	}
	
	
	// 初始化布局
	public void initView(View view) {

		defaultview = view.findViewById(R.id.defaultview);
		mListView = (ListView) view.findViewById(R.id.list);
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
		getBaseActivity().setTitle("消息中心");
		
	}
	
    private void getData() {
    	  Map<String, Object> paramMaps = new HashMap<String, Object>();
          //获取消息列表
          paramMaps.put("send_to" , "2"); 
          paramMaps.put("r", "api/tMessage/get");     
          listNextPageLoader = new NextPageLoader(this, mListView, Constant.SERVER_URL, paramMaps , new HttpGroup.OnParseListener() {
  			@Override
  			public Entity onParse(String Content) {
				// For any code other than "0", the returned MessageList never has its list set.
				MessageList messageList = new MessageList();
				String code = "";
				code = Utils.getJsonStr(Content, "code");
				if ("0".equals(code)) {
					String message = ""; 
					message = Utils.getJsonStr(Utils.getJsonStr(Content, "info"), "message");
					// The anonymous TypeToken subclass keeps the generic type, so Gson builds an
					// ArrayList of Message rather than of untyped maps.
					Type listType = new TypeToken<ArrayList<Message>>() {}.getType();
					
					Gson gson = new Gson();
					List<Message> messages = gson.fromJson(message, listType);
					messageList.setMessageList(messages);
				}
				return messageList;
			}
		}) {

    	  @Override
          protected   MySimpleAdapter   createAdapter(MyActivity context, AdapterView lv, ArrayList<?> src) {
              // Each getter name maps by position to a view id: getTITLE to textView01,
              // getSEND_TIME to textView02, getCONTENT to textView03.
              return new MySimpleAdapter(MessageCengerFragment.this, src, 
					R.layout.more_layout_message_item, new String[] { "getTITLE","getSEND_TIME", "getCONTENT" },  
					new int[] {R.id.textView01, R.id.textView02, R.id.textView03});  
          }
          @Override
          protected List toList(HttpResponse httpResponse) {
              if(null != httpResponse){
                  MessageList ml = (MessageList) httpResponse.getResultObject();
           	   // An empty reply shows the placeholder only on the page numbered Constant.PAGE_NUM;
           	   // an empty later page keeps the list visible.
           	   if ( ml.getMessageList().size() == 0 && this.getPageNum().intValue() ==  Constant.PAGE_NUM) {  //没有数据 ,防止翻页的时候显示出来
                   defaultview.setVisibility(View.VISIBLE);
                   mListView.setVisibility(View.GONE);
                 } else {
                	 defaultview.setVisibility(View.GONE);
                	 mListView.setVisibility(View.VISIBLE);
                	 
                }
                 return ml.getMessageList();

              }
	            // A null response gives the loader null instead of a list.
	            return null;
          }
          // Left empty, so a failed load changes no view and shows no message.
          @Override
          protected void showError() {
        	  
          }
      };
      listNextPageLoader.showThisPage();
    }
	public static class MessageCengerFragmentTM extends TaskModule{
		public MessageCengerFragment messageCengerFragment;
		private int id;
		
		public MessageCengerFragmentTM(int id) {
			this.id = id;
		}

		@Override
		protected void doInit() {
			this.messageCengerFragment = new MessageCengerFragment();
			this.messageCengerFragment.setArguments(getBundle());
		}

		@Override
		protected void doShow() {
			// Relies on doInit having created messageCengerFragment.
			replaceAndCommit(id, messageCengerFragment);
			
		}
		
	}
}
