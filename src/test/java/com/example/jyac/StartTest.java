/*
 * Robolectric tests drive the app's start screens against the stub server and check both what the
 * screens show and the rows left in the server's database. Each test seeds rows with sql(), builds
 * activities with Robolectric and clicks their views. It then hands each started Intent to the
 * next activity it builds, so control passes by hand from Login_main to StartPage, User_Reg,
 * Map_main and further screens. Results that arrive later are polled with waitFor(), which also
 * runs the main looper's pending work. TouchWalkTest reuses the static helpers login, signIn,
 * phone, type, started and waitFor.
 */
package com.example.jyac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.valroro.cldd.Qy_MainMenu;
import com.valroro.clgxgl.Cl_GxCar_Lst;
import com.valroro.pub.LocationService_His;
import com.valroro.pub.MyApplication;
import com.valroro.start.StartPage;
import com.valroro.user.My_MmCz;
import com.valroro.user.User_Reg;
import com.valroro.xcgl.TripsTestSupport;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** The start: first start, registration and sign-in, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void server() throws Exception {
		// The server and its database are shared by every test and may outlive one run, so each
		// test keys its rows by phone(k) or STAMP instead of expecting an empty database.
		StubServer.start();
	}

	/** Runs a statement with parameters; a query answers its first number. */
	static long sql(String s, Object... a) throws Exception {
		// Each parameter is bound by position through setObject, so a[0] fills the first '?'; the
		// connection and statement close when the method returns.
		try (Connection db = StubServer.db(); PreparedStatement p = db.prepareStatement(s)) {
			for (int i = 0; i < a.length; i++)
				p.setObject(i + 1, a[i]);
			// execute() answers false for INSERT and UPDATE, so those always return 0 whatever
			// number of rows they touched.
			if (!p.execute())
				return 0;
			try (ResultSet r = p.getResultSet()) {
				// A query answers its first column of the first row as a long, or -1 when there is
				// no row, so a COUNT(*) of nothing gives 0 and a missing single value gives -1.
				return r.next() ? r.getLong(1) : -1;
			}
		}
	}

	static boolean waitFor(Callable<Boolean> c) throws Exception {
		// Polls for up to 10 seconds, sleeping 50 ms after each failed check; the first check runs
		// at once. An exception thrown by c ends the wait and propagates.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			// Idling the main looper first lets callbacks the app has posted, such as replies
			// handed back to the UI, run before the condition is read.
			shadowOf(Looper.getMainLooper()).idle();
			if (c.call())
				return true;
		}
		// A timeout answers false rather than throwing, so callers wrap the call in assertTrue.
		return false;
	}

	/** An 11-digit number of this run (the server may outlive one run). */
	static final long STAMP = System.currentTimeMillis() / 1000 % 100000000;

	/**
	 * The result is 11 digits for k from 0 to 9: with k=1 and STAMP 12345678 it is "13112345678";
	 * a smaller STAMP is zero-padded to 8 digits.
	 */
	static String phone(int k) {
		return "13" + k + String.format("%08d", STAMP);
	}

	static MyApplication app() {
		return (MyApplication) RuntimeEnvironment.getApplication();
	}

	/** Login_main past the first start (the version check runs). */
	public static Login_main login() {
		// A saved "ver" of "1.5" under "wdhl" makes Login_main skip StartPage, as
		// firstStartShowsStartPageOnce shows; commit() writes before the activity is built and
		// reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("wdhl", Context.MODE_PRIVATE).edit().putString("ver", "1.5").commit();
		return Robolectric.buildActivity(Login_main.class).setup().get();
	}

	/** The first Activity a started of class cls, or null; the started ones are used up. */
	static Intent started(Activity a, String cls) {
		// Every started Intent up to the match is taken off the queue and lost, so an empty cls
		// such as "" empties it entirely.
		for (Intent it; (it = shadowOf(a).getNextStartedActivity()) != null;)
			if (it.getComponent() != null && it.getComponent().getClassName().equals(cls))
				return it;
		return null;
	}

	/**
	 * Like started(), but reads the queue of activities started for a result, returning only the
	 * Intent and discarding the request code.
	 */
	static Intent startedForResult(Activity a, String cls) {
		for (org.robolectric.shadows.ShadowActivity.IntentForResult it; (it = shadowOf(a).getNextStartedActivityForResult()) != null;)
			if (it.intent.getComponent() != null && it.intent.getComponent().getClassName().equals(cls))
				return it.intent;
		return null;
	}

	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** Signs phone in through Login_main; answers the Map_main it opens. */
	public static Map_main signIn(String phone, String pwd) throws Exception {
		// login() comes first so the sign-in starts from a Login_main that has already passed the
		// first-start page.
		final Login_main l = login();
		type(l, R.id.Login_txtName, phone);
		type(l, R.id.Login_txtPwd, pwd);
		l.findViewById(R.id.login_login).performClick();
		final Intent[] next = new Intent[1];
		// The one-element array lets the lambda keep the Intent it found; the assertion fails the
		// calling test if Map_main is not started within 10 seconds.
		assertTrue(waitFor(() -> (next[0] = started(l, Map_main.class.getName())) != null));
		// Map_main is built from the very Intent Login_main started, so it gets whatever extras
		// the sign-in put there.
		return Robolectric.buildActivity(Map_main.class, next[0]).setup().get();
	}

	/** The distance field of Cl_GxCar_Lst's 监控报警设置 dialog. */
	static EditText alarmSetting() throws Exception {
		// The tests call this after a sign-in, and they open the dialog through the list's "more"
		// image and its menu entry, as a user would.
		Cl_GxCar_Lst c = Robolectric.buildActivity(Cl_GxCar_Lst.class).setup().get();
		c.findViewById(R.id.Cl_Gx_Lst_ImgMore).performClick();
		TripsTestSupport.tapMenu(c, "监控报警设置");
		// The dialog is found as the latest AlertDialog, so nothing may open another dialog
		// between the menu tap and this read.
		return (EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Cl_Gx_Lst_Set_txtCjSz);
	}

	@Test
	public void firstStartShowsStartPageOnce() {
		// The preferences hold no "ver" here, so Login_main starts StartPage for a result.
		Login_main l = Robolectric.buildActivity(Login_main.class).setup().get();
		Intent it = startedForResult(l, StartPage.class.getName());
		assertNotNull(it);
		StartPage s = Robolectric.buildActivity(StartPage.class, it).setup().get();
		s.findViewById(R.id.StartPage_btnStart).performClick();
		// 10 is the result StartPage gives when its start button is pressed without a WeChat code;
		// compare 15 in weChatSignInReachesMapMainOnceBound.
		assertEquals(10, shadowOf(s).getResultCode());
		assertTrue(s.isFinishing());
		started(l, ""); // (the list of started activities is the app's: empty it)
		Login_main again = Robolectric.buildActivity(Login_main.class).setup().get();
		// A second Login_main built after the start button no longer starts StartPage.
		assertEquals(null, started(again, StartPage.class.getName()));
	}

	@Test
	public void aNewUserRegistersSignsInAndAddsAPlace() throws Exception {
		// the first start, then the version check against the server's published version
		final Login_main l = Robolectric.buildActivity(Login_main.class).setup().get();
		// Unlike login(), this test goes through the real first start so the version check follows
		// StartPage's answer.
		Intent start = startedForResult(l, StartPage.class.getName());
		StartPage s = Robolectric.buildActivity(StartPage.class, start).setup().get();
		s.findViewById(R.id.StartPage_btnStart).performClick();
		// Feeding StartPage's result code back to Login_main is what lets it go on to its version
		// check.
		shadowOf(l).receiveResult(start, shadowOf(s).getResultCode(), null);
		// B_ver is read by reflection and must be true, and the base parameters must have arrived,
		// before registration can use them.
		assertTrue(waitFor(() -> ReflectionHelpers.<Boolean>getField(l, "B_ver") && !app().getP_BaseArr().isEmpty()));
		// registration, with the sign-up coins of the base parameters
		l.findViewById(R.id.Login_lbl_lblReg).performClick();
		Intent it = startedForResult(l, User_Reg.class.getName());
		final User_Reg r = Robolectric.buildActivity(User_Reg.class, it).setup().get();
		type(r, R.id.User_Reg_txtSjh, phone(1));
		r.findViewById(R.id.User_Reg_btnSend).performClick();
		final TextView code = (TextView) r.findViewById(R.id.User_Reg_lblYzM);
		// The test waits until the server holds a registration row for the phone, because the code
		// is read from the User_Reg_lblYzM label only after that.
		assertTrue(waitFor(() -> sql("SELECT COUNT(*) FROM User_PhoneReg WHERE usersjh=?", phone(1)) > 0));
		type(r, R.id.User_Reg_txtDxYz, code.getText().toString());
		type(r, R.id.User_Reg_txtYhMm, "secret1");
		type(r, R.id.User_Reg_txtMmQr, "secret1");
		r.findViewById(R.id.User_Reg_imgQr).performClick();
		r.findViewById(R.id.User_Reg_btnReg).performClick();
		assertTrue(waitFor(() -> r.isFinishing()));
		// 2 is the result code User_Reg gives after a successful registration; compare My_MmCz in
		// passwordResetLetsTheNewPasswordSignIn.
		assertEquals(2, shadowOf(r).getResultCode());
		// The new account must hold the password typed and a zhye of 100, the sign-up coins of the
		// base parameters.
		assertTrue(waitFor(() -> sql("SELECT zhye FROM User_Info WHERE userdlzh=? AND userpwd='secret1'", phone(1)) == 100));
		// Handing User_Reg's result Intent back to Login_main fills the name and password fields,
		// as the next two assertions check.
		shadowOf(l).receiveResult(it, 2, shadowOf(r).getResultIntent());
		assertEquals(phone(1), ((EditText) l.findViewById(R.id.Login_txtName)).getText().toString());
		assertEquals("secret1", ((EditText) l.findViewById(R.id.Login_txtPwd)).getText().toString());
		// sign-in where the phone last reported (x latitude, y longitude, as LocationService_His writes them), Map_main with the place types of the server
		sql("UPDATE User_Info SET x=43.79, y=87.62 WHERE userdlzh=?", phone(1));
		l.findViewById(R.id.login_login).performClick();
		final Intent[] next = new Intent[1];
		assertTrue(waitFor(() -> (next[0] = started(l, Map_main.class.getName())) != null));
		Robolectric.buildActivity(Map_main.class, next[0]).setup();
		// The place types reach the app during Map_main's setup; "其它" is the type the saved place
		// is later expected to carry.
		assertTrue(waitFor(() -> app().getStr_AryWz() != null && java.util.Arrays.asList(app().getStr_AryWz()).contains("其它")));
		// a place picked on the map (it opens at my position) and saved, as the route screen's place picker does it
		final com.valroro.pub.Sel_Wz w = Robolectric.buildActivity(com.valroro.pub.Sel_Wz.class, new Intent().putExtra("ifh", 12)).setup().get();
		w.findViewById(R.id.Sel_Wz_lblMap).performClick();
		Intent map = startedForResult(w, Map_Select_Wz.class.getName());
		Map_Select_Wz m = Robolectric.buildActivity(Map_Select_Wz.class, map).setup().get();
		m.findViewById(R.id.Map_Select_Wz_lblOk).performClick();
		// Idling after the OK click lets Map_Select_Wz set its result before the result code and
		// Intent are read.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(w).receiveResult(map, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
		android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.Wz_Info_Add_txtName)).setText("新家");
		// The positive button saves the place; Sel_Wz finishes only after the save, hence the
		// wait.
		d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> w.isFinishing()));
		// The join requires exactly one row for this user, named '新家', whose type id resolves to
		// '其它' among the '位置类型' base parameters, at the reported coordinates.
		assertEquals(1, sql("SELECT COUNT(*) FROM User_LxGl_Tj t JOIN User_Info u ON u.userid=t.yhid JOIN Ary_Base b ON b.csid=t.tjlx"
				+ " WHERE u.userdlzh=? AND t.tjmc='新家' AND b.cslx='位置类型' AND b.csmc='其它' AND t.jd=43.79 AND t.wd=87.62", phone(1)));
	}

	@Test
	public void signInReachesMapMainWithItsMenu() throws Exception {
		sql("INSERT INTO User_Info (userdlzh, username, usernc, userpwd) VALUES (?, 'Wang', 'Wang', 'right1')", phone(2));
		Map_main m = signIn(phone(2), "right1");
		// The signed-in user's record lands in the application's P_MyInfo list, first element.
		assertEquals("Wang", app().getP_MyInfo().get(0).getStrUserName());
		// the sign-in notes the app's version
		assertTrue(waitFor(() -> sql("SELECT COUNT(*) FROM User_Info WHERE userdlzh=? AND ver=1.5", phone(2)) == 1));
		// The hub shows the same name the server returned.
		assertEquals("Wang", ((TextView) m.findViewById(R.id.Map_Main_lblName)).getText().toString());
		android.widget.ListView my = (android.widget.ListView) m.findViewById(R.id.Map_Main_LvMy);
		assertEquals("个人信息", my.getAdapter().getItem(0));
		// Row 0 of the personal list is "个人信息", and clicking it starts My_BaseInfo directly, not
		// for a result.
		my.performItemClick(null, 0, 0);
		assertEquals("com.valroro.user.My_BaseInfo", shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		assertTrue(waitFor(() -> app().getP_TdSendOs() != null)); // the talk client is connected
	}

	@Test
	public void aCompanyMemberSignsInToHisCompany() throws Exception {
		sql("INSERT INTO User_Info (userdlzh, username, userpwd) VALUES (?, 'Qian', 'right1')", phone(8));
		// isdd=1 makes this user a dispatcher of company STAMP+8; using STAMP keeps the company id
		// unique per run on a long-lived server.
		sql("INSERT INTO SubSys_Company_Employee_V (companyid, isdd, wdid) SELECT ?, 1, userid FROM User_Info WHERE userdlzh=?", STAMP + 8, phone(8));
		// One vehicle of the company, which is what makes the count label read "总共1辆".
		sql("INSERT INTO SubSys_Company_Vechile_Phone_IFN (companyid, userch, clzt, clddzt) VALUES (?, '粤A-6', '正常', '待派')", STAMP + 8);
		// A second company, STAMP+9, is inserted so that the name shown must be chosen by the
		// member's company id.
		sql("INSERT INTO SubSys_Company (companyid, name) VALUES (?, '钱氏运输'), (?, '他司')", STAMP + 8, STAMP + 9);
		Map_main m = signIn(phone(8), "right1");
		((GridView) m.findViewById(R.id.Map_Main_GvMenu)).performItemClick(null, 9, 9);
		Qy_MainMenu q = Robolectric.buildActivity(Qy_MainMenu.class, started(m, Qy_MainMenu.class.getName())).setup().get();
		assertTrue(waitFor(() -> "总共1辆".equals(((TextView) q.findViewById(R.id.Qy_Main_lblZcClSl)).getText().toString())));
		assertEquals("钱氏运输", ((TextView) q.findViewById(R.id.Yd_Pb_Main_txtName)).getText().toString());
		// a dispatcher, who approves as himself
		assertEquals(1, app().getP_MyInfo().get(0).getIyhlx_qy_cldd());
		// A dispatcher's approver id equals his own user id.
		assertEquals(app().getP_MyInfo().get(0).getIUserId(), app().getP_MyInfo().get(0).getIyhlx_qy_cldd_Uid());
	}

	@Test
	public void theFriendAlarmDistanceIsKeptForTheNextSignIn() throws Exception {
		sql("INSERT INTO User_Info (userdlzh, username, userpwd) VALUES (?, 'Zhou', 'right1')", phone(9));
		signIn(phone(9), "right1");
		// "5" goes into the distance field of a fresh dialog; the negative button is the one that
		// saves it here.
		alarmSetting().setText("5");
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(waitFor(() -> "好友位置报警设置完成!".equals(ShadowToast.getTextOfLatestToast())));
		// A second full sign-in and a freshly built screen must still show "5".
		signIn(phone(9), "right1");
		assertEquals("5", alarmSetting().getText().toString());
	}

	@Test
	public void withRememberOffTheNextStartShowsEmptyFieldsAndWaits() throws Exception {
		sql("INSERT INTO User_Info (userdlzh, username, userpwd) VALUES (?, 'Wu', 'right1')", phone(7));
		signIn(phone(7), "right1"); // 记住账号 left off
		// A new Login_main after a sign-in with the remember option never set.
		final Login_main l = login();
		assertEquals("", ((EditText) l.findViewById(R.id.Login_txtName)).getText().toString());
		assertEquals("", ((EditText) l.findViewById(R.id.Login_txtPwd)).getText().toString());
		// D_ver holding version data proves the version check has finished, so any automatic
		// sign-in would already have begun.
		assertTrue(waitFor(() -> ReflectionHelpers.getField(l, "D_ver") != null && !((com.valroro.getdata.Data_GetVer) ReflectionHelpers.getField(l, "D_ver")).getTdInfo().isEmpty()));
		shadowOf(Looper.getMainLooper()).idle();
		// Dl stays null, so Login_main began no sign-in by itself.
		assertEquals(null, ReflectionHelpers.getField(l, "Dl")); // no automatic sign-in
	}

	@Test
	public void theRecorderWithRecordingOnStartsAgainWhenDestroyed() {
		// A "dwfs" of "1" has Login_main start the recorder service during setup.
		RuntimeEnvironment.getApplication().getSharedPreferences("wdhl", Context.MODE_PRIVATE).edit().putString("dwfs", "1").commit();
		login(); // it starts the recorder
		// getNextStartedService takes the service Intent off the queue, so the peek below can only
		// see a start made later.
		Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(LocationService_His.class.getName(), it.getComponent().getClassName());
		// The service is created, started and destroyed with the same Intent; the destroy alone
		// must leave a new start of LocationService_His.
		Robolectric.buildService(LocationService_His.class, it).create().startCommand(0, 1).destroy();
		assertEquals(LocationService_His.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService().getComponent().getClassName());
	}

	@Test
	public void aUserTheBackOfficeMonitorsIsRecordedFromSignIn() throws Exception {
		// The two numbers differ only in their prefix: with STAMP 12345678, on is "13012345678"
		// and off is "14012345678".
		String on = phone(0), off = "14" + phone(0).substring(2);
		sql("INSERT INTO User_Info (userdlzh, username, userpwd) VALUES (?, 'Feng', 'right1'), (?, 'Chen', 'right1')", on, off);
		sql("UPDATE User_Info SET isalwaysmonitor=1 WHERE userdlzh=?", on); // as the back office marks him
		android.app.AlarmManager am = (android.app.AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
		signIn(off, "right1");
		// Signing in a user without isalwaysmonitor writes "0" for "dwfs".
		assertEquals("0", app().getSharedPreferences("wdhl", Context.MODE_PRIVATE).getString("dwfs", ""));
		assertEquals(null, shadowOf(am).peekNextScheduledAlarm()); // the recorder stays off
		// The monitored user's sign-in schedules an alarm whose PendingIntent starts
		// LocationService_His.
		signIn(on, "right1");
		Intent it = shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(LocationService_His.class.getName(), it.getComponent().getClassName());
		// These properties supply the position the service reads, and the finally block clears
		// them so later tests see no fixed position.
		System.setProperty("amap.location.lat", "43.80");
		System.setProperty("amap.location.lng", "87.60");
		try {
			Robolectric.buildService(LocationService_His.class, it).create().startCommand(0, 1);
			// UserTestSupport.positions gives the name of the table that holds this user's
			// recorded positions.
			String his = com.valroro.user.UserTestSupport.positions(sql("SELECT userid FROM User_Info WHERE userdlzh=?", on));
			// The latitude property lands in wd and the longitude in jd.
			assertTrue(waitFor(() -> sql("SELECT COUNT(*) FROM " + his + " WHERE wd=43.80 AND jd=87.60") == 1));
		} finally {
			System.clearProperty("amap.location.lat");
			System.clearProperty("amap.location.lng");
		}
	}

	@Test
	public void passwordResetLetsTheNewPasswordSignIn() throws Exception {
		sql("INSERT INTO User_Info (userdlzh, username, userpwd) VALUES (?, 'Zhao', 'old111')", phone(4));
		final My_MmCz c = Robolectric.buildActivity(My_MmCz.class).setup().get();
		type(c, R.id.My_MmCz_txtSjh, phone(4));
		c.findViewById(R.id.My_MmCz_btnSend).performClick();
		assertTrue(waitFor(() -> "短信验证码已发送到您的手机上,请填写验证码重置密码!".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
		String sms = (String) com.valroro.user.UserTestSupport.query("SELECT MsgContent FROM Sms_Notification WHERE PhoneNum=?", phone(4));
		// The regex keeps the first four digits that follow the leading non-digits of the SMS; for
		// "code 4821 …" it yields "4821".
		type(c, R.id.My_MmCz_txtYzm, sms.replaceAll("\\D*(\\d{4}).*", "$1"));
		type(c, R.id.My_MmCz_txtMm, "new222");
		type(c, R.id.My_MmCz_txtQrMm, "new222");
		c.findViewById(R.id.My_MmCz_btnOk).performClick();
		assertTrue(waitFor(() -> c.isFinishing()));
		assertEquals(2, shadowOf(c).getResultCode());
		// Success is checked on the server: the phone's account now holds the new password.
		assertEquals(1, sql("SELECT COUNT(*) FROM User_Info WHERE userdlzh=? AND userpwd='new222'", phone(4)));
	}

	@Test
	public void weChatSignInReachesMapMainOnceBound() throws Exception {
		// first start: StartPage answers 15 with the code WXEntryActivity left; not bound yet
		final Login_main l = Robolectric.buildActivity(Login_main.class).setup().get();
		Intent it = startedForResult(l, StartPage.class.getName());
		// Setting the WeChat id before StartPage is built makes StartPage answer 15 already during
		// setup, with no button pressed.
		app().setStrWxId("wx-unbound" + phone(5));
		StartPage s = Robolectric.buildActivity(StartPage.class, it).setup().get();
		assertEquals(15, shadowOf(s).getResultCode());
		// Handing result 15 and its Intent to Login_main makes it look up the id and, finding no
		// account bound to it, show the binding hint.
		shadowOf(l).receiveResult(it, 15, shadowOf(s).getResultIntent());
		assertTrue(waitFor(() -> l.findViewById(R.id.Login_lbl_wxbdts).getVisibility() == android.view.View.VISIBLE));
		// a bound WeChat id, back from WeChat on a later start (Login_main.onResume)
		sql("INSERT INTO User_Info (userdlzh, username, userpwd, wechatid) VALUES (?, 'Sun', 'right1', ?)", phone(5), "wx" + phone(5));
		// The queue of started activities is the application's, so it is emptied before the second
		// Login_main is built.
		started(l, "");
		app().setStrWxId("wx" + phone(5));
		// With a bound id already in the application, Login_main goes on to Map_main during setup,
		// with no typing.
		final Login_main b = Robolectric.buildActivity(Login_main.class).setup().get();
		assertTrue(waitFor(() -> started(b, Map_main.class.getName()) != null));
		assertEquals("Sun", app().getP_MyInfo().get(0).getStrUserName());
	}

	@Test
	public void theFirstWeChatSignInBindsTheAccountTypedAfterTheHint() throws Exception {
		sql("INSERT INTO User_Info (userdlzh, username, userpwd) VALUES (?, 'Zhou', 'right1')", phone(6));
		app().setStrWxId("wx" + phone(6)); // back from WeChat with a code no account holds yet
		final Login_main l = login();
		// login() skips StartPage, yet the unbound id alone brings up the binding hint.
		assertTrue(waitFor(() -> l.findViewById(R.id.Login_lbl_wxbdts).getVisibility() == android.view.View.VISIBLE));
		type(l, R.id.Login_txtName, phone(6));
		type(l, R.id.Login_txtPwd, "right1");
		// A sign-in typed while the hint shows binds the WeChat id to the account signed in, as
		// the last assertion checks.
		l.findViewById(R.id.login_login).performClick();
		assertTrue(waitFor(() -> started(l, Map_main.class.getName()) != null));
		assertTrue(waitFor(() -> sql("SELECT COUNT(*) FROM User_Info WHERE userdlzh=? AND wechatid=?", phone(6), "wx" + phone(6)) == 1));
	}

	@Test
	public void wrongPasswordShowsTheAppsMessage() throws Exception {
		sql("INSERT INTO User_Info (userdlzh, username, userpwd) VALUES (?, 'Li', 'right1')", phone(3));
		final Login_main l = login();
		type(l, R.id.Login_txtName, phone(3));
		type(l, R.id.Login_txtPwd, "wrong1");
		l.findViewById(R.id.login_login).performClick();
		assertTrue(waitFor(() -> "账号或密码错误,请重新输入!".equals(ShadowToast.getTextOfLatestToast())));
		// A refused sign-in also clears the password field.
		assertEquals("", ((EditText) l.findViewById(R.id.Login_txtPwd)).getText().toString());
	}

	@Test
	public void emptyFieldShowsTheAppsMessage() {
		Login_main l = login();
		type(l, R.id.Login_txtName, phone(3));
		// The toast is read at once, with no waitFor, so the check for empty fields runs inside
		// the click.
		l.findViewById(R.id.login_login).performClick();
		assertEquals("请填写登陆账号和登陆密码后在点击登陆按钮!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCompletedUpdateDownloadStartsTheInstaller() throws Exception {
		// a newer version to download, served by the file host
		stubserver.Files.put("down/wdhl.apk", new byte[] {'P', 'K', 3, 4});
		// The published version is raised to 1.6 with a download address, above the "1.5" that
		// login() writes, so an update is offered.
		sql("UPDATE Ary_VerC SET zxbb='1.6', xzdz='http://files.example:8803/down/wdhl.apk'");
		try {
			final Login_main l = login();
			assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.Login_UpMsg_btnQdGx).performClick();
			final Intent[] next = new Intent[1];
			assertTrue(waitFor(() -> {
				// Each poll advances the main looper by a second so delayed download steps run.
				shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
				// the permission request Login_main makes on start comes first
				return (next[0] = shadowOf(l).getNextStartedActivity()) != null && !String.valueOf(next[0].getAction()).endsWith("REQUEST_PERMISSIONS");
			}));
			assertEquals(Intent.ACTION_VIEW, next[0].getAction());
			assertEquals("application/vnd.android.package-archive", next[0].getType());
			// The installer gets a content URI from the app's FileProvider for the downloaded
			// file.
			assertEquals("content://com.example.jyac.fileprovider/download/wdhl.apk", next[0].getData().toString());
			assertTrue((next[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
			// The downloaded file is 4 bytes long, the size of the bytes served.
			assertEquals(4, new java.io.File(android.os.Environment.getExternalStorageDirectory(), "download/wdhl.apk").length());
		} finally {
			// Puts the published version back to the "1.5" that login() writes, since the database
			// outlives this test.
			sql("UPDATE Ary_VerC SET zxbb='1.5', xzdz=''");
		}
	}
}
