/*
 * Drives the buyer's archive screens after a password sign-in: the wizard is stepped through its
 * fragments with each picker dialog confirmed, and the edit screen saves its picked rows through
 * its menu and is then reloaded as a new instance. Results are read from the latest toast and from
 * the archives object the server keeps on the seed buyer's record, so the assertions check what
 * was saved, not just what the screen shows.
 */
package com.jalvonex.apps.valnodex.user.archives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.ViewText;
import com.jalvonex.apps.valnodex.utils.AppLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServerRule;

/**
 * The buyer's archives, as the host launches their screens for a signed-in buyer: the wizard
 * (gender, birthday, status, due date) and the edit screen, which loads the archive and saves it.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchivesActivityTest {

	/**
	 * There is a fresh rule per test method, so each test starts from the seeded archive.
	 */
	@Rule
	public final StubServerRule server = new StubServerRule();

	/** Taps the submit button of the picker that is showing. */
	private static void pick() {
		// This is called right after a row is tapped, so the latest dialog is that row's picker.
		// Confirming accepts the value the picker already holds, which is why the birthday can be
		// asserted as a fixed date.
		View submit = ViewText.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		submit.performClick();
	}

	/** The view of the wizard's step that is showing. */
	private static View step(ArchivesSelectActivity wizard) {
		// The wizard hides the steps it is not showing, so the first fragment that is not hidden
		// is the current step. If every fragment is hidden, the result is null.
		for (Fragment fragment : wizard.getSupportFragmentManager().getFragments()) {
			if (!fragment.isHidden()) {
				return fragment.getView();
			}
		}
		return null;
	}

	private JsonObject archives() {
		// Each call reads the server's current user record, so it sees whatever the last save
		// wrote.
		return server.server().getState().users.get(AppLogin.BUYER).getAsJsonObject("archives");
	}

	@Test
	public void wizardSavesGenderBirthdayStatusAndDueDate() throws Exception {
		// After signedIn the session stays in place, and the wizard is built directly rather than
		// reached through navigation.
		AppLogin.signedIn(AppLogin.BUYER, AppLogin.PASSWORD);
		ArchivesSelectActivity wizard = Robolectric.buildActivity(ArchivesSelectActivity.class).setup().get();
		// Tapping next before a gender is picked has to stop on the first step with the gender
		// toast.
		step(wizard).findViewById(R.id.btnnext).performClick();
		Launch.settle();
		assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());

		// Every lookup goes through step() again, because the visible fragment changes after each
		// next.
		step(wizard).findViewById(R.id.imgWoman).performClick();
		step(wizard).findViewById(R.id.viewbirthday).performClick();
		pick();
		step(wizard).findViewById(R.id.btnnext).performClick();
		Launch.settle();
		step(wizard).findViewById(R.id.imgHuaiyun).performClick();
		step(wizard).findViewById(R.id.next).performClick();
		Launch.settle();
		step(wizard).findViewById(R.id.viewDue).performClick();
		pick();
		step(wizard).findViewById(R.id.btnnext).performClick();
		Launch.settle();

		// The last next saves and finishes the wizard. Gender "0" comes from the woman image and
		// babyStatus "3" from the option tapped; the due date is only checked to be non-empty.
		assertEquals("成功", ShadowToast.getTextOfLatestToast());
		assertTrue(wizard.isFinishing());
		assertEquals("0", archives().get("gender").getAsString());
		assertEquals("2000-01-23", archives().get("birthday").getAsString());
		assertEquals("3", archives().get("babyStatus").getAsString());
		assertFalse(archives().get("dueDate").getAsString().isEmpty());
	}

	@Test
	public void editScreenSavesThePickedRowsAndLoadsThemAgain() throws Exception {
		AppLogin.signedIn(AppLogin.BUYER, AppLogin.PASSWORD);
		ArchivesActivity edit = Robolectric.buildActivity(ArchivesActivity.class).setup().get();
		Launch.settle();
		edit.findViewById(R.id.item_age).performClick();
		pick();
		edit.findViewById(R.id.item_birthday).performClick();
		pick();
		edit.findViewById(R.id.item_status).performClick();
		pick();
		// The options-menu item with id 1 is the save action here.
		shadowOf(edit).clickMenuItem(1);
		Launch.settle();
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("0", archives().get("gender").getAsString());
		assertEquals("2", archives().get("babyStatus").getAsString());

		// A second instance loads the archive from the server, and its rows show the saved codes
		// as text.
		ArchivesActivity again = Robolectric.buildActivity(ArchivesActivity.class).setup().get();
		Launch.settle();
		TextView gender = (TextView) again.findViewById(R.id.item_age).findViewById(R.id.item_content);
		TextView status = (TextView) again.findViewById(R.id.item_status).findViewById(R.id.item_content);
		assertEquals("女", gender.getText().toString());
		assertEquals("努力备孕", status.getText().toString());
	}
}
