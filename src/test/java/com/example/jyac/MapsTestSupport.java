package com.example.jyac;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.amap.api.maps.model.LatLng;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Sign-in, rows in stubs/server and waiting for the Data_* threads, for the map/talk/pub tests. */
public final class MapsTestSupport {
	private MapsTestSupport() {
	}

	/** Signs in a new User_Info row at (x longitude, y latitude); answers its id. */
	public static long signIn(String name, double x, double y) throws Exception {
		long id = insertKey("userid", "INSERT INTO User_Info (UserName, UserNc, jd, wd) VALUES (?,?,?,?)", name, name, x, y);
		Constructor<?> c = Item_MyInfo.class.getConstructors()[0];
		Class<?>[] t = c.getParameterTypes();
		Object[] v = new Object[t.length];
		for (int i = 0; i < t.length; i++)
			v[i] = t[i] == int.class ? 0 : t[i] == long.class ? 0L : t[i] == double.class ? 0d : t[i] == boolean.class ? false
					: t[i] == String.class ? "" : t[i] == ArrayList.class ? new ArrayList<LatLng>() : null;
		v[0] = id;
		v[1] = name;
		v[3] = x;
		v[4] = y;
		v[5] = true;
		Item_MyInfo me = (Item_MyInfo) c.newInstance(v);
		ArrayList<Item_MyInfo> l = new ArrayList<Item_MyInfo>();
		l.add(me);
		((MyApplication) RuntimeEnvironment.getApplication()).setP_MyInfo(l);
		return id;
	}

	/** Runs an INSERT with parameters; answers the generated value of column key (0 without one). */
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

	/** Runs an INSERT or UPDATE with parameters. */
	public static void exec(String sql, Object... args) throws Exception {
		try (Connection db = StubServer.db(); PreparedStatement p = db.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++)
				p.setObject(i + 1, args[i]);
			p.executeUpdate();
		}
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

	/** Rows of a list's adapter, less its header and footer views. */
	public static int rows(ListView lv) {
		ListAdapter a = lv.getAdapter();
		return a == null ? 0 : a.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}
}
