/*
 * Exercises the paid-service flow: the Sale_Lst list, its purchase dialog, the payment choice
 * My_ZfFs_Sel and the paying screen My_Zf_GjCc, plus the device binding that puts a car on the
 * user's objects. Tests seed Ary_ZzFw and user rows and sign in with a given coin balance. Each
 * next screen is built from the Intent the previous one started, often ForResult. Outcomes are
 * read from toasts, started Intents, private fields reached by reflection, and the User_Info,
 * User_Info_MyCar and User_Info_ZzFwJf tables.
 */
package com.valroro.sys;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.user.My_ZfFs_Sel;
import com.valroro.user.My_Zf_GjCc;
import com.valroro.user.My_Zf_Jg;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 服务购买: the services on sale, and paying for one by Alipay (unpaid) or with coins. */
@RunWith(RobolectricTestRunner.class)
public class Sale_LstTest {
	@BeforeClass
	public static void server() throws Exception {
		// payConfig runs once, after the server is up and before any payment screen is built.
		StubServer.start();
		payConfig();
	}

	private static Intent order(int izflx) {
		// This is a one-unit order priced 20 (ddj 20.0, dzk 1.0, strhj "20"), and only izflx
		// varies. Tests change other fields with putExtra under the same key, which overwrites the
		// earlier value.
		return new Intent().putExtra("izflx", izflx).putExtra("ifwlx", 2).putExtra("ifwnr", 903).putExtra("ifwno", 2001)
				.putExtra("igmsl", 1).putExtra("igmsc", 1).putExtra("ddj", 20.0).putExtra("dzk", 1.0).putExtra("strhj", "20")
				.putExtra("strly", "").putExtra("strgmdx", "我").putExtra("strfwmc", "好友扩容").putExtra("strfwsm", "一年");
	}

	private static boolean loaded(final My_Zf_GjCc a) throws Exception {
		// Both are private fields of My_Zf_GjCc, read by reflection. The tests tap its OK button
		// only after both are non-null.
		final Field t = My_Zf_GjCc.class.getDeclaredField("strFwQSj"), k = My_Zf_GjCc.class.getDeclaredField("strAppID");
		t.setAccessible(true);
		k.setAccessible(true);
		return waitFor(() -> t.get(a) != null && k.get(a) != null);
	}

