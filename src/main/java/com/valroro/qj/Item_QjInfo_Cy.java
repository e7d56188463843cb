/*
 * Immutable record of one member who receives the user's calls for help. All values are set once
 * in the constructor, and Iid keeps the row ID so that the row can be found again.
 */
package com.valroro.qj;

/**
 * 圈警成员: a friend who receives my calls for help (User_Qj_Hy row Iid; 0 when read per call).
 */
public class Item_QjInfo_Cy {
	private int Iyhid;     // 成员ID
	private String strName; // 成员名称
	private String strTx;   // 头像
	private String strDh;   // 电话
	private int Iid;       // User_Qj_Hy 的ID

	public Item_QjInfo_Cy(int Iyhid, String strName, String strTx, String strDh, int Iid) {
		this.Iyhid = Iyhid;
		this.strName = strName;
		this.strTx = strTx;
		this.strDh = strDh;
		this.Iid = Iid;
	}

	public String getstrName() {
		return strName;
	}

	public String getstrTx() {
		return strTx;
	}

	public String getstrDh() {
		return strDh;
	}

	public int getIid() {
		return Iid;
	}
}
