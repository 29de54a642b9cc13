/*
 * handlePromotions stores a copy of the promotions in the fragment's arguments, and onCreateDialog
 * reads them back to build its view in code: a scrolling vertical column with one horizontal row
 * per promotion, shown in an alert dialog whose only button closes it.
 */
package com.jalvonex.apps.valnodex.utils.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.shopping.data.PromotionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a cart's promotions, one row a group: the group's tag (its title on its icon) and the
 * names of its promotions.
 */
public class PromotionsDialog extends DialogFragment {

	private static final String PROMOTIONS_KEY = "promotions";

	public static PromotionsDialog handlePromotions(List<PromotionBean> promotions) {
		PromotionsDialog dialog = new PromotionsDialog();
		Bundle bundle = new Bundle();
		// The list is copied into an ArrayList because putSerializable needs a Serializable value;
		// a null list throws here, before any dialog exists.
		bundle.putSerializable(PROMOTIONS_KEY, new ArrayList<PromotionBean>(promotions));
		dialog.setArguments(bundle);
		return dialog;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		List<PromotionBean> promotions = (List<PromotionBean>) getArguments().getSerializable(PROMOTIONS_KEY);
		float density = getResources().getDisplayMetrics().density;
		// Converts 12dp to pixels, rounded to the nearest whole pixel: at density 2.0, 12 * 2 +
		// 0.5 = 24.5, truncated to 24; at 1.5, 18.5 gives 18.
		int padding = (int) (12 * density + 0.5f);

		LinearLayout rows = new LinearLayout(getActivity());
		rows.setOrientation(LinearLayout.VERTICAL);
		rows.setPadding(padding, padding, padding, padding);
		for (PromotionBean promotion : promotions) {
			LinearLayout row = new LinearLayout(getActivity());
			row.setOrientation(LinearLayout.HORIZONTAL);
			// Half the padding above and below each row puts a full padding between neighbouring
			// rows.
			row.setPadding(0, padding / 2, 0, padding / 2);

			TextView tag = new TextView(getActivity());
			tag.setText(promotion.getIconTitle());
			tag.setTextColor(Color.WHITE);
			tag.setTextSize(12);
			tag.setGravity(Gravity.CENTER);
			tag.setBackgroundResource(promotion.getIconID());
			LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tagParams.rightMargin = padding;
			row.addView(tag, tagParams);

			TextView content = new TextView(getActivity());
			content.setText(promotion.getContent());
			// Width 0 with weight 1 gives the content whatever width the tag leaves, so long text
			// wraps instead of widening the row.
			row.addView(content, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

			rows.addView(row);
		}
		// Lets a long list of promotions grow past the dialog's height and still be read.
		ScrollView scrollView = new ScrollView(getActivity());
		scrollView.addView(rows);

		return new AlertDialog.Builder(getActivity())
				.setTitle("促销优惠")
				.setView(scrollView)
				.setPositiveButton("确定", null)
				.create();
	}

}
