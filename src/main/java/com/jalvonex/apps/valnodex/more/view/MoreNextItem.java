package com.jalvonex.apps.valnodex.more.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Draws a single settings row with an optional icon, a title, a content text and a trailing arrow,
 * all configured from XML attributes. The constructor reads the styled attributes into the default
 * fields, then inflates the row layout and adds it at full width and 44dp height. In the layout
 * editor the constructor skips all of this, so the child view fields stay null. After
 * construction, setContent and setMoreIconVisible change the row's text and arrow.
 */
public class MoreNextItem extends LinearLayout {

    private Context mContext;

    private TextView title;
    private TextView content;
    private View nextIcon;
    private SimpleDraweeView icon;
    private LayoutInflater mInflater;

    private int mDefaultContentSize = 9;
    private String mDefaultText = "";
    private String mDefaultContent = "";
    /**
     * Field initializers run after the super constructor, so resources are available; these
     * colours are the fallbacks when the attributes are absent.
     */
    private int mDefaultTextColor = getResources().getColor(R.color.app_important_text_color);
    private int mDefaultContentColor = getResources().getColor(R.color.app_body_text_color);
    /**
     * -1 means no icon; setViewValues hides the icon view in that case.
     */
    private int mDefaultIcon = -1;
    private boolean mDefaultisShowMoreIcon = true;

    public MoreNextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!this.isInEditMode()) {
            mContext = context;
            // Attributes are read by raw index, so the numbers below must match the order of the
            // styleable entries.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MoreNextitemmAttrs, 0, 0);

            // indices into R.styleable.MoreNextitemmAttrs
            mDefaultText = a.getString(2);
            // getString returns null for an absent text attribute, and TextView shows null as
            // empty text.
            mDefaultTextColor = a.getColor(4, mDefaultTextColor);
            mDefaultContent = a.getString(3);
            // getDimension gives pixels as a float; the cast truncates, so 12.6 becomes 12.
            mDefaultContentSize = (int) a.getDimension(1, mDefaultContentSize);
            mDefaultContentColor = a.getColor(5, mDefaultContentColor);
            mDefaultIcon = a.getResourceId(6, mDefaultIcon);
            mDefaultisShowMoreIcon = a.getBoolean(7,mDefaultisShowMoreIcon);

            // The TypedArray must not be read after recycle, so every attribute is taken above
            // this line.
            a.recycle();

            // 44dp is converted to pixels for the row height, for example 132px at a density of 3.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(44));
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            addView(initView(),layoutParams);
        }
    }

    private View initView() {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        // Inflating with a null parent drops the layout root's own layout params, so the params
        // passed to addView decide the size.
        View root = mInflater.inflate(R.layout.layout_more_item_next, null);

        icon = (SimpleDraweeView) root.findViewById(R.id.item_icon);
        title = (TextView) root.findViewById(R.id.item_title);
        content = (TextView) root.findViewById(R.id.item_content);
        nextIcon = root.findViewById(R.id.item_more_icon);

        setViewValues();

        return root;
    }

    private void setViewValues() {

        title.setText(mDefaultText);
        title.setTextColor(mDefaultTextColor);

        content.setText(mDefaultContent);
        content.setTextColor(mDefaultContentColor);

        if (mDefaultIcon == -1) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(mDefaultIcon);
        }

        setMoreIconVisible(mDefaultisShowMoreIcon);
    }

    /**
     * Hiding uses INVISIBLE, so the arrow keeps its space and rows with and without it stay
     * aligned; before initView runs the call does nothing.
     */
    public void setMoreIconVisible(boolean visable) {

        if (nextIcon != null){
            if (visable) {
                nextIcon.setVisibility(View.VISIBLE);
            } else {
                nextIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Replaces the content text taken from XML.
     */
    public void setContent(String contentStr){
        content.setText(contentStr);
    }
}
