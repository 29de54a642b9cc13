/*
 * Lets a logged-in user spend points on coupons and vouchers, acting as the view side of
 * ScoreCouponContract. onCreate builds a ScoreCouponPresenter over a VoucherApi and a UserApi that
 * share the async pool, and sets up the list with a header. Loading starts only once login is
 * settled. The presenter drives the screen through the view methods, and MyAdapter lists the
 * exchangeable items, each with a button that asks for confirmation before calling exCoupon. After
 * a successful exchange the user can keep going or open the matching list.
 */
package com.jalvonex.apps.valnodex.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.BaseNeedLoginActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.coupon.data.CouponItem;
import com.jalvonex.apps.valnodex.coupon.service.ScoreCouponContract;
import com.jalvonex.apps.valnodex.coupon.service.ScoreCouponPresenter;
import com.jalvonex.apps.valnodex.dataApi.remote.source.UserApi;
import com.jalvonex.apps.valnodex.dataApi.remote.source.VoucherApi;
import com.jalvonex.apps.valnodex.utils.Dialog.DialogUtils;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CouponExchangeActivity extends BaseNeedLoginActivity implements ScoreCouponContract.View {

    /**
     * Takes no extras; the screen loads its own data once login is settled.
     */
    public static void startExchangeCoupon(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CouponExchangeActivity.class);
        context.startActivity(intent);
    }

    private ListView listviewCashCoupon;
    private TextView surplus;
    private MyAdapter myAdapter;
    /**
     * Assigned in onCreate and replaceable through setPresenter; the adapter's confirm button and
     * the success dialog both call through it.
     */
    private ScoreCouponContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_coupon);
        this.presenter = new ScoreCouponPresenter(this, new VoucherApi(getHttpGroupaAsynPool()),
                new UserApi(getHttpGroupaAsynPool()));
        myAdapter = new MyAdapter(this);
        View topview = View.inflate(this, R.layout.layout_cash_coupon_list_top, null);
        listviewCashCoupon = (ListView) findViewById(R.id.listview_cash_coupon);
        // The header is added before setAdapter, as older ListView versions require, and it
        // scrolls above the item rows.
        listviewCashCoupon.addHeaderView(topview);
        listviewCashCoupon.setAdapter(myAdapter);
        surplus = (TextView) findViewById(R.id.surplus);
        // Loading waits for a known login: it runs here when the user is already logged in, and
        // otherwise in loginResult.
        if (isLogin()) {
            this.presenter.start();
            this.presenter.refeshScore();
        }
    }

    @Override
    protected boolean needLogin() {
        return true;
    }

    @Override
    protected void loginResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, including a cancelled login, closes the page, so it
        // never stays open without its data being requested.
        if (resultCode == Activity.RESULT_OK) {
            this.presenter.start();
            this.presenter.refeshScore();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name here must match the one given to onPageEnd so Umeng pairs the two calls
        // into one page visit.
        MobclickAgent.onPageStart("积分换券");  //手动统计页面
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("积分换券"); // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void showErrorMsg(final String errorMsg) {
        // Each view method that touches a widget wraps the change in post, so the presenter does
        // not change widgets directly from its callbacks.
        post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(errorMsg);
            }
        });
    }

    @Override
    public void hideEmpty() {
        post(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.viewempty).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showEmpty() {
        post(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.viewempty).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void displayProgress() {
        post(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.progress_view).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hideProgress() {
        post(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.progress_view).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void displayListView() {
        post(new Runnable() {
            @Override
            public void run() {
                listviewCashCoupon.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void hideListView() {
        post(new Runnable() {
            @Override
            public void run() {
                listviewCashCoupon.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void refreshAdd(final List<CouponItem> itemModels) {
        post(new Runnable() {
            @Override
            public void run() {
                // refreshData ignores a null list, so the previous rows stay.
                myAdapter.refreshData(itemModels);
            }
        });
    }

    @Override
    public void refreshScore(final String score) {
        post(new Runnable() {
            @Override
            public void run() {
                // The label becomes visible only on the first refreshScore call.
                surplus.setVisibility(View.VISIBLE);
                surplus.setText("剩余积分：" + score);
            }
        });
    }

    @Override
    public void showExSucccess(final String couponType) {
        post(new Runnable() {
            @Override
            public void run() {
                // '继续兑换' (continue exchanging) keeps the page open and only refetches the score.
                DialogUtils.twoButtonDialog(CouponExchangeActivity.this, "提示", "恭喜您，兑换成功",
                        "继续兑换", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //我仍想继续兑换
                                presenter.refeshScore();
                            }
                        }, "查看", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                                // couponType must be non-null. Only the exact string 'c' opens the
                                // coupon list; any other value opens the cash voucher list.
                                if (couponType.equals("c")) {
                                    //进入优惠券列表
                                    CouponListActivity.startMyCouponList(CouponExchangeActivity.this);
                                } else {
                                    //进入代金券列表
                                    CashVoucherActivity.startCashVoucher(CouponExchangeActivity.this);
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void setPresenter(ScoreCouponContract.Presenter presenter) {
        // Overwrites the presenter created in onCreate, so later clicks and dialog actions go to
        // the new one.
        this.presenter = presenter;
    }

    class MyAdapter extends BaseAdapter {
        LayoutInflater layoutInflater;
        List<CouponItem> itemList;
        /**
         * Row count that refreshData keeps in step with itemList. getCount returns it, so it must
         * change whenever itemList does.
         */
        private int num = 0;

        MyAdapter(Context context) {
            this.layoutInflater = LayoutInflater.from(context);
            this.itemList = new ArrayList<>();
        }

        /**
         * Replaces the rows only for a non-null list. Three items give num 3 and three rows, an
         * empty list gives zero rows, and null leaves everything as it was.
         */
        void refreshData(List<CouponItem> couponUnits) {
            if (couponUnits != null) {
                this.itemList.clear();
                this.itemList.addAll(couponUnits);
                num = couponUnits.size();
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return num;
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The nine text views are found once per inflated row and reused through the tag.
            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = layoutInflater.inflate(R.layout.item_cash_coupon, null);
                holder.couponType = (TextView) convertView.findViewById(R.id.coupon_type);
                holder.address2 = (TextView) convertView.findViewById(R.id.tv_address2);
                holder.hasphone2 = (TextView) convertView.findViewById(R.id.tv_hasphone2);
                holder.needinte2 = (TextView) convertView.findViewById(R.id.tv_needinte2);
                holder.parValue = (TextView) convertView.findViewById(R.id.coupon_parvalue);
                holder.title = (TextView) convertView.findViewById(R.id.coupon_title);
                holder.usernge2 = (TextView) convertView.findViewById(R.id.tv_usernge2);
                holder.userrnge2 = (TextView) convertView.findViewById(R.id.tv_userrnge2);
                holder.usetime2 = (TextView) convertView.findViewById(R.id.tv_usetime2);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            final CouponItem couponItem = (CouponItem) getItem(position);
            holder.couponType.setText(couponItem.getCouponTypeStr());
            holder.parValue.setText(couponItem.getViewVal());
            holder.title.setText(couponItem.getTITLE());
            holder.usetime2.setText(couponItem.getViewUseTime());
            holder.usernge2.setText(couponItem.getViewUseRange());
            holder.userrnge2.setText(couponItem.getViewUserRange());
            holder.address2.setText(couponItem.getViewUseAddress());
            holder.hasphone2.setText(couponItem.getViewUsePhone());
            holder.needinte2.setText(couponItem.getNeedScore());
            // The button listener is set on every bind rather than cached, because a recycled row
            // must act on the item now at this position, which is the captured couponItem.
            convertView.findViewById(R.id.btn_cash_coupon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //dialog提示
                    DialogUtils.twoButtonDialog(CouponExchangeActivity.this, "提示",
                            couponItem.getCouponInfoStr(),
                            "确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //兑换处理
                                    presenter.exCoupon(couponItem);
                                }
                            }, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the text views of one exchange row; this is a separate class from the detail screen's
     * Holder of the same name.
     */
    class Holder {
        TextView couponType;
        TextView parValue;
        TextView title;
        TextView usetime2;
        TextView usernge2;
        TextView userrnge2;
        TextView address2;
        TextView hasphone2;
        TextView needinte2;

    }
}
