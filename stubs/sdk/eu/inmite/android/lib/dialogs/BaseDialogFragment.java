// Stand-in for the styled-dialogs library's base fragment (no registry serves it): a support
// DialogFragment whose subclasses fill a Builder (title, message, view, items, buttons) that is
// turned into the dialog's content in code.
package eu.inmite.android.lib.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Lays the dialog out in code from plain TextViews, a ListView and Buttons, with sizes fixed in
 * create(), whereas the library inflates its own styled layout parts, so any change to the look
 * has to be made in create().
 */
public abstract class BaseDialogFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), getTheme());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Builder builder = build(new Builder(getActivity()));
		dialog.setContentView(builder.create());
		return dialog;
	}

	protected abstract Builder build(Builder initialBuilder);

	public static class Builder {
		private final Context context;
		private CharSequence title;
		private CharSequence message;
		private View view;
		private CharSequence positiveText;
		private View.OnClickListener positiveListener;
		private CharSequence negativeText;
		private View.OnClickListener negativeListener;
		private ListAdapter listAdapter;
		private int checkedItem = -1;
		private AdapterView.OnItemClickListener itemClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(int titleId) {
			return setTitle(context.getText(titleId));
		}

		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		public Builder setView(View view) {
			this.view = view;
			return this;
		}

		public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textId, View.OnClickListener listener) {
			return setNegativeButton(context.getText(textId), listener);
		}

		public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public Builder setItems(ListAdapter adapter, int checkedItemIdx, AdapterView.OnItemClickListener listener) {
			listAdapter = adapter;
			checkedItem = checkedItemIdx;
			itemClickListener = listener;
			return this;
		}

		/** Lays out what was set: title, message, custom view, item list, then the buttons. */
		public View create() {
			float density = context.getResources().getDisplayMetrics().density;
			int pad = (int) (16 * density);
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setPadding(pad, pad, pad, pad / 2);
			root.setMinimumWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f));
			if (title != null) {
				TextView titleView = new TextView(context);
				titleView.setText(title);
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				titleView.setTypeface(Typeface.DEFAULT_BOLD);
				titleView.setPadding(0, 0, 0, pad / 2);
				root.addView(titleView, matchWidth());
			}
			if (message != null) {
				TextView messageView = new TextView(context);
				messageView.setText(message);
				messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				messageView.setPadding(0, 0, 0, pad / 2);
				root.addView(messageView, matchWidth());
			}
			if (view != null) {
				if (view.getParent() != null) {
					((ViewGroup) view.getParent()).removeView(view);
				}
				root.addView(view, matchWidth());
			}
			if (listAdapter != null) {
				ListView listView = new ListView(context);
				listView.setAdapter(listAdapter);
				listView.setOnItemClickListener(itemClickListener);
				if (checkedItem >= 0) {
					listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					listView.setItemChecked(checkedItem, true);
				}
				root.addView(listView, matchWidth());
			}
			if (positiveText != null || negativeText != null) {
				LinearLayout buttons = new LinearLayout(context);
				buttons.setOrientation(LinearLayout.HORIZONTAL);
				buttons.setGravity(Gravity.END);
				if (negativeText != null) {
					buttons.addView(button(negativeText, negativeListener));
				}
				if (positiveText != null) {
					buttons.addView(button(positiveText, positiveListener));
				}
				root.addView(buttons, matchWidth());
			}
			return root;
		}

		private Button button(CharSequence text, View.OnClickListener listener) {
			Button button = new Button(context);
			button.setText(text);
			button.setOnClickListener(listener);
			return button;
		}

		private static LinearLayout.LayoutParams matchWidth() {
			return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}
}
