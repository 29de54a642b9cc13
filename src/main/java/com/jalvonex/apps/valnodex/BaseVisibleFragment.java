package com.jalvonex.apps.valnodex;

/**
 * A fragment that loads its data only once the user can see it (pages of a ViewPager):
 * {@link #isVisible} follows setUserVisibleHint, and {@link #lazyLoad()} is called when it
 * becomes visible.
 */
public abstract class BaseVisibleFragment extends BaseFragment {

	/** Whether the user can see this fragment, as the last setUserVisibleHint said. */
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		if (isVisibleToUser) {
			lazyLoad();
		}
	}

	/**
	 * Loads the data when the fragment is ready and visible; called on every visible hint.
	 */
	protected abstract void lazyLoad();

}
