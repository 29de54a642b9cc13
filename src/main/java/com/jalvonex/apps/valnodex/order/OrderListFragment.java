/*
 * Shows one page-by-page list of orders as the view half of a presenter contract, with
 * pull-to-refresh and load-more driven by the presenter. The first load starts lazily once the
 * view is built, the fragment is visible, a presenter has been set and no load has finished yet.
 * Each update the presenter asks for (progress, empty text, rows, load-more footer, toasts,
 * dialogs) is wrapped in the base class's post rather than applied directly. Cancelling an order
 * goes through a reason dialog, whose chosen position is turned into a value for the presenter.
 * Each row is drawn by the inner adapter, which nests a horizontal strip of product pictures.
 */
package com.jalvonex.apps.valnodex.order;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.BaseVisibleFragment;
import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.order.orderdetail.OrderDetailActivity;
import com.jalvonex.apps.valnodex.payment.PayMothedListActivity;
import com.jalvonex.apps.valnodex.shopping.data.MyOrderListItemViewBean;
import com.jalvonex.apps.valnodex.utils.Dialog.DialogUtils;
import com.jalvonex.apps.valnodex.utils.Dialog.ReasonSeleclDialog;
import com.jalvonex.apps.valnodex.utils.FrescoUtils;
import com.jalvonex.apps.valnodex.utils.ImagePathUtils;
import com.jalvonex.apps.valnodex.utils.MySimpleAdapter;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.jalvonex.apps.valnodex.utils.view.SmoothListView;
import com.facebook.drawee.view.SimpleDraweeView;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListFragment extends BaseVisibleFragment
        implements OrderListContract.View, SmoothListView.ISmoothListViewListener {
    private OrderListContract.Presenter presenter;
    private View rootView;
    private MyAdapter myAdapter;
    /**
     * Set true in onCreateView just before lazyLoad, so a lazyLoad call that comes before the view
     * exists returns without loading.
     */
    private boolean isPrepared;
    /**
     * Set only in hideProgress, which the presenter calls when the first page succeeds or fails;
     * once true, later visibility changes never restart loading.
     */
    private boolean mHasLoadedOnce;
    private SmoothListView smoothListView;
    /**
     * Shown in order by the reason dialog; the position of the chosen entry is also the key looked
     * up in cancelOrderMap.
     */
    private String[] cancelOrderReason = new String[]{"我不想买了", "信息填写错误，重新下单", "重复下单", "商品价格较贵", "价格波动", "付款遇到问题", "送货时间过长", "其他原因"};
    /**
     * Maps a reason position to the value sent with the cancel request; it is filled by
     * initRollData.
     */
    private Map<Integer, Integer> cancelOrderMap = new HashMap<>();

    /**
     * Attaches an empty Bundle, so no list state is carried in the arguments; newNoPayIntance
     * builds an identical fragment.
     */
    public static OrderListFragment newAllIntance() {
        OrderListFragment OrderListFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        OrderListFragment.setArguments(bundle);
        return OrderListFragment;
    }

    public static OrderListFragment newNoPayIntance() {
        OrderListFragment OrderListFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        OrderListFragment.setArguments(bundle);
        return OrderListFragment;
    }

    @Override
    protected void mhandleMessage(Message msg) {

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fields set here must exist before lazyLoad runs at the end, because the presenter's
        // first callbacks touch rootView and smoothListView.
        rootView = inflater.inflate(R.layout.fragment_myorder, container, false);
        // Runs on every view creation, but the keys are fixed, so repeat calls only overwrite the
        // same eight entries.
        initRollData();
        smoothListView = (SmoothListView) rootView.findViewById(R.id.listView);
        smoothListView.setSmoothListViewListener(this);
        smoothListView.setLoadMoreEnable(true);
        smoothListView.setRefreshEnable(true);
        // The adapter survives a rebuilt view, so rows already loaded are shown again without a
        // reload.
        if (myAdapter == null) {
            myAdapter = new MyAdapter(getContext());
        }
        smoothListView.setAdapter(myAdapter);
        // Must be set before lazyLoad, or the first visible creation would never start loading.
        isPrepared = true;
        lazyLoad();
        return rootView;
    }

    /**
     * Position 0 maps to 10 and each later position to 10 more, up to 70 at position 6. The last
     * reason, position 7, maps to 0. For example, choosing position 3 sends "40".
     */
    private void initRollData() {
        cancelOrderMap.put(0, 10);
        cancelOrderMap.put(1, 20);
        cancelOrderMap.put(2, 30);
        cancelOrderMap.put(3, 40);
        cancelOrderMap.put(4, 50);
        cancelOrderMap.put(5, 60);
        cancelOrderMap.put(6, 70);
        cancelOrderMap.put(7, 0);
    }

    @Override
    protected void lazyLoad() {
        // A null presenter also returns silently. After the first finished load, only onRefresh or
        // a dialog's OK reloads the list.
        if (!isPrepared || !isVisible || mHasLoadedOnce || presenter == null) {
            return;
        }
        presenter.start();
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before first-page progress and error updates, so those are
        // skipped once the fragment is detached.
        return isAdded();
    }

    @Override
    public void showErrorMsg(final String errorMsg) {
        post(new Runnable() {
            @Override
            public void run() {
                // The empty view doubles as the error display; hideEmpty is what hides it again on
                // refresh.
                TextView textView = (TextView) rootView.findViewById(R.id.emptyview);
                textView.setVisibility(View.VISIBLE);
                textView.setText(errorMsg);
            }
        });
    }

    @Override
    public void hideEmpty() {
        post(new Runnable() {
            @Override
            public void run() {
                ((TextView) rootView.findViewById(R.id.emptyview)).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void displayProgress() {
        post(new Runnable() {
            @Override
            public void run() {
                rootView.findViewById(R.id.progress_view).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hideProgress() {
        post(new Runnable() {
            @Override
            public void run() {
                // Flagged here rather than in lazyLoad, so a load that is started but never
                // answered leaves lazyLoad free to try again.
                mHasLoadedOnce = true;
                rootView.findViewById(R.id.progress_view).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void hideMore() {
        post(new Runnable() {
            @Override
            public void run() {
                // The presenter calls this when the total count fits in the pages already loaded.
                smoothListView.setLoadMoreEnable(false);
            }
        });
    }

    @Override
    public void stopMore() {
        post(new Runnable() {
            @Override
            public void run() {
                smoothListView.stopLoadMore();
            }
        });

    }

    @Override
    public void hideRehresh() {
        post(new Runnable() {
            @Override
            public void run() {
                smoothListView.stopRefresh();
            }
        });

    }

    @Override
    public void displayMore() {
        post(new Runnable() {
            @Override
            public void run() {
                smoothListView.setLoadMoreEnable(true);
            }
        });

    }

    @Override
    public void displayListView() {
        post(new Runnable() {
            @Override
            public void run() {
                smoothListView.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void hideListView() {
        post(new Runnable() {
            @Override
            public void run() {
                smoothListView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void refreshAdd(final List<MyOrderListItemViewBean> itemModels) {
        post(new Runnable() {
            @Override
            public void run() {
                // Appends a page to the rows already shown; removeAll is what clears them first on
                // refresh.
                myAdapter.addData(itemModels);
            }
        });
    }

    @Override
    public void removeAll() {
        post(new Runnable() {
            @Override
            public void run() {
                myAdapter.refreshData(new ArrayList<MyOrderListItemViewBean>());
            }
        });
    }

    @Override
    public void showToast(final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    public void showReasonDialog(final String orderCode) {
        // The listener captures orderCode, so each dialog cancels only the order it was opened
        // for.
        ReasonSeleclDialog reasonSeleclDialog = ReasonSeleclDialog.newIntance(cancelOrderReason);
        reasonSeleclDialog.setListener(new ReasonSeleclDialog.ErrorSelectListener() {
            @Override
            public void onClick(int position) {
                // The map value is sent as text, so for position 0 the reason is "10".
                presenter.cancelOrderByConfirm(orderCode, cancelOrderMap.get(position).toString());
            }
        });
        reasonSeleclDialog.show(getFragmentManager(), "ReasonSeleclDialog");
    }

    @Override
    public void gopay(String orderCode, String orderType, String orderId, String notPayFee) {
        PayMothedListActivity.startFromOrderList(getActivity(), orderId, orderType, orderCode, notPayFee);
    }

    @Override
    public void goDetail(String orderId, String orderCode, String orderGeneration) {
        OrderDetailActivity.startOrderDetail(getActivity(), orderId, orderCode, orderGeneration);
    }

    @Override
    public void showResMsgDialog(int code) {
        String text;
        // Codes 1 and 3 share one text, as do 2 and 4. Any code outside 0 to 4 falls back to the
        // last message. Code 0 reaches this dialog only from cancelOrderByConfirm, because the
        // verify step turns 0 into the reason dialog.
        switch (code) {
            case 0://验证订单通过
                text = "验证通过";
                break;
            case 1://订单取消申请已提交，系统正尝试取消订单
                text = "订单取消申请已提交，系统正尝试取消订单";
                break;
            case 2://该订单已提交过取消申请，系统正尝试取消订单
                text = "该订单已提交过取消申请，系统正尝试取消订单";
                break;
            case 3://订单取消申请已提交，系统正尝试取消订单
                text = "订单取消申请已提交，系统正尝试取消订单";
                break;
            case 4://该订单已提交过取消申请，系统正尝试取消订单
                text = "该订单已提交过取消申请，系统正尝试取消订单";
                break;
            default://请联系客服
                text = "请联系客服";
                break;
        }
        // This is the Fragment's own visibility check. When it fails, no dialog is shown and so no
        // refresh follows.
        if (!isVisible())
            return;
        final String finalText = text;
        post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.oneButtonDialog(getActivity(), "提示", finalText, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Confirming reloads from the first page, so the list shows the order's
                        // new status.
                        presenter.refreshLoad();
                    }
                });
            }
        });

    }

    @Override
    public void setPresenter(OrderListContract.Presenter presenter) {
        // Called from the presenter's constructor; lazyLoad does nothing until this has run.
        this.presenter = presenter;
    }

    /**
     * Caches each row's sub-views in its tag, so findViewById runs once per inflated row rather
     * than on every bind.
     */
    class Holder {
        private TextView orderCode;
        private TextView orderStatus;
        private TextView subOrderCode;
        private TextView orderCallFee;
        private View viewOrderTop;
        private View subOrderLine;
        private View viewSubOrderCode;
        private View viewOrderBottom;
        private View imgTodayArrive;
        private View btnCancelOrder;
        private View btnPayOrder;
        private HListView hListView;
        private View viewSubOrder;
    }

    @Override
    public void onRefresh() {
        presenter.refreshLoad();
    }

    @Override
    public void onLoadMore() {
        presenter.loadNext();
    }

    class MyAdapter extends BaseAdapter {
        List<MyOrderListItemViewBean> commentModels = new ArrayList<>();
        LayoutInflater inflater;
        /**
         * Cached size that getCount returns. The list must change only through addData or
         * refreshData, which update it and then notify.
         */
        int number;

        MyAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            number = commentModels.size();
        }

        void addData(List<MyOrderListItemViewBean> commentModels) {
            this.commentModels.addAll(commentModels);
            number = this.commentModels.size();
            notifyDataSetChanged();
        }

        void refreshData(List<MyOrderListItemViewBean> commentModels) {
            this.commentModels.clear();
            // Copies the given items into the adapter's own list rather than keeping the caller's
            // list.
            this.commentModels.addAll(commentModels);
            number = this.commentModels.size();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return number;
        }

        @Override
        public Object getItem(int position) {
            return commentModels.get(position);
        }

        @Override
        public long getItemId(int i) {
            // Positions are used as ids, so ids are not stable across a refresh.
            return i;
        }

        @Override
        public View getView(int i, View rootView, ViewGroup viewGroup) {
            Holder holder;
            // A recycled row already has a Holder in its tag, so only new rows are inflated and
            // looked up.
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.item_my_order_has_all, null);
                holder = new Holder();
                holder.orderCode = (TextView) rootView.findViewById(R.id.order_code);
                holder.subOrderCode = (TextView) rootView.findViewById(R.id.sub_order_code);
                holder.orderStatus = (TextView) rootView.findViewById(R.id.order_status);
                holder.orderCallFee = (TextView) rootView.findViewById(R.id.order_call_fee);
                holder.viewOrderTop = rootView.findViewById(R.id.view_my_order_top);
                holder.subOrderLine = rootView.findViewById(R.id.sub_order_line);
                holder.viewSubOrderCode = rootView.findViewById(R.id.view_sub_order_code);
                holder.viewOrderBottom = rootView.findViewById(R.id.view_my_order_bottom);
                holder.btnCancelOrder = rootView.findViewById(R.id.btn_cancel_order);
                holder.btnPayOrder = rootView.findViewById(R.id.btn_pay_order);
                holder.imgTodayArrive = rootView.findViewById(R.id.img_today_arrive);
                holder.hListView = (HListView) rootView.findViewById(R.id.hListView);
                holder.viewSubOrder = rootView.findViewById(R.id.view_sub_order);
                rootView.setTag(holder);
            } else {
                holder = (Holder) rootView.getTag();
            }

            final MyOrderListItemViewBean item = (MyOrderListItemViewBean) getItem(i);
            holder.orderCode.setText(item.getOrderCode());
            holder.subOrderCode.setText(item.getSubOrderCode());
            holder.orderStatus.setText(item.getOrderStatus());
            holder.orderCallFee.setText(item.getOrderCallFee());

            // A row either opens with the order header or, when it continues the same order, with
            // a separator line instead.
            if (item.isShowOrderCode()) {
                holder.viewOrderTop.setVisibility(View.VISIBLE);
                holder.subOrderLine.setVisibility(View.GONE);
            } else {
                holder.viewOrderTop.setVisibility(View.GONE);
                holder.subOrderLine.setVisibility(View.VISIBLE);
            }

            if (item.isShowSubOrderCode()) {
                holder.viewSubOrderCode.setVisibility(View.VISIBLE);
            } else {
                holder.viewSubOrderCode.setVisibility(View.GONE);
            }
            // The bottom bar shows if either button is needed. A hidden button has its listener
            // cleared, because a recycled row would otherwise keep the previous order's click
            // handler.
            if (item.isShowCancelOrderBtn() || item.isShowPayOrderBtn()) {
                holder.viewOrderBottom.setVisibility(View.VISIBLE);
                if (item.isShowCancelOrderBtn()) {
                    holder.btnCancelOrder.setVisibility(View.VISIBLE);
                    holder.btnCancelOrder.setOnClickListener(item.getBtnCancelOrderClick());
                } else {
                    holder.btnCancelOrder.setVisibility(View.GONE);
                    holder.btnCancelOrder.setOnClickListener(null);
                }
                if (item.isShowPayOrderBtn()) {
                    holder.btnPayOrder.setVisibility(View.VISIBLE);
                    holder.btnPayOrder.setOnClickListener(item.getPayBtnClick());
                } else {
                    holder.btnPayOrder.setVisibility(View.GONE);
                    holder.btnPayOrder.setOnClickListener(null);
                }
            } else {
                holder.viewOrderBottom.setVisibility(View.GONE);
            }
            if (item.isShowSameDay()) {
                holder.imgTodayArrive.setVisibility(View.VISIBLE);
            } else {
                holder.imgTodayArrive.setVisibility(View.GONE);
            }
            // Set on every bind, so a recycled row always opens the detail page of its current
            // item.
            holder.viewSubOrder.setOnClickListener(item.getToDetailClick());
            // A new adapter is built on each bind over this item's pictures. The empty from/to
            // arrays mean the base class binds no fields itself. The override loads each picture's
            // smallest URL into the row's image through Fresco.
            MySimpleAdapter mySimpleAdapter = new MySimpleAdapter((MyBaseActivity) getActivity(), item.getProductPics(), R.layout.buy_order_list_item_pic, new String[0], new int[0]) {

                @Override
                public View getView(int position, View paramView,
                                    ViewGroup paramViewGroup) {
                    View itemView = super.getView(position, paramView,
                            paramViewGroup);
                    SimpleDraweeView imageView = (SimpleDraweeView) itemView.findViewById(R.id.pic);

                    final MyOrderListItemViewBean.ProductPic productPic = (MyOrderListItemViewBean.ProductPic) getItem(position);
                    FrescoUtils.setOnlineImage(imageView, ImagePathUtils.getSmallestUrl(productPic.getPath()));
                    return itemView;
                }
            };

            holder.hListView.setAdapter(mySimpleAdapter);
            mySimpleAdapter.notifyDataSetChanged();
            // Tapping a picture reuses the row's detail click, passing the tapped picture's view.
            holder.hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    item.getToDetailClick().onClick(view);
                }
            });
            return rootView;
        }
    }
}