	@Test
	public void listsTheServicesOnSale() throws Exception {
		signIn("sale1", "13800000071", 0);
		// A withdrawn service (Zt 0) is added, and the expected count is taken after it, so the
		// list must leave that service out.
		insert("INSERT INTO Ary_ZzFw (ZzFwId, ZzFwMc, Zt) VALUES (904, '已下架', 0)");
		final int n = ((Number) query("SELECT COUNT(*) FROM Ary_ZzFw WHERE Zt=1")).intValue();
		final RefreshListView lv = (RefreshListView) Robolectric.buildActivity(Sale_Lst.class).setup().get().findViewById(R.id.Cl_BjInfo_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == n));
	}

	/** The purchase dialog that the buy picture of the service named fwmc opens in l. */
	private static AlertDialog buy(Sale_Lst l, String fwmc) throws Exception {
		final RefreshListView lv = (RefreshListView) l.findViewById(R.id.Cl_BjInfo_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) > 0));
		int p = 0;
		// This walks data rows past the headers until the name matches. A name not in the list
		// runs off the end, and getItem then throws.
		while (!fwmc.equals(((Adp_Sale_Item) lv.getAdapter().getItem(lv.getHeaderViewsCount() + p)).getStrFwMc()))
			p++;
		// p counts data rows only, which is the form tapRow takes.
		com.valroro.xcgl.TripsTestSupport.tapRow(lv, p, R.id.Zf_Lst_Item_ImgGm);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void aUserServiceIsBoughtForTheUser() throws Exception {
		signIn("sale6", "13800000076", 50);
		AlertDialog d = buy(Robolectric.buildActivity(Sale_Lst.class).setup().get(), "好友扩容");
		// For a user service, the buy target is filled with the signed-in user's name, here sale6.
		assertEquals("sale6", ((EditText) d.findViewById(R.id.Zf_Lst_Item_JkDx_txtGmDx)).getText().toString());
	}

	/** My_SbZc binds plate to a device code that its maker has issued. */
	private static void bind(com.valroro.user.My_SbZc b, String plate) throws Exception {
		((EditText) b.findViewById(R.id.My_SbReg_txtDxMc)).setText(plate);
		// Each call makes a fresh code, so repeated binds never clash, and the code is registered
		// in Sb_Info_SbBh before it is typed in.
		String sbbh = "GPS" + unique();
		insert("INSERT INTO Sb_Info_SbBh (sbbh) VALUES (?)", sbbh); // issued by the devices' maker
		((EditText) b.findViewById(R.id.My_SbReg_txtSbBm)).setText(sbbh);
		b.findViewById(R.id.My_SbReg_btnOk).performClick();
		// Binding counts as done once the screen finishes.
		assertTrue(waitFor(b::isFinishing));
	}

	@Test
	public void aNewlyBoundCarGetsAYearOfLocatingForCoins() throws Exception {
		// 500 coins covers the 100 charged below.
		long uid = signIn("sale7", "13800000077", 500);
		com.valroro.user.My_SbZc b = Robolectric.buildActivity(com.valroro.user.My_SbZc.class).setup().get();
		bind(b, "浙A77777");
		final Object clid = query("SELECT clid FROM User_Info_MyCar WHERE UserId=?", uid);
		// order(1) is turned into a car locating service: ifwlx 1, service 1001, the bound car's
		// clid as lid, and a total of 100.
		final My_Zf_GjCc a = Robolectric.buildActivity(My_Zf_GjCc.class, order(1).putExtra("ifwlx", 1).putExtra("ifwno", 1001)
				.putExtra("lid", ((Number) clid).intValue()).putExtra("strhj", "100").putExtra("strfwmc", "车辆定位服务")).setup().get();
		final Field end = My_Zf_GjCc.class.getDeclaredField("strClJsRq");
		end.setAccessible(true);
		// strClJsRq is a third private field waited on before paying, besides the two checked in
		// loaded.
		assertTrue(loaded(a) && waitFor(() -> end.get(a) != null));
		a.findViewById(R.id.Zf_JkDx_GjCc_btnOk).performClick();
		assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
		// FwJsRq is cut to a date and cast to text, so it can equal LocalDate's ISO form of today
		// plus one year.
		assertTrue(waitFor(() -> java.time.LocalDate.now().plusYears(1).toString().equals(
				query("SELECT CAST(CAST(FwJsRq AS DATE) AS VARCHAR) FROM User_Info_MyCar WHERE clid=?", clid))));
	}

	@Test
	public void aDeviceBoundFromMyObjectsIsListedAndOfferedAtOnce() throws Exception {
		signIn("sale8", "13800000078", 0);
		// A car service (FwLx 1) is put on sale, so the buy dialog below targets a car.
		insert("INSERT INTO Ary_ZzFw (ZzFwId, ZzFwMc, ZzFwDw, FwNo, DwDj, Zk, FwLx, Zt) VALUES (906, '单车定位', '年', '1001', 100, 1, 1, 1)");
		com.valroro.user.My_JkDx_Lst l = Robolectric.buildActivity(com.valroro.user.My_JkDx_Lst.class).setup().get();
		android.widget.ListView lv = (android.widget.ListView) l.findViewById(R.id.My_JkDx_Lst_LvWd);
		// The list is only used once its adapter is set.
		assertTrue(waitFor(() -> lv.getAdapter() != null));
		l.findViewById(R.id.My_JkDx_Lst_ImgSet).performClick();
		// ImgSet starts My_SbZc for a result. That Intent both builds the screen and is passed
		// back with receiveResult.
		Intent go = shadowOf(l).getNextStartedActivityForResult().intent;
		com.valroro.user.My_SbZc b = Robolectric.buildActivity(com.valroro.user.My_SbZc.class, go).setup().get();
		bind(b, "浙A88888");
		// The bind's result code goes back with no data Intent.
		shadowOf(l).receiveResult(go, shadowOf(b).getResultCode(), null);
		// Both the list and the application's getP_MyCar must hold the one new car before buying.
		assertTrue(waitFor(() -> lv.getAdapter().getCount() == 1
				&& ((com.valroro.pub.MyApplication) l.getApplication()).getP_MyCar().size() == 1));
		AlertDialog d = buy(Robolectric.buildActivity(Sale_Lst.class).setup().get(), "单车定位");
		// The car service's buy target is the new plate.
		assertEquals("浙A88888", ((EditText) d.findViewById(R.id.Zf_Lst_Item_JkDx_txtGmDx)).getText().toString());
	}

	@Test
	public void buysThreeOfAMultiObjectServiceByItsPicture() throws Exception {
		long uid = signIn("sale5", "13800000075", 50);
		// The service is priced 10 per month, with Zk 1 and FwLx 2.
		insert("INSERT INTO Ary_ZzFw (ZzFwId, ZzFwMc, ZzFwDw, FwNo, DwDj, Zk, FwLx, Zt) VALUES (905, '多车型服务', '月', '2001', 10, 1, 2, 1)");
		Sale_Lst l = Robolectric.buildActivity(Sale_Lst.class).setup().get();
		AlertDialog d = buy(l, "多车型服务");
		((EditText) d.findViewById(R.id.Zf_Lst_Item_JkDx_txtGmSc)).setText("3");
		// The positive button starts My_ZfFs_Sel for a result, and idling lets the click's work
		// run before that Intent is read.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		My_ZfFs_Sel s = Robolectric.buildActivity(My_ZfFs_Sel.class, shadowOf(l).getNextStartedActivityForResult().intent).setup().get();
		// ImgWdb leads to My_Zf_GjCc, built from the Intent it started.
		s.findViewById(R.id.Zf_ZfFs_Sel_ImgWdb).performClick();
		final My_Zf_GjCc a = Robolectric.buildActivity(My_Zf_GjCc.class, shadowOf(s).getNextStartedActivityForResult().intent).setup().get();
		assertTrue(loaded(a));
		// The coin payment is confirmed here. The stored total is compared below as the text
		// "30.0", so query must return HjZj as that string.
		a.findViewById(R.id.Zf_JkDx_GjCc_btnOk).performClick();
		// charged 30 coins, and the 3 months are stored as a total of 30
		assertTrue(waitFor(() -> "30.0".equals(query("SELECT HjZj FROM User_Info_ZzFwJf WHERE UserId=?", uid))));
	}

	@Test
	public void anAlipayPaymentStaysUnpaid() throws Exception {
		long uid = signIn("sale2", "13800000072", 0);
		My_ZfFs_Sel s = Robolectric.buildActivity(My_ZfFs_Sel.class, order(0)).setup().get();
		// ImgZz keeps izflx 0 on the Intent it starts, as asserted next.
		s.findViewById(R.id.Zf_ZfFs_Sel_ImgZz).performClick();
		Intent pay = shadowOf(s).getNextStartedActivityForResult().intent;
		assertEquals(0, pay.getIntExtra("izflx", -1));
		My_Zf_GjCc a = Robolectric.buildActivity(My_Zf_GjCc.class, pay).setup().get();
		assertTrue(loaded(a));
		a.findViewById(R.id.Zf_JkDx_GjCc_btnOk).performClick();
		// With 0 coins and izflx 0, the click ends in this failure toast.
		assertTrue(waitFor(() -> "由于网络原因或者您已取消此服务的购买支付,支付失败!".equals(ShadowToast.getTextOfLatestToast())));
		// No service record is written.
		assertEquals(0, ((Number) query("SELECT COUNT(*) FROM User_Info_ZzFwJf WHERE UserId=?", uid)).intValue());
		// The loop drains every Intent the screen started and requires that none of them opens
		// My_Zf_Jg.
		for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null;)
			assertTrue(!My_Zf_Jg.class.getName().equals(i.getComponent().getClassName()));
	}

	@Test
	public void paysWithCoins() throws Exception {
		long uid = signIn("sale3", "13800000073", 20); // exactly the price
		final My_Zf_GjCc a = Robolectric.buildActivity(My_Zf_GjCc.class, order(1)).setup().get();
		assertTrue(loaded(a));
		a.findViewById(R.id.Zf_JkDx_GjCc_btnOk).performClick();
		// My_Zf_Jg is the screen started on success, and it shows the amount paid, "20".
		assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
		Intent done = shadowOf(a).getNextStartedActivity();
		assertEquals(My_Zf_Jg.class.getName(), done.getComponent().getClassName());
		assertEquals("20", ((android.widget.TextView) Robolectric.buildActivity(My_Zf_Jg.class, done).setup().get()
				.findViewById(R.id.Zf_Jg_View_lblZfJe)).getText().toString());
		// 20 coins less the price of 20 leaves 0. The balance is read at once, while the record
		// row is waited for.
		assertEquals(0, ((Number) query("SELECT ZhYe FROM User_Info WHERE UserId=?", uid)).intValue());
		assertTrue(waitFor(() -> ((Number) query("SELECT COUNT(*) FROM User_Info_ZzFwJf WHERE UserId=?", uid)).intValue() == 1));
	}

	@Test
	public void tooFewCoinsAreRefused() throws Exception {
		signIn("sale4", "13800000074", 10);
		// 10 coins is short of the price of 20. With no loaded wait and no waitFor, the refusal
		// toast must come during the click itself.
		My_Zf_GjCc a = Robolectric.buildActivity(My_Zf_GjCc.class, order(1)).setup().get();
		a.findViewById(R.id.Zf_JkDx_GjCc_btnOk).performClick();
		assertEquals("您的位动币数量不足!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPullDownThatCouldNotReachTheServiceCanBePulledAgain() throws Exception {
		// A unique user keeps this test from sharing state with the others.
		signIn("sale" + unique(), "139" + unique(), 0);
		int n = ((Number) query("SELECT COUNT(*) FROM Ary_ZzFw WHERE Zt=1")).intValue();
		Sale_Lst a = Robolectric.buildActivity(Sale_Lst.class).setup().get();
		RefreshListView lv = (RefreshListView) a.findViewById(R.id.Cl_BjInfo_Lst_Lv);
		// n is read first, so the later refetch must show exactly one more row.
		assertTrue(waitFor(() -> rows(lv) == n));
		// pulledWhileTheServiceIsAway takes the screen, its list, "D_Fw" and the toast expected
		// when the pull cannot reach the service.
		pulledWhileTheServiceIsAway(a, lv, "D_Fw", "可能由于网络问题,信息查询失败,请稍后再试!");
		// After the failed pull, a service is added, and a new pull must list it, giving n + 1.
		insert("INSERT INTO Ary_ZzFw (ZzFwId, ZzFwMc, ZzFwDw, FwNo, DwDj, Zk, FwLx, Zt) VALUES (907, '轨迹回放', '年', '1002', 100, 1, 1, 1)");
		pullDown(lv);
		assertTrue(waitFor(() -> rows(lv) == n + 1));
	}
}
