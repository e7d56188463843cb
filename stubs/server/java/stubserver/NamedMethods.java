/*
 * Stands in for the named methods of the app's SOAP services (HYT_JYAC, SPORT_SERVICE) and for the
 * procedures it runs through TY_Sel_Exc / TY_Exc_Sport. Each one writes or reads the rows of
 * stubs/server/schema.sql that the app's select calls read, and answers what its caller checks
 * ("true", a new id, "0", JSON {"rows":[...]}, a file name). Written from the callers in src/main/java.
 */
package stubserver;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers a SOAP method call by name from the H2 rows. call() first trims and lower-cases the
 * argument names and drops "key". For TY_Sel_Exc or TY_Exc_Sport, it takes the procedure text in
 * tabname as the method. It then tries Sport.call, the INSERTS and UPLOADS tables, PROCS, the
 * named procedures and the case-sensitive switch, in that order, and gives null when nothing
 * matches. Writes go through insert(), which keeps only the names that are columns of the table,
 * as cached in COLUMNS, and converts each value by its JDBC type. Reads go through json(). The
 * public ResultSet methods serve schema.sql's aliases, and ViewWrite is an H2 trigger that sends
 * updates and deletes on a view to the key table under it.
 */
public final class NamedMethods {

	// Methods that store their arguments as one row: method, table, answer, renames (arg:column).
	// Answer T: "true", I: the new id, 0: "0", S: "success", -: "1".
	private static final String[][] INSERTS = {
		{"Ins_User_PhoneReg", "User_PhoneReg", "T", ""},
		{"Ins_User_Login_His", "User_Login_His", "T", ""},
		{"Ins_User_Info_Sr", "User_Info_Sr", "T", ""},
		{"Ins_User_Wdb_CzJl", "User_Wdb_CzJl", "T", ""},
		{"Ins_User_HbTxJl", "User_HbTxJl", "T", ""},
		{"Ins_User_Serv_ClZl", "User_Serv_ClZl", "T", ""},
		{"Ins_User_HbJl", "User_HbJl", "T", ""},
		{"Ins_User_Info_MyCar_ZzFw", "User_Info_MyCar_ZzFw", "T", ""},
		{"Ins_TsGl_Add", "TsGl", "T", ""},
		{"Ins_User_Info_ZzFw", "User_Info_ZzFw", "T", ""},
		{"Ins_User_Info_ZzFwJf", "User_Info_ZzFwJf", "T", ""},
		{"Ins_User_Info_MyCar_Jf", "User_Info_MyCar_Jf", "T", ""},
		{"Ins_User_XcGl_Rq", "User_XcGl_Rq", "I", ""},
		{"Ins_XcGl_Sc", "XcGl_Sc", "T", ""},
		{"Ins_User_XcGl_Pl", "User_XcGl_Pl", "T", ""},
		{"Ins_User_XcGl", "User_XcGl", "I", ""},
		{"Ins_User_XcGl_Mx", "User_XcGl_Mx", "I", ""},
		{"Ins_User_XcGl_Mx_Xx", "User_XcGl_Mx_Xx", "I", ""},
		{"Ins_User_XcGl_Mx_Xx_Wz", "User_XcGl_Mx_Xx_Wz", "I", ""},
		{"APP_Ins_User_Info_ClGx_B", "User_Info_ClGx", "T", ""},
		{"APP_Ins_User_LxGl_Pl", "User_LxGl_Pl", "T", ""},
		{"APP_Ins_User_LxGl_Dz", "User_LxGl_Dz", "T", "xlid:lxid"},
		{"APP_Ins_User_LxGl_Pf", "User_LxGl_Pf", "T", ""},
		{"Ins_User_LxGl_TjWz", "User_LxGl_TjWz", "I", ""},
		{"APP_Ins_User_LxGl_Tj_New", "User_LxGl_Tj", "I", ""},
		{"Ins_Car_YcSq", "SubSys_Company_Dispatch", "I", ""},
		{"Ins_User_Qj_Hy", "User_Qj_Hy", "T", ""},
		{"Ins_User_Qj", "User_Qj", "T", ""},
		{"Ins_Yd_CdPb_B", "Yd_CdPb", "I", ""},
		{"Ins_Yd_CdPb_Mx", "Yd_CdPb_Mx", "I", ""},
		{"APP_Ins_Yd_CdPb_Pause", "Yd_CdPb_Pause", "I", ""},
		{"APP_Ins_Groups_Task", "T_Groups_Task", "I", ""},
		{"APP_Ins_Yd_JkGl_New", "T_HealthMonitor", "I", ""},
		{"APP_Ins_Yd_FxMsg", "Yd_FxMsg", "T", ""},
		{"Ins_User_Serv_Esc", "User_Serv_Esc", "T", ""},
		{"Ins_User_Serv_Pc_Pl", "User_Serv_Pc_Pl", "T", ""},
		{"Ins_User_Serv_Pc", "User_Serv_Pc", "T", ""},
		{"Ins_User_Serv_Pc_User_Fx", "User_Serv_Pc_User_Fx", "T", ""},
		{"Ins_User_Serv_Pc_User", "User_Serv_Pc_User", "T", ""},
		{"Ins_Cy_Sc", "Cy_Sc", "I", ""},
		{"Ins_Cy_Pl", "Cy_Pl", "I", ""},
		{"Ins_ClTd_TzGg", "ClTd_TzGg", "I", ""},
		{"Ins_Sys_SendMsg", "Sys_SendMsg", "T", ""},
		{"Ins_Note_Sys", "Note_Sys", "T", ""},
		{"Ins_SysRecord", "Sys_Record", "T", ""},
		{"Ins_User_Pf", "User_Pf", "T", ""},
		{"Ins_Yd_Bj_YrDj", "Yd_Bj_YrDj", "T", ""},
		{"Ins_User_Talk", "User_Talk", "T", ""},
		{"Ins_Talk", "User_Talk", "T", ""},
		{"Ins_Td_Talk", "User_Talk", "T", ""},
		{"Ins_Fx_Info_pl", "Fx_Info_Pl", "0", ""},
		{"Ins_Fx_Info_dz", "Fx_Info_Dz", "T", ""},
		{"SMS_Notification", "Sms_Notification", "S", ""},
		{"sendSms", "Sms_Notification", "S", "mobile:phonenum,content:msgcontent"},
	};
	// Methods that store an uploaded picture or video: method, table, file argument, folder.
	private static final String[][] UPLOADS = {
		{"Ins_User_XcGl_Zp", "User_XcGl_Zp", "zp", "xcgl"},
		{"Ins_User_XcGl_Video", "User_XcGl_Zp", "video", "xcgl"},
		{"APP_Ins_User_LxGl_Zp", "User_LxGl_Zp", "zp", "lxgl"},
		{"Ins_User_Info_MyCar_Zp", "User_Info_MyCar_Zp", "zp", "mycar"},
		{"APP_Ins_Fx_Info_pic", "Fx_Info_Pic", "tpnr", "fx"},
	};
	// Procedures answered from the table of their name; the first argument picks its rows when
	// the table has the column named here.
	private static final String[][] PROCS = {
		{"Yq_Newly_Data_Pro", ""},
	};

