package com.jalvonex.apps.valnodex.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.jalvonex.apps.valnodex.R;

/**
 * First step of the phone flows (quick login, registration, binding and verifying a phone): the
 * user types a mobile number, and Next, enabled only while the number is a "1" followed by ten
 * digits, hands it to the {@link CompeletListener}.
 */
public class PhoneInputFragment extends Fragment {

	private static final String MOBILE_PATTERN = "^1\\d{10}$";

	private EditText mEtPhoneNumber;
	private Button mBtnNext;
	private CompeletListener listener;
	private String phoneNumber;

	public static PhoneInputFragment newIntance() {
		return new PhoneInputFragment();
	}

	/**
	 * The phone step the manager already holds (after the activity is recreated), or null.
	 */
	public static PhoneInputFragment findIn(FragmentManager manager) {
		for (Fragment fragment : manager.getFragments()) {
			if (fragment instanceof PhoneInputFragment) {
				return (PhoneInputFragment) fragment;
			}
		}
		return null;
	}

	/**
	 * May be set before the view exists; the click reads it when it happens.
	 */
	public void setOnNextListener(CompeletListener listener) {
		this.listener = listener;
	}

	/**
	 * Fills in the number; before the view exists it is kept and filled in when the view is made.
	 */
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
		if (mEtPhoneNumber != null) {
			mEtPhoneNumber.setText(phoneNumber == null ? "" : phoneNumber);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_phone_input, container, false);
		mEtPhoneNumber = (EditText) rootView.findViewById(R.id.edit_phone_number);
		mBtnNext = (Button) rootView.findViewById(R.id.btn_phone_next);
		mEtPhoneNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				refreshNext();
			}
		});
		mBtnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String number = mEtPhoneNumber.getText().toString().trim();
				if (number.matches(MOBILE_PATTERN) && listener != null) {
					listener.onCompelet(number);
				}
			}
		});
		if (phoneNumber != null) {
			mEtPhoneNumber.setText(phoneNumber);
		}
		refreshNext();
		return rootView;
	}

	private void refreshNext() {
		boolean valid = mEtPhoneNumber.getText().toString().trim().matches(MOBILE_PATTERN);
		mBtnNext.setBackgroundResource(valid ? R.drawable.sure_bg_yes : R.drawable.sure_bg_no);
		mBtnNext.setEnabled(valid);
	}

	/**
	 * Receives the trimmed mobile number.
	 */
	public interface CompeletListener {
		void onCompelet(String phoneNumber);
	}
}
