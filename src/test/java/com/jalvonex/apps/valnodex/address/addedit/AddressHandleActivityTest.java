/*
 * Exercises the address form through Shopper helpers that sign in, open the address list, and fill
 * or save the form. One test walks the form's checks in the order the activity applies them,
 * adding one field at a time. One test recreates the form in the middle of entry. One test edits
 * an address that is the buyer's only address and the default. Each refusal is read from the
 * latest toast while the form stays open.
 */
package com.jalvonex.apps.valnodex.address.addedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.MainActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.Shopper;
import com.jalvonex.apps.valnodex.address.managelist.AddressManageActivity;
import com.valnodex.app.core.frame.AppContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServerRule;

/**
 * The address form reached from the "my" tab's account page: its checks answer before any
 * request, and editing the default address keeps it the default.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class AddressHandleActivityTest {

	/**
	 * The same message answers an empty detail and a detail with a character outside the allowed
	 * set.
	 */
	private static final String DETAIL_RULE = "详细地址应为汉字、字母、中划线组合，由1-200字符组成";

	@Rule
	public final StubServerRule server = new StubServerRule();

	/** Saves the form and expects the app's own message, with the form still open. */
	private static void saveRefused(AddressHandleActivity form, String message) throws Exception {
		Shopper.clickSave(form);
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
	}

	@Test
	public void addChecksTheFormBeforeSending() throws Exception {
		// signedIn, addresses and addForm chain from the main screen to the address list, then to
		// a new address form.
		AddressHandleActivity form = Shopper.addForm(Shopper.addresses(Shopper.signedIn(server.server())));
		saveRefused(form, "请填写收货人");
		// From here each fill adds the next field. A null area leaves the area already chosen,
		// which is why the refusal after the area is picked is about the mobile.
		Shopper.fill(form, "张三", "", "", null);
		saveRefused(form, "请选择区域地址");
		Shopper.fill(form, "张三", "", "", "海淀区");
		saveRefused(form, "请输入手机号码");
		// Seven digits count as a mobile that is present but not valid, so the format message
		// follows.
		Shopper.fill(form, "张三", "1380000", "", null);
		saveRefused(form, "请输入正确的手机号码");
		Shopper.fill(form, "张三", Shopper.NEW_BUYER_MOBILE, "", null);
		saveRefused(form, DETAIL_RULE);
		// The '#' alone makes an otherwise filled detail fail.
		Shopper.fill(form, "张三", Shopper.NEW_BUYER_MOBILE, "中关村#1号", null);
		saveRefused(form, DETAIL_RULE);
	}

	@Test
	public void theChosenAreaOutlivesARecreation() throws Exception {
		AddressManageActivity list = Shopper.addresses(Shopper.signedIn(server.server()));
		Shopper.tap(list, R.id.btn_addnew);
		ActivityController<AddressHandleActivity> form = Robolectric.buildActivity(AddressHandleActivity.class,
				shadowOf(list).getNextStartedActivity()).setup();
		Shopper.fill(form.get(), "张三", Shopper.NEW_BUYER_MOBILE, "中关村大街1号", "海淀区");
		// recreate destroys and rebuilds the activity, so the area label must come back from saved
		// state.
		form.recreate();
		Launch.settle();
		assertEquals("北京   海淀区   ", Shopper.text(form.get(), R.id.geo_names));
		// Saving returns to the list, where the new address is the first row.
		Shopper.save(form.get(), list);
		assertEquals("张三", Shopper.text(Shopper.row((ListView) list.findViewById(R.id.listView), 0), R.id.tv_addressname));
	}

	@Test
	public void editKeepsTheDefault() throws Exception {
		MainActivity main = Shopper.signedIn(server.server());
		// The buyer now has one address, so row 0 is that address and, as the checks below show,
		// the default.
		Shopper.addAddress(main, "张三");
		AddressManageActivity list = Shopper.addresses(main);
		Shopper.row((ListView) list.findViewById(R.id.listView), 0).findViewById(R.id.view_edit).performClick();
		AddressHandleActivity form = Launch.next(list, AddressHandleActivity.class);
		assertEquals("张三", Shopper.text(form, R.id.etName));
		assertEquals(Shopper.NEW_BUYER_MOBILE, Shopper.text(form, R.id.etMobile));
		assertEquals("中关村大街1号", Shopper.text(form, R.id.etAddsDetail));
		assertEquals("北京   海淀区   ", Shopper.text(form, R.id.geo_names));
		CheckBox isDefault = (CheckBox) form.findViewById(R.id.default_checkbox);
		assertTrue(isDefault.isChecked());
		// A default address cannot be unmarked on the form: the box is disabled, and tapping its
		// row leaves it checked.
		assertFalse(isDefault.isEnabled());
		Shopper.tap(form, R.id.view_default_check);
		assertTrue(isDefault.isChecked());

		Shopper.type(form, R.id.etName, "李四");
		Shopper.save(form, list);
		View row = Shopper.row((ListView) list.findViewById(R.id.listView), 0);
		assertEquals("李四", ((TextView) row.findViewById(R.id.tv_addressname)).getText().toString());
		// The renamed address still shows the default tag.
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_isdefault).getVisibility());
	}
}