	private NamedMethods() {
	}

	// Lets TY_Update / TY_Delete on a view reach the table under it, as the service's database does for
	// a view over one table: schema.sql's INSTEAD OF trigger named "table__key column" on the view.
	public static final class ViewWrite implements org.h2.api.Trigger {
		private String table, key;
		private final List<String> cols = new ArrayList<>();

		@Override
		public void init(Connection db, String schema, String trigger, String view, boolean before, int type) throws SQLException {
			table = trigger.split("__")[0];
			key = trigger.split("__")[1];
			try (Statement s = db.createStatement(); ResultSet r = s.executeQuery("SELECT * FROM " + view + " WHERE 1=0")) {
				for (int i = 1; i <= r.getMetaData().getColumnCount(); i++)
					cols.add(r.getMetaData().getColumnLabel(i).toLowerCase(Locale.ROOT));
			}
		}

		@Override
		public void fire(Connection db, Object[] old, Object[] row) throws SQLException {
			StringBuilder q = new StringBuilder(row == null ? "DELETE FROM " + table : "UPDATE " + table + " SET ");
			List<Object> v = new ArrayList<>();
			for (int i = 0; row != null && i < cols.size(); i++)
				if (columns(db, table).containsKey(cols.get(i)) && !java.util.Objects.equals(old[i], row[i])) {
					q.append(v.isEmpty() ? "" : ", ").append(cols.get(i)).append("=?");
					v.add(row[i]);
				}
			if (row != null && v.isEmpty())
				return;
			v.add(old[cols.indexOf(key)]);
			try (PreparedStatement s = db.prepareStatement(q.append(" WHERE ").append(key).append("=?").toString())) {
				for (int i = 0; i < v.size(); i++)
					s.setObject(i + 1, v.get(i));
				s.executeUpdate();
			}
		}
	}

