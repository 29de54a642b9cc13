package com.valnodex.app.core.frame;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valnodex.app.core.adapter.MySimpleAdapter;
import com.valnodex.app.core.adapter.SimpleBeanAdapter;
import com.valnodex.app.core.http.HttpGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the older screens' fragments, hosted by a BaseActivity. Subclasses build their view in
 * realCreateViewMethod; requests, progress dialogs and stored values go through the host.
 */
public abstract class MyActivity extends Fragment {
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());

	/** Runs each time the fragment resumes, the first time included. */
	public interface ResumeListener {
		void onResume();
	}

	private final List<ResumeListener> resumeListeners = new ArrayList<ResumeListener>();
	private LayoutInflater inflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.getInstance().getInjector().injectMembers(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		return realCreateViewMethod(inflater, container);
	}

	/** Builds the fragment's view; a fragment that has none returns null (the default). */
	protected View realCreateViewMethod(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	/** Inflates a layout without a parent; callers set the layout params they need. */
	public View inflate(int layoutId) {
		LayoutInflater layoutInflater = inflater != null ? inflater : LayoutInflater.from(getActivity());
		return layoutInflater.inflate(layoutId, null);
	}

	/** The BaseActivity hosting this fragment. */
	public BaseActivity getThisActivity() {
		return (BaseActivity) getActivity();
	}

	/** The current BaseActivity of the application (the one last created or resumed). */
	public static BaseActivity getBaseActivity() {
		return AppContext.getInstance().getBaseActivity();
	}

	/** The host, or the current BaseActivity while this fragment is not attached. */
	private BaseActivity host() {
		return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : getBaseActivity();
	}

	public String getLocalString(String key, String defVal) {
		return AppContext.getInstance().getLocalString(key, defVal);
	}

	public boolean setLocalString(String key, String val) {
		return AppContext.getInstance().setLocalString(key, val);
	}

	/**
	 * Shows the image at path in the view.
	 *
	 * @param cutPath whether the path becomes the server's small-picture address
	 * @param newPath whether the path becomes the picture sized to the view's width (wins over
	 *            cutPath)
	 * @param clearIfEmpty whether an empty path clears the view (otherwise it keeps its image)
	 */
	public void showPageImage(String path, ImageView imageView, boolean cutPath, boolean newPath,
			boolean clearIfEmpty) {
		if (path == null || path.length() == 0) {
			if (clearIfEmpty) {
				imageView.setImageDrawable(null);
			}
			return;
		}
		SimpleBeanAdapter.loadImage(imageView, MySimpleAdapter.imagePath(imageView, path, cutPath, newPath));
	}

	public void showProgressDialog() {
		BaseActivity host = host();
		if (host != null) {
			host.showProgressDialog();
		}
	}

	public void showProgressDialog(boolean goBackOnCancel) {
		BaseActivity host = host();
		if (host != null) {
			host.showProgressDialog(goBackOnCancel);
		}
	}

	public void dismissProgressDialog() {
		BaseActivity host = host();
		if (host != null) {
			host.dismissProgressDialog();
		}
	}

	public void post(Runnable runnable) {
		HANDLER.post(runnable);
	}

	public void post(Runnable runnable, int delayMillis) {
		HANDLER.postDelayed(runnable, delayMillis);
	}

	/** Sends a GET request through the host; see BaseActivity.execute. */
	public void execute(String url, Map<String, ?> params, Class<?> entityClass,
			HttpGroup.OnEndListener onEndListener, HttpGroup.OnParseListener onParseListener) {
		host().execute(url, false, params, entityClass, onEndListener, onParseListener);
	}

	public void addResumeListener(ResumeListener resumeListener) {
		resumeListeners.add(resumeListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		for (ResumeListener resumeListener : new ArrayList<ResumeListener>(resumeListeners)) {
			resumeListener.onResume();
		}
	}

	/** Takes the fragment out of whatever it was added to; does nothing if it is not added. */
	public static void remove(Fragment fragment) {
		if (fragment == null) {
			return;
		}
		FragmentManager fragmentManager = fragment.getFragmentManager();
		if (fragmentManager != null && !fragment.isRemoving()) {
			fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
		}
	}
}
