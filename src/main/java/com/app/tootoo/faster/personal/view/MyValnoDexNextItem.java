/*
 * Reads the MyValnoDexNextItemAttrs values into the mDefault* fields, inflates the row layout,
 * binds its children and applies those values. After that, callers can change the content text or
 * the arrow's visibility. In edit mode the constructor skips all of this, so no child is inflated
 * and the child view fields stay null.
 */
package com.app.tootoo.faster.personal.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.tootoo.faster.personal.R;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A 44dp row holding an optional icon, a title, content text and a trailing more-arrow. It is
 * configured from the MyValnoDexNextItemAttrs XML attributes.
 */
public class MyValnoDexNextItem extends LinearLayout {
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * This fallback is read back as a raw pixel value. It only takes effect through the
     * hasContentSize check, so when the attribute is absent the layout's own text size is kept.
     */
    private int mDefaultContentSize = 9;
    private String mDefaultText = "";
    private String mDefaultContent = "";
    /**
     * These initializers call getResources() before the constructor body runs, which works because
     * the LinearLayout super constructor has already run.
     */
    private int mDefaultTextColor = getResources().getColor(R.color.app_important_text_color);
    private int mDefaultContentColor = getResources().getColor(R.color.app_body_text_color);
    /**
     * -1 marks "no icon"; getResourceId returns it when the attribute is absent, and setViewValues
     * then hides the icon.
     */
    private int mDefaultIcon = -1;
    private boolean mDefaultisShowMoreIcon = true;

    private SimpleDraweeView icon;
    private TextView title;
    private TextView content;
    private View nextIcon;

    public MyValnoDexNextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            mContext = context;

            TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.MyValnoDexNextItemAttrs, 0, 0);
            // getString returns null when the attribute is absent, replacing the "" default;
            // TextView shows null as empty text.
            mDefaultText = attrsArray.getString(R.styleable.MyValnoDexNextItemAttrs_item_title_text);
            mDefaultTextColor = attrsArray.getColor(R.styleable.MyValnoDexNextItemAttrs_item_title_color, mDefaultTextColor);
            mDefaultContent = attrsArray.getString(R.styleable.MyValnoDexNextItemAttrs_item_content_text);
            // getDimension returns pixels, and the int cast drops any fraction.
            mDefaultContentSize = (int) attrsArray.getDimension(R.styleable.MyValnoDexNextItemAttrs_item_content_size, mDefaultContentSize);
            boolean hasContentSize = attrsArray.hasValue(R.styleable.MyValnoDexNextItemAttrs_item_content_size);
            mDefaultContentColor = attrsArray.getColor(R.styleable.MyValnoDexNextItemAttrs_item_content_color, mDefaultContentColor);
            mDefaultIcon = attrsArray.getResourceId(R.styleable.MyValnoDexNextItemAttrs_item_icon_res, mDefaultIcon);
            mDefaultisShowMoreIcon = attrsArray.getBoolean(R.styleable.MyValnoDexNextItemAttrs_item_is_show_more_icon, mDefaultisShowMoreIcon);
            attrsArray.recycle();

            // The row height is fixed at 44dp, converted to pixels, whatever the inflated root
            // declares.
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DPIUtil.dip2px(44));
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            addView(initView(), layoutParams);
            // This must come after addView(initView()), because content is only assigned inside
            // initView.
            if (hasContentSize) {
                content.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultContentSize);
            }
        }
    }

    private View initView() {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        // The layout is inflated with no parent, so the root's own layout params are dropped and
        // the params passed to addView apply instead.
        View parentView = mInflater.inflate(R.layout.layout_item_next, null);

        icon = (SimpleDraweeView) parentView.findViewById(R.id.item_icon);
        title = (TextView) parentView.findViewById(R.id.item_title);
        content = (TextView) parentView.findViewById(R.id.item_content);
        nextIcon = parentView.findViewById(R.id.item_more_icon);
        setViewValues();


        return parentView;
    }

    private void setViewValues() {
        title.setText(mDefaultText);
        title.setTextColor(mDefaultTextColor);
        content.setText(mDefaultContent);
        content.setTextColor(mDefaultContentColor);
        if (mDefaultIcon == -1) {
            // GONE frees the icon's space so the title moves to the start of the row.
            icon.setVisibility(GONE);
        } else {
            icon.setVisibility(VISIBLE);
            icon.setBackgroundResource(mDefaultIcon);
        }
        setMoreIconVisible(mDefaultisShowMoreIcon);
    }

    public void setMoreIconVisible(boolean isShowMoreIcon) {
        // nextIcon is null before initView runs or in edit mode, so calls made then are ignored.
        if (nextIcon != null) {
            if (isShowMoreIcon) {
                nextIcon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the arrow's space, so the content text stays in the same place
                // whether or not the arrow shows.
                nextIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * This needs a row built outside edit mode; otherwise content is null and the call throws.
     */
    public void setContent(String contentStr){
        content.setText(contentStr);
    }

}
