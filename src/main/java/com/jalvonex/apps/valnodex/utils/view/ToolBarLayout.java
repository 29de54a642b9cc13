/*
 * Builds a vertical container whose first children form a title bar, chosen at inflation from
 * styled attributes. When the boolean at attribute index 0 is set, a Toolbar is created, styled,
 * sized to mDefaultHeight and installed as the hosting activity's support action bar. Otherwise an
 * optional layout resource at index 3 is inflated in its place. Either bar gets a bottom divider
 * from createLineView, except a bound Toolbar on Lollipop or later, which gets elevation instead.
 * The title can be replaced later through setmDefaultCustomTitle, which only takes effect on a
 * bound Toolbar.
 */
package com.jalvonex.apps.valnodex.utils.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.ApiHelper;
import com.jalvonex.apps.valnodex.utils.DPIUtil;

/**
 * 与工具条相关的父容器类
 * <p/>
 * Tips: BindView标签设置的toolbar为activity的toolbar
 */
public class ToolBarLayout extends LinearLayout {
    private final static int mActivityStyle = 0;
    private final static int mFragmentStyle = 1;
    private Context mContext;
    /**
     * Resolved from the color resource when the object is created, then overridden in initView by
     * the color at attribute index 6 when that attribute is present.
     */
    private int mDefaultBgColor = getResources().getColor(R.color.toolbar_background);
    /**
     * Bar height in dp, shared by every instance and converted with DPIUtil.dip2px each time a bar
     * is built, so changing it only affects layouts inflated afterwards.
     */
    public static float mDefaultHeight = 50;//默认高度50dp
    private Toolbar mToolbar;
    private String mDefaultCustomTitle;

    public ToolBarLayout(Context context) {
        this(context, null);
    }

    public ToolBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // In the layout editor nothing is built: orientation, background and mContext stay unset
        // and no bar is added.
        if (isInEditMode()) {
            return;
        }

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.app_background));
        mContext = context;
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ToolBarLayout, defStyleAttr, 0);
        initView(mTypedArray);

        // Recycled only after initView has read every attribute; the array must not be touched
        // after this.
        mTypedArray.recycle();
    }

    /**
     * 设置工具条标题文本（仅在绑定了工具条时生效）
     */
    public void setmDefaultCustomTitle(String text) {
        // The title is stored even when no Toolbar is bound, but in that case it is never shown.
        mDefaultCustomTitle = text;
        refToolBarTitle();
    }

    /**
     * 使用字符串资源设置工具条标题文本（仅在绑定了工具条时生效）
     */
    public void setmDefaultCustomTitle(int resId) {
        setmDefaultCustomTitle(mContext.getText(resId).toString());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initView(TypedArray mTypedArray) {
        mDefaultBgColor = mTypedArray.getColor(6, mDefaultBgColor);
        Boolean mIsBind = mTypedArray.getBoolean(0, false);

        if (mIsBind) {
            mToolbar = new Toolbar(mContext);
            String title = mTypedArray.getString(1);
            // A missing title attribute leaves the Toolbar's default title in place.
            if (title != null) {
                mToolbar.setTitle(title);
            }
            // The navigation icon is shown unless index 4 is explicitly false, and falls back to
            // toolbar_back when index 5 is not set.
            boolean isShowLeftImage =
                    mTypedArray.getBoolean(4, true);
            if (isShowLeftImage) {
                int leftImage =
                        mTypedArray.getResourceId(5,
                                R.drawable.toolbar_back);
                mToolbar.setNavigationIcon(leftImage);
            }
            mToolbar.setBackgroundColor(mDefaultBgColor);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DPIUtil.dip2px(mDefaultHeight));
            mToolbar.setLayoutParams(layoutParams);
            mToolbar.setMinimumHeight(DPIUtil.dip2px(mDefaultHeight));
            ((AppCompatActivity) mContext).setSupportActionBar(mToolbar);

            addView(mToolbar);
            // Lollipop and later get a 3dp elevation shadow, while older versions get the two-line
            // divider below the Toolbar instead.
            if (ApiHelper.HAS_LOLLIPOP) {
                mToolbar.setElevation(DPIUtil.dip2px(3));
            } else {
                addView(createLineView());
            }
        } else {
            // A value of 0 means no layout was given, so nothing is added and the container holds
            // only its regular children.
            int layoutid = mTypedArray.getResourceId(3, 0);
            if (layoutid != 0) {
                // Inflated without a parent, so the root's XML layout params are dropped and
                // replaced below with full width and the default height.
                View view = inflate(mContext, layoutid, null);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DPIUtil.dip2px(mDefaultHeight));
                view.setLayoutParams(layoutParams);
                view.setBackgroundColor(mDefaultBgColor);
                addView(view);
                // The custom layout always gets the divider, on every API level.
                addView(createLineView());
            }
        }
    }

    private void refToolBarTitle() {
        // Both a bound Toolbar and a stored title are needed, so an early setmDefaultCustomTitle
        // call on an unbound layout changes nothing visible.
        if (mToolbar != null && mDefaultCustomTitle != null) {
            mToolbar.setTitle(mDefaultCustomTitle);
        }
    }

    // 工具条底部的两条分割线
    private View createLineView() {
        // Each line is 1 pixel high in raw pixels, not dp, so the divider is 2 pixels tall
        // whatever the screen density.
        LinearLayout mainlayout = new LinearLayout(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainlayout.setLayoutParams(layoutParams);
        mainlayout.setOrientation(LinearLayout.VERTICAL);
        View firstview = new View(mContext);
        firstview.setBackgroundResource(R.color.toolbar_bottom_firstline);
        ViewGroup.LayoutParams firstviewlayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        firstview.setLayoutParams(firstviewlayoutParams);
        View secondview = new View(mContext);
        secondview.setBackgroundResource(R.color.toolbar_bottom_secondline);
        ViewGroup.LayoutParams secondviewlayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        secondview.setLayoutParams(secondviewlayoutParams);
        mainlayout.addView(firstview);
        mainlayout.addView(secondview);
        return mainlayout;
    }
}
