package com.valroro.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.example.jyac.Map_Select_Wz;
import com.example.jyac.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.StubServer;

/** Sign-in, rows in stubs/server and waiting for the Data_* threads, for the user, sys, car and sport tests. */
public final class UserTestSupport {
	private UserTestSupport() {
	}

	/** Signs in a user row of User_Info (made here) and answers its id. */
	public static long signIn(String name, String phone, int wdb) throws Exception {
		long id = insertKey("userid", "INSERT INTO User_Info (UserName, UserNc, UserLxDh, UserDlZh, ZhYe) VALUES (?,?,?,?,?)", name, name, phone, phone, wdb);
		signIn(id, name, phone, wdb, 0);
		// the screens show pictures through ImageLoader, which the app has to have set up
		if (!ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
		return id;
	}

	/** Signs in user id of organisation gxId (IgxId), with no User_Info row. */
	public static void signIn(long id, String name, int gxId) throws Exception {
		signIn(id, name, "", 0, gxId);
	}

	private static void signIn(long id, String name, String phone, int wdb, int gxId) throws Exception {
		Constructor<?> c = Item_MyInfo.class.getConstructors()[0];
		Class<?>[] t = c.getParameterTypes();
		Object[] v = new Object[t.length];
		for (int i = 0; i < t.length; i++)
			v[i] = t[i] == int.class ? 0 : t[i] == long.class ? 0L : t[i] == double.class ? 0d : t[i] == boolean.class ? false
					: t[i] == String.class ? "" : t[i] == ArrayList.class ? new ArrayList<Object>() : null;
		v[0] = id;
		v[1] = name;
		v[6] = phone;
		v[10] = wdb;
		Item_MyInfo me = (Item_MyInfo) c.newInstance(v);
		Field f = Item_MyInfo.class.getDeclaredField("IgxId");
		f.setAccessible(true);
		f.setInt(me, gxId);
		ArrayList<Item_MyInfo> l = new ArrayList<Item_MyInfo>();
		l.add(me);
		((MyApplication) RuntimeEnvironment.getApplication()).setP_MyInfo(l);
	}

	/** A number no other test run uses, for a company, team, car or phone of one test. */
	public static int unique() {
		return (int) (System.nanoTime() % 100000000) + 1000;
	}

	/** Alipay settings in Ary_ZfInfo with a new RSA private key (PKCS#8, Base64), as the pay screens read them. */
	public static void payConfig() throws Exception {
		java.security.KeyPairGenerator g = java.security.KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		String key = java.util.Base64.getEncoder().encodeToString(g.generateKeyPair().getPrivate().getEncoded());
		insert("INSERT INTO Ary_ZfInfo (AppId, Pid, UserMy, ZfPt, Zt) VALUES (2021, 1, ?, 1, 1)", key);
	}

	/** The table of user's recorded positions, as the server makes it on the recorder's first upload; answers its name. */
	public static String positions(long user) throws Exception {
		try (Connection db = StubServer.db()) {
			return stubserver.NamedMethods.hisTable(db, "HIS_USER_" + user);
		}
	}

	/** Pays for n of the user's service fwno (名称 name, cost coins in all) with coins in My_Zf_GjCc. */
	public static void payWithCoins(int fwno, int n, String cost, String name) throws Exception {
		My_Zf_GjCc pay = Robolectric.buildActivity(My_Zf_GjCc.class, new Intent().putExtra("izflx", 1).putExtra("ifwlx", 2)
				.putExtra("ifwno", fwno).putExtra("igmsl", n).putExtra("strhj", cost).putExtra("strfwmc", name)).setup().get();
		assertTrue(waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(pay, "strFwQSj") != null));
		pay.findViewById(R.id.Zf_JkDx_GjCc_btnOk).performClick();
	}

