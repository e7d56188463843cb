/*
 * Holds three strings for one list entry, but only strHbSj and strHbJe can be read back.
 */
package com.valroro.user;

public class Item_Chb {
	private String strHbSj,strHbJe,strid;
	public Item_Chb(String streid,String strhbsj,String strhbje){
		this.strid=streid;
		this.strHbSj=strhbsj;
		this.strHbJe=strhbje;	
	}
	public String getstrHbSj() {
		return strHbSj;
	}
	public String getstrHbJe() {
		return strHbJe;
	}
}
