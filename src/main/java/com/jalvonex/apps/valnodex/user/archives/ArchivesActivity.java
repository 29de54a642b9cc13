/*
 * Loads, shows and edits a user's profile archive. On creation it posts a request with the stored
 * buyer id, parses the reply into an ArchivesModel, and fills the rows for the user's gender and
 * birthday and for the baby's status, gender, birthday or due date. Tapping a row opens one of six
 * pickers; each picker's callback writes the choice into the shared archivesModel and redraws the
 * rows from it. The menu's added item sends every model field back in a second request. No picker
 * opens while archivesModel is still null.
 */
package com.jalvonex.apps.valnodex.user.archives;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.user.data.ArchivesModel;
import com.jalvonex.apps.valnodex.user.view.MyValnoDexNextItem;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.DateTimeUtil;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.JsonIOException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ArchivesActivity extends MyBaseActivity implements View.OnClickListener {

	private TimePickerView badyBrithdayPick;
	private TimePickerView brithdayPick;
	private TimePickerView dueDayPick;
	private OptionsPickerView babyagePick;
	private OptionsPickerView agePick;
	private OptionsPickerView statusPick;

	private MyValnoDexNextItem itemBirthday;
	private MyValnoDexNextItem itemAge;
	private MyValnoDexNextItem itemStatus;
	private MyValnoDexNextItem itemBadybirthday;
	private MyValnoDexNextItem itemBadyage;
	private MyValnoDexNextItem itemPeriod;

	/**
	 * The one copy of the archive that the pickers edit and modifyData sends. It is null until
	 * initData's reply is handled, and stays null if that request ends in onError, so every row
	 * click is ignored.
	 */
	private ArchivesModel archivesModel = null;

	public static void startArchives(Activity activity) {
		Intent intent = new Intent(activity, ArchivesActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_archives);

		// Pickers are built first and initView hides every optional row. Until a reply sets the
		// status, the screen shows only the rows that are always visible.
		initPick();
		initView();
		itemBirthday = (MyValnoDexNextItem) findViewById(R.id.item_birthday);
		itemStatus = (MyValnoDexNextItem) findViewById(R.id.item_status);
		itemBadybirthday = (MyValnoDexNextItem) findViewById(R.id.item_badybirthday);
		itemBadyage = (MyValnoDexNextItem) findViewById(R.id.item_badyage);
		itemPeriod = (MyValnoDexNextItem) findViewById(R.id.item_period);
		itemAge = (MyValnoDexNextItem) findViewById(R.id.item_age);

		itemBirthday.setOnClickListener(this);
		itemAge.setOnClickListener(this);
		itemStatus.setOnClickListener(this);
		itemBadybirthday.setOnClickListener(this);
		itemPeriod.setOnClickListener(this);
		itemBadyage.setOnClickListener(this);

		// Runs last so the row fields and their listeners exist before the reply's callback uses
		// them.
		initData();

	}

	private void initData() {
		HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
		// Uses the same scope and buyer id as the save request; a missing stored id falls back to
		// "0".
		httpSetting.putMapParams("scope", "11202");
		httpSetting.putMapParams("buyerId", CommonBase.getLocalString("USER_BUYER_ID", "0"));
		httpSetting.setBaseUrl(Constant.AUTH_ARCHIVES_URL);
		httpSetting.setIsShowToast(false);
		httpSetting.setIsPost(true);
		httpSetting.setNotifyUser(true);
		httpSetting.setEffect(0);
		httpSetting.setListener(new HttpGroup.OnCommonListener() {

			@Override
			public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

			}

			@Override
			public void onEnd(final HttpGroup.HttpResponse httpResponse) {
				// Any failure while reading or parsing the body becomes a null model, so the
				// branch below handles both cases the same way.
				try {
					String result = httpResponse.getString();
					archivesModel = ArchivesModel.getDataByJson(result);
				} catch (Exception e) {
					archivesModel = null;
				}

				if (archivesModel == null) {
					// error
					archivesModel = new ArchivesModel("", "", "", "", "", "", "");
					post(new Runnable() {

						@Override
						public void run() {
							ToastUtils.show("数据异常");
						}
					});
				} else {
					// Rows are redrawn from the parsed model only on success; in the error case
					// the layout stays as initView left it.
					post(new Runnable() {

						@Override
						public void run() {
							refreshMyView(archivesModel.getBirthday(), archivesModel.getGender());
							refresBabyhView(archivesModel.getBabyStatus(), archivesModel.getBabyGender(), archivesModel.getBabyBirthday(),
									archivesModel.getDueDate());
						}
					});
				}

			}

			@Override
			public void onError(final HttpGroup.HttpError error) {
				// A failed request only shows its message and leaves archivesModel null, so
				// nothing on the screen can be edited or saved.
				post(new Runnable() {

					@Override
					public void run() {
						ToastUtils.show(error.getMessage());
					}
				});
			}
		});
		// The request is queued on the base activity's async pool, and its result arrives through
		// the listener above.
		getHttpGroupaAsynPool().add(httpSetting);

	}

	private void modifyData() {
		// There is nothing to send before the first reply arrives; this also covers a failed load.
		if (archivesModel == null) {
			return;
		}
		HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
		// Every field is sent each time, including fields the status picker has cleared to empty
		// strings.
		httpSetting.putMapParams("gender", archivesModel.getGender());
		httpSetting.putMapParams("birthday", archivesModel.getBirthday());
		httpSetting.putMapParams("babyStatus", archivesModel.getBabyStatus());
		httpSetting.putMapParams("dueDate", archivesModel.getDueDate());
		httpSetting.putMapParams("babyGender", archivesModel.getBabyGender());
		httpSetting.putMapParams("babyBirthday", archivesModel.getBabyBirthday());
		httpSetting.putMapParams("scope", "11202");
		httpSetting.putMapParams("buyerId", CommonBase.getLocalString("USER_BUYER_ID", "0"));
		httpSetting.setBaseUrl(Constant.AUTH_ARCHIVES_SAVE_URL);
		httpSetting.setIsPost(true);
		httpSetting.setNotifyUser(true);
		httpSetting.setListener(new HttpGroup.OnCommonListener() {

			@Override
			public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

			}

			@Override
			public void onEnd(final HttpGroup.HttpResponse httpResponse) {
				// The whole reply is handled inside post. A JsonIOException while reading or
				// checking it shows the failure toast instead.
				post(new Runnable() {
					@Override
					public void run() {
						try {
							String result = httpResponse.getString();
							// 解析Json判断，用户是否保存成功
							if (JsonParserUtil.isSuccess(result)) {
								ToastUtils.show("修改成功");
							} else {
								ToastUtils.show(JsonParserUtil.getResultMessage(result));
							}
						} catch (JsonIOException e) {
							ToastUtils.show("修改失败");
						}
					}
				});
			}

			@Override
			public void onError(final HttpGroup.HttpError error) {
				post(new Runnable() {
					@Override
					public void run() {
						ToastUtils.show(error.getMessage());
					}
				});
			}
		});
		getHttpGroupaAsynPool().add(httpSetting);
	}

	/**
	 * Maps gender codes to labels, with "1" and "0" matching the pickers, and blanks the row for
	 * any other value including null. An unparsable birthday only prints the stack trace, and the
	 * row keeps its previous text.
	 */
	private void refreshMyView(String birthday, String gender) {
		if ("1".equals(gender)) {
			itemAge.setContent("男");
		} else if ("0".equals(gender)) {
			itemAge.setContent("女");
		} else {
			itemAge.setContent("");
		}

		if (!TextUtils.isEmpty(birthday)) {
			try {
				itemBirthday.setContent(DateTimeUtil.setDateLongToSmall2(birthday));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			itemBirthday.setContent("");
		}
	}

	/**
	 * Chooses which baby rows are visible from the status code and fills them. Codes 5 and 6 are
	 * shown the same as 4. Any other non-empty code changes nothing, so the previous layout
	 * remains.
	 */
	private void refresBabyhView(String babyStatus, String babyGender, String babyBirthday, String dueDate) {

		if (!TextUtils.isEmpty(babyStatus)) {

			if ("2".equals(babyStatus)) {
				// 2 代表 '努力备孕'
				itemStatus.setContent("努力备孕");
				// Status 2 has no extra rows, so all optional rows are hidden.
				initView();
			} else if ("3".equals(babyStatus)) {
				// 3 代表 '快乐孕期'
				findViewById(R.id.line1).setVisibility(View.GONE);
				findViewById(R.id.line2).setVisibility(View.GONE);
				findViewById(R.id.item_badybirthday).setVisibility(View.GONE);
				findViewById(R.id.item_badyage).setVisibility(View.GONE);
				// Pregnancy shows only the due-date row. For example, status "3" with an empty
				// dueDate shows that row with blank text.
				findViewById(R.id.item_period).setVisibility(View.VISIBLE);

				itemStatus.setContent("快乐孕期");
				try {
					// An empty date clears the text the row shows.
					if (!TextUtils.isEmpty(dueDate)) {
						itemPeriod.setContent(DateTimeUtil.setDateLongToSmall2(dueDate));
					} else {
						itemPeriod.setContent("");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if ("4".equals(babyStatus) || "5".equals(babyStatus) || "6".equals(babyStatus)) {
				// 4 代表 '宝宝出生了'
				itemStatus.setContent("宝宝出生了");
				findViewById(R.id.line2).setVisibility(View.GONE);
				findViewById(R.id.item_period).setVisibility(View.GONE);

				// The born status shows line1 and the baby birthday and gender rows, and hides
				// line2 and the due-date row.
				findViewById(R.id.line1).setVisibility(View.VISIBLE);
				findViewById(R.id.item_badybirthday).setVisibility(View.VISIBLE);
				findViewById(R.id.item_badyage).setVisibility(View.VISIBLE);

				if ("1".equals(babyGender)) {
					itemBadyage.setContent("男");
				} else if ("0".equals(babyGender)) {
					itemBadyage.setContent("女");
				} else {
					itemBadyage.setContent("");
				}
				try {
					if (!TextUtils.isEmpty(babyBirthday)) {
						itemBadybirthday.setContent(DateTimeUtil.setDateLongToSmall2(babyBirthday));
					} else {
						itemBadybirthday.setContent("");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} else {
			// An empty or null status falls back to hiding all optional rows.
			initView();
		}

	}

	/**
	 * Hides both lines and all three baby rows. It is used at start-up, for status 2 and for an
	 * empty status.
	 */
	private void initView() {

		findViewById(R.id.line1).setVisibility(View.GONE);
		findViewById(R.id.line2).setVisibility(View.GONE);
		findViewById(R.id.item_badybirthday).setVisibility(View.GONE);
		findViewById(R.id.item_badyage).setVisibility(View.GONE);
		findViewById(R.id.item_period).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		// Every picker callback writes into archivesModel, so no picker opens until a reply has
		// set it.
		if (archivesModel == null) {
			return;
		}
		switch (view.getId()) {
		case R.id.item_birthday:
			brithdayPick.show();
			break;
		case R.id.item_age:
			agePick.show();
			break;
		case R.id.item_status:
			statusPick.show();
			break;
		case R.id.item_badybirthday:
			badyBrithdayPick.show();
			break;
		case R.id.item_period:
			dueDayPick.show();
			break;
		case R.id.item_badyage:
			babyagePick.show();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is what onOptionsItemSelected checks to trigger the save.
		menu.add(0, 1, 100, R.string.action_modify).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		// Only the added item saves; every other item, such as the home button, goes to the base
		// class.
		if (1 == item.getItemId()) {
			modifyData();
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	private void initPick() {

		Calendar startDatedue = Calendar.getInstance();
		Calendar endCalendardue = Calendar.getInstance();
		int endYear = endCalendardue.get(Calendar.YEAR) + 1;
		// Due dates run from today to 23 December of next year. Calendar months are zero-based, so
		// 11 is December.
		endCalendardue.set(endYear, 11, 23);

		dueDayPick = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				// The picker shows only year, month and day, but the model stores a full date-time
				// string, which DateTimeUtil converts back for the row.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				archivesModel.setDueDate(formatter.format(date));
				// The redraw shows the due date only while the status is "3"; under any other
				// status the new value is stored but not shown.
				refresBabyhView(archivesModel.getBabyStatus(), archivesModel.getBabyGender(), archivesModel.getBabyBirthday(), archivesModel.getDueDate());
			}
		}).setType(new boolean[] { true, true, true, false, false, false }).setLabel("年", "月", "日", "", "", "").isCenterLabel(false)
		// 设置是否居中
				.setDividerColor(Color.DKGRAY).setContentSize(20).setBgColor(Color.WHITE).setDate(startDatedue).setRangDate(startDatedue, endCalendardue) // 起始终止年月日设定
				.setBackgroundId(0x08FFFFFF).setDecorView(null).build();

		// Shared by the baby and user gender pickers. The label checks map index 0 to "0" and
		// index 1 to "1".
		final List<String> ageList = new ArrayList<String>();
		ageList.add("女");
		ageList.add("男");
		babyagePick = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				// 返回的分别是三个级别的选中位置

				if ("女".equals(ageList.get(options1))) {
					// 0代表女
					archivesModel.setBabyGender("0");
				} else if ("男".equals(ageList.get(options1))) {
					// 1代表男
					archivesModel.setBabyGender("1");
				}
				refresBabyhView(archivesModel.getBabyStatus(), archivesModel.getBabyGender(), archivesModel.getBabyBirthday(), archivesModel.getDueDate());
			}
		}).setTitleText("性别").setContentTextSize(20).setDividerColor(0xFFCCCCCC).setSelectOptions(0) // 设置默选项
				.setDividerColor(Color.DKGRAY).setBgColor(Color.WHITE).isCenterLabel(false) // 设置是否居中
				.setBackgroundId(0x08FFFFFF) // 设置外部遮罩颜色
				.build();
		// The picker has one level only, so only options1 indexes into ageList; the other two
		// positions are ignored.
		babyagePick.setPicker(ageList);

		Calendar endCalendar = Calendar.getInstance();
		Calendar startDateBaby = Calendar.getInstance();
		// Baby birthdays range from 23 January 1995 to now, and the picker opens at 23 January
		// 2010.
		startDateBaby.set(1995, 0, 23);
		Calendar selectDateBaby = Calendar.getInstance();
		selectDateBaby.set(2010, 0, 23);
		badyBrithdayPick = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// Changing the baby birthday redraws through the status, so the new date is
				// visible only when the status is 4, 5 or 6.
				archivesModel.setBabyBirthday(formatter.format(date));
				refresBabyhView(archivesModel.getBabyStatus(), archivesModel.getBabyGender(), archivesModel.getBabyBirthday(), archivesModel.getDueDate());
			}
		}).setType(new boolean[] { true, true, true, false, false, false }).setLabel("年", "月", "日", "", "", "").isCenterLabel(false)
		// 设置是否居中
				.setDividerColor(Color.DKGRAY).setContentSize(20).setBgColor(Color.WHITE).setDate(selectDateBaby).setRangDate(startDateBaby, endCalendar) // 起始终止年月日设定
				.setBackgroundId(0x08FFFFFF).setDecorView(null).build();

		final List<String> statusList = new ArrayList<String>();
		statusList.add("努力备孕");
		statusList.add("快乐孕期");
		statusList.add("宝宝出生了");

		statusPick = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				// 返回的分别是三个级别的选中位置

				if ("努力备孕".equals(statusList.get(options1))) {
					// 2 代表 '努力备孕'
					archivesModel.setBabyStatus("2");
					// Choosing a status clears the fields that do not belong to it. For example,
					// switching from born ("4") to pregnant ("3") drops the baby's gender and
					// birthday but keeps any due date, while "2" clears all three.
					archivesModel.setBabyGender("");
					archivesModel.setBabyBirthday("");
					archivesModel.setDueDate("");

				} else if ("快乐孕期".equals(statusList.get(options1))) {
					// 3 代表 '快乐孕期'
					archivesModel.setBabyStatus("3");
					archivesModel.setBabyGender("");
					archivesModel.setBabyBirthday("");

				} else if ("宝宝出生了".equals(statusList.get(options1))) {
					// 4 代表 '宝宝出生了'
					archivesModel.setBabyStatus("4");
					// Picking the born entry stores "4" even when the loaded code was "5" or "6",
					// and drops the due date.
					archivesModel.setDueDate("");
				}
				// The redraw follows the new status, which switches the visible rows at once
				// before any save.
				refresBabyhView(archivesModel.getBabyStatus(), archivesModel.getBabyGender(), archivesModel.getBabyBirthday(), archivesModel.getDueDate());
			}
		}).setTitleText("性别").setContentTextSize(20).setDividerColor(0xFFCCCCCC).setSelectOptions(0) // 设置默选项
				.setDividerColor(Color.DKGRAY).setBgColor(Color.WHITE).isCenterLabel(false) // 设置是否居中
				.setBackgroundId(0x08FFFFFF) // 设置外部遮罩颜色
				.build();
		statusPick.setPicker(statusList);

		agePick = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				// 返回的分别是三个级别的选中位置

				if ("女".equals(ageList.get(options1))) {
					// 0代表女
					archivesModel.setGender("0");
				} else if ("男".equals(ageList.get(options1))) {
					// 1代表男
					archivesModel.setGender("1");
				}
				// User gender and birthday do not affect the baby rows, so only refreshMyView
				// runs.
				refreshMyView(archivesModel.getBirthday(), archivesModel.getGender());
			}
		}).setTitleText("性别").setContentTextSize(20).setDividerColor(0xFFCCCCCC).setSelectOptions(0) // 设置默选项
				.setDividerColor(Color.DKGRAY).setBgColor(Color.WHITE).isCenterLabel(false) // 设置是否居中
				.setBackgroundId(0x08FFFFFF) // 设置外部遮罩颜色
				.build();
		agePick.setPicker(ageList);

		Calendar endDate = Calendar.getInstance();
		Calendar startDate = Calendar.getInstance();
		// User birthdays range from 23 January 1949 to now, and the picker opens at 23 January
		// 2000.
		startDate.set(1949, 0, 23);
		Calendar selectDate = Calendar.getInstance();
		selectDate.set(2000, 0, 23);
		brithdayPick = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// The stored string has the same format as the other date pickers, so modifyData
				// sends all four dates alike.
				archivesModel.setBirthday(formatter.format(date));
				refreshMyView(archivesModel.getBirthday(), archivesModel.getGender());
			}
		}).setType(new boolean[] { true, true, true, false, false, false }).setLabel("年", "月", "日", "", "", "").isCenterLabel(false)
		// 设置是否居中
				.setDividerColor(Color.DKGRAY).setContentSize(20).setBgColor(Color.WHITE).setDate(selectDate).setRangDate(startDate, endDate) // 起始终止年月日设定
				.setBackgroundId(0x08FFFFFF).setDecorView(null).build();

	}
}
