package com.app.tootoo.faster.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valnodex.app.core.frame.MyActivity;

import java.util.List;

/**
 * Pager adapter whose pages are containers each holding one image view (its first child): page i
 * is container i, its image view showing the picture at url i.
 */
public class ContainerImageAdapter extends PagerAdapter {
	private final List<LinearLayout> containers;

	public ContainerImageAdapter(List<LinearLayout> containers, List<String> urls, MyActivity myActivity) {
		this.containers = containers;
		for (int i = 0; i < containers.size() && i < urls.size(); i++) {
			myActivity.showPageImage(urls.get(i), (ImageView) containers.get(i).getChildAt(0), false, false, true);
		}
	}

	@Override
	public int getCount() {
		return containers.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LinearLayout page = containers.get(position);
		if (page.getParent() != null) {
			((ViewGroup) page.getParent()).removeView(page);
		}
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
