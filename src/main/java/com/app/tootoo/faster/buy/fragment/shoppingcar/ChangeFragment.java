/*
 * Shows a panel of goods for redemption that slides in from the right. The goods list and a
 * product-detail activity class come from the fragment arguments. Confirm, cancel, or a tap on the
 * empty area records whether the selection should be returned, slides the panel out, and then
 * sends a back key press. That press removes the fragment, and onStop passes either the selected
 * goods or null to BuyCarChangeViewListener. setBuycarChangeViewListener must be called before the
 * fragment stops.
 */
package com.app.tootoo.faster.buy.fragment.shoppingcar;

import android.app.Instrumentation;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarChangeListElementO;

import com.app.tootoo.faster.buy.R;
import com.app.valnodex.faster.buy.control.buycar.BuyCarChangeViewListener;
import com.app.tootoo.faster.buy.control.redemption.RedemptionAdapter;
import com.app.tootoo.faster.buy.control.redemption.RedemptionControl;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.NeedShowAgainModule;

import java.util.ArrayList;
import java.util.List;

public class ChangeFragment extends MyActivity {

	private BuyCarChangeViewListener buycarChangeViewListener;
	private View viewchange;
	private Button sureBtn;
	private Button cancelBtn;
	private ExpandableListView listView;

	private Class productDetailActivity;

	private RedemptionControl redemptionControl;

	/**
	 * The same list object is handed to RedemptionControl. notifySetChanged refills it in place
	 * instead of replacing it.
	 */
	private List<ShoppingGoodsShoppingCarChangeListElementO> changeList = new ArrayList<ShoppingGoodsShoppingCarChangeListElementO>();

	private RedemptionAdapter checkBoxAdapter;

	private View footview;

	/**
	 * Chooses what onStop reports. It stays false unless the confirm button was the last action.
	 */
	private boolean isBackData = false;

	@Override
	protected View realCreateViewMethod(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup) {
		View fragmentView = inflate(R.layout.activity_redemption);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		fragmentView.setLayoutParams(lp);
		listView = (ExpandableListView) fragmentView.findViewById(R.id.redemption_listview);
		viewchange = fragmentView.findViewById(R.id.viewchange);
		// The arguments must hold a serialized list under "changeList" and a Class under
		// "productDetailActivity". A missing list makes addAll throw.
		changeList.addAll((List<ShoppingGoodsShoppingCarChangeListElementO>) getArguments().getSerializable("changeList"));
		productDetailActivity = (Class<?>) getArguments().getSerializable("productDetailActivity");//初始化可换购商品详情
		redemptionControl = new RedemptionControl(changeList);
		RedemptionControl.ReAdapterControl reAdapterControl = new RedemptionControl.ReAdapterControl(redemptionControl);
		checkBoxAdapter = new RedemptionAdapter(getThisActivity(), reAdapterControl, productDetailActivity);

		footview = getThisActivity().getLayoutInflater().inflate(R.layout.layout_listviewfootview_empty, null);
		// Null click listeners are set on the footer and the panel itself, so taps there don't
		// close the panel. Only the empty area (viewempty) does.
		footview.setOnClickListener(null);
		viewchange.setOnClickListener(null);
		listView.addFooterView(footview);
		listView.setAdapter(checkBoxAdapter);
		sureBtn = (Button) fragmentView.findViewById(R.id.btn_sure);
		cancelBtn = (Button) fragmentView.findViewById(R.id.btn_cancel);
		sureBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 发送
				isBackData = true;
				hiddenView();

			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isBackData = false;
				hiddenView();
			}
		});
		setShowChangeView(fragmentView);
		return fragmentView;
	}

	public void setBuycarChangeViewListener(BuyCarChangeViewListener buycarChangeViewListener) {
		this.buycarChangeViewListener = buycarChangeViewListener;
	}

	/*
	 * 设置显示动画
	 */
	private void setShowChangeView(View fragmentView) {

		View ctrl =	fragmentView.findViewById(R.id.viewempty);
		ctrl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				isBackData = false;
				hiddenView();

			}
		});

		// The panel slides in from 600 px to the right over 400 ms and is made visible when the
		// animation ends.
		Animation ta = new TranslateAnimation(600, 0, 0, 0);
		ta.setDuration(400);
		viewchange.setAnimation(ta);
		ta.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				viewchange.setVisibility(View.VISIBLE);
			}
		});
		ta.startNow();
	}

	/*
	 * 隐藏 viewchange 动画
	 */
	private void hiddenView() {
		// Slides the panel 600 px to the right over 400 ms and hides it at once. When the
		// animation ends, a back key press is sent from a new thread, because
		// Instrumentation.sendKeyDownUpSync can't be called on the main thread.
		Animation ta = new TranslateAnimation(0, 600, 0, 0);
		ta.setDuration(400);
		viewchange.setAnimation(ta);
		ta.startNow();
		viewchange.setVisibility(View.GONE);
		ta.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 在子线程中模拟返回键
				new Thread(new Runnable() {
					public void run() {
						Instrumentation inst = new Instrumentation();
						inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
					}
				}).start();
			}
		});
	}

	public void notifySetChanged(List<ShoppingGoodsShoppingCarChangeListElementO> list) {
		// A null list is ignored and leaves the current contents shown.
		if (list != null) {
			this.changeList.clear();
			this.changeList.addAll(list);
			checkBoxAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Runs every time the fragment stops. With the flag set it passes the control's chosen
		// goods, otherwise null, so the caller can tell a confirm apart from a cancel.
		if (isBackData) {
			buycarChangeViewListener.hiddenChangeView(redemptionControl.getChangeGoodList());
		} else {
			buycarChangeViewListener.hiddenChangeView(null);
		}
	}

	/**
	 * A task-stack module that adds the panel on top of container id instead of replacing it, so
	 * the fragment underneath stays in place.
	 */
	public static class ChangeFragmentTM extends NeedShowAgainModule{
		public ChangeFragment changeFragment;
		int id;
		public ChangeFragmentTM(int id){
			this.id = id;
		}
		@Override
		protected void doInit() {
			changeFragment = new ChangeFragment();
			changeFragment.setArguments(getBundle());
		}
		@Override
		protected void doShow() {
			addAndCommit(id, changeFragment);
		}

	}

}
