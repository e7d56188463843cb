/*
 * Value object for one rental offer, filled once through the constructor and afterwards only read
 * through getters. Data_WdZlLst builds it from a V_ClZl row, and the list adapter binds its fields
 * into a row view. It is Serializable so it can be put into an Intent.
 */
package com.valroro.zlfw;

import java.io.Serializable;

/**
 * 车辆租赁信息: one row of V_ClZl (User_Serv_ClZl with its car's plate, brand, type and name),
 * as Data_WdZlLst reads it. Serializable, so it travels in the "xItem" extra.
 */
public class Item_ZlInfo implements Serializable {

	/**
	 * Holds the clzlid value: the adapter sends it as arg2, and Data_WdZlLst type 3 looks an offer
	 * up by it.
	 */
	private int Iid;                             //租赁ID
	private int Iclid;                           //车辆ID
	private int Izlxz;                           //租赁性质 0 个人 1 公司
	private int Iywsj;                           //有无司机 0 无 1 有
	private String strCph;                       //车牌号
	private String strClPp;                      //车辆品牌
	private String strClLx;                      //车辆类型
	private String strClName;                    //车辆名称
	private String strGsMc;                      //公司名称
	private String strLxr;                       //联系人
	private String strLxDh;                      //联系电话
	/**
	 * Read from the dj column; 0 when the column was empty.
	 */
	private double Ddj;                          //日租单价
	private double Dyj;                          //押金
	/**
	 * Stored with "-" separators, because Data_WdZlLst replaces "/" before building the item.
	 */
	private String strQsRq;                      //起始日期
	private String strJsRq;                      //结束日期
	private String strFbSj;                      //发布时间
	private String strLxDz;                      //所在位置
	private String strSzCs;                      //所在城市
	private String strZlSm;                      //租赁说明
	/**
	 * Data_WdZlLst fills x from the jd column and y from wd, and Data_ZlAdd sends x as Jd and y as
	 * Wd.
	 */
	private double x;                            //纬度
	private double y;                            //经度

	/**
	 * The argument order follows Data_WdZlLst's column list, from clzlid, clid, zlxz and ywsj
	 * through to jd and wd, so adding a field means changing both together.
	 */
	public Item_ZlInfo(int Iid, int Iclid, int Izlxz, int Iywsj, String strCph, String strClPp,
			String strClLx, String strClName, String strGsMc, String strLxr, String strLxDh, double Ddj, double Dyj,
			String strQsRq, String strJsRq, String strFbSj, String strLxDz, String strSzCs, String strZlSm, double x,
			double y) {
		this.Iid = Iid;
		this.Iclid = Iclid;
		this.Izlxz = Izlxz;
		this.Iywsj = Iywsj;
		this.strCph = strCph;
		this.strClPp = strClPp;
		this.strClLx = strClLx;
		this.strClName = strClName;
		this.strGsMc = strGsMc;
		this.strLxr = strLxr;
		this.strLxDh = strLxDh;
		this.Ddj = Ddj;
		this.Dyj = Dyj;
		this.strQsRq = strQsRq;
		this.strJsRq = strJsRq;
		this.strFbSj = strFbSj;
		this.strLxDz = strLxDz;
		this.strSzCs = strSzCs;
		this.strZlSm = strZlSm;
		this.x = x;
		this.y = y;
	}

	public int getIid() {
		return Iid;
	}

	public int getIclid() {
		return Iclid;
	}

	/**
	 * The adapter shows 0 as 个人 and any other value as 公司; Zl_My_Add sends 0 or 1.
	 */
	public int getIzlxz() {
		return Izlxz;
	}

	public int getIywsj() {
		return Iywsj;
	}

	public String getstrCph() {
		return strCph;
	}

	public String getstrClPp() {
		return strClPp;
	}

	public String getstrClLx() {
		return strClLx;
	}

	public String getstrClName() {
		return strClName;
	}

	public String getstrGsMc() {
		return strGsMc;
	}

	public String getstrLxr() {
		return strLxr;
	}

	public String getstrLxDh() {
		return strLxDh;
	}

	public double getDdj() {
		return Ddj;
	}

	public double getDyj() {
		return Dyj;
	}

	public String getstrQsRq() {
		return strQsRq;
	}

	public String getstrJsRq() {
		return strJsRq;
	}

	public String getstrFbSj() {
		return strFbSj;
	}

	public String getstrLxDz() {
		return strLxDz;
	}

	public String getstrSzCs() {
		return strSzCs;
	}

	public String getstrZlSm() {
		return strZlSm;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}
}
