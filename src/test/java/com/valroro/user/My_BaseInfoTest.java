/*
 * Checks the My_BaseInfo screen under Robolectric against StubServer's database. Each test signs
 * in a distinct user and builds the activity, which loads that user's details off the main thread,
 * so it waits for a known field to fill before editing. Saving finishes the activity once the
 * server has answered. The tests then read the User_Info columns back with query, or reopen the
 * screen to see the stored values.
 */
package com.valroro.user;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.example.jyac.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** 个人信息: the user's details as the server holds them, edited and saved. */
@RunWith(RobolectricTestRunner.class)
public class My_BaseInfoTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void showsAndSavesTheDetails() throws Exception {
		long uid = signIn("base1", "13800000111", 0);
		// The row is changed on the server before the screen opens, so the fields must show these
		// values rather than the sign-in defaults.
		insert("UPDATE User_Info SET UserDzYj='a@mail.example', UserSg=175, UserWeight=70 WHERE UserId=?", uid);
		final My_BaseInfo a = Robolectric.buildActivity(My_BaseInfo.class).setup().get();
		final EditText nc = (EditText) a.findViewById(R.id.My_baseinfo_txtNc);
		final EditText mail = (EditText) a.findViewById(R.id.My_baseinfo_txtDzYj);
		// The mail field is the one awaited; the nickname check below relies on the same load
		// having filled it.
		assertTrue(waitFor(() -> "a@mail.example".equals(mail.getText().toString())));
		assertEquals("base1", nc.getText().toString());
		nc.setText("新昵称");
		a.findViewById(R.id.My_baseInfo_ImgSave).performClick();
		// isFinishing turns true after the save's answer, so the database reads below see the
		// saved row.
		assertTrue(waitFor(() -> a.isFinishing()));
		assertEquals("新昵称", query("SELECT UserNc FROM User_Info WHERE UserId=?", uid));
		// Weight was not edited, so saving must write back the loaded 70 rather than clear it.
		assertEquals(70, ((Number) query("SELECT UserWeight FROM User_Info WHERE UserId=?", uid)).intValue());
	}

	@Test
	public void theAvatarOpensItsScreen() throws Exception {
		signIn("base2", "13800000112", 0);
		My_BaseInfo a = Robolectric.buildActivity(My_BaseInfo.class).setup().get();
		a.findViewById(R.id.My_BaseInfo_imgTx).performClick();
		// The avatar opens My_TxGx for a result, not as a plain start.
		assertEquals(My_TxGx.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void aPickedBirthdayIsShownOnReopening() throws Exception {
		signIn("base3", "13800000113", 0);
		final My_BaseInfo a = Robolectric.buildActivity(My_BaseInfo.class).setup().get();
		// The load is awaited first, so the later save sends this user's loaded details along with
		// the date.
		assertTrue(waitFor(() -> "base3".equals(((EditText) a.findViewById(R.id.My_baseinfo_txtNc)).getText().toString())));
		a.findViewById(R.id.My_baseinfo_DpXzCsNy).performClick();
		DatePickerDialog pick = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so 4 is May and the field later reads "1990-05-01".
		pick.updateDate(1990, 4, 1);
		pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog's callback runs on the main looper; idling writes the date into the field
		// before saving.
		shadowOf(Looper.getMainLooper()).idle(); // the picked day is written in
		a.findViewById(R.id.My_baseInfo_ImgSave).performClick();
		assertTrue(waitFor(() -> a.isFinishing()));
		// A second activity reloads from the server, so the date seen comes from the saved row,
		// not the first screen's field.
		final EditText csny = (EditText) Robolectric.buildActivity(My_BaseInfo.class).setup().get().findViewById(R.id.My_baseinfo_txtCsNy);
		assertTrue(waitFor(() -> "1990-05-01".equals(csny.getText().toString())));
	}

	@Test
	public void aHeightAndWeightWithDecimalsAreSavedAsTheDefaults() throws Exception {
		long uid = signIn("base4", "13800000114", 0);
		final My_BaseInfo a = Robolectric.buildActivity(My_BaseInfo.class).setup().get();
		assertTrue(waitFor(() -> "base4".equals(((EditText) a.findViewById(R.id.My_baseinfo_txtNc)).getText().toString())));
		((EditText) a.findViewById(R.id.My_baseinfo_txtSg)).setText("175.5");
		((EditText) a.findViewById(R.id.My_baseinfo_txtTz)).setText("65.5");
		// The height 175.5 and weight 65.5 set just above include decimals.
		a.findViewById(R.id.My_baseInfo_ImgSave).performClick();
		assertTrue(waitFor(() -> a.isFinishing()));
		// Those inputs are stored as 170 and 60 rather than the entered or rounded values.
		assertEquals(170, ((Number) query("SELECT UserSg FROM User_Info WHERE UserId=?", uid)).intValue());
		assertEquals(60, ((Number) query("SELECT UserWeight FROM User_Info WHERE UserId=?", uid)).intValue());
	}

	@Test
	public void aNicknameWithAQuoteIsSaved() throws Exception {
		long uid = signIn("base5", "13800000115", 0);
		final My_BaseInfo a = Robolectric.buildActivity(My_BaseInfo.class).setup().get();
		final EditText nc = (EditText) a.findViewById(R.id.My_baseinfo_txtNc);
		assertTrue(waitFor(() -> "base5".equals(nc.getText().toString())));
		// The apostrophe checks that the nickname is saved and read back unchanged.
		nc.setText("小王's");
		a.findViewById(R.id.My_baseInfo_ImgSave).performClick();
		assertTrue(waitFor(() -> a.isFinishing()));
		assertEquals("小王's", query("SELECT UserNc FROM User_Info WHERE UserId=?", uid));
	}
}
