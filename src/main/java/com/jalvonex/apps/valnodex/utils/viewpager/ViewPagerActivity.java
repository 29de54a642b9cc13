/*
 * Picture URLs arrive as a string array extra. onCreate builds a black ViewPager in code, with no
 * layout file, and PicAdapter creates one Fresco view per page when the pager asks for it and
 * removes it when the page is destroyed.
 */
package com.jalvonex.apps.valnodex.utils.viewpager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.utils.FrescoUtils;

/**
 * Shows pictures full screen, one a page; a tap on a picture closes the screen.
 */
public class ViewPagerActivity extends MyBaseActivity {

	private static final String EXTRA_PICS = "pics";

	/**
	 * The only place the extra is written, so its key stays private to this class.
	 */
	public static void startActivity(FragmentActivity activity, String[] pics) {
		Intent intent = new Intent(activity, ViewPagerActivity.class);
		intent.putExtra(EXTRA_PICS, pics);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewPager viewPager = new ViewPager(this);
		viewPager.setBackgroundColor(Color.BLACK);
		viewPager.setAdapter(new PicAdapter(getIntent().getStringArrayExtra(EXTRA_PICS)));
		setContentView(viewPager);
	}

	private class PicAdapter extends PagerAdapter {

		private final String[] pics;

		PicAdapter(String[] pics) {
			this.pics = pics;
		}

		@Override
		public int getCount() {
			// One page for each URL in the array.
			return pics.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so an identity comparison
			// finds it.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			SimpleDraweeView picView = new SimpleDraweeView(ViewPagerActivity.this);
			// FIT_CENTER shows each whole picture within the screen.
			picView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
			FrescoUtils.setOnlineImage(picView, pics[position]);
			picView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// The pager displays only views added to the container here; destroyItem later removes
			// this same view.
			container.addView(picView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return picView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

}
