/*
 * Shows the delivery-date row of the checkout screen and lets the user pick a date from a list
 * dialog. updateReceivingDateView sets the label text, the receivingDateOk flag and whether the
 * row is clickable, based on the offered date list. A tap opens OrderDateDialogFragment with
 * datelist; onDialogListItemClick maps the chosen entry back to its index in the full list and
 * hands it to CheckOutCenterActivity.selectReceivingDate. realCreateViewMethod must run before the
 * update methods, since they use the views it looks up. The nested task module creates the
 * fragment and adds it to a container id.
 */
package com.app.tootoo.faster.buy.fragment.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitShippingDateListElementO;
import com.jalvonex.apps.valnodex.utils.AssertUtil;

import com.app.tootoo.faster.buy.R;
import com.app.tootoo.faster.buy.ui.CheckOutCenterActivity;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;
import com.valnodex.app.core.utils.ui.CustomerDateFormat;

import java.util.ArrayList;
import java.util.List;

public class OrderReceivingDateFragment extends MyActivity implements OrderDateDialogListener {

    private View view;
    private TextView receivingDateMsg;
    private TextView receivingDate;
    private View receivingDateImg;
    private ImageView todayArriveIcon;
    private View todayArriveNotice;
    /**
     * Read from outside: true when a date is set or the default arrangement applies, false when
     * the list is empty or a hand-picked date is no longer offered.
     */
    public boolean receivingDateOk = false;//是否有送货日期
    private static final String DEFUAFT_NOTE = "为您择优安排配送日期";
    private CheckOutCenterActivity baseActivity;
    private List<ShoppingOrderCheckInitShippingDateListElementO> listElementOs;
    /**
     * Holds only the ship dates of entries that pass the specified-date check, so its indices
     * differ from listElementOs; the two are linked by date string in onDialogListItemClick.
     */
    private String[] datelist;

    @Override
    public View realCreateViewMethod(LayoutInflater inflater, ViewGroup container) {
        view = inflate(R.layout.buy_order_receiving_date_item_new);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        // The host activity must be a CheckOutCenterActivity or this cast throws
        // ClassCastException.
        baseActivity = (CheckOutCenterActivity)getThisActivity();
        receivingDateMsg = (TextView) view.findViewById(R.id.receiving_date_msg);
        receivingDate = (TextView) view.findViewById(R.id.text_receivingdate);
        receivingDateImg = view.findViewById(R.id.receiving_date_img);
        todayArriveIcon = (ImageView) view.findViewById(R.id.ic_date);
        todayArriveNotice = view.findViewById(R.id.today_arrive_notice);
        return view;
    }

    /**
     * 送货日期失效
     */
    public void viewInvalid(String reason) {
        receivingDateMsg.setText(reason);
        // Dropping the listener stops the date dialog from opening; receivingDateOk is left as it
        // was.
        view.setOnClickListener(null);
        receivingDateMsg.setTextColor(getResources().getColor(R.color.too_app_color_order_text3));
        receivingDate.setTextColor(getResources().getColor(R.color.too_app_color_order_text3));
        todayArriveIcon.setVisibility(View.GONE);
        todayArriveNotice.setVisibility(View.GONE);
    }

