/*
 * Shows the order remarks row of the checkout screen. Each edit of the text is pushed to
 * CheckOutCenterActivity.writeRemark. updateShowRemarks shows or hides the hide-price option based
 * on the order's pay list and forwards checkbox clicks to clickHidePrice. The nested task module
 * creates the fragment and adds it to a container id.
 */
package com.app.tootoo.faster.buy.fragment.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalvonex.apps.valnodex.order.data.OmsCreateOrderInputData;
import com.jalvonex.apps.valnodex.order.data.OmsCreateOrderPayListElementI;
import com.jalvonex.apps.valnodex.utils.AssertUtil;

import com.app.tootoo.faster.buy.R;
import com.app.tootoo.faster.buy.ui.CheckOutCenterActivity;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;

public class OrderRemarksFragment extends MyActivity {

	private View view;
	private EditText remarkEt;
	private CheckOutCenterActivity checkOutCenterActivity;
	private CheckBox hidePrice;

	@Override
	public View realCreateViewMethod(LayoutInflater inflater, ViewGroup container) {
		view = inflate(R.layout.buy_order_remarks_item_new);
		remarkEt = (EditText) view.findViewById(R.id.remark_et);

		// Sends the whole text after every change, so the activity always holds the latest remark;
		// clearing the field sends an empty string.
		remarkEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				((CheckOutCenterActivity)getThisActivity()).writeRemark(remarkEt.getText().toString());
			}
		});
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(layoutParams);

		hidePrice = (CheckBox) view.findViewById(R.id.hide_price);

		checkOutCenterActivity = (CheckOutCenterActivity) getThisActivity();
		return view;
	}
	
	public void updateShowRemarks(OmsCreateOrderInputData orderInputData){
        // Starts at "1"; the first pay entry whose parent pay method ID, as a string, equals "6"
        // sets it to "0" and ends the loop. String concatenation lets the compare work whatever
        // type the ID has.
        String ischeckcod = "1";
        for (int j = 0; j < orderInputData.getPayList().size(); j++) {
            if (("" + 6).equals("" + ((OmsCreateOrderPayListElementI) orderInputData.getPayList().get(j)).getParentPayMethodID())) {
                ischeckcod = "0"; //货到付款
                break;
            }
        }

        // Row visibility follows ischeckcod through AssertUtil.assertTrue; an empty pay list
        // leaves it at "1".
        if (AssertUtil.assertTrue(ischeckcod)) { //非货到付款
            view.findViewById(R.id.view_hide_price).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.view_hide_price).setVisibility(View.GONE);
        }
        // Listeners are set on every call, replacing earlier ones; isChecked is read after the
        // click has toggled the box.
        hidePrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox) view;
                checkOutCenterActivity.clickHidePrice(checkBox.isChecked());
            }
        });
		view.findViewById(R.id.view_hide_price).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
					// performClick toggles the checkbox and fires its listener above, so a tap on
					// the row or on the box both reach clickHidePrice.
					hidePrice.performClick();
			}
		});
	}
	
	public static class OrderRemarksFragmentTM extends TaskModule {
		
		int id;
		public OrderRemarksFragment orderRemarksFragment;

		public OrderRemarksFragmentTM(int id) {
			this.id = id;
		}

		public void setId(int id) {
			this.id = id;
		}

		@Override
		protected void doInit() {
			orderRemarksFragment = new OrderRemarksFragment();
			orderRemarksFragment.setArguments(getBundle());
		}

		@Override
		protected void doShow() {
			if (isInit()) {
				// As in the date fragment, an initialised fragment is removed first, then added
				// again to container id.
				MyActivity.remove(orderRemarksFragment);
			}
			addAndCommit(id, orderRemarksFragment);
		}
	}

}