	public static String call(String method, Map<String, String> args, Connection db) throws Exception {
		Map<String, String> a = new LinkedHashMap<>();
		for (Map.Entry<String, String> e : args.entrySet())
			a.put(e.getKey().trim().toLowerCase(Locale.ROOT), e.getValue() == null ? "" : e.getValue());
		a.remove("key");
		String m = method.trim();
		if ((m.equalsIgnoreCase("TY_Sel_Exc") || m.equalsIgnoreCase("TY_Exc_Sport")) && a.containsKey("tabname"))
			m = a.get("tabname").trim();
		String sport = Sport.call(db, m, a);
		if (sport != null)
			return sport;
		for (String[] s : INSERTS)
			if (s[0].equalsIgnoreCase(m)) {
				long id = insert(db, s[1], renamed(a, s[3]));
				return answer(s[2], id);
			}
		for (String[] s : UPLOADS)
			if (s[0].equalsIgnoreCase(m))
				return upload(db, s[1], a, s[2], s[3]);
		String p = m.split("[\\s(]")[0];
		for (String[] s : PROCS)
			if (s[0].equalsIgnoreCase(p))
				return proc(db, s[0], s[1], procArgs(m, a));
		if (p.equalsIgnoreCase("pro_wdax_jkinfo"))
			return Monitoring.proWdaxJkInfo(db, procArgs(m, a));
		if (p.equalsIgnoreCase("SubSys_Company_CombData_Pro"))
			return Vehicles.combData(db, procArgs(m, a));
		if (p.equalsIgnoreCase("Pro_Wd_VipPayment")) {
			List<String> v = procArgs(m, a);
			insert(db, "User_VipPayment", map("jflx", at(v, 0), "sc", at(v, 1), "userid", at(v, 2)));
			return "{\"rows\":[]}";
		}
		switch (m) {
		case "Ins_User_PhoneReg_New": return register(db, a);
		case "Ins_User_MyCar": return bindDevice(db, a);
		case "Upload_User_Tx": {
			String f = file("tx", "jpg", a.get("txnr"));
			update(db, "UPDATE User_Info SET usertx=? WHERE userid=?", f, a.get("uid"));
			return f;
		}
		case "Ins_User_Gz":
			if (one(db, "SELECT gzid FROM User_Gz WHERE yhid=? AND gzrid=?", a.get("yhid"), a.get("gzrid")) == null)
				insert(db, "User_Gz", a);
			return "true";
		case "APP_Ins_Yd_YdGz": {
			String id = one(db, "SELECT id FROM Yd_YdGz WHERE userid=? AND gzrid=?", a.get("userid"), a.get("gzrid"));
			return id != null ? "0" : String.valueOf(insert(db, "Yd_YdGz", with(a, "gzzt", "1")));
		}
		case "APP_Ins_Yd_LwZs": return String.valueOf(insert(db, "Yd_LwZs", a));
		case "APP_Ins_User_Info_ClGx_A": {
			// accepting a request (gxclzt 1): my wggx is the asker's dwgx toward me, as 位置共享设置 keeps the pair
			// (Cl_GxCar_Lst); the accept itself sets the asker's wggx from my dwgx
			String wg = one(db, "SELECT dwgx FROM User_Info_ClGx WHERE userid=? AND gxclid=?", a.get("gxclid"), a.get("userid"));
			insert(db, "User_Info_ClGx", a.get("gxclzt").trim().equals("1") && wg != null ? with(a, "wggx", wg) : a);
			return "true";
		}
		case "APP_ClTd_Info_Cy_Car": // a team's car (id) once
			if (one(db, "SELECT cymxid FROM ClTd_Info_Cy_Car WHERE tdbh=? AND dxid=?", a.get("tdbh"), a.get("id")) == null)
				insert(db, "ClTd_Info_Cy_Car", renamed(a, "id:dxid"));
			return "true";
		case "APP_Ins_User_LxGl_UserFx":
			// a favourite: the screens remove it by userid (Wz_Info_Mg, Xl_Info_Mg) or by yhid (Wz_Info_Fx, Xl_Tj_Lst)
			insert(db, "User_LxGl_UserFx", with(a, "yhid", a.get("userid")));
			return "true";
		case "Up_User_Info_JbXx":
			update(db, "UPDATE User_Info SET x=?, y=?, gpszt=?, usergj=?, usersf=?, usercs=?, usercq=?, uptime=CURRENT_TIMESTAMP WHERE userid=?",
					num(a.get("x")), num(a.get("y")), num(a.get("gpszt")), a.get("usergj"), a.get("usersf"), a.get("usercs"), a.get("usercq"), a.get("userid"));
			return "true";
		case "Up_JsQj":
			return update(db, "UPDATE User_Qj SET qjzt=1, jssj=CURRENT_TIMESTAMP WHERE id=?", a.get("id")) > 0 ? "true" : "false";
		case "Up_User_Serv_Esc":
			return update(db, "UPDATE User_Serv_Esc SET zt=0, fbsj=CURRENT_TIMESTAMP WHERE escid=?", a.get("escid")) > 0 ? "0" : "1";
		case "Ins_Car_YcSq_Zt":
		case "APP_ClTd_Info_A":
		case "APP_ClTd_Info_Cy_A":
			return Vehicles.call(db, m, a);
		case "Ins_New_SbGhJL": {
			if (one(db, "SELECT clid FROM User_Info_MyCar WHERE clid=? AND sbbh=?", a.get("clid"), a.get("oldsbbh")) == null
					|| one(db, "SELECT sbbh FROM Sb_Info_SbBh WHERE sbbh=?", a.get("newsbbh")) == null)
				return "0";
			if (one(db, "SELECT clid FROM User_Info_MyCar WHERE sbbh=? AND clzt>=0 AND clid<>?", a.get("newsbbh"), a.get("clid")) != null)
				return "-1";
			update(db, "UPDATE User_Info_MyCar SET sbbh=? WHERE clid=?", a.get("newsbbh"), a.get("clid"));
			return String.valueOf(insert(db, "User_SbGhJl", a));
		}
		case "APP_Ins_Fx_Info": return "0|" + insert(db, "Fx_Info", a);
		case "APP_Select_FX_ByUserID": return fxList(db, a);
		case "APP_Ins_User_YjSet": {
			long id = insert(db, "User_YjSet", renamed(a, "bz:yjbz"));
			points(db, "User_YjSet_Mx", "yjid", id, "yjx", "yjy", a.get("jwd"));
			return "true";
		}
		case "APP_Ins_User_LxGl": {
			long id = insert(db, "User_LxGl", renamed(a, "userid:yhid,bz:lxbz"));
			points(db, "User_LxGl_Mx", "xlid", id, "jd", "wd", a.get("jwd"));
			return String.valueOf(id);
		}
		case "APP_Up_LxGl":
			update(db, "DELETE FROM User_LxGl_Mx WHERE xlid=?", a.get("lxid"));
			points(db, "User_LxGl_Mx", "xlid", Long.parseLong(a.get("lxid").trim()), "jd", "wd", a.get("jwd"));
			return "true";
		case "APP_Ins_StuBj":
		case "APP_Ins_TeacherBj_New": return join(db, m, a);
		case "Ins_SportSteps":
			if (update(db, "UPDATE T_SportSteps SET snum=? WHERE userid=? AND sdate=?", num(a.get("snum")), a.get("userid"), a.get("sdate")) == 0)
				insert(db, "T_SportSteps", a);
			return "true";
		case "TY_Ins_HIS_A": {
			String t = hisTable(db, a.get("tname"));
			insert(db, t, a);
			return "true";
		}
		case "Add_LsGjAll": {
			String t = hisTable(db, "HIS_USER_" + a.get("userid").trim());
			for (Map<String, String> r : jsonRows(a.get("json")))
				insert(db, t, with(r, "cjh", a.get("userid").trim()));
			return "true";
		}
		case "APP_Sel_By_CLID_LSGJ": {
			// the plate's track is what its owner's phone recorded (Add_LsGjAll, TY_Ins_HIS_A); else the caller's
			String owner = one(db, "SELECT MIN(userid) FROM User_Info_MyCar WHERE userch=?", a.getOrDefault("cph", "").trim());
			String t = "HIS_USER_" + (owner != null ? owner : a.get("userid")).trim().replaceAll("\\D", "");
			if (one(db, "SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE UPPER(TABLE_NAME)=?", t).equals("0"))
				return "{\"rows\":[]}";
			return json(db, "SELECT * FROM " + t + " WHERE sj>=? AND sj<=? ORDER BY sj", time(a.get("kssj")), time(a.get("jssj")));
		}
		case "APP_Sel_User_Car":
			return json(db, "SELECT c.*, u.usernc FROM User_Info_MyCar c LEFT JOIN User_Info u ON u.userid=c.userid"
					+ " WHERE c.userid=? OR ','||?||',' LIKE '%,'||c.userch||',%' ORDER BY c.userch", a.get("uid"), a.get("cph"));
		case "TY_MyJkDx":
			return json(db, "SELECT * FROM TY_MyJkDx WHERE yhid=?", a.get("yhid"));
		case "getAroundInfo": {
			String r = json(db, "SELECT * FROM GetAroundInfo WHERE ipt_jd BETWEEN ? AND ? AND ipt_wd BETWEEN ? AND ? AND (?='' OR ipt_lx=?)",
					Math.min(d(a, "lx1"), d(a, "rx1")), Math.max(d(a, "lx2"), d(a, "rx2")),
					Math.min(d(a, "ly1"), d(a, "ry1")), Math.max(d(a, "ly2"), d(a, "ry2")), a.get("lx"), a.get("lx"));
			return r.equals("{\"rows\":[]}") ? "0" : r;
		}
		case "UpData": {
			String whe = a.getOrDefault("whe", "").trim();
			String sql = "UPDATE " + a.get("tabname") + " SET " + a.get("up") + "=? WHERE " + (whe.isEmpty() ? "id=?" : whe);
			return update(db, sql, whe.isEmpty() ? new Object[] {a.get("set"), a.get("id")} : new Object[] {a.get("set")}) > 0 ? "true" : "false";
		}
		default:
			return null;
		}
	}

