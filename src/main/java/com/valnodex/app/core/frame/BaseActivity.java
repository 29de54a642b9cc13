package com.valnodex.app.core.frame;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.valnodex.app.core.fragment.DialogProgressFragment;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.listener.CommonErrorListener;

import java.util.Map;

/**
 * Base of the older screens. It registers itself with AppContext (the tracked activities, the
 * current base activity that task modules and ApiClient work on), injects its @Inject fields, and
 * offers the requests, progress dialogs and stored values its subclasses use.
 */
public class BaseActivity extends AppCompatActivity {
	private static final String PROGRESS_TAG = "progress";
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());

	/** True once the activity is destroyed; subclasses also set it while paused. */
	protected boolean isDestroy;
	/** The title a screen with a side menu puts back on its action bar when the menu closes. */
	public CharSequence mTitle;
	/** The offset subclasses hand to createTitle. */
	protected int titleOffset;

	private boolean destroyed;
	private DialogProgressFragment progressDialog;
	private ProgressDialog msgProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.addTempActiviyts(this);
		// Also set here, not only in onResume: task modules shown from a subclass's onCreate
		// commit their fragments to the current base activity.
		AppContext.getInstance().setBaseActivity(this);
		AppContext.getInstance().getInjector().injectMembers(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppContext.getInstance().setBaseActivity(this);
	}

	@Override
	protected void onDestroy() {
		isDestroy = true;
		destroyed = true;
		// Dismissed before the fragments go, so the dialog's dismissal does not send the current
		// activity back.
		dismissProgressDialog();
		AppContext.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** Sends a request; see {@link HttpGroup#add}. entityClass may be null. */
	public void execute(String url, boolean post, Map<String, ?> params, Class<?> entityClass,
			HttpGroup.OnEndListener onEndListener, HttpGroup.OnParseListener onParseListener) {
		HttpGroup.HttpSetting setting = newSetting(url, post, params);
		setting.setCurrentEntity(entityClass);
		setting.setOnEndListener(onEndListener);
		setting.setOnParseListener(onParseListener);
		HttpGroup.add(setting);
	}

	/**
	 * As the six-argument form. The last flag is taken for the callers' signature and changes
	 * nothing here.
	 */
	public void execute(String url, boolean post, Map<String, ?> params, Class<?> entityClass,
			HttpGroup.OnEndListener onEndListener, HttpGroup.OnParseListener onParseListener, boolean flag) {
		execute(url, post, params, entityClass, onEndListener, onParseListener);
	}

	/**
	 * Sends a request whose one listener ends and parses it; a failure goes to errorListener, whose
	 * retry calls mainListener.onRefresh. The flag is taken for the callers' signature and changes
	 * nothing here.
	 */
	public void execute(String url, boolean post, Map<String, ?> params, boolean flag,
			HttpGroup.OnMainListener mainListener, CommonErrorListener errorListener) {
		HttpGroup.HttpSetting setting = newSetting(url, post, params);
		setting.setOnEndListener(mainListener);
		setting.setOnParseListener(mainListener);
		if (errorListener != null) {
			errorListener.setOnMainListener(mainListener);
			setting.setOnErrorListener(errorListener);
		}
		HttpGroup.add(setting);
	}

	private static HttpGroup.HttpSetting newSetting(String url, boolean post, Map<String, ?> params) {
		HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
		setting.setFinalUrl(url);
		setting.setPost(post);
		setting.setParamMaps(params);
		return setting;
	}

	public String getLocalString(String key, String defVal) {
		return AppContext.getInstance().getLocalString(key, defVal);
	}

	public boolean setLocalString(String key, String val) {
		return AppContext.getInstance().setLocalString(key, val);
	}

	public float getLocalFloat(String key, float defVal) {
		return AppContext.getInstance().getLocalFloat(key, defVal);
	}

	/** Shows the progress dialog; cancelling it takes the user back from this screen. */
	public void showProgressDialog() {
		showProgressDialog(true);
	}

	/**
	 * Shows the progress dialog once, however often it is called before dismissProgressDialog.
	 *
	 * @param goBackOnCancel whether the user's cancelling the dialog takes them back from the
	 *            current screen (see checkedGoBack)
	 */
	public void showProgressDialog(boolean goBackOnCancel) {
		if (isFinishing() || destroyed) {
			return;
		}
		// A dialog fragment that is added, or still waiting to be, has its fragment manager; one
		// the user has cancelled is removing or gone.
		if (progressDialog != null && progressDialog.getFragmentManager() != null && !progressDialog.isRemoving()) {
			progressDialog.setFinishActivity(goBackOnCancel);
			return;
		}
		progressDialog = DialogProgressFragment.newInstance();
		progressDialog.setFinishActivity(goBackOnCancel);
		getSupportFragmentManager().beginTransaction().add(progressDialog, PROGRESS_TAG).commitAllowingStateLoss();
	}

	/** Shows a progress dialog with the given message until dismissProgressDialog. */
	public void showMsgProgress(int messageId) {
		if (isFinishing() || destroyed) {
			return;
		}
		if (msgProgressDialog == null) {
			msgProgressDialog = new ProgressDialog(this);
			msgProgressDialog.setIndeterminate(true);
			msgProgressDialog.setCanceledOnTouchOutside(false);
		}
		msgProgressDialog.setMessage(getString(messageId));
		msgProgressDialog.show();
	}

	/** Dismisses both progress dialogs; dismissing this way never takes the user back. */
	public void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.setFinishActivity(false);
			if (progressDialog.getFragmentManager() != null && !progressDialog.isRemoving()) {
				progressDialog.dismissAllowingStateLoss();
			}
			progressDialog = null;
		}
		if (msgProgressDialog != null && msgProgressDialog.isShowing()) {
			msgProgressDialog.dismiss();
		}
	}

	/** Leaves this screen, unless it is already finishing or destroyed. */
	public void checkedGoBack() {
		if (!isFinishing() && !destroyed) {
			finish();
		}
	}

	public void post(Runnable runnable) {
		HANDLER.post(runnable);
	}

	public void post(Runnable runnable, int delayMillis) {
		HANDLER.postDelayed(runnable, delayMillis);
	}

	public void createTitle(ActionBar actionBar, String title) {
		createTitle(actionBar, title, 0);
	}

	public void createTitle(ActionBar actionBar, int titleId) {
		createTitle(actionBar, getString(titleId), 0);
	}

	public void createTitle(ActionBar actionBar, int titleId, int offset) {
		createTitle(actionBar, getString(titleId), offset);
	}

	/**
	 * Shows the title with an up arrow that goes back. The offset is taken for the callers'
	 * signature; the standard title layout needs none.
	 */
	public void createTitle(ActionBar actionBar, String title, int offset) {
		if (actionBar == null) {
			return;
		}
		actionBar.setTitle(title);
		actionBar.setDisplayHomeAsUpEnabled(true);
	}
}
