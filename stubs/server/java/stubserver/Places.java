/*
 * Stands in for the table functions of the app's SOAP service (HYT_JYAC) for places, routes, trips,
 * travel notes and the statistics, those that take arguments: schema.sql names them as H2 aliases,
 * so the app's "Name(args)" runs here. Each answers from the views of schema.sql over the rows the
 * app writes, filtered by its arguments, with the columns that depend on the asking user computed
 * for that user (a[0]). Written from the callers in src/main/java.
 */
package stubserver;

import static stubserver.NamedMethods.forUser;
import static stubserver.NamedMethods.prepare;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class Places {
	// 1 when the user ? keeps the place v.tjid among his favourites (User_LxGl_UserFx)
	private static final String PLACE_KEPT = "CASE WHEN EXISTS(SELECT 1 FROM user_lxgl_userfx f WHERE f.tjid=v.tjid AND f.userid=?) THEN 1 ELSE 0 END";

	private Places() {
	}

	// FN_WzInFo_All_new(user): the places, with the user's favourites.
	public static ResultSet fn_wzinfo_all_new(Connection c, String... a) throws SQLException {
		return forUser(c, "fn_wzinfo_all_new", "v.zt>=0", a, "sfsc", PLACE_KEPT, "sczt", PLACE_KEPT);
	}

	// FN_Lx_WzInFo_S(user, route): the places added to the route (User_LxGl_TjWz).
	public static ResultSet fn_lx_wzinfo_s(Connection c, String... a) throws SQLException {
		return prepare(c, "SELECT v.*, " + PLACE_KEPT + " AS sfsc, " + PLACE_KEPT + " AS sczt FROM fn_lx_wzinfo_s v WHERE v.xlid=?",
				arg(a, 0), arg(a, 0), arg(a, 1)).executeQuery();
	}

	// FN_WzInFo_JhMx_One(user, plan detail): the places chosen for one detail of a trip's plan (User_XcGl_Mx_Xx_Wz).
	public static ResultSet fn_wzinfo_jhmx_one(Connection c, String... a) throws SQLException {
		return prepare(c, "SELECT v.*, CASE WHEN v.yhid=? THEN 1 ELSE 0 END AS sffxr, " + PLACE_KEPT + " AS sfsc FROM fn_wzinfo_jhmx_one v WHERE v.jhxxid=?",
				arg(a, 0), arg(a, 0), arg(a, 1)).executeQuery();
	}

	// FN_LxInFo_All_new(user): the routes, with the user's own rating (User_Pf, ywlx 1), favourite and like.
	public static ResultSet fn_lxinfo_all_new(Connection c, String... a) throws SQLException {
		return forUser(c, "fn_lxinfo_all_new", "v.zt>=0", a, "sffxr", "CASE WHEN v.yhid=? THEN 1 ELSE 0 END",
				"sfpf", "CASE WHEN EXISTS(SELECT 1 FROM user_pf p WHERE p.ywlx='1' AND p.ywid=v.lxid AND p.yhid=?) THEN 1 ELSE 0 END",
				"pffs", "COALESCE((SELECT MAX(p.fs) FROM user_pf p WHERE p.ywlx='1' AND p.ywid=v.lxid AND p.yhid=?),0)",
				"sfsc", "CASE WHEN EXISTS(SELECT 1 FROM user_lxgl_userfx f WHERE f.xlid=v.lxid AND f.userid=?) THEN 1 ELSE 0 END",
				"sfdz", "CASE WHEN EXISTS(SELECT 1 FROM user_lxgl_dz d WHERE d.lxid=v.lxid AND d.yhid=?) THEN 1 ELSE 0 END");
	}

	// a column of the latest comment on the trip v.xcid (User_XcGl_Pl) and its writer u
	private static final String TRIP_COMMENT = "(SELECT %s FROM user_xcgl_pl p LEFT JOIN user_info u ON u.userid=p.yhid"
			+ " WHERE p.xcplid=(SELECT MAX(k.xcplid) FROM user_xcgl_pl k WHERE k.xcid=v.xcid))";

	// FN_XcInFo_One(user): the trips, with the user's own rating (User_Pf, ywlx 2) and favourite, the routes
	// (User_XcGl_Mx, xclx 1) and places (0) in each, and its latest comment.
	public static ResultSet fn_xcinfo_one(Connection c, String... a) throws SQLException {
		return forUser(c, "fn_xcinfo_one", "v.zt>=0", a, "sffxr", "CASE WHEN v.yhid=? THEN 1 ELSE 0 END",
				"sfsc", "(SELECT COUNT(*) FROM xcgl_sc s WHERE s.xcid=v.xcid AND s.yhid=?)",
				"sfpf", "CASE WHEN EXISTS(SELECT 1 FROM user_pf p WHERE p.ywlx='2' AND p.ywid=v.xcid AND p.yhid=?) THEN 1 ELSE 0 END",
				"pffs", "COALESCE((SELECT MAX(p.fs) FROM user_pf p WHERE p.ywlx='2' AND p.ywid=v.xcid AND p.yhid=?),0)",
				"numlx", "(SELECT COUNT(*) FROM user_xcgl_mx m WHERE m.xcid=v.xcid AND m.xclx=1)",
				"numwz", "(SELECT COUNT(*) FROM user_xcgl_mx m WHERE m.xcid=v.xcid AND m.xclx=0)",
				"plnr", "COALESCE(" + String.format(TRIP_COMMENT, "p.plnr") + ",'')", "plrname", "COALESCE(" + String.format(TRIP_COMMENT, "u.username") + ",'')",
				"plrtx", "COALESCE(" + String.format(TRIP_COMMENT, "u.usertx") + ",'')", "plsj", String.format(TRIP_COMMENT, "p.plsj"));
	}

	// fn_cy_gl_one(user): the travel notes, with whether the user keeps each (Cy_Sc).
	public static ResultSet fn_cy_gl_one(Connection c, String... a) throws SQLException {
		return forUser(c, "fn_cy_gl_one", "1=1", a, "issc", "CASE WHEN EXISTS(SELECT 1 FROM cy_sc s WHERE s.cyid=v.id AND s.userid=?) THEN 1 ELSE 0 END");
	}

	// Yq_Every_Data_Pro kind, province, city: the figures of each day, summed over the cities of the
	// country (kind 0), of the province (1) or of the city (2), oldest first; the columns ending in p
	// are those of the day before.
	public static ResultSet yq_every_data_pro(Connection c, String... a) throws SQLException {
		String day = "SELECT y.gbrq AS gbrq, SUM(y.qzzsl) AS qzzsl, SUM(y.yszsl) AS yszsl, SUM(y.zzysl) AS zzysl, SUM(y.zswsl) AS zswsl,"
				+ " SUM(y.xzqzsl) AS xzqzsl, SUM(y.xzyssl) AS xzyssl, SUM(y.xzzysl) AS xzzysl, SUM(y.xzswsl) AS xzswsl FROM yqdata_city_ifn y"
				+ " WHERE (CAST(? AS INT)<1 OR y.sf=?) AND (CAST(? AS INT)<2 OR y.cs=?) GROUP BY y.gbrq";
		String rates = "SELECT d.*, CASE WHEN d.qzzsl>0 THEN ROUND(d.zzysl*100.0/d.qzzsl,2) ELSE 0 END AS perzy,"
				+ " CASE WHEN d.qzzsl>0 THEN ROUND(d.zswsl*100.0/d.qzzsl,2) ELSE 0 END AS persw FROM (" + day + ") d";
		StringBuilder q = new StringBuilder("SELECT e.*");
		for (String col : new String[] {"qzzsl", "yszsl", "zzysl", "zswsl", "xzqzsl", "xzyssl", "xzzysl", "xzswsl", "perzy", "persw"})
			q.append(", LAG(e.").append(col).append(",1,0) OVER (ORDER BY e.gbrq) AS ").append(col).append('p');
		q.append(" FROM (").append(rates).append(") e ORDER BY e.gbrq");
		String kind = arg(a, 0).trim().isEmpty() ? "0" : arg(a, 0);
		return prepare(c, q.toString(), kind, arg(a, 1), kind, arg(a, 2)).executeQuery();
	}

	private static String arg(String[] a, int i) {
		return a != null && i < a.length && a[i] != null ? a[i] : "";
	}
}
