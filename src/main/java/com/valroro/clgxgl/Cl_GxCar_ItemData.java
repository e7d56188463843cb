/*
 * Holds one shared-location entry as plain fields: names, avatar URL, phone, share flags, note,
 * tag and a LatLng. Cl_GxCar_Adp reads it to bind a row, and the setters let callers change
 * status, selection, flags, note, tag, name and user id in place without building a new entry.
 */
package com.valroro.clgxgl;

import com.amap.api.maps.model.LatLng;

public class Cl_GxCar_ItemData {

	private String strUserName;
	private String strPuserName;
	private String strTx;
	private String strLxDh;
	private String strXb;
	private String strSzd;
	private String strGxSj;
	private String strSqSj;
	private int IuserId;
	private int IPuserId;
	private int Igxid;
	private int IZt;
	/**
	 * 0/1 flags. The adapter maps each pair to one of four status texts and sends Idwgx as arg2 of
	 * message 28.
	 */
	private int Idwgx;
	private int Iwwgx;
	private boolean Bxz;
	private LatLng Lg;
	private String strUpTime;
	private String strGxBz;
	private String strGxBq;

	/**
	 * The argument order differs from the field order. Izt is stored in IZt, and strGxBq is the
	 * tag later read by getStrBq.
	 */
	public Cl_GxCar_ItemData(int Igxid, int Izt, boolean Bxz,
			String strUserName, String strTx, String strLxDh, int IuserId,
			String strXb, String strSzd, String strGxSj, String strSqSj,
			LatLng Lg, String strUpTime, int IPuserId, String strPuserName,
			String strGxBz, int Idwgx, int Iwwgx, String strGxBq) {
		this.IZt = Izt;
		this.Bxz = Bxz;
		this.strUserName = strUserName;
		this.strPuserName = strPuserName;
		this.IuserId = IuserId;
		this.strTx = strTx;
		this.strLxDh = strLxDh;
		this.strXb = strXb;
		this.strSzd = strSzd;
		this.strGxSj = strGxSj;
		this.strSqSj = strSqSj;
		this.Igxid = Igxid;
		this.Lg = Lg;
		this.strUpTime = strUpTime;
		this.IPuserId = IPuserId;
		this.strGxBz = strGxBz;
		this.Idwgx = Idwgx;
		this.Iwwgx = Iwwgx;
		this.strGxBq = strGxBq;
	}

	/**
	 * The setter and getter of the tag have different names but share strGxBq.
	 */
	public void setStrGxBq(String strBq) {
		strGxBq = strBq;
	}

	public String getStrBq() {
		return strGxBq;
	}

	public void setIwwgx(int Iwwgx) {
		this.Iwwgx = Iwwgx;
	}

	public int getIwwgx() {
		return Iwwgx;
	}

	public void setIdwgx(int Idwgx) {
		this.Idwgx = Idwgx;
	}

	public int getIdwgx() {
		return Idwgx;
	}

	public void setStrGxBz(String strBz) {
		strGxBz = strBz;
	}

	public String getStrGxBz() {
		return strGxBz;
	}

	public String getStrPuserName() {
		return strPuserName;
	}

	/**
	 * Read by the adapter for both pending kinds of row, where the other party is identified by
	 * IPuserId rather than IuserId.
	 */
	public int getIPuserid() {
		return IPuserId;
	}

	public LatLng getLg() {
		return Lg;
	}

	public String getUpTime() {
		return strUpTime;
	}

	public int getIgxid() {
		return Igxid;
	}

	public String getStrGxSj() {
		return strGxSj;
	}

	public String getStrSqSj() {
		return strSqSj;
	}

	public String getStrXb() {
		return strXb;
	}

	public String getStrSzd() {
		return strSzd;
	}

	public String getStrLxDh() {
		return strLxDh;
	}

	public String getStrTx() {
		return strTx;
	}

	public void setIzt(int Izt) {
		this.IZt = Izt;
	}

	public int getIzt() {
		return this.IZt;
	}

	public void setBxz(boolean Bxz) {
		this.Bxz = Bxz;
	}

	public boolean getBxz() {
		return this.Bxz;
	}

	public void setUserName(String UserName) {
		this.strUserName = UserName;
	}

	public String getUserName() {
		return this.strUserName;
	}

	public void setIuserId(int userid) {
		this.IuserId = userid;
	}

	/**
	 * The adapter sends this id for name taps and for avatar taps on accepted shares.
	 */
	public int getIuserId() {
		return this.IuserId;
	}
}
