package com.valnodex.app.core.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.jalvonex.apps.valnodex.utils.ImagePathUtils;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.frame.MyActivity;

import java.util.List;

/**
 * The older screens' bean adapter (see SimpleBeanAdapter). Image paths are turned into the
 * server's small-picture address unless setCutPath(false); setNewPath(true) asks for the picture
 * sized to the view's width instead.
 */
public class MySimpleAdapter extends SimpleBeanAdapter {
	private boolean cutPath = true;
	private boolean newPath;

	public MySimpleAdapter(MyActivity myActivity, List<?> data, int resource, String[] from, int[] to) {
		super(data, resource, from, to, null);
	}

	public MySimpleAdapter(MyActivity myActivity, List<?> data, int resource, String[] from, int[] to,
			ModifyIvLayoutParamRunnable modifyIvLayoutParamRunnable) {
		super(data, resource, from, to, modifyIvLayoutParamRunnable);
	}

	public MySimpleAdapter(BaseActivity baseActivity, List<?> data, int resource, String[] from, int[] to) {
		super(data, resource, from, to, null);
	}

	public MySimpleAdapter(BaseActivity baseActivity, List<?> data, int resource, String[] from, int[] to,
			ModifyIvLayoutParamRunnable modifyIvLayoutParamRunnable) {
		super(data, resource, from, to, modifyIvLayoutParamRunnable);
	}

	/** Whether image paths become the small-picture address (the default) or are used as given. */
	public void setCutPath(boolean cutPath) {
		this.cutPath = cutPath;
	}

	/** Whether image paths become the picture sized to the view's width; this wins over cutPath. */
	public void setNewPath(boolean newPath) {
		this.newPath = newPath;
	}

	@Override
	protected void setViewImage(ImageView imageView, String path) {
		super.setViewImage(imageView, imagePath(imageView, path, cutPath, newPath));
	}

	/** The address to load for path into the view, following the cutPath and newPath rules. */
	public static String imagePath(ImageView imageView, String path, boolean cutPath, boolean newPath) {
		if (path == null || path.length() == 0) {
			return path;
		}
		if (newPath) {
			ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
			int width = layoutParams != null && layoutParams.width > 0 ? layoutParams.width : DPIUtil.getWidth();
			return ImagePathUtils.getNewImgPath(width, path);
		}
		return cutPath ? ImagePathUtils.getSmallUrl(path) : path;
	}
}
