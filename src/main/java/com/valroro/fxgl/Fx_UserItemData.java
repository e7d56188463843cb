/*
 * Holds one shared post for a user list: a nickname, year and month text, the content, like and
 * comment counts kept as strings, a list of image addresses and an integer post id. Values are set
 * all at once through the long constructor or one at a time through setters, and read back through
 * getters. Nothing here checks or converts them.
 */
package com.valroro.fxgl;

import android.content.Context;

import java.util.ArrayList;

public class Fx_UserItemData {

	private Context cont;
	private String strUser;// 用户昵称
	private String strYear;// 年
	private String strMonth;// 月
	private String strDz;// 点赞
	private String strPl;// 评论
	private String strNr;// 内容
	private ArrayList<String> ImgUrl;// 图片
	private int FxId;

	public Fx_UserItemData(Context con) {
		cont = con;
	}

	/**
	 * The parameter order differs from the field order: the content comes before the like and
	 * comment counts, and the image list is called strUrl here.
	 */
	public Fx_UserItemData(Context con, String strUser, String strYear,
			String strMonth, String strNr, String strDz, String strPl,
			ArrayList<String> strUrl, int FxId) {
		cont = con;
		this.strUser = strUser;
		this.strYear = strYear;
		this.strMonth = strMonth;
		this.strNr = strNr;
		this.strDz = strDz;
		this.strPl = strPl;
		// The caller's list is kept by reference, so later changes to it show through getImgUrl.
		this.ImgUrl = strUrl;
		this.FxId = FxId;

	}

	public void setStrUser(String strUser) {
		this.strUser = strUser;
	}

	public String getStrUser() {
		return strUser;
	}

	public void setStrYear(String strYear) {
		this.strYear = strYear;
	}

	public String getStrYear() {
		return strYear;
	}

	public void setStrMonth(String strMonth) {
		this.strMonth = strMonth;
	}

	/**
	 * Unlike the other getters, this one drops the Str prefix from its name.
	 */
	public String getMonth() {
		return strMonth;
	}

	public void setStrNr(String strNr) {
		this.strNr = strNr;
	}

	public String getStrNr() {
		return strNr;
	}

	public void setStrDz(String strDz) {
		this.strDz = strDz;
	}

	public String getStrDz() {
		return strDz;
	}

	public void setStrPl(String strPl) {
		this.strPl = strPl;
	}

	public String getStrPl() {
		return strPl;
	}

	public void setImgUrl(ArrayList<String> imgUrl) {
		this.ImgUrl = imgUrl;
	}

	public ArrayList<String> getImgUrl() {
		return ImgUrl;
	}

	public void setIFxId(int FxId) {
		this.FxId = FxId;
	}

	public int getIFxId() {
		return FxId;
	}

	/**
	 * Joins the text fields and the image list for logging, with the list printed through
	 * ArrayList.toString. The labels have no equals sign, so each value follows its name directly.
	 */
	public String ViewString() {
		return "Fx_UserItem[strUser" + strUser + ",strYear" + strYear
				+ ",strMonth" + strMonth + ",strNr" + strNr + ",strDz" + strDz
				+ ",strPl" + strPl + ",ImgUrl" + ImgUrl + "]";
	}
}
