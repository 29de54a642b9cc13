/*
 * Builds a single row of text buttons from the JSON string in the "itemData" argument. Each entry
 * of its "btnList" array becomes one GridView cell labelled with its "CONTENT" field, and a tap
 * hands that same entry to goPageByPageType. The nested task module creates the fragment with its
 * bundle in doInit and adds it in doShow, so doInit has to run first for there to be an instance
 * to add.
 */
package com.app.tootoo.faster.product.main;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.app.tootoo.faster.R;
import com.app.tootoo.faster.product.BaseFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valnodex.app.core.frame.taskStack.TaskModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 按钮组
 * @ClassName: BtnItemFragment
 */
public class BtnItemFragment extends BaseFragment implements OnItemClickListener{
	@Override
	protected View realCreateViewMethod(LayoutInflater inflater,
			ViewGroup container) {
		JsonParser jsonParser2 = new JsonParser();
		JsonElement jsonElement = jsonParser2.parse(getArguments().getString("itemData"));		
		// A missing "btnList" key yields null from get and an exception here, so the view is not
		// built.
		final JsonArray btnList = jsonElement.getAsJsonObject().get("btnList").getAsJsonArray();
		
		
		GridView gridView=new GridView(getThisActivity());
		 // One column per button keeps every button in one row; four entries give four columns.
		 int colums = btnList.size();  
		 gridView.setNumColumns(colums);  
		 // Filled in btnList order, so adapter position i is btnList entry i, which the click
		 // handler below depends on.
		 List<Object> menus = new ArrayList<Object>();  
		 for (int i = 0; i < btnList.size(); i++) {  
			 menus.add(btnList.get(i).getAsJsonObject().get("CONTENT").getAsString());
		 }  
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		gridView.setLayoutParams(layoutParams);
		gridView.setAdapter(new ArrayAdapter<Object>(getThisActivity(), R.layout.product_kind_item, menus));  
		gridView.setGravity(Gravity.CENTER);
		gridView.setBackgroundColor(Color.WHITE);
		// A transparent selector means a pressed cell shows no highlight background.
		gridView.setSelector(android.R.color.transparent);    //设置gridview选中时的背景 
		gridView.setPadding((int)getThisActivity().getResources().getDimension(R.dimen.padding_small),(int)getThisActivity().getResources().getDimension(R.dimen.padding_small),(int)getThisActivity().getResources().getDimension(R.dimen.padding_small),(int)getThisActivity().getResources().getDimension(R.dimen.padding_small));
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The final btnList captured from the build step is indexed by the clicked
				// position to pick the entry to open.
				goPageByPageType(btnList.get(position).getAsJsonObject());
			}
		});
		return gridView;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	public static class BtnItemFragmentTM extends TaskModule {
	
		private BtnItemFragment btnItemFragment=null;
		
		@Override
		protected void doInit() {
			btnItemFragment=new BtnItemFragment();
			// The module's bundle becomes the fragment arguments, which is where
			// realCreateViewMethod reads "itemData".
			btnItemFragment.setArguments(getBundle());
		}
		@Override
		protected void doShow() {
			addAndCommit(btnItemFragment);	
		}
	}
}
