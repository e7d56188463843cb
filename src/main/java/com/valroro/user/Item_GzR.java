/*
 * Holds one list row of nine strings, which the constructor fills in parameter order and the
 * getters return unchanged. Every value stays text, including ones like strWzSl, strLxSl and
 * strXcSl, so any caller that needs a number must parse it itself.
 */
package com.valroro.user;

public class Item_GzR {
	public Item_GzR(String strrgId,String strgzrid,String streid,String strusername,String strusertx,String strgzsj,String strwzsl,String strlxsl,String strxcsl){
		this.strId=strrgId;
		this.strGzrId=strgzrid;		
		this.strYhId=streid;
		this.strUserName=strusername;
		this.strUserTx=strusertx;
		this.strGzSj=strgzsj;
		this.strWzSl=strwzsl;
		this.strLxSl=strlxsl;
		this.strXcSl=strxcsl;		
	}
	/**
	 * These fields are declared after the constructor, but Java initialises them the same way
	 * wherever they appear, and the constructor assigns all nine.
	 */
	private String strId,strGzrId,strYhId,strUserName,strUserTx,strGzSj,strWzSl,strLxSl,strXcSl;
	public String getstrId() {
		return strId;
	}
	public String getstrGzrId() {
		return strGzrId;
	}
	public String getstrYhId() {
		return strYhId;
	}
	public String getstrUserName() {
		return strUserName;
	}
	public String getstrUserTx() {
		return strUserTx;
	}
	public String getstrGzSj() {
		return strGzSj;
	}
	
	public String getstrWzSl() {
		return strWzSl;
	}
	public String getstrLxSl() {
		return strLxSl;
	}
	public String getstrXcSl() {
		return strXcSl;
	}
	
}
