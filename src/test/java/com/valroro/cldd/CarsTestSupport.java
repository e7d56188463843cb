package com.valroro.cldd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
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

/** Sign-in, rows in stubs/server and waiting for the Data_* threads, for the car module tests. */
public final class CarsTestSupport {
	private CarsTestSupport() {
	}

	/** Signs in a new User_Info row and answers its id. */
	public static long signIn(String name) throws Exception {
		String phone = "139" + System.nanoTime() % 100000000;
		long id = insert("userid", "INSERT INTO User_Info (UserName, UserNc, UserLxDh, UserDlZh) VALUES (?,?,?,?)", name, name, phone, phone);
		Constructor<?> c = Item_MyInfo.class.getConstructors()[0];
		Class<?>[] t = c.getParameterTypes();
		Object[] v = new Object[t.length];
		for (int i = 0; i < t.length; i++)
			v[i] = t[i] == int.class ? 0 : t[i] == long.class ? 0L : t[i] == double.class ? 0d : t[i] == boolean.class ? false
					: t[i] == String.class ? "" : t[i] == ArrayList.class ? new ArrayList<Object>() : null;
		v[0] = id;
		v[1] = name;
		ArrayList<Item_MyInfo> l = new ArrayList<Item_MyInfo>();
		l.add((Item_MyInfo) c.newInstance(v));
		((MyApplication) RuntimeEnvironment.getApplication()).setP_MyInfo(l);
		if (!ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
		return id;
	}

	/** A number no other test run uses, for a company, team or car of one test. */
	public static int unique() {
		return (int) (System.nanoTime() % 100000000) + 1000;
	}

	/** Runs an INSERT with parameters; answers the generated value of column key (or 0). */
	public static long insert(String key, String sql, Object... args) throws Exception {
		try (Connection db = StubServer.db(); PreparedStatement p = key == null ? db.prepareStatement(sql) : db.prepareStatement(sql, new String[] { key })) {
			for (int i = 0; i < args.length; i++)
				p.setObject(i + 1, args[i]);
			p.executeUpdate();
			if (key == null)
				return 0;
			try (ResultSet k = p.getGeneratedKeys()) {
				return k.next() ? k.getLong(1) : 0;
			}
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
