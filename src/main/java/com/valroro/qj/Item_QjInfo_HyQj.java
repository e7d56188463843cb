/*
 * Record of a friend's call for help: contact details, text, start and end times and coordinates.
 * The constructor fixes every value except strSc.
 */
package com.valroro.qj;

/**
 * 好友求救: a friend's open call for help (v_qj_hyqj), as Data_QjLst_QjHy reads it; strSc is the
 * elapsed time Qj_Lst writes in.
 */
public class Item_QjInfo_HyQj {
	private int Ihyid;      // 好友ID
	private String strName; // 好友名称
	private String strTx;   // 头像
	private String strDh;   // 电话
	private int Iid;        // 圈警ID
	private String strQjNr; // 求救内容
	private String strQsSj; // 开始时间
	private String strJsSj; // 结束时间
	private double x, y;    // 坐标
	private String strSc;   // 已求救时长

	public Item_QjInfo_HyQj(int Ihyid, String strName, String strTx, String strDh, int Iid, String strQjNr,
			String strQsSj, String strJsSj, double x, double y, String strSc) {
		this.Ihyid = Ihyid;
		this.strName = strName;
		this.strTx = strTx;
		this.strDh = strDh;
		this.Iid = Iid;
		this.strQjNr = strQjNr;
		this.strQsSj = strQsSj;
		this.strJsSj = strJsSj;
		this.x = x;
		this.y = y;
		this.strSc = strSc;
	}

	public int getIhyid() {
		return Ihyid;
	}

	public String getstrName() {
		return strName;
	}

	public String getstrDh() {
		return strDh;
	}

	public String getstrQjNr() {
		return strQjNr;
	}

	public String getstrQsSj() {
		return strQsSj;
	}

	public String getstrJsSj() {
		return strJsSj;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public String getStrSc() {
		return strSc;
	}

	/**
	 * This is the only mutator, so a list can refresh the elapsed time on an existing item in
	 * place instead of building a new one. The name has a capital C, unlike getStrSc.
	 */
	public void setStrSC(String strSc) {
		this.strSc = strSc;
	}
}
