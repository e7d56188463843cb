/*
 * Stands in for the vehicle answers of the app's SOAP service HYT_JYAC: the company dispatch
 * functions (SubSys_Company_*, named in stubs/server/schema.sql as H2 aliases), the choice lists of
 * the procedure SubSys_Company_CombData_Pro, a request's state changes (Ins_Car_YcSq_Zt) and the car
 * teams (APP_ClTd_Info_A, APP_ClTd_Info_Cy_A). Each answer comes from the rows of schema.sql that the
 * app writes, picked by the company and the user its caller passes. Reached through NamedMethods.
 */
package stubserver;

import static stubserver.NamedMethods.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public final class Vehicles {

	private Vehicles() {
	}

	static String call(Connection db, String m, Map<String, String> a) throws SQLException {
		switch (m) {
		case "Ins_Car_YcSq_Zt": {
			// a submit (1) or a car's return (5) is not an approval: the approver, remark and time stay
			Double st = num(a.get("state"));
			// nor is a return sent back (5 to 2): the trip's approval stays
			if (st != null && (st == 1 || st == 5 || st == 2 && "5".equals(NamedMethods.one(db, "SELECT zt FROM SubSys_Company_Dispatch WHERE id=?", a.get("dispatchid")))))
				return String.valueOf(update(db, "UPDATE SubSys_Company_Dispatch SET zt=? WHERE id=?", st, a.get("dispatchid")));
			// archiving (4) keeps its remark in the archive's own column
			if (st != null && st == 4)
				return String.valueOf(update(db, "UPDATE SubSys_Company_Dispatch SET zt=?, gdsm=? WHERE id=?", st, a.get("remark"), a.get("dispatchid")));
			return String.valueOf(update(db, "UPDATE SubSys_Company_Dispatch SET zt=?, approverid=?, remark=?, approvaltime=CURRENT_TIMESTAMP WHERE id=?",
					st, a.get("approverid"), a.get("remark"), a.get("dispatchid")));
		}
		case "APP_ClTd_Info_A": {
			// the creator is a member at once (0); 3 is a request waiting for the creator
			String no = String.valueOf(100000 + (int) (Math.random() * 900000));
			insert(db, "ClTd_Info", with(a, "tdbh", no));
			insert(db, "ClTd_Info_Cy", map("tdbh", no, "yhid", a.get("cjrid"), "yxjk", a.get("yxjk")));
			return "true";
		}
		case "APP_ClTd_Info_Cy_A":
			insert(db, "ClTd_Info_Cy", with(a, "zt", "3"));
			return "true";
		default:
			return null;
		}
	}

	// SubSys_Company_CombData_Pro company,kind: the company's cars (10), drivers (2) or routes (3).
	static String combData(Connection db, List<String> v) throws SQLException {
		return json(db, "SELECT * FROM SubSys_Company_CombData_Pro WHERE companyid=? AND lx=? ORDER BY id", at(v, 0), at(v, 1));
	}

	// ---- table functions (user or company first) ----

	private static String first(String[] a) {
		return a.length > 0 ? a[0] : "0";
	}

	// the approver: the requests to approve, the cars out and returned, and those he finished
	public static ResultSet subsys_company_phonedispatch_myapproving_ifn(Connection c, String... a) throws SQLException {
		return prepare(c, "SELECT * FROM subsys_company_phonedispatch_myapproving_ifn WHERE zt<>1 OR approverid=?", first(a)).executeQuery();
	}

	// the driver: the approved requests he drives
	public static ResultSet subsys_company_phonedispatch_myarchiving_ifn(Connection c, String... a) throws SQLException {
		return prepare(c, "SELECT * FROM subsys_company_phonedispatch_myarchiving_ifn WHERE thedriverid=?", first(a)).executeQuery();
	}

	// the requester: his own requests
	public static ResultSet subsys_company_phonedispatch_myusing_ifn(Connection c, String... a) throws SQLException {
		return prepare(c, "SELECT * FROM subsys_company_phonedispatch_myusing_ifn WHERE theuserid=?", first(a)).executeQuery();
	}

	public static ResultSet subsys_company_vechile_phone_ifn(Connection c, String... a) throws SQLException {
		return prepare(c, "SELECT * FROM subsys_company_vechile_phone_ifn WHERE companyid=?", first(a)).executeQuery();
	}

	public static ResultSet subsys_company_vehiclealarm_ifn(Connection c, String... a) throws SQLException {
		return prepare(c, "SELECT * FROM subsys_company_vehiclealarm_ifn WHERE companyid=?", first(a)).executeQuery();
	}

	// the company's cars and its requests counted (company, user)
	public static ResultSet subsys_company_phone_staistics(Connection c, String... a) throws SQLException {
		String car = "(SELECT COUNT(*) FROM subsys_company_vechile_phone_ifn v WHERE v.companyid=p.q", task = "(SELECT COUNT(*) FROM subsys_company_dispatch d WHERE d.companyid=p.q";
		return prepare(c, "SELECT p.q AS cid, " + car + " AND v.clddzt='待派' AND v.clzt='正常') AS carnumdp, " + car + " AND v.clddzt='已派') AS carnumyp, "
				+ car + ") AS carnum, " + car + " AND v.clzt='正常') AS carnumzc, " + car + " AND v.sxzt='上线') AS carnumsx, "
				+ task + " AND d.zt IN (1,2,5)) AS rwnum, " + task + " AND d.zt IN (2,5)) AS rwnumzx, " + task + " AND d.zt IN (1,5)) AS rwnumsp, "
				+ "(SELECT COUNT(*) FROM subsys_company_vehiclealarm_ifn l WHERE l.companyid=p.q AND l.state=0) AS alarmnum, 0 AS myauth"
				+ " FROM (SELECT CAST(? AS INT) AS q) p", first(a)).executeQuery();
	}
}