	/** Runs an INSERT (or UPDATE) with parameters. */
	public static void insert(String sql, Object... args) throws Exception {
		try (Connection db = StubServer.db(); PreparedStatement p = db.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++)
				p.setObject(i + 1, args[i]);
			p.executeUpdate();
		}
	}

	/** Runs an INSERT with parameters; answers the generated value of column key. */
	public static long insertKey(String key, String sql, Object... args) throws Exception {
		try (Connection db = StubServer.db(); PreparedStatement p = db.prepareStatement(sql, new String[] { key })) {
			for (int i = 0; i < args.length; i++)
				p.setObject(i + 1, args[i]);
			p.executeUpdate();
			try (ResultSet k = p.getGeneratedKeys()) {
				return k.next() ? k.getLong(1) : 0;
			}
		}
	}

	/** Runs an UPDATE with parameters in a transaction left open: the rows it touched stay busy until the answer is closed. */
	public static Connection held(String sql, Object... args) throws Exception {
		Connection db = StubServer.db();
		db.setAutoCommit(false);
		try (PreparedStatement p = db.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++)
				p.setObject(i + 1, args[i]);
			p.executeUpdate();
		}
		return db;
	}

	/** The first column of the first row, or null. */
	public static Object query(String sql, Object... args) throws Exception {
		try (Connection db = StubServer.db(); PreparedStatement p = db.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++)
				p.setObject(i + 1, args[i]);
			try (ResultSet r = p.executeQuery()) {
				return r.next() ? r.getObject(1) : null;
			}
		}
	}

	/** Waits until the loader threads that the screen holds in the named fields have answered (their messages wait for the main looper). */
	public static void awaitLoads(Object screen, String... fields) throws InterruptedException {
		for (String f : fields)
			((Thread) org.robolectric.util.ReflectionHelpers.getField(screen, f)).join();
	}

	/** Drives the main looper until cond holds (10 s at most); answers whether it did. */
	public static boolean waitFor(Callable<Boolean> cond) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(cond.call()))
				return true;
			if (System.currentTimeMillis() > end)
				return false;
			Thread.sleep(50);
		}
	}

	/** Gives the signed-in user a city of their own, so only this test's rows are in it; answers it. */
	public static String myCity() {
		String cs = "测试市" + unique();
		((MyApplication) RuntimeEnvironment.getApplication()).getP_MyInfo().get(0).strUserCs = cs;
		return cs;
	}

	/**
	 * Pulls a pull-to-refresh list down and lets go, as a user's finger does; returns once the screens' AsyncTask for the
	 * pull has run its background step, so its message is on the main looper.
	 */
	public static void pullDown(ListView lv) {
		AtomicInteger steps = countBackgroundSteps();
		lv.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
		lv.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, 10, 200, 0));
		lv.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 200, 0));
		awaitBackgroundSteps(steps);
	}

	/**
	 * AsyncTasks started from now on run through AsyncTask's own serial executor, as before; answers the count of their
	 * background steps that have not run yet.
	 */
	private static AtomicInteger countBackgroundSteps() {
		AtomicInteger backgroundSteps = new AtomicInteger();
		ShadowPausedAsyncTask.overrideExecutor(step -> {
			backgroundSteps.incrementAndGet();
			AsyncTask.SERIAL_EXECUTOR.execute(() -> {
				try {
					step.run();
				} finally {
					backgroundSteps.decrementAndGet();
				}
			});
		});
		return backgroundSteps;
	}

	/** Waits (10 s at most) until the counted background steps have run, so the messages they post are on the main looper. */
	private static void awaitBackgroundSteps(AtomicInteger backgroundSteps) {
		long end = System.currentTimeMillis() + 10000;
		while (backgroundSteps.get() > 0 && System.currentTimeMillis() < end)
			LockSupport.parkNanos(5000000);
	}

	/** Waits for the list's one row, then pulls it down while the service cannot be reached (its loader field loader) until 数据读取失败! shows. */
	public static void pulledWhileTheServiceIsAway(Activity a, ListView lv, String loader) throws Exception {
		assertTrue(waitFor(() -> rows(lv) == 1));
		pulledWhileTheServiceIsAway(a, lv, loader, "数据读取失败!");
	}

	/** The same for a screen whose failed load toasts toast, once its list has come. */
	public static void pulledWhileTheServiceIsAway(Activity a, ListView lv, String loader, String toast) throws Exception {
		whileTheServiceIsAway(() -> {
			pullDown(lv);
			shadowOf(Looper.getMainLooper()).idle(); // the pull asks for the list again
			awaitLoads(a, loader);
			return null;
		});
		assertTrue(waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast(toast)));
	}

	/** The same for a next page: scrolls lv to its end while the service cannot be reached (its loader field loader) until toast shows. */
	public static void scrolledWhileTheServiceIsAway(Activity a, ListView lv, String loader, String toast) throws Exception {
		whileTheServiceIsAway(() -> {
			scrollToTheEnd(lv);
			shadowOf(Looper.getMainLooper()).idle(); // the scroll asks for the next page
			awaitLoads(a, loader);
			return null;
		});
		assertTrue(waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast(toast)));
	}

	/** Opens the screen while the service cannot be reached and waits until its loader (field loader) has answered. */
	public static <T extends Activity> T openedWhileTheServiceIsAway(Class<T> screen, Intent it, String loader) throws Exception {
		return whileTheServiceIsAway(() -> {
			T a = Robolectric.buildActivity(screen, it).setup().get();
			awaitLoads(a, loader);
			return a;
		});
	}

	/** Runs step while the app's calls cannot reach the service (its proxy port points nowhere); answers what step answers. */
	public static <T> T whileTheServiceIsAway(Callable<T> step) throws Exception {
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "9");
		try {
			return step.call();
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	/** Scrolls a list until its last row shows and stops there, which asks the screen for its next page; returns once its AsyncTask has run its background step, as pullDown does. */
	public static void scrollToTheEnd(ListView lv) {
		AtomicInteger steps = countBackgroundSteps();
		for (int i = 0; i < 100 && lv.getLastVisiblePosition() < lv.getCount() - 1; i++)
			lv.scrollListBy(lv.getHeight());
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		awaitBackgroundSteps(steps);
	}

	/** Rows of a list's adapter, less its header and footer views. */
	public static int rows(ListView lv) {
		ListAdapter a = lv.getAdapter();
		return a == null ? 0 : a.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** Taps a form's place control, confirms the picker (its map moved to at, unless null) and hands its answer back; answers the picker's intent. */
	public static Intent pickPlace(Activity form, int control, LatLng at) {
		form.findViewById(control).performClick();
		Intent pick = shadowOf(form).getNextStartedActivity();
		Activity map = Robolectric.buildActivity(Map_Select_Wz.class, pick).setup().get();
		if (at != null)
			((MapView) map.findViewById(R.id.Map_Select_Wz_Map)).getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(at, 15));
		map.findViewById(R.id.Map_Select_Wz_lblOk).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(form).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
		return pick;
	}
}