	// Ins_User_PhoneReg_New: -1 already registered, 1 code wrong or older than 30 minutes, else the new user's id.
	private static String register(Connection db, Map<String, String> a) throws SQLException {
		String sjh = a.get("sjh");
		if (one(db, "SELECT userid FROM User_Info WHERE userdlzh=?", sjh) != null)
			return "-1";
		if (one(db, "SELECT id FROM User_PhoneReg WHERE usersjh=? AND yzm=? AND zt=0 AND fssj>=DATEADD(MINUTE, -30, CURRENT_TIMESTAMP)", sjh, a.get("yzm")) == null)
			return "1";
		String tjr = one(db, "SELECT userid FROM User_Info WHERE userdlzh=?", a.get("tjrsjh"));
		long id = insert(db, "User_Info", map("userdlzh", sjh, "userlxdh", sjh, "username", sjh, "usernc", sjh,
				"userpwd", a.get("yhmm"), "tjrid", tjr == null ? "0" : tjr));
		update(db, "UPDATE User_PhoneReg SET zt=1 WHERE usersjh=?", sjh);
		return String.valueOf(id);
	}

	// Ins_User_MyCar: 0 bound, 1 the device is bound already, 2 its maker has not issued the code.
	private static String bindDevice(Connection db, Map<String, String> a) throws SQLException {
		if (one(db, "SELECT clid FROM User_Info_MyCar WHERE sbbh=? AND clzt>=0", a.get("sbbh")) != null)
			return "1";
		if (one(db, "SELECT sbbh FROM Sb_Info_SbBh WHERE sbbh=?", a.get("sbbh")) == null)
			return "2";
		insert(db, "User_Info_MyCar", map("userid", a.get("userid"), "userch", a.get("userch"), "sbbh", a.get("sbbh"), "jklx", a.get("jklx")));
		return "0";
	}

