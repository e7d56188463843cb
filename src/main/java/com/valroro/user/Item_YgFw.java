/*
 * Holds one row of three ints and five strings, set once in the constructor and returned unchanged
 * by the getters.
 */
package com.valroro.user;

public class Item_YgFw {
	private int Iid,Ifwsc,Ifwno;
	private String strFwZq,strFwMc,strFwDx,strJlRq,strFwDw;
	/**
	 * The constructor takes strFwmc1 before strFwzq1, the reverse of the field order, so callers
	 * must follow this parameter list when passing arguments.
	 */
	public Item_YgFw(int id,int fwsc,int ifwno1,String strFwmc1,String strFwzq1,String strFwdx1,String strJLRQ,String strFWDW){
		this.Iid=id;
		this.strFwZq=strFwzq1;
		this.strFwMc=strFwmc1;
		this.Ifwsc=fwsc;
		this.strFwDx=strFwdx1;
		this.strJlRq=strJLRQ;
		this.Ifwno=ifwno1;
		this.strFwDw=strFWDW;
	}
	public String getStrFwDw() {
		return strFwDw;
	}
	public int getIfwno() {
		return Ifwno;
	}
	public String getStrJlRq() {
		return strJlRq;
	}
	public int getIid() {
		return Iid;
	}
	public int getIFwSc() {
		return Ifwsc;
	}
	public String getStrFwMc() {
		return strFwMc;
	}
	public String getStrFwZq() {
		return strFwZq;
	}
	public String getStrFwDx() {
		return strFwDx;
	}
}
