package com.valroro.yd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Sign-in, rows in stubs/server and waiting for the Data_* threads, for the sport tests. */
final class YdTestSupport {
	private YdTestSupport() {
	}

	/** Signs in user uid of organisation qyid (no user row is needed by these screens). */
	static void signIn(long uid, String name, int qyid) throws Exception {
		Constructor<?> c = Item_MyInfo.class.getConstructors()[0];
		Class<?>[] t = c.getParameterTypes();
		Object[] v = new Object[t.length];
		for (int i = 0; i < t.length; i++)
			v[i] = t[i] == int.class ? 0 : t[i] == long.class ? 0L : t[i] == double.class ? 0d : t[i] == boolean.class ? false
					: t[i] == String.class ? "" : t[i] == ArrayList.class ? new ArrayList<Object>() : null;
		v[0] = uid;
		v[1] = name;
		Item_MyInfo me = (Item_MyInfo) c.newInstance(v);
		Field f = Item_MyInfo.class.getDeclaredField("IgxId");
		f.setAccessible(true);
		f.setInt(me, qyid);
		ArrayList<Item_MyInfo> l = new ArrayList<Item_MyInfo>();
		l.add(me);
		((MyApplication) RuntimeEnvironment.getApplication()).setP_MyInfo(l);
	}

	/** Runs an INSERT with parameters. */
	static void insert(String sql, Object... args) throws Exception {
		try (Connection db = StubServer.db(); PreparedStatement p = db.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++)
				p.setObject(i + 1, args[i]);
			p.executeUpdate();
		}
	}

	/** The first column of the first row, as a long. */
	static long count(String sql, Object... args) throws Exception {
		try (Connection db = StubServer.db(); PreparedStatement p = db.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++)
				p.setObject(i + 1, args[i]);
			try (ResultSet r = p.executeQuery()) {
				return r.next() ? r.getLong(1) : 0;
			}
		}
	}

	/** Drives the main looper until cond holds (10 s at most); answers whether it did. */
	static boolean waitFor(Callable<Boolean> cond) throws Exception {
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

	/** Rows of a list's adapter, less its header and footer views. */
	static int rows(ListView lv) {
		ListAdapter a = lv.getAdapter();
		return a == null ? 0 : a.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}
}