	// Joining a class, or a unit as its leader: -1 it does not exist, 0 joined already, else the request's id.
	private static String join(Connection db, String m, Map<String, String> a) throws SQLException {
		if (m.equals("APP_Ins_TeacherBj_New")) {
			if (one(db, "SELECT id FROM T_Institution_Permission WHERE wdid=? AND insid=?", a.get("wdid"), a.get("insid")) != null)
				return "0";
			return String.valueOf(insert(db, "T_Institution_Permission", with(a, "state", "0")));
		}
		String ins3 = one(db, "SELECT id FROM V_Institution_Info_3 WHERE id=? OR (cusnumber<>'' AND cusnumber=?)",
				a.getOrDefault("ins3id", "0"), a.getOrDefault("cusnumber", ""));
		if (ins3 == null)
			return "-1";
		if (one(db, "SELECT id FROM T_Member_Ordinary WHERE wdid=? AND ins3id=?", a.get("wdid"), ins3) != null)
			return "0";
		return String.valueOf(insert(db, "T_Member_Ordinary", with(a, "ins3id", ins3, "state", "0")));
	}

	private static String upload(Connection db, String table, Map<String, String> a, String arg, String dir) throws SQLException {
		String f = file(dir, arg.equals("video") ? "mp4" : "jpg", a.get(arg));
		Map<String, String> r = new LinkedHashMap<>(a);
		r.put(arg, f);
		String small = a.containsKey("zplst") ? a.get("zplst") : a.get("zp1");
		r.put("zpdz", f);
		r.put("zpdz_lst", small == null || small.isEmpty() ? f : file(dir, "jpg", small));
		if (a.containsKey("zplst")) // the car pictures keep the small one's name in zplst
			r.put("zplst", r.get("zpdz_lst"));
		if (table.equals("Fx_Info_Pic"))
			update(db, "UPDATE Fx_Info SET tpdz=CASE WHEN tpdz='' THEN ? ELSE tpdz||','||? END WHERE fxid=?", f, f, a.get("fxid"));
		insert(db, table, r);
		return f;
	}

	// Stores a base64 upload where the server hands it back on port 8803; answers its name.
	static String file(String dir, String ext, String base64) {
		if (base64 == null || base64.trim().isEmpty())
			return "";
		byte[] data = Base64.getMimeDecoder().decode(base64.trim());
		String path = "upload/" + dir + "/" + UUID.randomUUID().toString().replace("-", "") + "." + ext;
		Files.put(path, data);
		return path;
	}

	private static String fxList(Connection db, Map<String, String> a) throws SQLException {
		int size = Math.max(1, (int) d(a, "size")), page = Math.max(1, (int) d(a, "page"));
		StringBuilder w = new StringBuilder(" WHERE 1=1");
		List<Object> p = new ArrayList<>();
		p.add(a.get("userid"));
		p.add(a.get("userid"));
		if (!a.getOrDefault("fxlb", "").isEmpty()) { w.append(" AND f.fxlb=?"); p.add(a.get("fxlb")); }
		if (!a.getOrDefault("nr", "").isEmpty()) { w.append(" AND f.fxnr LIKE ?"); p.add("%" + a.get("nr") + "%"); }
		if (d(a, "fxr") > 0) { w.append(" AND f.userid=?"); p.add(a.get("fxr")); }
		if (d(a, "fxid") > 0) { w.append(" AND f.fxid<?"); p.add(a.get("fxid")); }
		p.add((page - 1) * size);
		p.add(size);
		return json(db, "SELECT f.fxid, f.fxlb, f.fxnr, f.fxrq, f.tpdz, f.userid AS fbz, u.usernc, u.usertx,"
				+ " (SELECT COUNT(*) FROM Fx_Info_Pl l WHERE l.fxid=f.fxid) AS plsl,"
				+ " (SELECT COUNT(*) FROM Fx_Info_Dz z WHERE z.fxid=f.fxid) AS dz,"
				+ " (SELECT COUNT(*) FROM Fx_Info_Dz z WHERE z.fxid=f.fxid AND z.yhid=?) AS sfdz,"
				+ " (SELECT COUNT(*) FROM User_Gz g WHERE g.yhid=? AND g.gzrid=f.userid) AS sfgz"
				+ " FROM Fx_Info f LEFT JOIN User_Info u ON u.userid=f.userid" + w + " ORDER BY f.fxid DESC OFFSET ? ROWS FETCH NEXT ? ROWS ONLY", p.toArray());
	}

