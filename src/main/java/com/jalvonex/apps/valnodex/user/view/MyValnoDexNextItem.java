/*
 * A settings-style row: the constructor reads the styled attributes into fields, inflates a layout
 * holding an icon, title, content text and trailing arrow, and applies those fields to the views.
 * After construction, setContent and setMoreIconVisible change the row directly. The row is full
 * width, with its height given by DPIUtil.dip2px(44).
 */
package com.jalvonex.apps.valnodex.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyValnoDexNextItem extends LinearLayout {
    private SimpleDraweeView icon;
    private TextView title;
    private TextView content;
    private View nextIcon;
    private LayoutInflater mInflater;

    /**
     * Used only as the fallback for getDimension; it reaches the view only when the attribute was
     * set.
     */
    private int mDefaultContentSize = 9;
    private boolean mHasContentSize = false;
    private String mDefaultText = "";
    private String mDefaultContent = "";

    private int mDefaultTextColor = getResources().getColor(R.color.app_important_text_color);
    private int mDefaultContentColor = getResources().getColor(R.color.app_body_text_color);
    private int mDefaultIcon = -1;
    private boolean mDefaultisShowMoreIcon = true;

    private Context mContext;

    public MyValnoDexNextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor the constructor stops here, so no child views exist and the view
        // fields stay null.
        if (isInEditMode()) {
            return;
        }
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MyValnoDexNextItemAttrs, 0, 0);
        // Attribute indices must match the order of the MyValnoDexNextItemAttrs styleable
        // declaration. An unset string attribute replaces the empty default with null.
        mDefaultText = typedArray.getString(2);
        mDefaultTextColor = typedArray.getColor(4, mDefaultTextColor);
        mDefaultContent = typedArray.getString(3);
        // Recorded so that an unset size leaves the text size from the inflated layout untouched.
        mHasContentSize = typedArray.hasValue(1);
        // getDimension returns pixels, truncated here, for example 13.5 becomes 13.
        mDefaultContentSize = (int) typedArray.getDimension(1, mDefaultContentSize);
        mDefaultContentColor = typedArray.getColor(5, mDefaultContentColor);
        // -1 marks "no icon", which hides the icon view in setViewValues.
        mDefaultIcon = typedArray.getResourceId(6, mDefaultIcon);
        mDefaultisShowMoreIcon = typedArray.getBoolean(7, mDefaultisShowMoreIcon);
        typedArray.recycle();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(44));
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(initView(), params);
    }

    private View initView() {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        // With a null root, the layout's own root parameters are dropped and the ones built in the
        // constructor apply.
        View v = mInflater.inflate(R.layout.layout_item_next, null);
        icon = (SimpleDraweeView) v.findViewById(R.id.item_icon);
        title = (TextView) v.findViewById(R.id.item_title);
        content = (TextView) v.findViewById(R.id.item_content);
        nextIcon = v.findViewById(R.id.item_more_icon);
        setViewValues();
        return v;
    }

    private void setViewValues() {
        title.setText(mDefaultText);
        title.setTextColor(mDefaultTextColor);

        content.setText(mDefaultContent);
        content.setTextColor(mDefaultContentColor);
        if (mHasContentSize) {
            // The pixel unit matches the already-converted value from getDimension.
            content.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultContentSize);
        }

        if (mDefaultIcon == -1) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            // The resource is set as the background, not as an image loaded through the drawee.
            icon.setBackgroundResource(mDefaultIcon);
        }
        setMoreIconVisible(mDefaultisShowMoreIcon);
    }

    public void setMoreIconVisible(boolean isShowMoreIcon) {
        if (nextIcon != null) {
            if (isShowMoreIcon) {
                nextIcon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the arrow's space, so the title and content do not shift when it
                // is hidden.
                nextIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Works only after initView has run, which does not happen in edit mode.
     */
    public void setContent(String contentStr) {
        content.setText(contentStr);
    }
}
