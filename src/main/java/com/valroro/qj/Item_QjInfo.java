/*
 * Immutable record of one call for help. Every value is set once in the constructor, whose
 * parameters follow the field order, and read back through getters.
 */
package com.valroro.qj;

/**
 * 圈警信息: one of my calls for help (User_Qj), as Data_QjLst reads it.
 */
public class Item_QjInfo {
	private int Iqj;        // 圈警ID
	private int Iyhid;      // 用户ID
	private int Izt;        // 圈警状态 0 进行中 1 结束
	private int Iqjlx;      // 圈警类型 0 紧急求救 1 普通
	private String strQsSJ; // 求助开始时间
	private String strJsSj; // 求助结束时间
	private String strBz;   // 备注
	private double x, y;    // 坐标
	private String strNr;   // 内容

	public Item_QjInfo(int Iqj, int Iyhid, int Izt, int Iqjlx, String strQsSJ, String strJsSj, String strBz,
			double x, double y, String strNr) {
		this.Iqj = Iqj;
		this.Iyhid = Iyhid;
		this.Izt = Izt;
		this.Iqjlx = Iqjlx;
		this.strQsSJ = strQsSJ;
		this.strJsSj = strJsSj;
		this.strBz = strBz;
		this.x = x;
		this.y = y;
		this.strNr = strNr;
	}

	public int getIqj() {
		return Iqj;
	}

	public int getIzt() {
		return Izt;
	}

	public int getIqjlx() {
		return Iqjlx;
	}

	public String getstrQsSJ() {
		return strQsSJ;
	}

	public String getstrJsSj() {
		return strJsSj;
	}

	/**
	 * x and y come back exactly as they were passed in, with no conversion.
	 */
	public double getDx() {
		return x;
	}

	public double getDy() {
		return y;
	}

	public String getStrQjNr() {
		return strNr;
	}
}
