/*
 * Signs a test user in by inserting a User_Info row and putting a matching Item_MyInfo into
 * MyApplication, so the screens under test see a signed-in user at a known position.
 */
package com.example.jyac;

import com.amap.api.maps.model.LatLng;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.user.UserTestSupport;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;

/** Sign-in at a place, for the map/talk/pub tests (rows and waiting: UserTestSupport). */
public final class MapsTestSupport {
	private MapsTestSupport() {
	}

	/** Signs in a new User_Info row at (x latitude, y longitude), as the app writes a user's position; answers its id. */
	public static long signIn(String name, double x, double y) throws Exception {
		// UserName and UserNc both get the given name.
		long id = UserTestSupport.insertKey("userid", "INSERT INTO User_Info (UserName, UserNc, x, y) VALUES (?,?,?,?)", name, name, x, y);
		// Builds Item_MyInfo from its first public constructor, filling every parameter with a
		// default for its type (0, false, "", an empty ArrayList or null).
		Constructor<?> c = Item_MyInfo.class.getConstructors()[0];
		Class<?>[] t = c.getParameterTypes();
		Object[] v = new Object[t.length];
		for (int i = 0; i < t.length; i++)
			v[i] = t[i] == int.class ? 0 : t[i] == long.class ? 0L : t[i] == double.class ? 0d : t[i] == boolean.class ? false
					: t[i] == String.class ? "" : t[i] == ArrayList.class ? new ArrayList<LatLng>() : null;
		// Only slots 0, 1, 3, 4 and 5 are overwritten, with id, name, x, y and true; slot 2 keeps
		// its default.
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
}
