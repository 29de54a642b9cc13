// Stand-in for the styled-dialogs library's simple dialog (no registry serves it): title, message
// and two buttons whose clicks go to the target fragment, or else the activity, as an
// ISimpleDialogListener.
package eu.inmite.android.lib.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * Button clicks reach the listener, but cancelling with the back key or a touch outside tells
 * nobody, whereas the library reports a cancel with its request code to an
 * ISimpleDialogCancelListener. Every dialog is shown under the fixed tag simple_dialog, where the
 * library's builder lets the caller set the tag.
 */
public class SimpleDialogFragment extends BaseDialogFragment {

	private static final String ARG_TITLE = "title";
	private static final String ARG_MESSAGE = "message";
	private static final String ARG_POSITIVE = "positive_button";
	private static final String ARG_NEGATIVE = "negative_button";
	private static final String ARG_REQUEST_CODE = "request_code";
	private static final int DEFAULT_REQUEST_CODE = -42;
	private static final String DEFAULT_TAG = "simple_dialog";

	public static SimpleDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
		return new SimpleDialogBuilder(context, fragmentManager);
	}

	@Override
	protected Builder build(Builder builder) {
		Bundle args = getArguments();
		if (args == null) {
			return builder;
		}
		if (args.getCharSequence(ARG_TITLE) != null) {
			builder.setTitle(args.getCharSequence(ARG_TITLE));
		}
		if (args.getCharSequence(ARG_MESSAGE) != null) {
			builder.setMessage(args.getCharSequence(ARG_MESSAGE));
		}
		if (args.getCharSequence(ARG_POSITIVE) != null) {
			builder.setPositiveButton(args.getCharSequence(ARG_POSITIVE), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ISimpleDialogListener listener = getDialogListener();
					if (listener != null) {
						listener.onPositiveButtonClicked(getRequestCode());
					}
					dismiss();
				}
			});
		}
		if (args.getCharSequence(ARG_NEGATIVE) != null) {
			builder.setNegativeButton(args.getCharSequence(ARG_NEGATIVE), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ISimpleDialogListener listener = getDialogListener();
					if (listener != null) {
						listener.onNegativeButtonClicked(getRequestCode());
					}
					dismiss();
				}
			});
		}
		return builder;
	}

	/** The target fragment if it listens, otherwise the activity if it does. */
	protected ISimpleDialogListener getDialogListener() {
		Fragment target = getTargetFragment();
		if (target instanceof ISimpleDialogListener) {
			return (ISimpleDialogListener) target;
		}
		if (getActivity() instanceof ISimpleDialogListener) {
			return (ISimpleDialogListener) getActivity();
		}
		return null;
	}

	protected int getRequestCode() {
		if (getTargetFragment() != null) {
			return getTargetRequestCode();
		}
		Bundle args = getArguments();
		return args == null ? DEFAULT_REQUEST_CODE : args.getInt(ARG_REQUEST_CODE, DEFAULT_REQUEST_CODE);
	}

	public static class SimpleDialogBuilder {
		private final Context context;
		private final FragmentManager fragmentManager;
		private CharSequence title;
		private CharSequence message;
		private CharSequence positiveText;
		private CharSequence negativeText;
		private Fragment targetFragment;
		private int requestCode = DEFAULT_REQUEST_CODE;

		SimpleDialogBuilder(Context context, FragmentManager fragmentManager) {
			this.context = context;
			this.fragmentManager = fragmentManager;
		}

		public SimpleDialogBuilder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		public SimpleDialogBuilder setMessage(int messageId) {
			return setMessage(context.getText(messageId));
		}

		public SimpleDialogBuilder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		public SimpleDialogBuilder setPositiveButtonText(CharSequence text) {
			positiveText = text;
			return this;
		}

		public SimpleDialogBuilder setNegativeButtonText(CharSequence text) {
			negativeText = text;
			return this;
		}

		public SimpleDialogBuilder setTargetFragment(Fragment fragment, int requestCode) {
			targetFragment = fragment;
			this.requestCode = requestCode;
			return this;
		}

		public DialogFragment show() {
			Bundle args = new Bundle();
			args.putCharSequence(ARG_TITLE, title);
			args.putCharSequence(ARG_MESSAGE, message);
			args.putCharSequence(ARG_POSITIVE, positiveText);
			args.putCharSequence(ARG_NEGATIVE, negativeText);
			args.putInt(ARG_REQUEST_CODE, requestCode);
			SimpleDialogFragment fragment = new SimpleDialogFragment();
			fragment.setArguments(args);
			if (targetFragment != null) {
				fragment.setTargetFragment(targetFragment, requestCode);
			}
			fragment.show(fragmentManager, DEFAULT_TAG);
			return fragment;
		}
	}
}
