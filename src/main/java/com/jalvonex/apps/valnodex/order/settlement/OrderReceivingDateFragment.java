/*
 * Shows the delivery-date row of the settlement page and lets the user pick a date in a
 * DateSelectDialog, reporting the pick to the presenter as an index. updateReceivingDateView sets
 * the row text, whether it can be tapped and the public receivingDateOk flag from the date list
 * and the chosen date. It also stores the list and the array of selectable dates that
 * onDialogListItemClick uses to turn a dialog position back into a list index. viewInvalid greys
 * the row and removes the tap listener; all views come from onCreateView, so these methods need it
 * to have run.
 */
package com.jalvonex.apps.valnodex.order.settlement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.order.OrderDateDialogListener;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitShippingDateListElementO;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.DateTimeUtil;
import com.jalvonex.apps.valnodex.utils.Dialog.DateSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class OrderReceivingDateFragment extends Fragment implements OrderDateDialogListener {
    /**
     * Both shown as text and compared against the current text to tell the recommended-date state
     * apart from a hand-picked date.
     */
    private static final String DEFUAFT_NOTE = "为您择优安排配送日期";


    private SettlementContract.Presenter mPresenter;

    private View view;
    private TextView receivingDateMsg;
    private TextView receivingDate;
    private View receivingDateImg;

    /**
     * Holds only the specified dates, so its indices are dialog positions, not positions in
     * listElementOs.
     */
    private String[] dateArray;
    /**
     * False for an empty list or a hand-picked date that can no longer be delivered, true in every
     * other path of updateReceivingDateView.
     */
    public boolean receivingDateOk = false;

    private List<ShoppingOrderCheckInitShippingDateListElementO> listElementOs;
    private ImageView todayArriveIcon;
    private View todayArriveNotice;

    public static OrderReceivingDateFragment newIntance(SettlementContract.Presenter presenter) {

        OrderReceivingDateFragment fragment = new OrderReceivingDateFragment();
        fragment.setPresenter(presenter);
        return fragment;
    }

    public void setPresenter(SettlementContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_receiving_date, container, false);
        receivingDateMsg = (TextView) view.findViewById(R.id.receiving_date_msg);
        receivingDate = (TextView) view.findViewById(R.id.text_receivingdate);
        receivingDateImg = view.findViewById(R.id.receiving_date_img);
        todayArriveIcon = (ImageView) view.findViewById(R.id.ic_date);
        todayArriveNotice = view.findViewById(R.id.today_arrive_notice);
        return view;
    }

    /**
     * Leaves receivingDateOk, the stored list and dateArray as they were; only the look and the
     * tap listener change.
     */
    public void viewInvalid(String msg) {

        receivingDateMsg.setText(msg);
        view.setOnClickListener(null);
        receivingDateMsg.setTextColor(getResources().getColor(R.color.app_notes_text_color));
        receivingDate.setTextColor(getResources().getColor(R.color.app_notes_text_color));
        todayArriveIcon.setVisibility(View.GONE);
        todayArriveNotice.setVisibility(View.GONE);

    }


    /**
     * 找出指定日期的日期数组
     */
    private String[] getDateList(List<ShoppingOrderCheckInitShippingDateListElementO> listElementOs) {

        // Example: entries A (not specified), B and C (specified) give the array [B's date, C's
        // date]. An empty or all-unspecified list gives an empty array, not null.
        List<ShoppingOrderCheckInitShippingDateListElementO> temp = new ArrayList<>();
        for (int i = 0; i < listElementOs.size(); i++) {
            if (AssertUtil.assertTrue(listElementOs.get(i).getIsSpecifiedDate())) {
                temp.add(listElementOs.get(i));
            }
        }
        String[] datelist = null;
        datelist = new String[temp.size()];
        for (int i = 0; i < temp.size(); i++) {
            datelist[i] = temp.get(i).getShipDate();
        }
        return datelist;
    }

    public void updateReceivingDateView(String receiveDate, List<ShoppingOrderCheckInitShippingDateListElementO> listElementOs, boolean isHandSelect, final String todayArriveDate) {

        receivingDateMsg.setVisibility(View.VISIBLE);
        receivingDateImg.setVisibility(View.VISIBLE);
        receivingDateMsg.setTextColor(getResources().getColor(R.color.app_body_text_color));
        receivingDate.setTextColor(getResources().getColor(R.color.app_important_text_color));

        // With no dates at all the row is blanked, cannot be tapped and counts as not ready.
        if (listElementOs.size() == 0) {
            receivingDateMsg.setText("");
            view.setOnClickListener(null);
            receivingDateImg.setVisibility(View.INVISIBLE);
            receivingDateOk = false;
            return;
        }


        // 组合出选择的日期
        List<ShoppingOrderCheckInitShippingDateListElementO> selectDateListElementOs = new ArrayList<>();
        // Same filter as getDateList; only its size is used here, to detect that no date can be
        // chosen.
        for (int i = 0; i < listElementOs.size(); i++) {
            if (AssertUtil.assertTrue(listElementOs.get(i).getIsSpecifiedDate())) {
                selectDateListElementOs.add(listElementOs.get(i));
            }
        }

        // 当已经找不到更多日期可以选择时,直接显示 “为您择优安排配送日期”
        if (selectDateListElementOs.size() == 0) {
            receivingDateMsg.setText(DEFUAFT_NOTE);
            receivingDateImg.setVisibility(View.INVISIBLE);
            view.setOnClickListener(null);
            receivingDateOk = true;
            return;
        }


        // 当之前已经选择了一个不能送的日期，当切换的支付方式或者时间段变化触发重算时，报不能送提示,必须重新选择
        // 当当前文字显示的是系统推荐日期时，所获取到的文字就不能有“不可送”的尾巴
        String oldDate = receivingDateMsg.getText().toString();
        // Example: the row shows a hand-picked date, isHandSelect is true and the recalculation
        // returns an empty receiveDate, so the old text gets the not-deliverable suffix. The tap
        // listener from the previous call stays, so the user can reopen the dialog and choose
        // again.
        if (!DEFUAFT_NOTE.equals(oldDate) && isHandSelect && !"".equals(oldDate) && "".equals(receiveDate)) {
            receivingDateMsg.setText(oldDate + " 不可送");
            receivingDateOk = false;
            // 当前只是没计算送货时间或者当前送货时间可以送
        } else {
            receivingDateOk = true;
            // A non-empty receiveDate is shown with the weekday that DateTimeUtil derives from it
            // appended.
            if (!"".equals(receiveDate)) {

                receivingDateMsg.setText(receiveDate + DateTimeUtil.getWeekByDate(receiveDate));
            } else {
                receivingDateMsg.setText(DEFUAFT_NOTE);
            }

            // 保持最新数据
            this.listElementOs = listElementOs;

            // Rebuilt together with the stored list, so onDialogListItemClick maps positions
            // against matching data.
            dateArray = getDateList(listElementOs);
            receivingDateImg.setVisibility(View.VISIBLE);
            // Each call replaces the listener; it captures this call's todayArriveDate and reads
            // the dateArray field when tapped.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DateSelectDialog dialog = DateSelectDialog.newIntance(todayArriveDate, dateArray);
                    dialog.setListener(OrderReceivingDateFragment.this);
                    dialog.show(getFragmentManager(), "productDetaildialog");
                }
            });
        }


        // The today-arrival hint follows the displayed text, whether that is a date, the default
        // note or the not-deliverable text; an empty todayArriveDate matches none.
        if (!"".equals(todayArriveDate) && receivingDateMsg.getText().toString().contains(todayArriveDate)) {
            todayArriveIcon.setVisibility(View.VISIBLE);
            todayArriveNotice.setVisibility(View.VISIBLE);
        } else {
            todayArriveIcon.setVisibility(View.GONE);
            todayArriveNotice.setVisibility(View.GONE);
        }
    }


    // 通知 Presenter 提交选择的日期
    @Override
    public void onDialogListItemClick(int position) {

        // Maps a dialog position to the index in the full list by matching ship dates. Example:
        // with [A, B, C] and dateArray [B, C], position 1 finds C at index 2 and sends 2. The
        // first match wins; with no match nothing is sent.
        for (int i = 0; i < listElementOs.size(); i++) {
            if (listElementOs.get(i).getShipDate().equals(dateArray[position])) {
                if (mPresenter != null)
                    mPresenter.selectReceivingDate(i);
                break;
            }
        }
    }

}
