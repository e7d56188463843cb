/*
 * Holds seven strings for one row. The constructor stores them in parameter order and the getters
 * return them unchanged.
 */
package com.valroro.user;

public class Item_XfJl {
	private String strXfRq,strXfMc,strXfLx,strXfFs,strXfEd,strXfDx,strBz;
	public Item_XfJl(String strXfRq1,String strXfmc1,String strXflx1,String strxfFs1,String strxfed1,String strxfdx,String Bz){
		this.strXfRq=strXfRq1;
		this.strXfMc=strXfmc1;
		this.strXfLx=strXflx1;
		this.strXfFs=strxfFs1;
		this.strXfEd=strxfed1;
		this.strXfDx=strxfdx;
		this.strBz=Bz;
	}
	public String getStrXfDx() {
		return strXfDx;
	}
	public String getStrBz() {
		return strBz;
	}
	public String getStrXfRq() {
		return strXfRq;
	}
	public String getStrXfMc() {
		return strXfMc;
	}
	public String getStrXfLx() {
		return strXfLx;
	}
	/**
	 * Returns strXfFs, the fourth constructor argument.
	 */
	public String getStrXfS() {
		return strXfFs;
	}
	public String getStrXfEd() {
		return strXfEd;
	}
}
