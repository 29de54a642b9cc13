/*
 * Shows the points menu: a points row with the locally stored score, a history row and, unless
 * ControllerViewUtils hides it, a coupon-exchange row. initDate fills the shared list that
 * MyAdapter draws, with a section header wherever a row's type differs from the one above. Taps
 * are matched by row name and open either coupon exchange or the points history.
 */
package com.app.tootoo.faster.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.valnodex.bean.old.Menuclass;

import com.jalvonex.apps.valnodex.coupon.CouponExchangeActivity;
import com.app.tootoo.faster.personal.R;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.utils.ControllerViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分Activity
 */
public class MyIntegralActivity extends BaseActivity {
	private ListView listView;
	private ArrayList<Menuclass> menuclasses = new ArrayList<Menuclass>();
	private MyAdapter myAdapter;

	public static final int LOGINBACK_REQUESTCODE = 100;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybalance);	
		createTitle(getSupportActionBar(), "我的积分", 0);	
		initView();
		initDate();
	}


	private void initView(){
		listView = (ListView) findViewById(R.id.listview1);
		// The adapter holds this same list object, so initDate's in-place changes appear after
		// notifyDataSetChanged.
		myAdapter = new MyAdapter(this, menuclasses);
		listView.setAdapter(myAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {		
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Menuclass menuclass = menuclasses.get(position);
				Intent intent = new Intent();
				// The points row's name includes the score, so it matches neither branch and a tap
				// on it does nothing.
				if (menuclass.getName().equals("兑换优惠劵")) {//如果当前点击兑换那么就跳转
					intent.setClass(MyIntegralActivity.this,
							CouponExchangeActivity.class);
					intent.putExtra("type", menuclass.getType());
					startActivity(intent);
				}else if (menuclass.getName().equals("流水查询")) {
					intent.setClass(MyIntegralActivity.this,
							IntegralQueryActivity.class);
					// The fixed "integraltype" value makes IntegralQueryActivity show its tabbed
					// layout.
					intent.putExtra("balancetype", "integraltype");
					startActivity(intent);
				}
			}
		});
	}
	
	private void initDate(){
		menuclasses.clear();
		// The score is read from local storage under "BUYER_SCORE" with an empty default, so an
		// unset score shows as the label alone.
		String[] namestr = {"积分： "+ getLocalString("BUYER_SCORE", ""), "流水查询"};
		int[] imgid = {R.drawable.myintegral,R.drawable.liu_shui };
		String[] namestr2 = { "兑换优惠劵"};
		// 积分
		for (int i = 0; i < namestr.length; i++) {
			Menuclass menuclass = new Menuclass();
			menuclass.setType("积分");
			menuclass.setName(namestr[i]);
			menuclass.setImgid(imgid[i]);
			menuclasses.add(menuclass);
		}
		//兑换
		if(!ControllerViewUtils.isHideView(MyIntegralActivity.class,R.drawable.dui_huan)){
			for (int i = 0; i < namestr2.length; i++) {
		    	// Each exchange row gets the fixed exchange icon rather than an imgid entry, since
		    	// imgid has entries only for the two points rows.
		    	Menuclass Menuclass = new Menuclass();
				Menuclass.setType("兑换");
				Menuclass.setName(namestr2[i]);
				Menuclass.setImgid(R.drawable.dui_huan);
				menuclasses.add(Menuclass);
			}	
		}
		myAdapter.notifyDataSetChanged();
	}
	
	class MyAdapter extends BaseAdapter {
		private List<Menuclass> list = new ArrayList<Menuclass>();
		private Context context;

		public MyAdapter(Context context, List<Menuclass> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		Holder holder;

		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			holder = new Holder();
			
			if (convertView == null){
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_balance, null);
				holder.tv_menuname = (TextView) convertView
						.findViewById(R.id.menuname);
				holder.tv_menutype = (TextView) convertView
						.findViewById(R.id.menutype);
				holder.layoutmenutype = convertView.findViewById(R.id.layoutmenutype);
				holder.imageView = (ImageView) convertView.findViewById(R.id.img_icon);
				convertView.setTag(holder);
			}else {
				holder = (Holder) convertView.getTag();
			}
			// Headers traced for rows typed 积分, 积分, 兑换: position 0 compares against "", so it
			// always gets one, position 1 matches the row above, and position 2 starts the second
			// header.
			String menutype = list.get(position).getType();
			
			String menutype2 = "";
			if (position - 1 >= 0) {
				menutype2 = list.get(position - 1).getType();
			}
			// Visibility is set in both branches because a recycled view may come from a header
			// row.
			if (!menutype.equals(menutype2)) {
				holder.layoutmenutype.setVisibility(View.VISIBLE);
				holder.tv_menutype.setText(menutype);
				holder.tv_menuname.setText(list.get(position).getName());
				holder.imageView.setImageResource(list.get(position).getImgid());
				
			} else {
				holder.layoutmenutype.setVisibility(View.GONE);
				holder.tv_menuname.setText(list.get(position).getName());
				holder.imageView.setImageResource(list.get(position).getImgid());
			}
			return convertView;
		}

		private class Holder {
			View layoutmenutype ;
			TextView tv_menuname, tv_menutype;
			ImageView imageView;
		}
		
	}
	
}
