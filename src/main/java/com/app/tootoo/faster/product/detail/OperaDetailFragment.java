/*
 * Drives the product detail's quantity stepper and add-to-cart button for the goods in the
 * "goodsInfoElementO" argument. The quantity starts at the SKU's minimum buy number and stays
 * between its minimum and maximum. A single tap on plus or minus changes it by one and disables
 * the button for 300 ms. Holding a button runs through CompentOnTouch and myHandler, which repeat
 * the step every 250 ms while isOnLongClick is true. Adding to the cart creates or updates the
 * local cart row for the goods ID, refuses a total above the maximum, refreshes the options menu
 * and reports the addition to BfdAgent with a price chosen from the SKU data.
 */
package com.app.tootoo.faster.product.detail;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnodex.bean.domain.ShoppingCarItem;
import cn.valnodex.bean.goodsinfo.output.ShoppingGetGoodsInfoGoodsInfoElementO;
import com.jalvonex.apps.valnodex.utils.AssertUtil;

import com.app.tootoo.faster.R;
import com.app.valnodex.faster.db.persistance.ShoppingCarReader;
import com.app.valnodex.faster.db.persistance.ShoppingCarWriter;
import com.app.tootoo.faster.db.util.DbHelper;
import com.baifendian.mobile.BfdAgent;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;
import com.valnodex.app.core.utils.CompentOnTouch;
import com.valnodex.app.core.utils.ui.PromptUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情页->产品操作
 */
public class OperaDetailFragment extends MyActivity {
    @Inject
    @Named("toobottomActivity")
    private Class valnodexActivity;
    private TextView etBuyNum;
    private Button addCarBtn, jia, jian;
    /**
     * 购物车数据库读
     */
    private ShoppingCarReader shoppingCarReader;

    /**
     * 购物车数据库写
     */
    private ShoppingCarWriter shoppingCarWriter;
    private ShoppingGetGoodsInfoGoodsInfoElementO goodsInfoElementO;
    /**
     * 当前购买数量
     */
    private int currentCount = 0;
    /**
     * 商品最小购买数量
     */
    private int minBuyNum = 0;
    /**
     * 商品最大购买数量
     */
    private int maxBuyNum = 0;
    /**
     * 按钮监听器
     */
    private CompentOnTouch compentOnTouchjia;
    private CompentOnTouch compentOnTouchjian;
    /**
     * 标识是否是长按
     */
    private boolean isOnLongClick = true;

    /**
     * 得到购物车数据库读
     */
    public ShoppingCarReader getShoppingCarReader() {
        // Created on first use and cached, so every later call reuses the same reader.
        if (shoppingCarReader == null) {
            shoppingCarReader = new ShoppingCarReader(DbHelper.getDatabaseReader(AppContext.getInstance().getContentResolver()));
        }
        return shoppingCarReader;
    }

    /**
     * 得到购物车数据库写
     */
    public ShoppingCarWriter getShoppingCarWriter() {
        // Created on first use and cached like the reader.
        if (shoppingCarWriter == null) {
            shoppingCarWriter = new ShoppingCarWriter(DbHelper.getDatabaseWriter(AppContext.getInstance().getContentResolver()));
        }
        return shoppingCarWriter;
    }

    @Override
    protected View realCreateViewMethod(LayoutInflater inflater,
                                        ViewGroup container) {
        View view = inflate(R.layout.product_detail_operation_item);
        // Makes the inflated operation bar fill its parent in both directions.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        // Must run before initView, which reads goodsInfoElementO and minBuyNum.
        initData();
        initView(view);
        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // myHandler is an instance field initialized before this runs, so both touch listeners
        // receive a non-null handler.
        compentOnTouchjia = new CompentOnTouch(myHandler, "plus");
        compentOnTouchjian = new CompentOnTouch(myHandler, "mius");

        goodsInfoElementO = (ShoppingGetGoodsInfoGoodsInfoElementO) getArguments().getSerializable("goodsInfoElementO");
        minBuyNum = goodsInfoElementO.getSkuInfo().getMinBuyNum().intValue();
        maxBuyNum = goodsInfoElementO.getSkuInfo().getMaxBuyNum().intValue();
    }

