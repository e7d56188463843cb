/*
 * Keeps one team's figures (name, state, counts, creator, contacts, notice count) fixed once
 * built. Only the route or trip link and the list-state fields have setters, so screens can rebind
 * a route (Ilxid, strLxMc, Ilxxc) or flip row state without reloading. Nothing is checked or
 * derived; every field is stored as passed.
 */
package com.valroro.cltdgl;

/**
 * 团队信息: one row of v_tdgl as Data_GetTdName fills it, with the list state (selected, shown
 * members, shown cars, unread talk count) the monitoring screens keep in Isel and Itmp..Itmp3.
 */
public class Item_TdInfo {
	private String strTdName;//团队名称
	private int Itdzt;//状态
	private int Itdid;//团队编号
	private int Icarcount;//车辆数
	private int Icycount;//成员数
	private int Icjrid;//创建人
	private int Itdsqrs;//申请人数
	private int Ilxid;//路线或行程ID
	private String strLxMc;//路线或行程名称
	private int Isel;//是否选中
	private int Itmp;
	private int Ilxxc;//0路线 其他行程
	private int Itmp1;
	private int Itmp2;
	private String strLxr;//联系人
	private String strLxDh;//联系电话
	private int IGgSl;//公告数
	private int Itmp3;//未读消息数

	/**
	 * The eighteen arguments are stored in the declared order, with Ilxxc between Itmp and Itmp1.
	 * Callers must keep that order, because many neighbours are ints and a swapped pair still
	 * compiles.
	 */
	public Item_TdInfo(String strTdName, int Itdzt, int Itdid, int Icarcount, int Icycount,
			int Icjrid, int Itdsqrs, int Ilxid, String strLxMc, int Isel, int Itmp, int Ilxxc,
			int Itmp1, int Itmp2, String strLxr, String strLxDh, int IGgSl, int Itmp3) {
		this.strTdName = strTdName;
		this.Itdzt = Itdzt;
		this.Itdid = Itdid;
		this.Icarcount = Icarcount;
		this.Icycount = Icycount;
		this.Icjrid = Icjrid;
		this.Itdsqrs = Itdsqrs;
		this.Ilxid = Ilxid;
		this.strLxMc = strLxMc;
		this.Isel = Isel;
		this.Itmp = Itmp;
		this.Ilxxc = Ilxxc;
		this.Itmp1 = Itmp1;
		this.Itmp2 = Itmp2;
		this.strLxr = strLxr;
		this.strLxDh = strLxDh;
		this.IGgSl = IGgSl;
		this.Itmp3 = Itmp3;
	}

	public String getStrTdName() {
		return strTdName;
	}

	public int getItdzt() {
		return Itdzt;
	}

	public int getItdid() {
		return Itdid;
	}

	public int getIcarcount() {
		return Icarcount;
	}

	public int getIcycount() {
		return Icycount;
	}

	public int getIcjrid() {
		return Icjrid;
	}

	public int getItdsqrs() {
		return Itdsqrs;
	}

	public int getIlxid() {
		return Ilxid;
	}

	public void setIlxid(int Ilxid) {
		this.Ilxid = Ilxid;
	}

	public String getStrLxMc() {
		return strLxMc;
	}

	public void setStrLxMc(String strLxMc) {
		this.strLxMc = strLxMc;
	}

	public int getIsel() {
		return Isel;
	}

	public void setIsel(int Isel) {
		this.Isel = Isel;
	}

	public int getItmp() {
		return Itmp;
	}

	public void setItmp(int Itmp) {
		this.Itmp = Itmp;
	}

	public int getIlxxc() {
		return Ilxxc;
	}

	public void setIlxxc(int Ilxxc) {
		this.Ilxxc = Ilxxc;
	}

	public int getItmp1() {
		return Itmp1;
	}

	public void setItmp1(int Itmp1) {
		this.Itmp1 = Itmp1;
	}

	public int getItmp2() {
		return Itmp2;
	}

	public void setItmp2(int Itmp2) {
		this.Itmp2 = Itmp2;
	}

	/**
	 * The contact name, contact phone and IGgSl have no setters, so they change only by building a
	 * new item.
	 */
	public String getstrLxr() {
		return strLxr;
	}

	public String getstrLxDh() {
		return strLxDh;
	}

	public int getIGgSl() {
		return IGgSl;
	}

	public int getItmp3() {
		return Itmp3;
	}

	public void setItmp3(int Itmp3) {
		this.Itmp3 = Itmp3;
	}
}
