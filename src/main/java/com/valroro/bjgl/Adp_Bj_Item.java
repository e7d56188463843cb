/*
 * Holds one alert row for display: the list-loading threads build one per JSON row, passing an
 * empty position summary and 0 for both flags, and readers get the values back through getters.
 * Only the status can change after construction.
 */
package com.valroro.bjgl;

import com.amap.api.maps.model.LatLng;

public class Adp_Bj_Item {
	private int Lid; // 记录ID
	private String strSj;// 报警时间
	private String strCh;// 车号
	private String strWzXw;// 报警位置简短信息
	private String strMs; // 报警信息
	private int Icllx;// 车辆类型,判断图标
	private int Izt; // 状态,已处理或未处理
	private LatLng Lg;
	private int Ifk;// 1：已反馈，0: 未反馈
	private int Ikf;//0表示未考核，1表示考核
	/**
	 * The parameter order differs from the field order: Ikf comes ninth and Ifk tenth, so callers
	 * must pass the review flag before the feedback flag.
	 */
	public Adp_Bj_Item(int Lid, String strSj, String strCh, String strWzXw,
			String strMs, int Icllx, int Izt, LatLng Lg, int Ikf,int Ifk) {
		this.Lid = Lid;
		this.strSj = strSj;
		this.strCh = strCh;
		this.strWzXw = strWzXw;
		this.Icllx = Icllx;
		this.Izt = Izt;
		this.Lg = Lg;
		this.Ifk = Ifk;
		this.Ikf=Ikf;
		this.strMs = strMs;

	}

	public int getLid() {
		return Lid;
	}

	public String getstrSj() {
		return strSj;
	}

	public String getstrCh() {
		return strCh;
	}

	public String getstrWzXw() {
		return strWzXw;
	}

	public String getstrMs() {
		return strMs;
	}

	public int getIcllx() {
		return Icllx;
	}

	public int getIzt() {
		return Izt;
	}

	public LatLng getLg() {
		return Lg;
	}

	public int getIfk() {
		return Ifk;
	}
	public int getIkf() {
		return Ikf;
	}
	/**
	 * This is the only setter, so a handled/unhandled change can be applied to an existing item
	 * without rebuilding it.
	 */
	public void setIzt(int Izt) {
		this.Izt = Izt;
	}
}