	private static String proc(Connection db, String name, String key, List<String> v) throws SQLException {
		if (!key.isEmpty() && !v.isEmpty() && columns(db, name).containsKey(key))
			return json(db, "SELECT * FROM " + name + " WHERE " + key + "=?", v.get(0));
		return json(db, "SELECT * FROM " + name);
	}

	// A history table HIS_USER_<id> of track points, made on first use.
	public static String hisTable(Connection db, String tname) throws SQLException {
		String t = tname == null ? "" : tname.replaceAll("[\\[\\]]", "");
		t = t.substring(t.lastIndexOf('.') + 1);
		if (!t.matches("(?i)HIS_USER_\\d+"))
			throw new SQLException("bad history table " + tname);
		try (Statement s = db.createStatement()) {
			s.execute("CREATE TABLE IF NOT EXISTS " + t + " (id INT GENERATED BY DEFAULT AS IDENTITY PRIMARY KEY, cjh INT DEFAULT 0,"
					+ " wd DOUBLE DEFAULT 0, jd DOUBLE DEFAULT 0, sd DOUBLE DEFAULT 0, fx INT DEFAULT 0, zt INT DEFAULT 0, sj DATETIME DEFAULT CURRENT_TIMESTAMP)");
		}
		COLUMNS.remove(t.toLowerCase(Locale.ROOT));
		return t;
	}

	// Stores "lng_lat,lng_lat,..." as numbered rows of a points table.
	private static void points(Connection db, String table, String idCol, long id, String xCol, String yCol, String jwd) throws SQLException {
		if (jwd == null)
			return;
		for (String p : jwd.split("[,;]")) {
			String[] xy = p.trim().split("_");
			if (xy.length == 2)
				insert(db, table, map(idCol, String.valueOf(id), xCol, xy[0], yCol, xy[1]));
		}
	}

	private static String answer(String kind, long id) {
		switch (kind) {
		case "T": return "true";
		case "I": return String.valueOf(id);
		case "0": return "0";
		case "S": return "success";
		default: return "1";
		}
	}

	// ---- table functions: schema.sql names these as H2 aliases, so the app's "Name(args)" runs here ----

	public static ResultSet a_ifn_loginctrl(Connection c, String name, String pwd, String ver, int k) throws SQLException {
		return prepare(c, "SELECT * FROM a_ifn_loginctrl WHERE (userdlzh=? AND CAST(userpwd AS VARBINARY)=CAST(? AS VARBINARY) AND ?<>'')"
				+ " OR (?='' AND wechatid=? AND wechatid<>'')", name, pwd, pwd, pwd, name).executeQuery();
	}

	public static ResultSet ifn_ydns_myinfo(Connection c, long id) throws SQLException {
		return prepare(c, "SELECT * FROM ifn_ydns_myinfo WHERE userid=?", id).executeQuery();
	}

	// The others answer from the table or view of their name, whatever their arguments.
	// The rows of a view that a function of the user a[0] answers: those matching where, with the
	// columns named in cols (name, SQL over v where ? is the user) computed for that user.
	static ResultSet forUser(Connection c, String view, String where, String[] a, String... cols) throws SQLException {
		Map<String, String> x = new HashMap<>();
		for (int i = 0; i + 1 < cols.length; i += 2)
			x.put(cols[i], cols[i + 1]);
		StringBuilder q = new StringBuilder();
		int n = 0;
		try (Statement s = c.createStatement(); ResultSet r = s.executeQuery("SELECT * FROM " + view + " WHERE 1=0")) {
			ResultSetMetaData m = r.getMetaData();
			for (int i = 1; i <= m.getColumnCount(); i++) {
				String col = m.getColumnLabel(i).toLowerCase(Locale.ROOT), e = x.get(col);
				q.append(i > 1 ? ", " : "").append(e == null ? "v." + col : e + " AS " + col);
				n += e == null ? 0 : e.length() - e.replace("?", "").length();
			}
		}
		PreparedStatement p = c.prepareStatement("SELECT " + q + " FROM " + view + " v WHERE " + where);
		for (int i = 1; i <= n; i++)
			p.setString(i, a.length > 0 ? a[0].trim() : "0");
		return p.executeQuery();
	}

	static ResultSet table(Connection c, String name) throws SQLException {
		return c.createStatement().executeQuery("SELECT * FROM " + name);
	}