    public void updateReceivingDateView(String receiveDate,  final List<ShoppingOrderCheckInitShippingDateListElementO> listElementOs, boolean isHandSelected, final String todayArriveDate) {
        receivingDateMsg.setVisibility(View.VISIBLE);
        receivingDateImg.setVisibility(View.VISIBLE);
        receivingDateMsg.setTextColor(getResources().getColor(R.color.too_app_color_order_text2));
        receivingDate.setTextColor(getResources().getColor(R.color.too_app_color_order_text));
        // Empty list: blank label, no arrow, no click, and the order has no delivery date.
        if (listElementOs.size() == 0) {
            receivingDateMsg.setText("");
            view.setOnClickListener(null);
            receivingDateImg.setVisibility(View.INVISIBLE);
            receivingDateOk = false;
        } else {
            List<ShoppingOrderCheckInitShippingDateListElementO> selectDateListElementOs = new ArrayList<ShoppingOrderCheckInitShippingDateListElementO>();
            for (int i=0; i<listElementOs.size();++i){
                if (AssertUtil.assertTrue(listElementOs.get(i).getIsSpecifiedDate())){
                    selectDateListElementOs.add( listElementOs.get(i));
                }
            }
            // No entry allows choosing a date, so the default note is shown and nothing is
            // offered, yet the flag is still true.
            if (selectDateListElementOs.size() == 0) {
                receivingDateMsg.setText(DEFUAFT_NOTE);
                receivingDateImg.setVisibility(View.INVISIBLE);
                view.setOnClickListener(null);
                receivingDateOk = true;
            } else {
                String oldDate = receivingDateMsg.getText().toString();
                // Example: the label reads a date picked by hand, and the new receiveDate is "".
                // The old label gets the suffix and the flag turns false. The click listener from
                // the earlier call is kept.
                if (!DEFUAFT_NOTE.equals(oldDate) && isHandSelected && !"".equals(oldDate) && "".equals(receiveDate)) {
                    receivingDateMsg.setText(oldDate + " 不可送");
                    receivingDateOk = false;
                } else {
                    receivingDateOk = true;
                    if(!"".equals(receiveDate)){
                        // The label is the date plus a weekday from CustomerDateFormat, which is
                        // why the same-day check below uses contains.
                        receivingDateMsg.setText(receiveDate +CustomerDateFormat.getWeekByDate(receiveDate));
                    }else{
                        receivingDateMsg.setText(DEFUAFT_NOTE);
                    }
                    // Kept so onDialogListItemClick can map the dialog position back to a
                    // full-list index.
                    this.listElementOs = listElementOs;
                    datelist = getDateList(listElementOs);
                    receivingDateImg.setVisibility(View.VISIBLE);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            OrderDateDialogFragment.showListDialog(getThisActivity(), OrderReceivingDateFragment.this, datelist, todayArriveDate);
                        }
                    });
                }
                // The label carries a weekday suffix, so this is a substring test; an empty
                // todayArriveDate means no same-day delivery and matches no label.
                if (!"".equals(todayArriveDate) && receivingDateMsg.getText().toString().contains(todayArriveDate)) {
                    todayArriveIcon.setVisibility(View.VISIBLE);
                    todayArriveNotice.setVisibility(View.VISIBLE);
                } else {
                    todayArriveIcon.setVisibility(View.GONE);
                    todayArriveNotice.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Applies the same filter as updateReceivingDateView, keeping list order; for [A (not
     * specified), B, C] the result is ["B", "C"].
     */
    private String[] getDateList(final List<ShoppingOrderCheckInitShippingDateListElementO> listElementOs) {
        List<ShoppingOrderCheckInitShippingDateListElementO>  temp = new  ArrayList<ShoppingOrderCheckInitShippingDateListElementO>();
        for (int i =0; i<listElementOs.size();++i) {
            if (AssertUtil.assertTrue(listElementOs.get(i).getIsSpecifiedDate())) {
                temp.add(listElementOs.get(i));
            }
        }
        String[] datelist = new String[temp.size()];
        for (int i = 0; i < temp.size(); i++) {
            datelist[i] = temp.get(i).getShipDate();
        }
        return datelist;
    }

    @Override
    public void onDialogListItemClick(int position) {
        //日期匹配
        for (int i = 0; i < listElementOs.size(); i++) {
            // Example: with datelist ["B", "C"], position 1 gives "C", found at full-list index 2,
            // so selectReceivingDate(2) is called. The first equal date wins; with no match
            // nothing is selected.
            if (listElementOs.get(i).getShipDate().equals(datelist[position])) {
                baseActivity.selectReceivingDate(i);//日期索引
                return;
            }
        }
    }

    /**
     * Task-stack wrapper that builds the fragment with the module's bundle and places it into
     * container id, which setId can change before showing.
     */
    public static class OrderReceivingDateFragmentTM extends TaskModule {
        int id;
        public OrderReceivingDateFragment orderDistributionFragment;
        public OrderReceivingDateFragmentTM(int id) {
            this.id = id;
        }
        public void setId(int id) {
            this.id = id;
        }
        @Override
        protected void doInit() {
            orderDistributionFragment = new OrderReceivingDateFragment();
            orderDistributionFragment.setArguments(getBundle());
        }

        @Override
        protected void doShow() {
            if (isInit()) {
                // When isInit() reports true, the fragment is removed before addAndCommit adds it
                // again, so repeated shows re-place it.
                MyActivity.remove(orderDistributionFragment);
            }
            addAndCommit(id, orderDistributionFragment);
        }
    }
}
