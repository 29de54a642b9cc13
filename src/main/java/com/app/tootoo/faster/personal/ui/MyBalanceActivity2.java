/*
 * Shows a fixed menu of two account sections, each with a balance row, a recharge row and a
 * history row, built from locally stored values rather than fetched ones. initData fills the
 * shared list that MyAdapter reads, and the adapter draws a section header wherever a row's type
 * differs from the row before it. Taps are matched by row name. A successful recharge closes this
 * screen and passes RESULT_OK back to its caller.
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
import cn.valnodex.bean.old.MytootooMenuclass;
import cn.valnodex.utils.NumericaldigitsUtil;

import com.app.tootoo.faster.personal.R;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.valnodex.app.core.frame.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 我的余额Activity
 * 
 * 
 */
public class MyBalanceActivity2 extends BaseActivity{
	private MyAdapter myAdapter ;
	private ListView listView ;
	/**
	 * MyAdapter holds this same list object, so initData edits it in place and then notifies the
	 * adapter.
	 */
	private ArrayList<MytootooMenuclass> menuclasses = new ArrayList<MytootooMenuclass>() ;
	@Inject
	@Named("rechargeActivity")
	private Class rechargeActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybalance);
		createTitle(getSupportActionBar(), "我的余额", 0);
		initView();
		initData();
	}

	private void initView(){
		listView = (ListView)findViewById(R.id.listview1);
		myAdapter = new MyAdapter(this, menuclasses);
		listView.setAdapter(myAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Menuclass menuclass = menuclasses.get(position);
				Intent intent = new Intent();
				// Matching is by exact display name, so a tap on the balance row, named "余额：",
				// does nothing.
				if (menuclass.getName().equals("充值")) {
					intent.setClass(MyBalanceActivity2.this, rechargeActivity);
					intent.putExtra("type", menuclass.getType());
					startActivityForResult(intent, 1);
				} else if (menuclass.getName().equals("流水查询")) {
					intent.setClass(MyBalanceActivity2.this, BalanceDetaillistActivity.class);
					intent.putExtra("type", menuclass.getType());
					startActivity(intent);
				}
			}
		});
	}

	private void initData(){
		menuclasses.clear();
		String[] namestr = { "余额：", "充值", "流水查询" };
		int[] imgid = {R.drawable.myaccount,R.drawable.chong_zhi,
				R.drawable.liu_shui };
		String[] namestr2 = { "余额：", "充值", "流水查询" };
		for (int i = 0; i < namestr.length; i++) {
			MytootooMenuclass menuclass = new MytootooMenuclass();
			// Every row in this loop gets the account-amount string as its type, which groups the
			// three rows under one header.
			menuclass.setType(getResources().getString(R.string.account_amount));
			menuclass.setName(namestr[i]);
			menuclass.setImgid(imgid[i]);
			if (menuclass.getName().equals("余额：")) {
				// Only the balance row carries an amount: the stored "USER_BALANCE" value, with an
				// empty default, is formatted by NumericaldigitsUtil.getPrice and prefixed with a
				// yuan sign.
				menuclass.setNamedetai11("￥"+NumericaldigitsUtil.getPrice(getLocalString("USER_BALANCE", "")));
			}
			menuclasses.add(menuclass);
		}	
		// The second section repeats the same names and icons but uses the gift-card string as its
		// type and shows the stored "CARD_BALANCE". The type change at index 3 starts its header.
		for (int i = 0; i < namestr2.length; i++) {
			MytootooMenuclass Menuclass = new MytootooMenuclass();
			Menuclass.setType(getResources().getString(R.string.gift_card));
			Menuclass.setName(namestr2[i]);
			Menuclass.setImgid(imgid[i]);
			if (Menuclass.getName().equals("余额：")) {
				Menuclass.setNamedetai11("￥"+NumericaldigitsUtil.getPrice(getLocalString("CARD_BALANCE", "")));
			}
			menuclasses.add(Menuclass);
		}	
		myAdapter.notifyDataSetChanged();	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Instead of refreshing, a successful recharge is forwarded with setResult before finish,
		// so the result is in place when this screen closes.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	class MyAdapter extends BaseAdapter {
		private List<MytootooMenuclass> list = new ArrayList<MytootooMenuclass>();
		private Context context;

		public MyAdapter(Context context, List<MytootooMenuclass> list) {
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			holder = new Holder();
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_balance, null);
				holder.tv_menuname = (TextView) convertView
						.findViewById(R.id.menuname);
				holder.tv_menutype = (TextView) convertView
						.findViewById(R.id.menutype);
				holder.layoutmenutype = convertView.findViewById(R.id.layoutmenutype);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.img_icon);
				holder.tv_money = (TextView) convertView
						.findViewById(R.id.menumoney);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Header rule traced for the six rows: position 0 compares with "", positions 1 and 2
			// match the row before them, and the type changes at position 3. So headers appear at
			// positions 0 and 3 only.
			String menutype = list.get(position).getType();
			String menutype2 = "";
			if (position - 1 >= 0) {
				menutype2 = list.get(position - 1).getType();
			}
			// Both branches set visibility and text because a recycled view may have been a header
			// row; the non-header branch blanks the amount so a recycled balance row's figure does
			// not linger.
			if (!menutype.equals(menutype2)) {
				holder.layoutmenutype.setVisibility(View.VISIBLE);
				holder.tv_menutype.setText(menutype);
				holder.tv_menuname.setText(list.get(position).getName());
				holder.tv_money.setText(list.get(position).getNamedetai11());
				holder.imageView.setImageResource(list.get(position).getImgid());
			} else {
				holder.layoutmenutype.setVisibility(View.GONE);
				holder.tv_menuname.setText(list.get(position).getName());
				holder.tv_money.setText("");
				holder.imageView.setImageResource(list.get(position).getImgid());
			}
			return convertView;
		}

		private class Holder {
			View layoutmenutype ;
			TextView tv_menuname, tv_menutype, tv_money;
			ImageView imageView;
		}
		
	}

}