	public static ResultSet fn_myaroundresource_one(Connection c, String... a) throws SQLException {
		return table(c, "fn_myaroundresource_one");
	}

	// the user's friends, requests sent and requests received, as Cl_GxCar_Lst's tabs list them (Data_GetUserGx)
	public static ResultSet fn_user_hy(Connection c, String... a) throws SQLException {
		String u = a.length > 0 ? a[0].trim() : "0";
		return prepare(c, "SELECT 1 AS id, COUNT(*) AS sl FROM user_info_clgx WHERE userid=? AND gxclzt=1 UNION ALL SELECT 2, COUNT(*) FROM user_info_clgx"
				+ " WHERE userid=? AND gxclzt=0 UNION ALL SELECT 3, COUNT(*) FROM user_info_clgx WHERE gxclid=? AND gxclzt=0", u, u, u).executeQuery();
	}

	public static ResultSet fn_user_serv_pc(Connection c, String... a) throws SQLException {
		return table(c, "fn_user_serv_pc");
	}

	public static ResultSet fn_wzinfo_one(Connection c, String... a) throws SQLException {
		return forUser(c, "fn_wzinfo_one", "v.zt>=0", a, "sffxr", "CASE WHEN v.yhid=? THEN 1 ELSE 0 END", "fxzt", "v.zt",
				"sfsc", "(SELECT COUNT(*) FROM user_lxgl_userfx f WHERE f.tjid=v.tjid AND f.userid=?)");
	}

	// FN_XcInFo_All_new(user): the trips, with whether the user wrote each and keeps it (XcGl_Sc), as FN_XcInFo_One.
	public static ResultSet fn_xcinfo_all_new(Connection c, String... a) throws SQLException {
		return forUser(c, "fn_xcinfo_all_new", "v.zt>=0", a, "sffxr", "CASE WHEN v.yhid=? THEN 1 ELSE 0 END",
				"sfsc", "(SELECT COUNT(*) FROM xcgl_sc s WHERE s.xcid=v.xcid AND s.yhid=?)");
	}

	public static ResultSet yqdata_city_ifn(Connection c, String... a) throws SQLException {
		return table(c, "yqdata_city_ifn");
	}

	public static ResultSet yqdata_province_ifn(Connection c, String... a) throws SQLException {
		return table(c, "yqdata_province_ifn");
	}

	public static ResultSet yqdatanewly_country_ifn(Connection c, String... a) throws SQLException {
		return table(c, "yqdatanewly_country_ifn");
	}

	public static ResultSet yqdatanewly_province_ifn(Connection c, String... a) throws SQLException {
		return table(c, "yqdatanewly_province_ifn");
	}

	// ---- rows ----

	private static final Map<String, Map<String, Integer>> COLUMNS = new ConcurrentHashMap<>();

	static Map<String, Integer> columns(Connection db, String table) throws SQLException {
		String k = table.toLowerCase(Locale.ROOT);
		Map<String, Integer> c = COLUMNS.get(k);
		if (c == null) {
			c = new HashMap<>();
			try (Statement s = db.createStatement(); ResultSet r = s.executeQuery("SELECT * FROM " + table + " WHERE 1=0")) {
				ResultSetMetaData md = r.getMetaData();
				for (int i = 1; i <= md.getColumnCount(); i++)
					c.put(md.getColumnLabel(i).toLowerCase(Locale.ROOT), md.getColumnType(i));
			}
			COLUMNS.put(k, c);
		}
		return c;
	}

	// Inserts the values whose names are columns of the table; answers the generated id (0 if none).
	static long insert(Connection db, String table, Map<String, String> values) throws SQLException {
		Map<String, Integer> cols = columns(db, table);
		List<String> names = new ArrayList<>();
		List<Object> vals = new ArrayList<>();
		for (Map.Entry<String, String> e : values.entrySet()) {
			String c = e.getKey().toLowerCase(Locale.ROOT);
			Integer t = cols.get(c);
			if (t == null || names.contains(c))
				continue;
			Object v = convert(t, e.getValue());
			if (v != null) {
				names.add(c);
				vals.add(v);
			}
		}
		StringBuilder q = new StringBuilder("INSERT INTO ").append(table);
		if (names.isEmpty())
			q.append(" DEFAULT VALUES");
		else
			q.append(" (").append(String.join(", ", names)).append(") VALUES (").append("?, ".repeat(names.size() - 1)).append("?)");
		try (PreparedStatement s = db.prepareStatement(q.toString(), Statement.RETURN_GENERATED_KEYS)) {
			for (int i = 0; i < vals.size(); i++)
				s.setObject(i + 1, vals.get(i));
			s.executeUpdate();
			try (ResultSet k = s.getGeneratedKeys()) {
				if (k.next())
					for (int i = 1; i <= k.getMetaData().getColumnCount(); i++)
						if (k.getObject(i) instanceof Number)
							return k.getLong(i);
				return 0;
			}
		}
	}

