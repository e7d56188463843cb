/*
 * Stands in for the sport answers of the app's data service (SPORT_SERVICE, HYT_JYAC): the table
 * functions of schema.sql's aliases (rankings, days and months, laps, gifts, groups, staff and health
 * lists) and the procedures the app runs through TY_Sel_Exc / TY_Exc_Sport (PRO_GetUserRunInfo*,
 * Pro_YdNs_SportRanking_*, PRO_GetInsStatistic), with the end of a run and the joining of a temporary
 * group. Each answer is computed from the rows the app writes (runs in Yd_CdPb and Yd_CdPb_Mx, steps in
 * T_SportSteps, follows in Yd_YdGz, friends in User_Info_ClGx, members in T_Member_Ordinary, gifts in
 * Yd_LwZs, health in T_HealthMonitor, group logs in T_Groups_Task) and from the organisation's own
 * tables (T_Institution_*, T_Groups*, T_Examine*, Yd_CdSz), filtered by the caller's arguments, in the
 * columns its Data_* class reads. Distances are metres; periods: 0 today, 1 this week, 2 this month,
 * 3 the term (every run), 4 this year. Written from the callers in src/main/java.
 */
package stubserver;

import static stubserver.NamedMethods.columns;
import static stubserver.NamedMethods.convert;
import static stubserver.NamedMethods.insert;
import static stubserver.NamedMethods.one;
import static stubserver.NamedMethods.prepare;
import static stubserver.NamedMethods.procArgs;
import static stubserver.NamedMethods.update;
import static stubserver.NamedMethods.with;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Sport {
	private Sport() {
	}

	// ---- the calls NamedMethods hands on: the method, or the procedure named in tabname ----

	static String call(Connection db, String m, Map<String, String> a) throws SQLException {
		String p = m.split("[\\s(]")[0].toLowerCase(Locale.ROOT);
		List<String> v = procArgs(m, a);
		switch (p) {
		case "ins_yd_cdpb_a": return finish(db, a);
		case "app_ins_jrlsb_new": return joinGroup(db, a);
		case "pro_getuserruninfo_step":
		case "pro_getuserruninfo": return json(db, RUN_INFO, info(v, 1));
		case "pro_yd_new_getuserinfo": return json(db, RUN_INFO, info(v, 0));
		case "pro_getinsstatistic": return json(db, INS_STATISTIC, vals(v.toArray(new String[0]), "gx", 0));
		}
		if (!p.startsWith("pro_ydns_sportranking_"))
			return null;
		// (user, [team,] period, size, page, ''): a page, the user's own row first on the first page
		boolean steps = p.endsWith("_jb"), team = p.startsWith("pro_ydns_sportranking_mytdry");
		String[] x = v.toArray(new String[0]);
		Map<String, Object> q = vals(x, "me", 0, "lx", team ? 2 : 1, "size", team ? 3 : 2, "page", team ? 4 : 3);
		q.put("td", team ? at(x, 1) : "");
		q.put("o", Math.max(0, (long) q.get("page") - 1) * Math.max(1, (long) q.get("size")));
		String sql;
		if (p.startsWith("pro_ydns_sportranking_mytd_") || p.equals("pro_ydns_sportranking_mytd"))
			sql = "SELECT t.*, zrs AS tdrs, total AS gls, ranking AS pageflag FROM (" + groups(TEAMS, IN_TEAM, steps) + ") t WHERE istop=1";
		else {
			String set = p.contains("_myhy") ? FRIENDS : p.contains("_myydgz") ? FOLLOWED : IN_TEAM_NO;
			q.put("first", team ? 0 : 1);
			sql = "SELECT t.*, v AS gls, uid AS gzrid, uid AS hyid, uid AS yhid, username AS hyname FROM (" + users(set, steps, "gls", "sc", goal(q, steps)) + ") t";
		}
		return json(db, sql + " ORDER BY pageflag OFFSET :o ROWS FETCH NEXT :size ROWS ONLY", q);
	}

	// Ins_Yd_CdPb_A, the end of a run: the user's run begun by Ins_Yd_CdPb_B and not ended yet takes the
	// times and figures (a run not begun so is added whole); answers the run's id.
	static String finish(Connection db, Map<String, String> a) throws SQLException {
		String id = one(db, "SELECT MAX(id) FROM Yd_CdPb WHERE yhid=? AND jssj IS NULL", a.get("yhid"));
		if (id == null)
			return String.valueOf(insert(db, "Yd_CdPb", a));
		Map<String, Integer> cols = columns(db, "Yd_CdPb");
		StringBuilder q = new StringBuilder();
		List<Object> v = new ArrayList<>();
		for (Map.Entry<String, String> e : a.entrySet()) {
			Object x = cols.containsKey(e.getKey()) && !e.getKey().equals("id") ? convert(cols.get(e.getKey()), e.getValue()) : null;
			if (x != null) {
				q.append(v.isEmpty() ? "" : ", ").append(e.getKey()).append("=?");
				v.add(x);
			}
		}
		v.add(id);
		update(db, "UPDATE Yd_CdPb SET " + q + " WHERE id=?", v.toArray());
		return id;
	}

	// APP_Ins_JrLsb_New, joining the temporary group of that number: -1 no such group, 0 in it already,
	// else the new member row, which waits (unstate 0) for the group's leader; a user may be in several groups.
	static String joinGroup(Connection db, Map<String, String> a) throws SQLException {
		if (one(db, "SELECT id FROM T_Institution_Unofficial WHERE cusnumber=? AND cusnumber<>''", a.get("cusnumber")) == null)
			return "-1";
		if (one(db, "SELECT id FROM T_Member_Ordinary WHERE wdid=? AND cusnumber=?", a.get("wdid"), a.get("cusnumber")) != null)
			return "0";
		return String.valueOf(insert(db, "T_Member_Ordinary", with(a, "state", "-1", "unstate", "0")));
	}

	// ---- sets of users (a query of one column of user ids) ----

	// the organisation :gx, narrowed to faculty :yx and class :bj when given; with no organisation, who ran or walked
	private static final String ORG = "SELECT wdid FROM v_member_ordinary WHERE state=1 AND insid=:gx AND (:yx=0 OR ins2id=:yx) AND (:bj=0 OR ins3id=:bj)"
			+ " UNION SELECT yhid FROM yd_cdpb WHERE :gx=0 AND jssj IS NOT NULL AND qssj>=:f AND qssj<:t"
			+ " UNION SELECT userid FROM t_sportsteps WHERE :gx=0 AND sdate>=:d AND sdate<:e";
	private static final String FOLLOWED = "SELECT gzrid FROM yd_ydgz WHERE userid=:me";
	private static final String FRIENDS = "SELECT gxclid FROM user_info_clgx WHERE gxclzt=1 AND userid=:me UNION SELECT userid FROM user_info_clgx WHERE gxclzt=1 AND gxclid=:me";
	private static final String IN_TEAM_NO = "SELECT c.yhid FROM cltd_info_cy c WHERE c.tdbh=:td AND c.zt=0";
	private static final String IN_CLASS_NO = "SELECT wdid FROM v_member_ordinary WHERE state=1 AND ins3id=:bj AND (:gx=0 OR insid=:gx)";
	private static final String GROUP_NO_ROWS = " FROM t_member_ordinary m JOIN t_institution_unofficial g ON g.cusnumber=m.cusnumber AND LENGTH(g.cusnumber)>0"
			+ " WHERE g.id=:bj AND m.unstate=1";
	private static final String IN_GROUP_NO = "SELECT m.wdid" + GROUP_NO_ROWS;

	// ---- groups (a query with the column id) and their members (a query of gid, uid) ----

	private static final String CLASSES = "SELECT c.id, c.iname, c.iname AS ins3name, COALESCE(y.iname,'') AS ins2name, c.ins2id, c.insid, c.autonumber,"
			+ " c.cusnumber, '' AS remarks, (SELECT COUNT(*) FROM t_member_ordinary k WHERE k.ins3id=c.id AND k.state=0) AS dshnum"
			+ " FROM t_institution_info_3 c LEFT JOIN t_institution_info_2 y ON y.id=c.ins2id";
	private static final String IN_CLASS = "SELECT ins3id AS gid, wdid AS uid FROM v_member_ordinary WHERE state=1";
	private static final String FACULTIES = "SELECT y.id, y.iname, y.iname AS ins2name, y.insid FROM t_institution_info_2 y";
	private static final String IN_FACULTY = "SELECT ins2id AS gid, wdid AS uid FROM v_member_ordinary WHERE state=1";
	private static final String GROUPS = "SELECT g.id, g.iname, g.iname AS insunname, g.cusnumber, g.cusnumber AS autonumber, g.remarks, g.insid, g.wdid,"
			+ " (SELECT COUNT(*) FROM t_member_ordinary k WHERE k.cusnumber=g.cusnumber AND LENGTH(g.cusnumber)>0 AND k.unstate=0) AS dshnum"
			+ " FROM t_institution_unofficial g";
	private static final String IN_GROUP = "SELECT g.id AS gid, m.wdid AS uid FROM t_member_ordinary m JOIN t_institution_unofficial g"
			+ " ON g.cusnumber=m.cusnumber AND LENGTH(g.cusnumber)>0 WHERE m.unstate=1";
	private static final String TEAMS = "SELECT t.tdid AS id, t.tdbh, t.tdmc FROM cltd_info t";
	private static final String IN_TEAM = "SELECT t.tdid AS gid, c.yhid AS uid FROM cltd_info_cy c JOIN cltd_info t ON t.tdbh=c.tdbh WHERE c.zt=0";
	// the classes of g that :me leads, by a granted permission for the organisation, the class's faculty or the class
	private static final String LEADS = "EXISTS(SELECT 1 FROM t_institution_permission p WHERE p.wdid=:me AND p.state=1 AND p.insid=g.insid"
			+ " AND (p.inslevel=1 OR (p.inslevel=2 AND p.assid=g.ins2id) OR (p.inslevel>2 AND p.assid=g.id)))";

	// the figures of a group ranking under the names the distance and the step rankings read
	private static final String DIST = "zrs AS khrs, active AS ydrs, goal AS averexamgls, goal AS examgls, avgv AS averkhgls, minv AS mingls,"
			+ " maxv AS maxgls, total AS khgls, reached AS dbrs, istop AS ismine";
	private static final String STEP = "total AS snum, goal AS sexam, active AS ydts, maxv AS maxsteps, minv AS minsteps, reached AS dbrs,"
			+ " avgv AS aversteps, goal AS averexamsteps";

	// ---- rankings of users ----

	public static ResultSet ifn_soprtsranking_user(Connection c, String... a) throws SQLException {
		// (organisation, period, '0', 0, faculty, class, level, '', 1, user)
		Map<String, Object> v = vals(a, "gx", 0, "lx", 1, "yx", 4, "bj", 5, "me", 9);
		return query(c, "SELECT t.*, v AS khgls, tm AS khsc, uid AS wdid FROM (" + users(ORG, false, "khgls", "khsc", goal(first(v), false)) + ") t", v);
	}

	public static ResultSet ifn_stepsranking_user(Connection c, String... a) throws SQLException {
		// (organisation, period, 0, 0, faculty, class, 0, '', user)
		Map<String, Object> v = vals(a, "gx", 0, "lx", 1, "yx", 4, "bj", 5, "me", 8);
		return query(c, "SELECT t.*, v AS snum, uid AS wdid, termpercent AS isdone FROM (" + users(ORG, true, "", "", goal(first(v), true)) + ") t", v);
	}

	public static ResultSet ifn_soprtsranking_term(Connection c, String... a) throws SQLException {
		// (organisation, 0, class, 0, '', -1, -1, -1): the class over the term
		return classRanking(c, IN_CLASS_NO, "mid", vals(a, "gx", 0, "bj", 2));
	}

	public static ResultSet ifn_soprtsranking_unofficial(Connection c, String... a) throws SQLException {
		// (organisation, temporary group): id the member's own row in the group
		return classRanking(c, IN_GROUP_NO, "(SELECT MAX(m.id)" + GROUP_NO_ROWS + " AND m.wdid=t.uid)", vals(a, "gx", 0, "bj", 1));
	}

	private static ResultSet classRanking(Connection c, String set, String id, Map<String, Object> v) throws SQLException {
		v.put("lx", 3L);
		return query(c, "SELECT t.*, v AS khgls, tm AS khsc, " + id + " AS id, uid AS wdid FROM (" + users(set, false, "khgls", "khsc", goal(v, false)) + ") t", v);
	}

	// The users of set ranked by their score over the period :f..:t, best first, with every figure the
	// ranking screens read; pageflag puts the user :me first when :first is 1 (and then not again).
	private static String users(String set, boolean steps, String col, String time, String goal) {
		String score = steps ? stepped("u.userid", "") : ran(col, "u.userid", "");
		return "SELECT x.*, RANK() OVER (ORDER BY x.v DESC) AS ranking, CASE WHEN :first=1 AND x.uid=:me THEN 0 ELSE ROW_NUMBER() OVER (ORDER BY x.v DESC, x.uid) END AS pageflag,"
				+ " CASE WHEN x.goal>0 THEN x.v*1.0/x.goal ELSE 0 END AS termpercent FROM (SELECT u.userid AS uid, CAST(" + score + " AS BIGINT) AS v,"
				+ " CAST(" + (steps ? "0" : ran(time, "u.userid", "")) + " AS BIGINT) AS tm, u.username, u.userxb, u.usertx, u.usersf, u.usercs, u.hylx, u.zhye, u.yddz,"
				+ " COALESCE(NULLIF(m.oname,''),u.username) AS oname, COALESCE(NULLIF(m.osex,''),u.userxb) AS osex, COALESCE(m.ins2name,'') AS ins2name,"
				+ " COALESCE(m.ins3name,'') AS ins3name, COALESCE(m.onumber,'') AS onumber, COALESCE(m.id,0) AS mid,"
				+ " (SELECT COUNT(*) FROM yd_lwzs l WHERE l.jsrid=u.userid) AS lwsl, (SELECT COUNT(*) FROM yd_ydgz g WHERE g.gzrid=u.userid) AS gzsl,"
				+ " (SELECT COUNT(*) FROM yd_fxmsg f WHERE f.jsrid=u.userid) AS hgsl, (SELECT COUNT(*) FROM user_info_mycar k WHERE k.userid=u.userid) AS clsl,"
				+ " CASE WHEN u.userid IN (" + FOLLOWED + ") THEN 1 ELSE 0 END AS isgz, CASE WHEN u.userid IN (" + FRIENDS + ") THEN 1 ELSE 0 END AS ishy,"
				+ " CASE WHEN u.userid=:me THEN 1 ELSE 0 END AS istop, " + goal + " AS goal"
				// the set is joined: H2 ran "u.userid IN (set) OR ..." again for each user of the database
				+ " FROM (" + set + " UNION SELECT :me WHERE :first=1) s(sid) JOIN user_info u ON u.userid=s.sid"
				+ " LEFT JOIN v_member_ordinary m ON m.id=(SELECT MAX(k.id) FROM t_member_ordinary k WHERE k.wdid=u.userid AND k.state=1)) x";
	}

	// a user's goal for the period: the exam distance, or the organisation's steps for the period
	private static String goal(Map<String, Object> v, boolean steps) {
		int lx = (int) Math.min(4, Math.max(0, (long) v.get("lx")));
		return "COALESCE((SELECT MAX(" + (steps ? "i." + new String[] {"stepsday", "stepsweek", "stepsmonth", "stepsyear", "stepsyear"}[lx]
				+ ") FROM t_institution_info i WHERE i.id=m.insid" : "e.exam) FROM v_yd_exam e WHERE e.wdid=u.userid") + "),0)";
	}

	private static Map<String, Object> first(Map<String, Object> v) {
		v.put("first", 1);
		return v;
	}

	// ---- rankings of groups ----

	// Groups ranked by their members' scores over the period :f..:t (the term for exams): members, those
	// who ran, the total, most, least and mean, the goal and who reached it, and istop for :me's groups.
	private static String groups(String groups, String members, boolean steps) {
		String goal = steps ? "COALESCE((SELECT MAX(i.stepsday) FROM v_member_ordinary o JOIN t_institution_info i ON i.id=o.insid WHERE o.wdid=k.uid AND o.state=1),0)"
				: "COALESCE((SELECT MAX(e.exam) FROM v_yd_exam e WHERE e.wdid=k.uid),0)";
		return "SELECT g.*, COALESCE(x.zrs,0) AS zrs, COALESCE(x.active,0) AS active, CAST(COALESCE(x.total,0) AS BIGINT) AS total, COALESCE(x.maxv,0) AS maxv,"
				+ " COALESCE(x.minv,0) AS minv, COALESCE(x.avgv,0) AS avgv, COALESCE(x.reached,0) AS reached, COALESCE(x.goal,0) AS goal,"
				+ " RANK() OVER (ORDER BY COALESCE(x.total,0) DESC) AS ranking,"
				+ " CASE WHEN EXISTS(SELECT 1 FROM (" + members + ") k WHERE k.gid=g.id AND k.uid=:me) THEN 1 ELSE 0 END AS istop"
				+ " FROM (" + groups + ") g LEFT JOIN (SELECT q.gid, COUNT(*) AS zrs, SUM(CASE WHEN q.v>0 THEN 1 ELSE 0 END) AS active, SUM(q.v) AS total,"
				+ " MAX(q.v) AS maxv, MIN(q.v) AS minv, CAST(AVG(q.v) AS BIGINT) AS avgv, SUM(CASE WHEN q.goal>0 AND q.v>=q.goal THEN 1 ELSE 0 END) AS reached,"
				+ " CAST(AVG(q.goal) AS BIGINT) AS goal FROM (SELECT k.gid, k.uid, CAST(" + (steps ? stepped("k.uid", "") : ran("khgls", "k.uid", ""))
				+ " AS BIGINT) AS v, " + goal + " AS goal FROM (" + members + ") k) q GROUP BY q.gid) x ON x.gid=g.id";
	}

	public static ResultSet ifn_sportsranking_ins2_session(Connection c, String... a) throws SQLException {
		// (organisation, user, period, year, '', 0): the faculties
		return query(c, "SELECT t.*, " + DIST + " FROM (" + groups(FACULTIES + " WHERE y.insid=:gx", IN_FACULTY, false) + ") t", vals(a, "gx", 0, "me", 1, "lx", 2));
	}

	public static ResultSet ifn_sportsranking_ins3_session(Connection c, String... a) throws SQLException {
		// (organisation, user, period, year, '', 0): the classes
		return query(c, "SELECT t.*, " + DIST + " FROM (" + groups(CLASSES + " WHERE c.insid=:gx", IN_CLASS, false) + ") t", vals(a, "gx", 0, "me", 1, "lx", 2));
	}

	public static ResultSet ifn_stepsranking_ins2(Connection c, String... a) throws SQLException {
		// (organisation, user, period, 0, 0)
		return query(c, "SELECT t.*, " + STEP + " FROM (" + groups(FACULTIES + " WHERE y.insid=:gx", IN_FACULTY, true) + ") t", vals(a, "gx", 0, "me", 1, "lx", 2));
	}

	public static ResultSet ifn_stepsranking_ins3(Connection c, String... a) throws SQLException {
		return query(c, "SELECT t.*, " + STEP + " FROM (" + groups(CLASSES + " WHERE c.insid=:gx", IN_CLASS, true) + ") t", vals(a, "gx", 0, "me", 1, "lx", 2));
	}

	public static ResultSet ifn_sportsstatistic_ins(Connection c, String... a) throws SQLException {
		// (organisation, faculty, 0, period): the faculty's classes, or with no faculty the faculties, under either name
		Map<String, Object> v = vals(a, "gx", 0, "yx", 1, "lx", 3);
		String g = (long) v.get("yx") > 0 ? groups("SELECT c.id, c.iname, c.insid FROM t_institution_info_3 c WHERE c.insid=:gx AND c.ins2id=:yx", IN_CLASS, false)
				: groups("SELECT y.id, y.iname, y.insid FROM t_institution_info_2 y WHERE y.insid=:gx", IN_FACULTY, false);
		return query(c, "SELECT t.*, iname AS ins2name, iname AS ins3name, " + DIST + " FROM (" + g + ") t", v);
	}

	public static ResultSet ifn_mine_ins3_statistic(Connection c, String... a) throws SQLException {
		// (organisation, user): the classes the user leads, over the term
		return query(c, "SELECT t.*, " + DIST + " FROM (" + groups(CLASSES + " WHERE c.insid=:gx", IN_CLASS, false) + ") t WHERE "
				+ LEADS.replace("g.", "t."), vals(a, "gx", 0, "me", 1));
	}

	public static ResultSet ifn_mine_ins3_statistic_session(Connection c, String... a) throws SQLException {
		// (organisation, user or 0 for all, session)
		return query(c, "SELECT t.*, '' AS insunname, " + DIST + " FROM (" + groups(CLASSES + " WHERE c.insid=:gx", IN_CLASS, false) + ") t WHERE :me=0 OR "
				+ LEADS.replace("g.", "t."), vals(a, "gx", 0, "me", 1));
	}

	public static ResultSet ifn_mine_ins3(Connection c, String... a) throws SQLException {
		return query(c, "SELECT t.* FROM (" + CLASSES + " WHERE c.insid=:gx) t WHERE " + LEADS.replace("g.", "t."), vals(a, "gx", 0, "me", 1));
	}

	public static ResultSet ifn_mine_insun_statistic(Connection c, String... a) throws SQLException {
		// (organisation, leader or 0 for all): the temporary groups, over the term
		return query(c, "SELECT t.*, iname AS ins3name, " + DIST + " FROM (" + groups(GROUPS + " WHERE (:gx=0 OR g.insid=:gx) AND (:me=0 OR g.wdid=:me)", IN_GROUP, false)
				+ ") t", vals(a, "gx", 0, "me", 1));
	}

	public static ResultSet ifn_mine_insun(Connection c, String... a) throws SQLException {
		return query(c, GROUPS + " WHERE (:gx=0 OR g.insid=:gx) AND g.wdid=:me", vals(a, "gx", 0, "me", 1));
	}

	public static ResultSet ifn_minejoin_insun_statistic(Connection c, String... a) throws SQLException {
		// (organisation, user, state): the temporary groups the user asked to join (0) or is in (1)
		return query(c, "SELECT t.*, " + DIST + " FROM (" + groups(GROUPS, IN_GROUP, false) + ") t WHERE EXISTS(SELECT 1 FROM t_member_ordinary k"
				+ " WHERE k.wdid=:me AND k.cusnumber=t.cusnumber AND k.unstate=:st)", vals(a, "gx", 0, "me", 1, "st", 2));
	}

	public static ResultSet ifn_statistic_ins(Connection c, String... a) throws SQLException {
		// (organisation, user): the organisation's figures over the term, its exam and what waits for review
		return query(c, "SELECT t.*, " + DIST + ", COALESCE(e.ename,'') AS ename, e.esdate, e.eedate, (SELECT COUNT(*) FROM t_institution_info_3 k WHERE k.insid=t.id) AS ins3num,"
				+ " (SELECT COUNT(*) FROM (" + CLASSES + ") k WHERE k.insid=t.id AND k.dshnum>0) AS dshins3num,"
				+ " (SELECT COUNT(*) FROM t_institution_unofficial k WHERE k.insid=t.id) AS insunnum,"
				+ " (SELECT COUNT(*) FROM (" + GROUPS + ") k WHERE k.insid=t.id AND k.dshnum>0) AS dshinsunnum,"
				+ " (SELECT COUNT(*) FROM t_institution_permission k WHERE k.insid=t.id AND k.state=0) AS dshmanagernum"
				+ " FROM (" + groups("SELECT i.id, i.iname FROM t_institution_info i WHERE i.id=:gx", "SELECT insid AS gid, wdid AS uid FROM v_member_ordinary WHERE state=1", false)
				+ ") t LEFT JOIN t_examine e ON e.id=(SELECT MAX(k.id) FROM t_examine k WHERE k.insid=t.id)", vals(a, "gx", 0, "me", 1));
	}

	public static ResultSet ifn_mine_statistic(Connection c, String... a) throws SQLException {
		// (organisation, user): what the user ran today, this week and this month
		Map<String, Object> v = vals(a, "gx", 0, "me", 1);
		period(v, "1", 1);
		period(v, "2", 2);
		return query(c, "SELECT CAST(" + ran("khgls", ":me", "") + " AS BIGINT) AS daykm, CAST(" + ran("khgls", ":me", "1") + " AS BIGINT) AS weekkm, CAST("
				+ ran("khgls", ":me", "2") + " AS BIGINT) AS monthkm", v);
	}

	// ---- a user's runs, days, months and steps ----

	public static ResultSet a_ifn_sportsrunning(Connection c, String... a) throws SQLException {
		return query(c, "SELECT r.id, r.yhid, r.qssj, r.jssj, CAST(r.gls AS BIGINT) AS gls, CAST(r.khgls AS BIGINT) AS khgls, r.sc, r.khsc, CAST(r.kcal AS BIGINT) AS kcal, '' AS reason,"
				+ " COALESCE(s.cdmc,'') AS pbdd, '' AS pbtq, '' AS pbwd, '' AS pbhb, '' AS pbfl, '' AS pbsd FROM yd_cdpb r LEFT JOIN yd_cdsz s ON s.id=r.cdid"
				+ " WHERE r.jssj IS NOT NULL", new HashMap<>());
	}

	public static ResultSet ifn_statistic_everyday(Connection c, String... a) throws SQLException {
		// (year, month, user)
		return query(c, "SELECT r.yhid, FORMATDATETIME(MIN(r.qssj),'yyyy-MM-dd') AS rq, CASE ISO_DAY_OF_WEEK(MIN(r.qssj)) WHEN 1 THEN '星期一' WHEN 2 THEN '星期二'"
				+ " WHEN 3 THEN '星期三' WHEN 4 THEN '星期四' WHEN 5 THEN '星期五' WHEN 6 THEN '星期六' ELSE '星期日' END AS rqweek, " + DAY_FIGURES
				+ " WHERE r.yhid=:me AND r.jssj IS NOT NULL AND YEAR(r.qssj)=:y AND MONTH(r.qssj)=:m GROUP BY r.yhid, CAST(r.qssj AS DATE)", vals(a, "y", 0, "m", 1, "me", 2));
	}

	public static ResultSet ifn_statistic_everymonth(Connection c, String... a) throws SQLException {
		// (year, user)
		return query(c, "SELECT r.yhid, YEAR(MIN(r.qssj)) AS ye, MONTH(MIN(r.qssj)) AS mon, " + DAY_FIGURES
				+ " WHERE r.yhid=:me AND r.jssj IS NOT NULL AND YEAR(r.qssj)=:y GROUP BY r.yhid, MONTH(r.qssj)", vals(a, "y", 0, "me", 1));
	}

	private static final String DAY_FIGURES = "CAST(SUM(r.gls) AS BIGINT) AS gls, SUM(r.sc) AS sc, CAST(SUM(r.kcal) AS BIGINT) AS kcal, CAST(SUM(r.khgls) AS BIGINT) AS khgls,"
			+ " SUM(r.khsc) AS khsc, SUM(CASE WHEN r.khgls>0 THEN 1 ELSE 0 END) AS validnum, COUNT(*) AS totalnum FROM yd_cdpb r";

	public static ResultSet a_ifn_steps_month(Connection c, String... a) throws SQLException {
		// (user, year, month)
		Map<String, Object> v = vals(a, "me", 0, "y", 1, "m", 2);
		v.put("mon", String.format("%04d-%02d-", v.get("y"), v.get("m")));
		return query(c, "SELECT s.userid, s.sdate, s.snum FROM t_sportsteps s WHERE s.userid=:me AND LEFT(s.sdate,8)=:mon", v);
	}

	public static ResultSet a_ifn_steps_year(Connection c, String... a) throws SQLException {
		// (user, year)
		Map<String, Object> v = vals(a, "me", 0, "y", 1);
		v.put("ye", String.format("%04d-", v.get("y")));
		return query(c, "SELECT s.userid, CAST(LEFT(s.sdate,4) AS INT) AS ye, CAST(SUBSTRING(s.sdate,6,2) AS INT) AS mon, SUM(s.snum) AS snum FROM t_sportsteps s"
				+ " WHERE s.userid=:me AND LEFT(s.sdate,5)=:ye GROUP BY s.userid, CAST(LEFT(s.sdate,4) AS INT), CAST(SUBSTRING(s.sdate,6,2) AS INT)", v);
	}

	public static ResultSet fn_userrundata_everycircle(Connection c, String... a) throws SQLException {
		// (run): its laps, each marked by Ins_Yd_CdPb_Mx at its end, one site length each; a run with none is one lap
		return query(c, "SELECT l.id, CAST(COALESCE(s.cd,r.gls) AS BIGINT) AS wcgls, CAST(DATEDIFF(SECOND, l.qssj, l.jssj) AS INT) AS sc, "
				+ walked("COALESCE(s.cd,r.gls)", "DATEDIFF(SECOND, l.qssj, l.jssj)") + " AS isrun, 0 AS wcbs,"
				+ " l.qssj, l.jssj, r.cdid, COALESCE(s.cdmc,'') AS cdmc FROM (SELECT x.id, x.pbid, COALESCE((SELECT MAX(p.jlsj) FROM yd_cdpb_mx p WHERE p.pbid=x.pbid AND p.id<x.id),"
				+ " (SELECT qssj FROM yd_cdpb WHERE id=x.pbid)) AS qssj, x.jlsj AS jssj FROM yd_cdpb_mx x WHERE x.pbid=:run) l JOIN yd_cdpb r ON r.id=l.pbid"
				+ " LEFT JOIN yd_cdsz s ON s.id=r.cdid UNION ALL SELECT r.id, CAST(r.gls AS BIGINT), r.sc, " + walked("r.gls", "r.sc") + ", 0, r.qssj, r.jssj, r.cdid, COALESCE(s.cdmc,'') FROM yd_cdpb r"
				+ " LEFT JOIN yd_cdsz s ON s.id=r.cdid WHERE r.id=:run AND r.jssj IS NOT NULL AND NOT EXISTS(SELECT 1 FROM yd_cdpb_mx p WHERE p.pbid=r.id)", vals(a, "run", 0));
	}

	// 0 running, 1 walking (as Adp_YdMyMx_Cd reads isrun): walking when the runner r.yhid's pace over metres in seconds is
	// slower than the slowest pace (speedmax, seconds a kilometre) of the exam of the runner's organisation
	private static String walked(String metres, String seconds) {
		return "CASE WHEN EXISTS(SELECT 1 FROM t_examine e WHERE e.id=(SELECT MAX(k.id) FROM t_examine k JOIN v_member_ordinary o ON o.insid=k.insid"
				+ " WHERE o.wdid=r.yhid AND o.state=1) AND e.speedmax>0 AND " + seconds + "*1000>" + metres + "*e.speedmax) THEN 1 ELSE 0 END";
	}

	public static ResultSet fn_yd_new_hasruntimes(Connection c, String... a) throws SQLException {
		// (user): the user's runs today
		Map<String, Object> v = vals(a, "me", 0);
		return query(c, "SELECT COUNT(*) AS runtimes FROM yd_cdpb r WHERE r.yhid=:me AND r.jssj IS NOT NULL AND r.qssj>=:f AND r.qssj<:t", v);
	}

	public static ResultSet fn_userrun_getcd(Connection c, String... a) throws SQLException {
		// (user): the sites open to all and those of the user's organisation
		return query(c, "SELECT s.* FROM yd_cdsz s WHERE s.insid=0 OR s.insid IN (SELECT insid FROM v_member_ordinary WHERE wdid=:me AND state=1)", vals(a, "me", 0));
	}

	public static ResultSet a_ifn_schoolscope(Connection c, String... a) throws SQLException {
		// (organisation): the points of its running area
		return query(c, "SELECT p.id, p.lng, p.lat FROM t_activescope_point p WHERE p.asid=:gx", vals(a, "gx", 0));
	}

	// ---- gifts ----

	public static ResultSet ifn_ydns_mygift(Connection c, String... a) throws SQLException {
		// (user): each gift the user received, how many, how many not seen yet
		return query(c, "SELECT b.lwid, b.lwmc, b.lwjz, COUNT(*) AS lwsl, b.lwno, b.lwsm, SUM(CASE WHEN z.zszt=0 THEN 1 ELSE 0 END) AS newlwsl FROM yd_lwzs z"
				+ " JOIN ary_lwbaseinfo b ON b.lwid=z.lwid WHERE z.jsrid=:me GROUP BY b.lwid, b.lwmc, b.lwjz, b.lwno, b.lwsm", vals(a, "me", 0));
	}

	public static ResultSet tfn_ydns_mygiver(Connection c, String... a) throws SQLException {
		// (user, gift number or 0 for all): who gave them
		return query(c, "SELECT u.username AS givername, u.usertx AS givertx, b.lwid, b.lwjz, b.lwmc, b.lwno, z.lwzsid, u.userxb AS sex, z.zsly, z.userid AS zsrid,"
				+ " z.zssj, z.zszt FROM yd_lwzs z JOIN ary_lwbaseinfo b ON b.lwid=z.lwid LEFT JOIN user_info u ON u.userid=z.userid WHERE z.jsrid=:me AND (:no=0 OR b.lwno=:no)",
				vals(a, "me", 0, "no", 1));
	}

	// ---- members, leaders and exams of an organisation ----

	public static ResultSet ifn_member_unofficial(Connection c, String... a) throws SQLException {
		// (organisation, temporary group): its members and those asking to join
		return query(c, "SELECT m.id, m.ins3id, COALESCE(NULLIF(m.oname,''),u.username) AS oname, m.onumber, COALESCE(NULLIF(m.osex,''),u.userxb) AS osex, m.state, m.unstate, u.usertx, m.wdid"
				+ " FROM t_member_ordinary m JOIN t_institution_unofficial g ON g.cusnumber=m.cusnumber AND LENGTH(g.cusnumber)>0 LEFT JOIN user_info u ON u.userid=m.wdid"
				+ " WHERE g.id=:grp AND (:gx=0 OR g.insid=:gx)", vals(a, "gx", 0, "grp", 1));
	}

	private static final String PERMISSIONS = "SELECT p.id, p.insid, p.inslevel, p.assid, p.wdid, p.mname, p.mname AS teachername, p.msex, p.mnumber, p.mtelnumber, p.remarks,"
			+ " p.rtime, p.state, p.ispeteacher, u.usertx, p.wdid AS userid, CASE p.inslevel WHEN 1 THEN '校级管理' WHEN 2 THEN '院系管理' WHEN 3 THEN '班级管理'"
			+ " ELSE '体育班管理' END AS rolename, COALESCE(i.iname,'') AS iname, COALESCE(CASE WHEN p.inslevel=2 THEN y.iname ELSE cy.iname END,'') AS ins2name,"
			+ " COALESCE(CASE WHEN p.inslevel>2 THEN c.iname END,'') AS ins3name, (SELECT COUNT(*) FROM t_institution_info_3 k WHERE k.insid=p.insid"
			+ " AND (p.inslevel=1 OR (p.inslevel=2 AND k.ins2id=p.assid) OR (p.inslevel=3 AND k.id=p.assid))) AS xzbnum,"
			+ " CASE WHEN p.inslevel=4 THEN 1 ELSE 0 END AS tybnum FROM t_institution_permission p LEFT JOIN user_info u ON u.userid=p.wdid"
			+ " LEFT JOIN t_institution_info i ON i.id=p.insid LEFT JOIN t_institution_info_2 y ON y.id=p.assid LEFT JOIN t_institution_info_3 c ON c.id=p.assid"
			+ " LEFT JOIN t_institution_info_2 cy ON cy.id=c.ins2id";

	public static ResultSet ifn_mine_permission(Connection c, String... a) throws SQLException {
		// (organisation, user): the leaders' requests of the organisation that the user, a leader of a higher level, reviews
		return query(c, "SELECT t.* FROM (" + PERMISSIONS + ") t WHERE t.insid=:gx AND t.wdid<>:me AND EXISTS(SELECT 1 FROM t_institution_permission k"
				+ " WHERE k.wdid=:me AND k.insid=:gx AND k.state=1 AND k.inslevel<t.inslevel)", vals(a, "gx", 0, "me", 1));
	}

	public static ResultSet ifn_institution_permission(Connection c, String... a) throws SQLException {
		// (organisation): its leaders
		return query(c, "SELECT t.* FROM (" + PERMISSIONS + ") t WHERE t.insid=:gx AND t.state=1", vals(a, "gx", 0));
	}

	public static ResultSet ifn_examine(Connection c, String... a) throws SQLException {
		return query(c, "SELECT * FROM t_examine WHERE insid=:gx", vals(a, "gx", 0));
	}

	public static ResultSet ifn_examine_standard(Connection c, String... a) throws SQLException {
		return query(c, "SELECT * FROM t_examine_standard WHERE insid=:gx", vals(a, "gx", 0));
	}

	// ---- staff: who is online, where, alarms, groups, health ----

	// the share of joined members online, in per cent, as Adp_RyGl_YxSx prints it with "%"
	private static final String PERONLINE = "CASE WHEN x.joinnum>0 THEN ROUND(x.onlinenum*100.0/x.joinnum,2) ELSE 0 END AS peronline";

	private static final String ONLINE = "SELECT x.*, " + PERONLINE + " FROM (SELECT g.*,"
			+ " (SELECT COUNT(*) FROM v_member_ordinary m WHERE m.state IN (0,1) AND %1$s) AS zrs, (SELECT COUNT(*) FROM v_member_ordinary m WHERE m.state=1 AND %1$s) AS joinnum,"
			+ " (SELECT COUNT(*) FROM v_member_ordinary m WHERE m.state=1 AND m.isonline=1 AND %1$s) AS onlinenum FROM (%2$s) g) x";

	public static ResultSet ifn_ins2_online(Connection c, String... a) throws SQLException {
		return query(c, String.format(ONLINE, "m.ins2id=g.ins2id", "SELECT y.insid, y.id AS ins2id, y.iname AS ins2name FROM t_institution_info_2 y WHERE y.insid=:gx"),
				vals(a, "gx", 0));
	}

	public static ResultSet ifn_ins3_online(Connection c, String... a) throws SQLException {
		// (organisation, branch or 0 for all)
		return query(c, String.format(ONLINE, "m.ins3id=g.ins3id", "SELECT c.insid, c.ins2id, c.id AS ins3id, COALESCE(y.iname,'') AS ins2name, c.iname AS ins3name"
				+ " FROM t_institution_info_3 c LEFT JOIN t_institution_info_2 y ON y.id=c.ins2id WHERE c.insid=:gx AND (:yx=0 OR c.ins2id=:yx)"), vals(a, "gx", 0, "yx", 1));
	}

	public static ResultSet ifn_insun_online(Connection c, String... a) throws SQLException {
		return query(c, "SELECT x.*, " + PERONLINE + " FROM (SELECT g.insid, g.id, g.iname,"
				+ " (SELECT COUNT(*) FROM v_member_ordinary m WHERE m.cusnumber=g.cusnumber AND m.unstate=1) AS joinnum, (SELECT COUNT(*) FROM v_member_ordinary m"
				+ " WHERE m.cusnumber=g.cusnumber AND m.unstate=1 AND m.isonline=1) AS onlinenum FROM t_institution_unofficial g WHERE g.insid=:gx) x", vals(a, "gx", 0));
	}

	private static final String MEMBERS = "SELECT m.wdid, COALESCE(NULLIF(m.oname,''),u.username) AS oname, m.osex, u.userzb, u.userlxdh, u.usertx, u.uptime, m.ins2id,"
			+ " m.ins2name, m.ins3id, m.ins3name, u.usersf, u.usecs AS usercs, u.usercq, m.isonline, u.x AS lat, u.y AS lng FROM v_member_ordinary m JOIN user_info u ON u.userid=m.wdid"
			+ " WHERE m.state=1 AND m.insid=:gx";

	public static ResultSet ifn_member_ordinary(Connection c, String... a) throws SQLException {
		return query(c, MEMBERS, vals(a, "gx", 0));
	}

	public static ResultSet ifn_alarms(Connection c, String... a) throws SQLException {
		// (organisation): each member with the alarms of every day and of today
		return query(c, "SELECT t.*, t.wdid AS id, '' AS session, (SELECT COUNT(*) FROM t_alarms l WHERE l.wdid=t.wdid AND l.insid=:gx) AS alarmnum,"
				+ " (SELECT COUNT(*) FROM t_alarms l WHERE l.wdid=t.wdid AND l.insid=:gx AND l.alarmtime>=:d AND l.alarmtime<:e) AS alarmnumday FROM (" + MEMBERS + ") t",
				vals(a, "gx", 0));
	}

	public static ResultSet tfn_distribution_memberonline(Connection c, String... a) throws SQLException {
		// (organisation, faculty, class, group, 0): the members city by city, online and not
		return query(c, "SELECT ROW_NUMBER() OVER (ORDER BY t.usercs, t.usercq) AS id, t.usercs, t.usercq, SUM(t.isonline) AS onlinenum, SUM(1-t.isonline) AS offlinenum,"
				+ " AVG(t.lat) AS lat, AVG(t.lng) AS lng FROM (" + MEMBERS + " AND (:yx=0 OR m.ins2id=:yx) AND (:bj=0 OR m.ins3id=:bj)"
				+ " AND (:rw=0 OR m.wdid IN (SELECT wdid FROM t_groups_member WHERE gid=:rw))) t GROUP BY t.usercs, t.usercq", vals(a, "gx", 0, "yx", 1, "bj", 2, "rw", 3));
	}

	public static ResultSet ifn_groups_statistic(Connection c, String... a) throws SQLException {
		// (organisation, user or 0 for all): the task groups, with what each holds
		return query(c, "SELECT g.id, g.gname, COALESCE(u.username,'') AS oname, COALESCE(u.userlxdh,'') AS userlxdh, g.ctime, g.gremarks, g.state,"
				+ " (SELECT COUNT(*) FROM t_groups_member k WHERE k.gid=g.id) AS membernum, (SELECT COUNT(*) FROM t_groups_device k WHERE k.gid=g.id) AS gpsnum,"
				+ " (SELECT COUNT(*) FROM t_groups_line k WHERE k.gid=g.id) AS linenum, (SELECT COUNT(*) FROM t_groups_attach k WHERE k.gid=g.id) AS attachnum,"
				+ " (SELECT COUNT(*) FROM t_groups_notice k WHERE k.gid=g.id) AS noticenum, (SELECT COUNT(*) FROM t_groups_task k WHERE k.gid=g.id) AS tasknum"
				+ " FROM t_groups g LEFT JOIN user_info u ON u.userid=g.wdid WHERE g.insid=:gx AND (:me=0 OR g.id IN (SELECT gid FROM t_groups_member WHERE wdid=:me))",
				vals(a, "gx", 0, "me", 1));
	}

	public static ResultSet ifn_groups_device(Connection c, String... a) throws SQLException {
		// (organisation, group): its devices and where they are
		return query(c, "SELECT d.clid, m.userch, m.sxsj, CASE WHEN m.sxsj>=DATEADD(MINUTE,-10,CURRENT_TIMESTAMP) THEN 1 ELSE 0 END AS isonline, d.assstate,"
				+ " '' AS clztnote, m.jd AS ddlng, m.wd AS ddlat, m.jklx FROM t_groups_device d JOIN user_info_mycar m ON m.clid=d.clid JOIN t_groups g ON g.id=d.gid"
				+ " WHERE d.gid=:gid AND (:gx=0 OR g.insid=:gx)", vals(a, "gx", 0, "gid", 1));
	}

	public static ResultSet ifn_groups_attach(Connection c, String... a) throws SQLException {
		return query(c, "SELECT d.* FROM t_groups_attach d JOIN t_groups g ON g.id=d.gid WHERE d.gid=:gid AND (:gx=0 OR g.insid=:gx)", vals(a, "gx", 0, "gid", 1));
	}

	public static ResultSet ifn_healthmonitor(Connection c, String... a) throws SQLException {
		// (organisation): the records of its members; with no organisation, of those in none
		return query(c, "SELECT h.id, h.bemid, u.username AS bemname, u.userxb AS bemsex, u.usertx AS bemtx, COALESCE(m.ins2name,'') AS ins2name,"
				+ " COALESCE(m.ins3name,'') AS ins3name, h.jcsj, h.jlsj, h.mname, h.mobjid, h.mobjtype, '' AS mobjtypenote, h.mstate, h.mtype, h.mvala, h.mvalb,"
				+ " h.recorderid, COALESCE(r.username,'') AS recordername, h.remarks FROM t_healthmonitor h LEFT JOIN user_info u ON u.userid=h.bemid"
				+ " LEFT JOIN user_info r ON r.userid=h.recorderid LEFT JOIN v_member_ordinary m ON m.id=(SELECT MAX(k.id) FROM t_member_ordinary k"
				+ " WHERE k.wdid=h.bemid AND k.state=1) WHERE COALESCE(m.insid,0)=:gx", vals(a, "gx", 0));
	}

	// PRO_GetInsStatistic (organisation): the organisation's figures today
	private static final String INS_STATISTIC = "SELECT i.id AS wdid, (SELECT COUNT(*) FROM v_member_ordinary m WHERE m.insid=i.id AND m.state=1) AS membernum,"
			+ " (SELECT COUNT(*) FROM v_member_ordinary m WHERE m.insid=i.id AND m.state=1 AND m.isonline=1) AS memberonlinenum,"
			+ " CAST((SELECT COALESCE(SUM(r.khgls),0) FROM yd_cdpb r JOIN v_member_ordinary m ON m.wdid=r.yhid AND m.state=1 WHERE m.insid=i.id AND r.jssj IS NOT NULL"
			+ " AND r.qssj>=:f AND r.qssj<:t) AS BIGINT) AS khgls, CAST((SELECT COALESCE(SUM(s.snum),0) FROM t_sportsteps s JOIN v_member_ordinary m ON m.wdid=s.userid"
			+ " AND m.state=1 WHERE m.insid=i.id AND s.sdate>=:d AND s.sdate<:e) AS BIGINT) AS stepnum,"
			+ " (SELECT COUNT(*) FROM t_groups_device d JOIN t_groups g ON g.id=d.gid WHERE g.insid=i.id) AS gpsnum, (SELECT COUNT(*) FROM t_groups_device d"
			+ " JOIN t_groups g ON g.id=d.gid JOIN user_info_mycar c ON c.clid=d.clid WHERE g.insid=i.id AND c.sxsj>=DATEADD(MINUTE,-10,CURRENT_TIMESTAMP)) AS gpsonlinenum,"
			+ " (SELECT COUNT(*) FROM t_institution_info_2 y WHERE y.insid=i.id) AS ins2num, (SELECT COUNT(*) FROM t_institution_info_3 y WHERE y.insid=i.id) AS ins3num,"
			+ " (SELECT COUNT(*) FROM t_alarms l WHERE l.insid=i.id AND l.alarmtime>=:d AND l.alarmtime<:e) AS alarmnumscope, (SELECT COUNT(*) FROM t_healthmonitor h"
			+ " JOIN v_member_ordinary m ON m.wdid=h.bemid AND m.state=1 WHERE m.insid=i.id AND h.mstate<>0 AND h.jcsj>=:f AND h.jcsj<:t) AS alarmnumhealth,"
			+ " (SELECT COUNT(*) FROM t_notice n WHERE n.insid=i.id AND n.isusing=1) AS noticenum FROM t_institution_info i WHERE i.id=:gx";

	// ---- the user's run page: PRO_GetUserRunInfo_step (organisation, user, part), PRO_GetUserRunInfo
	// (organisation, user) and Pro_Yd_New_GetUserInfo (user) answer this one row under their names ----

	private static final String RUN_INFO;
	static {
		StringBuilder b = new StringBuilder("SELECT u.userid, u.username, u.usertx, u.userxb, u.yddz, COALESCE(m.onumber,'') AS onumber, COALESCE(m.onumber,'') AS stxh,"
				+ " COALESCE(m.bjbh,'') AS cusnumber, COALESCE(m.bjbh,'') AS bjbm, COALESCE(m.insname,'') AS insname, COALESCE(m.insname,'') AS gxmc,"
				+ " COALESCE(m.ins2name,'') AS ins2name, COALESCE(m.ins2name,'') AS yxmc, COALESCE(m.ins3name,'') AS ins3name, COALESCE(m.ins3name,'') AS bjmc,"
				+ " COALESCE(m.ins2id,0) AS ins2id, COALESCE(m.ins3id,0) AS ins3id, COALESCE(m.state,-1) AS state, COALESCE(m.state,-1) AS stshzt,"
				+ " COALESCE(p.state,-1) AS authstate, COALESCE(p.id,0) AS authid, COALESCE((SELECT MIN(k.inslevel) FROM t_institution_permission k WHERE k.wdid=u.userid"
				+ " AND k.state=1),0) AS perlev, CAST(COALESCE(x.exam,0) AS BIGINT) AS examkm, COALESCE(FORMATDATETIME(e.esdate,'yyyy-MM-dd'),'') AS startdate,"
				+ " COALESCE(FORMATDATETIME(e.eedate,'yyyy-MM-dd'),'') AS enddate");
		for (String c : "mindisvalid,maxdisvalid,speedmin,speedmax,maxkmday,maxkmweek,maxkmmonth".split(","))
			b.append(", COALESCE(e.").append(c).append(",0) AS ").append(c);
		b.append(", 0 AS ismakeup, '0' AS makeupgls, '0' AS makeupcoefficient, '0' AS makeupdonegls, '' AS makeupsdate, '' AS makeupbdate, '' AS makeupedate,"
				+ " 0 AS cgradenum, 0 AS scopestate, 0 AS lwhgsl, 0 AS wdbleft, 0 AS ydnmb, 0 AS ydrmb, 0 AS ydcmb,"
				+ " (SELECT COUNT(*) FROM yd_ydgz g WHERE g.gzrid=u.userid AND g.gzsj>=:fday) AS newgzsl, (SELECT COUNT(*) FROM yd_fxmsg f WHERE f.jsrid=u.userid"
				+ " AND f.fxzt=0) AS unreadfxsl, (SELECT COUNT(*) FROM yd_lwzs l WHERE l.jsrid=u.userid AND l.zszt=0) AS unreadlwsl");
		String term = ran("khgls", "%s", "term");
		for (String[] r : new String[][] {{"bj", "ins3id"}, {"yx", "ins2id"}, {"gx", "insid"}}) {
			b.append(", CASE WHEN m.state=1 THEN 1+(SELECT COUNT(*) FROM v_member_ordinary o WHERE o.state=1 AND o.").append(r[1]).append("=m.").append(r[1])
					.append(" AND ").append(String.format(term, "o.wdid")).append(">").append(String.format(term, "u.userid")).append(") ELSE 0 END AS rank").append(r[0]);
			b.append(", CASE WHEN m.state=1 THEN (SELECT COUNT(*) FROM v_member_ordinary o WHERE o.state=1 AND o.").append(r[1]).append("=m.").append(r[1])
					.append(") ELSE 0 END AS ").append(r[0]).append("rs");
		}
		b.append(", CAST(").append(String.format(term, "u.userid")).append(" AS BIGINT) AS termkm");
		for (String p : new String[] {"day", "week", "month", "year"}) {
			b.append(", CAST(").append(ran("gls", "u.userid", p)).append(" AS BIGINT) AS gls").append(p).append(", CAST(").append(ran("kcal", "u.userid", p))
					.append(" AS BIGINT) AS kll").append(p).append(", CAST(").append(ran("sc", "u.userid", p)).append(" AS BIGINT) AS sc").append(p)
					.append(", ").append(runs("COUNT(*)", p, "")).append(" AS ").append(p).append("t");
			if (!p.equals("year"))
				b.append(", CAST(").append(ran("khgls", "u.userid", p)).append(" AS BIGINT) AS ").append(p).append("km");
			if (!p.equals("day"))
				b.append(", ").append(runs("COUNT(DISTINCT CAST(r.qssj AS DATE))", p, "")).append(" AS ").append(p).append("d");
			for (String[] h : new String[][] {{"morn", "<12"}, {"even", ">=12"}}) {
				String when = " AND HOUR(r.qssj)" + h[1];
				b.append(", ").append(runs("COUNT(*)", p, when)).append(" AS ").append(p).append(h[0]).append("t, ").append(runs("CAST(COALESCE(SUM(r.sc),0) AS BIGINT)", p, when))
						.append(" AS ").append(p).append(h[0]).append("sc, ").append(runs("CAST(COALESCE(SUM(r.gls),0) AS BIGINT)", p, when)).append(" AS ").append(p).append(h[0])
						.append("gls, ").append(runs("COUNT(DISTINCT CAST(r.qssj AS DATE))", p, when)).append(" AS ").append(p).append(h[0]).append("d");
			}
		}
		b.append(", CAST(").append(ran("gls", "u.userid", "month")).append(" AS BIGINT) AS wcrgls, CAST(").append(ran("gls", "u.userid", "year")).append(" AS BIGINT) AS wczgls");
		RUN_INFO = b.append(" FROM user_info u LEFT JOIN v_member_ordinary m ON m.id=COALESCE((SELECT MAX(k.id) FROM t_member_ordinary k WHERE k.wdid=u.userid AND k.state=1),"
				+ " (SELECT MAX(k.id) FROM t_member_ordinary k WHERE k.wdid=u.userid AND k.ins3id>0)) LEFT JOIN t_institution_permission p ON p.id=(SELECT MAX(k.id)"
				+ " FROM t_institution_permission k WHERE k.wdid=u.userid) LEFT JOIN v_yd_exam x ON x.wdid=u.userid AND x.insid=m.insid"
				+ " LEFT JOIN t_examine e ON e.id=(SELECT MAX(k.id) FROM t_examine k WHERE k.insid=m.insid) WHERE u.userid=:me").toString();
	}

	private static Map<String, Object> info(List<String> v, int user) {
		Map<String, Object> q = vals(v.toArray(new String[0]), "me", user);
		String[] ps = {"day", "week", "month", "year", "term"};
		long[] lx = {0, 1, 2, 4, 3};
		for (int i = 0; i < ps.length; i++)
			period(q, ps[i], lx[i]);
		return q;
	}

	// ---- helpers ----

	// The sum of column col of the finished runs of user (an SQL expression) begun in period p (:f<p>..:t<p>).
	private static String ran(String col, String user, String p) {
		return "(SELECT COALESCE(SUM(r." + col + "),0) FROM yd_cdpb r WHERE r.yhid=" + user + " AND r.jssj IS NOT NULL AND r.qssj>=:f" + p + " AND r.qssj<:t" + p + ")";
	}

	// An aggregate of the user u's finished runs begun in period p, with a further condition.
	private static String runs(String agg, String p, String when) {
		return "(SELECT " + agg + " FROM yd_cdpb r WHERE r.yhid=u.userid AND r.jssj IS NOT NULL AND r.qssj>=:f" + p + " AND r.qssj<:t" + p + when + ")";
	}

	// The steps of user (an SQL expression) on the days of period p (:d<p>..:e<p>, as T_SportSteps keeps them).
	private static String stepped(String user, String p) {
		return "(SELECT COALESCE(SUM(s.snum),0) FROM t_sportsteps s WHERE s.userid=" + user + " AND s.sdate>=:d" + p + " AND s.sdate<:e" + p + ")";
	}

	// Puts the bounds of period lx under the names f<p>, t<p> (times) and d<p>, e<p> (days).
	private static void period(Map<String, Object> v, String p, long lx) {
		LocalDate d = LocalDate.now(), from = lx == 0 ? d : lx == 1 ? d.with(DayOfWeek.MONDAY) : lx == 2 ? d.withDayOfMonth(1)
				: lx == 4 ? d.withDayOfYear(1) : LocalDate.of(1900, 1, 1);
		v.put("f" + p, Timestamp.valueOf(from.atStartOfDay()));
		v.put("t" + p, Timestamp.valueOf(d.plusDays(1).atStartOfDay()));
		v.put("d" + p, from.toString());
		v.put("e" + p, d.plusDays(1).toString());
	}

	// The arguments a[i] named as numbers (name, index, ...), the others the sets use 0, and the period :lx (today unless named).
	private static Map<String, Object> vals(String[] a, Object... spec) {
		Map<String, Object> v = new HashMap<>();
		for (int i = 0; i + 1 < spec.length; i += 2) {
			Double n = NamedMethods.num(at(a, (int) spec[i + 1]).replace("'", ""));
			v.put((String) spec[i], n == null ? 0L : (long) Math.floor(n));
		}
		for (String k : new String[] {"first", "me", "gx", "yx", "bj"})
			v.putIfAbsent(k, 0L);
		period(v, "", (long) v.computeIfAbsent("lx", k -> 0L));
		return v;
	}

	private static String at(String[] a, int i) {
		return i < a.length && a[i] != null ? a[i].trim() : "";
	}

	private static final Pattern NAME = Pattern.compile(":(\\w+)");

	// sql with :name markers, each bound to the value of that name as a parameter.
	private static PreparedStatement named(Connection c, String sql, Map<String, Object> v) throws SQLException {
		List<Object> p = new ArrayList<>();
		Matcher m = NAME.matcher(sql);
		StringBuffer b = new StringBuffer();
		while (m.find())
			if (v.containsKey(m.group(1))) {
				p.add(v.get(m.group(1)));
				m.appendReplacement(b, "?");
			}
		m.appendTail(b);
		return prepare(c, b.toString(), p.toArray());
	}

	private static ResultSet query(Connection c, String sql, Map<String, Object> v) throws SQLException {
		return named(c, sql, v).executeQuery();
	}

	private static String json(Connection c, String sql, Map<String, Object> v) throws SQLException {
		try (PreparedStatement s = named(c, sql, v); ResultSet r = s.executeQuery()) {
			return "{\"rows\":" + Service.rows(r) + "}";
		}
	}
}
