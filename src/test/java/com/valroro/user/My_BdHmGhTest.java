/*
 * Checks the 更换绑定手机 screen. A code is requested for the new number, read back from the SMS row the
 * stub server records, and entered to move the user's sign-in number. askCode is the shared first
 * step. It returns only after the sent-code toast, so the tests read the SMS row once the send has
 * been reported.
 */
package com.valroro.user;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.example.jyac.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 更换绑定手机: a code sent by SMS to the new number, then the sign-in number changed. */
@RunWith(RobolectricTestRunner.class)
public class My_BdHmGhTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	/**
	 * Builds a fresh screen on each call. The phone typed must differ between tests, because the
	 * SMS row is looked up by number alone.
	 */
	private static My_BdHmGh askCode(String phone) throws Exception {
		My_BdHmGh a = Robolectric.buildActivity(My_BdHmGh.class).setup().get();
		((EditText) a.findViewById(R.id.My_BdHmGh_txtXhm)).setText(phone);
		a.findViewById(R.id.My_BdHmGh_lblHqYzm).performClick();
		assertTrue(waitFor(() -> "短信验证码已发送到您的手机上,请填写验证码完成密码重置!".equals(ShadowToast.getTextOfLatestToast())));
		return a;
	}

	@Test
	public void changesTheBoundNumber() throws Exception {
		long uid = signIn("bd1", "13800000091", 0);
		final My_BdHmGh a = askCode("13900000091");
		// The code is the first run of four digits after the leading non-digits. For example,
		// '验证码1234,请填写' becomes '1234'.
		String sms = (String) query("SELECT MsgContent FROM Sms_Notification WHERE PhoneNum='13900000091'");
		((EditText) a.findViewById(R.id.My_BdHmGh_txtYzm)).setText(sms.replaceAll("\\D*(\\d{4}).*", "$1"));
		a.findViewById(R.id.My_BdHmGh_btnOk).performClick();
		assertTrue(waitFor(() -> a.isFinishing()));
		// The new number becomes the user's sign-in account in UserDlZh.
		assertEquals("13900000091", query("SELECT UserDlZh FROM User_Info WHERE UserId=?", uid));
	}

	@Test
	public void aWrongCodeIsRefused() throws Exception {
		signIn("bd2", "13800000092", 0);
		My_BdHmGh a = askCode("13900000092");
		String sms = (String) query("SELECT MsgContent FROM Sms_Notification WHERE PhoneNum='13900000092'");
		// Whatever the real code is, the typed one differs from it: 4321 when the code is 1234,
		// otherwise 1234.
		String code = sms.replaceAll("\\D*(\\d{4}).*", "$1");
		((EditText) a.findViewById(R.id.My_BdHmGh_txtYzm)).setText(code.equals("1234") ? "4321" : "1234");
		a.findViewById(R.id.My_BdHmGh_btnOk).performClick();
		// The refusal toast is read straight after the click, without polling.
		assertEquals("验证码有误!请正确填写给您发送的短信验证码!", ShadowToast.getTextOfLatestToast());
	}
}