    private void initView(View view) {
        etBuyNum = (TextView) view.findViewById(R.id.tv_buynum);
        addCarBtn = (Button) view.findViewById(R.id.addcar_btn);
        jia = (Button) view.findViewById(R.id.jia);
        jian = (Button) view.findViewById(R.id.jian);

        // A null shipping flag is treated like false: the button is disabled and shows the
        // not-deliverable text.
        if (goodsInfoElementO.getCanShipping() != null && AssertUtil.assertTrue(goodsInfoElementO.getCanShipping())) {
            addCarBtn.setText("加入购物车");
            addCarBtn.setEnabled(true);
        } else {
            addCarBtn.setEnabled(false);
            addCarBtn.setText("不可送达");
        }
        // 购买数量默认为最小购买数量
        currentCount = minBuyNum;
        etBuyNum.setText(currentCount + "");

        view.setOnClickListener(null); // 防止穿透

        // 商品不可见、状态不为"6"或最大数量不大于0时，数量输入、加入购物车不可用
        if (goodsInfoElementO.getVisibleFlag() != null && !AssertUtil.assertTrue(goodsInfoElementO.getVisibleFlag()) || !"6".equals(goodsInfoElementO.getGoodsStatus()) || goodsInfoElementO.getMaxNum().intValue() <= 0) {
            // Reached when the visible flag is present and false, the status is not "6", or
            // getMaxNum() is at most 0; && binds tighter than ||, so a null visible flag alone
            // does not block. No listeners are attached in this branch.
            jian.setVisibility(View.INVISIBLE);
            jia.setVisibility(View.INVISIBLE);
            view.findViewById(R.id.tv_buynum).setVisibility(View.INVISIBLE);
            addCarBtn.setEnabled(false);
            addCarBtn.setText("正在补货");
        } else {

            // The touch listener handles press-and-hold repeat through myHandler; the click
            // listener handles a single step.
            jia.setOnTouchListener(compentOnTouchjia);
            jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setJiaBtn();
                    // Disabled for 300 ms after each step so quick repeated taps cannot add
                    // several steps at once.
                    jia.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            jia.setEnabled(true);
                        }
                    }, 300);
                }
            });
            jian.setOnTouchListener(compentOnTouchjian);
            jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setJianBtn();
                    jian.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            jian.setEnabled(true);
                        }
                    }, 300);
                }
            });

            // 加入购物车
            addCarBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setAddBtn(addCarBtn);
                }
            });
        }
    }

    /**
     * 长按加减按钮时按时间间隔重复处理
     */
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 1 and 2 start a repeat loop: each posted runnable steps once and resends the
            // same code, so holding for about one second steps about four times; code 3 stops the
            // loop and code 0 re-arms it.
            switch (msg.what) {
                case 1: // minus
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isOnLongClick) {
                                setJianBtn();
                                myHandler.sendEmptyMessage(1);
                            }
                        }
                    }, 250);
                    break;
                case 2: // plus
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isOnLongClick) {
                                setJiaBtn();
                                myHandler.sendEmptyMessage(2);
                            }
                        }
                    }, 250);
                    break;
                // Re-arms repeating so the next hold can step again.
                case 0:
                    isOnLongClick = true;
                    break;
                // The pending runnable then sees false, skips its step and does not resend, which
                // ends the loop.
                case 3:
                    isOnLongClick = false;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 增加按钮设置
     */
    private void setJiaBtn() {
        // With min 1 and max 3, taps give 1, 2, 3, and a further tap shows the maximum-reached
        // message instead of changing the count.
        if (currentCount < maxBuyNum) {
            currentCount++;
            etBuyNum.setText(currentCount + "");
        } else {
            PromptUtil.showMessage(getBaseActivity(), "已达到此商品最大购买数量");
        }
    }

    /**
     * 减少按钮设置
     */
    private void setJianBtn() {
        // The count never goes below minBuyNum, which is also its starting value.
        if (currentCount > minBuyNum) {
            currentCount--;
            etBuyNum.setText(currentCount + "");
        } else {
            PromptUtil.showMessage(getBaseActivity(), "已达到此商品最小购买数量");
        }
    }

    /**
     * 加入购物车设置
     *
     * @param addCarBtn 加入购物车按钮
     */
    private void setAddBtn(Button addCarBtn) {
        // Cart rows are looked up by goods ID; when any exist, only the first one is read.
        List<ShoppingCarItem> shoppingCarItems = getShoppingCarReader().getShoppingCarFromGoodsID(String.valueOf(goodsInfoElementO.getGoodsID()));

        // No existing row: a new row is saved with the chosen quantity.
        if (shoppingCarItems.size() == 0) {
            getShoppingCarWriter().saveShoppingCar(new ShoppingCarItem(String.valueOf(goodsInfoElementO.getGoodsID()),
                    goodsInfoElementO.getSkuID() + "", currentCount, 0, goodsInfoElementO.getSubstationID()));
        } else {
            // The existing amount plus the new quantity must not exceed maxBuyNum; e.g. 4 in cart
            // plus 2 with max 5 gives 6, so nothing is written.
            if (shoppingCarItems.get(0).getAmount() + currentCount > maxBuyNum) {
                PromptUtil.showMessage(this, "已达到最大购买数量，不可购买!");
                return;
            }
            // The stored row gets the summed quantity, e.g. 2 in cart plus 3 chosen stores 5.
            getShoppingCarWriter().updateDataToShoppingCarTable(new ShoppingCarItem(String.valueOf(goodsInfoElementO.getGoodsID()),
                    goodsInfoElementO.getSkuID() + "", currentCount + shoppingCarItems.get(0).getAmount(), 0, goodsInfoElementO.getSubstationID()));
        }

        PromptUtil.showOperationMsg(this, R.string.add_goods_success, addCarBtn);
        // Rebuilds the host activity's options menu so anything it shows from the cart is redrawn
        // after the change.
        getBaseActivity().invalidateOptionsMenu();

        // 百分点 加入购物车
        double finalPrice;
        // Reported price: the promotion price if the SKU is on promotion or a non-empty buyer type
        // is stored locally, otherwise the original price.
        if (AssertUtil.assertTrue(goodsInfoElementO.getSkuInfo().getIsPromotion())) {
            finalPrice = goodsInfoElementO.getSkuInfo().getPromotionPrice().doubleValue();
        } else if (!"".equals(getLocalString("USER_BUYER_TYPE", ""))) {/**用户有买家类型时,价格取促销价**/
            finalPrice = goodsInfoElementO.getSkuInfo().getPromotionPrice().doubleValue();
        } else {
            finalPrice = goodsInfoElementO.getSkuInfo().getTheOriginalPrice().doubleValue();
        }
        // Extra report field carrying the substation name as the location.
        Map param = new HashMap();
        param.put("loc", goodsInfoElementO.getSubstationName());
        BfdAgent.onAddCart(getThisActivity(), goodsInfoElementO.getSkuID() + "", finalPrice
                , currentCount, param);

    }

    /**
     * 模块
     */
    public static class OperaDetailFragmentTM extends TaskModule {
        private OperaDetailFragment operaDetailFragment;

        @Override
        protected void doInit() {
            // doInit builds the fragment with the task bundle as its arguments; doShow then puts
            // it in the opera_parent container.
            operaDetailFragment = new OperaDetailFragment();
            operaDetailFragment.setArguments(getBundle());
        }

        @Override
        protected void doShow() {
            replaceAndCommit(R.id.opera_parent, operaDetailFragment);
        }
    }

}
