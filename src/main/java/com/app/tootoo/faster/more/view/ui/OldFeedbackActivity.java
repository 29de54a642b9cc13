/*
 * Screen where the user types feedback and an email, then taps a Submit action; feedback that is
 * not blank is sent as a Baidu Mobile Stats event and the screen closes. onCreate binds both text
 * fields before the menu handler reads them.
 */
package com.app.tootoo.faster.more.view.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.app.tootoo.faster.more.R;
import com.baidu.mobstat.StatService;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.utils.Utils;

public class OldFeedbackActivity extends BaseActivity {

	private EditText feedbackemail;

	private EditText feedbacktv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oldfeedback);
		createTitle(getSupportActionBar(), "吐槽新版", 0);
		feedbacktv = (EditText) findViewById(R.id.feedbacktv);
		feedbackemail = (EditText) findViewById(R.id.feedbackemail);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item is added with no id, so onOptionsItemSelected recognizes it by its title "提交";
		// changing the title here requires changing that check too.
		menu.add("settv").setTitle("提交").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if ("提交".equals(item.getTitle())) {
			// Blank feedback shows a toast and keeps the screen open; the click is still consumed
			// by returning true.
			if (checkText()) {
				// Event id "1" carries the whole joined feedback string as its label.
				StatService.onEvent(this, "1", getFeedbackContent());
				Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
				finish();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 意见||邮箱||买家id||app version string||当前日期
	 */
	private String getFeedbackContent() {
		// If building the string throws, the assignment never happens and an empty label is
		// returned.
		String text = "";
		try {
			text = (feedbacktv.getText().toString() + "||" + feedbackemail.getText().toString() + "||"
					+ getLocalString("USER_BUYER_ID", "null") + "||"
					+ Utils.getVersionName(this) + "||"
					+ Utils.getCurrentDate());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return text;
	}

	private boolean checkText() {
		boolean isok = true;
		// Text that is empty or only whitespace fails; for example "  " trims to "" and is
		// rejected.
		if (feedbacktv.getText().toString().trim().equals("") || feedbacktv.getText().toString().trim().length() == 0) {
			Toast.makeText(this, "意见不能为空！", Toast.LENGTH_SHORT).show();
			isok = false;
		}
		return isok;
	}

}