	static Object convert(int type, String v) {
		if (v == null)
			return null;
		switch (type) {
		case Types.VARCHAR: case Types.CHAR: case Types.LONGVARCHAR: case Types.NVARCHAR: case Types.CLOB:
			return v;
		case Types.TIMESTAMP: case Types.DATE: case Types.TIMESTAMP_WITH_TIMEZONE:
			return time(v);
		case Types.INTEGER: case Types.BIGINT: case Types.SMALLINT: case Types.TINYINT:
			Double n = num(v);
			return n == null ? null : (Object) Math.round(n);
		default:
			return num(v);
		}
	}

	static Double num(String v) {
		try {
			return v == null || v.trim().isEmpty() ? null : Double.valueOf(v.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static double d(Map<String, String> a, String k) {
		Double n = num(a.get(k));
		return n == null ? 0 : n;
	}

	private static final Pattern TIME = Pattern.compile("(\\d{4})[-/](\\d{1,2})[-/](\\d{1,2})(?:[ T](\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?)?.*");

	static Timestamp time(String v) {
		Matcher m = v == null ? null : TIME.matcher(v.trim());
		if (m == null || !m.matches())
			return null;
		return Timestamp.valueOf(String.format("%s-%02d-%02d %02d:%02d:%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
				m.group(4) == null ? 0 : Integer.parseInt(m.group(4)), m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
				m.group(6) == null ? 0 : Integer.parseInt(m.group(6))));
	}

	static int update(Connection db, String sql, Object... p) throws SQLException {
		try (PreparedStatement s = prepare(db, sql, p)) {
			return s.executeUpdate();
		}
	}

	static String one(Connection db, String sql, Object... p) throws SQLException {
		try (PreparedStatement s = prepare(db, sql, p); ResultSet r = s.executeQuery()) {
			return r.next() ? r.getString(1) : null;
		}
	}

	static PreparedStatement prepare(Connection db, String sql, Object... p) throws SQLException {
		PreparedStatement s = db.prepareStatement(sql);
		for (int i = 0; i < p.length; i++)
			s.setObject(i + 1, p[i] instanceof String ? ((String) p[i]).trim() : p[i]);
		return s;
	}

	// {"rows":[...]} with lower-case keys, every value a string ("" for null).
	static String json(Connection db, String sql, Object... p) throws SQLException {
		try (PreparedStatement s = prepare(db, sql, p); ResultSet r = s.executeQuery()) {
			return "{\"rows\":" + Service.rows(r) + "}";
		}
	}

	// The objects of a JSON array (flat, string or number values) as maps.
	static List<Map<String, String>> jsonRows(String s) {
		List<Map<String, String>> rows = new ArrayList<>();
		Matcher o = Pattern.compile("\\{([^{}]*)\\}").matcher(s == null ? "" : s);
		Pattern kv = Pattern.compile("\"([^\"]+)\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[-\\w.]+)");
		while (o.find()) {
			Map<String, String> r = new LinkedHashMap<>();
			Matcher m = kv.matcher(o.group(1));
			while (m.find())
				r.put(m.group(1).toLowerCase(Locale.ROOT), m.group(3) != null ? m.group(3) : m.group(2));
			rows.add(r);
		}
		return rows;
	}

	// A procedure's arguments: from "Name a,'b',c" in the tabname argument, or the other arguments in order.
	static List<String> procArgs(String m, Map<String, String> a) {
		String text = a.containsKey("tabname") ? a.get("tabname") : m;
		List<String> v = new ArrayList<>();
		int sp = text.trim().indexOf(' ');
		if (sp > 0) {
			Matcher x = Pattern.compile("\\s*('((?:[^']|'')*)'|[^,]*)\\s*(,|$)").matcher(text.trim().substring(sp + 1));
			while (x.find() && x.end() > x.start()) {
				v.add(x.group(2) != null ? x.group(2).replace("''", "'") : x.group(1).trim());
				if (x.group(3).isEmpty())
					break;
			}
		} else {
			for (Map.Entry<String, String> e : a.entrySet())
				if (!e.getKey().equals("tabname"))
					v.add(e.getValue());
		}
		return v;
	}

	static String at(List<String> v, int i) {
		return i < v.size() ? v.get(i) : "";
	}

	static Map<String, String> map(String... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < kv.length; i += 2)
			m.put(kv[i], kv[i + 1]);
		return m;
	}

	// The arguments with some renamed ("arg:column,...").
	static Map<String, String> renamed(Map<String, String> a, String spec) {
		Map<String, String> r = new LinkedHashMap<>(a);
		for (String p : spec.split(",")) {
			String[] c = p.split(":");
			if (c.length == 2 && r.containsKey(c[0]))
				r.put(c[1], r.remove(c[0]));
		}
		return r;
	}

	// The arguments with fixed values added.
	static Map<String, String> with(Map<String, String> a, String... kv) {
		Map<String, String> r = new LinkedHashMap<>(a);
		r.putAll(map(kv));
		return r;
	}
}
