/*
 * Stands in for the data service's monitoring answers: the procedure pro_wdax_jkinfo (TY_Sel_Exc,
 * read by Data_JkDxInfo_A) and the table function F_JkInfo (TY_Select, read by Data_JkDxInfo). Both
 * give the objects a user watches on the map, computed from the rows the app writes: my devices
 * (User_Info_MyCar, fl 1), friends who share with me (User_Info x = latitude, y = longitude, fl 2),
 * the cars (fl 3) and members (fl 4) of my teams, and the cars of the company's dispatches (fl 7),
 * each narrowed to the ids the caller passes ("12-37") and to the user and company it passes.
 */
package stubserver;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public final class Monitoring {
	private Monitoring() {
	}

	private static final String IN = "'-'||?||'-' LIKE '%%-'||%s||'-%%'";
	private static final String CAR = "SELECT m.clid AS dxid, m.userch, COALESCE(u.usertx,'') AS usertx, m.jd, m.wd, CAST(m.sd AS INT) AS sd,"
			+ " m.xssz, m.cjsz, 0 AS fx, FORMATDATETIME(m.sxsj,'yyyy-MM-dd HH:mm:ss') AS sxsj,"
			+ " CASE WHEN m.sxsj>=DATEADD(MINUTE,-10,CURRENT_TIMESTAMP) THEN 1 ELSE 0 END AS sxzt, m.jklx, %d AS fl,"
			+ " CASE WHEN EXISTS (SELECT 1 FROM Cl_YjJl j WHERE j.clid=m.clid AND j.zt=0) THEN 1 ELSE 0 END AS yjzt, m.clpp,"
			+ " 0 AS gj, 0 AS gz, m.userid, m.sbbh, 0 AS dlbjzt, 0 AS sydl FROM User_Info_MyCar m LEFT JOIN User_Info u ON u.userid=m.userid WHERE ";
	private static final String USER = "SELECT u.userid AS dxid, u.username AS userch, u.usertx, u.y AS jd, u.x AS wd, 0 AS sd, 0 AS xssz, 0 AS cjsz,"
			+ " 0 AS fx, u.uptime AS sxsj, u.gpszt AS sxzt, 0 AS jklx, %d AS fl, 0 AS yjzt, '' AS clpp, 0 AS gj, 0 AS gz, u.userid,"
			+ " '' AS sbbh, 0 AS dlbjzt, 0 AS sydl FROM User_Info u WHERE ";
	private static final String TEAM = "SELECT a.tdbh FROM ClTd_Info_Cy a WHERE a.yhid=? AND a.zt=0";

	// The objects of user uid: my devices my, friends hy, team cars tdCar and members tdCy, company qyid's cars.
	static PreparedStatement query(Connection db, String my, String hy, String tdCar, String tdCy, String uid, String qyid) throws SQLException {
		String sql = String.format(CAR, 1) + "m.userid=? AND " + String.format(IN, "m.clid")
				+ " UNION ALL " + String.format(USER, 2) + String.format(IN, "u.userid") + " AND EXISTS (SELECT 1 FROM User_Info_Clgx c WHERE c.gxclzt=1"
				+ " AND ((c.userid=? AND c.gxclid=u.userid) OR (c.gxclid=? AND c.userid=u.userid)))"
				+ " UNION ALL " + String.format(CAR, 3) + String.format(IN, "m.clid") + " AND m.clid IN (SELECT c.dxid FROM ClTd_Info_Cy_Car c WHERE c.tdbh IN (" + TEAM + "))"
				+ " UNION ALL " + String.format(USER, 4) + String.format(IN, "u.userid") + " AND u.userid IN (SELECT b.yhid FROM ClTd_Info_Cy b WHERE b.zt=0 AND b.tdbh IN (" + TEAM + "))"
				+ " UNION ALL " + String.format(CAR, 7) + "?>0 AND m.clid IN (SELECT d.clid FROM SubSys_Company_Dispatch d WHERE d.companyid=?)";
		int q = num(qyid);
		return NamedMethods.prepare(db, sql, num(uid), my, hy, num(uid), num(uid), tdCar, num(uid), tdCy, num(uid), q, q);
	}

	// TY_Sel_Exc "pro_wdax_jkinfo 'my','hy','tdcar','tdcy','pccar','uid','','qyid'"
	static String proWdaxJkInfo(Connection db, List<String> v) throws SQLException {
		try (PreparedStatement s = query(db, NamedMethods.at(v, 0), NamedMethods.at(v, 1), NamedMethods.at(v, 2), NamedMethods.at(v, 3),
				NamedMethods.at(v, 5), NamedMethods.at(v, 7)); ResultSet r = s.executeQuery()) {
			return "{\"rows\":" + Service.rows(r) + "}";
		}
	}

	// F_JkInfo('my','hy','tdcar','tdcy','pccar',uid), schema.sql's alias
	public static ResultSet f_jkinfo(Connection c, String... a) throws SQLException {
		return query(c, a[0], a[1], a[2], a[3], a[5], "0").executeQuery();
	}

	private static int num(String v) {
		Double n = NamedMethods.num(v);
		return n == null ? 0 : n.intValue();
	}
}
