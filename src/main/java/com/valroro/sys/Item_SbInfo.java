/*
 * Holds an id and four strings for one entry, set once by the constructor and read through
 * getters; there are no setters to change them afterward.
 */
package com.valroro.sys;

public class Item_SbInfo {
	
	
	private int Iid; 
	private String strSbPp;
	private String strSbXh;
	private String strSbMs;
	private String strSbTp; 
	
	
	public Item_SbInfo(int Iid,String strSbPp,String strSbXh,String strSbMs,String strSbTp){
		this.Iid = Iid;
		this.strSbPp = strSbPp;
		this.strSbXh = strSbXh; 
		this.strSbMs = strSbMs;
		this.strSbTp = strSbTp;
		
	}
	
	public int getIid() {
		return Iid;
	}
	
	public String getstrSbPp() {
		return strSbPp;
	}
	
	public String getstrSbXh() {
		return strSbXh;
	}
	
	public String getstrSbMs() {
		return strSbMs;
	}
	
	public String getstrSbTp() {
		return strSbTp;
	}
	
}
