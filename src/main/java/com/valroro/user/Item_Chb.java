package com.valroro.user;

public class Item_Chb {
	private String strHbSj,strHbJe,strid;
	public Item_Chb(String streid,String strusersj,String strusername){
		this.strid=streid;
		this.strHbSj=strusersj;
		this.strHbJe=strusername;	
	}
	public String getstrHbSj() {
		return strHbSj;
	}
	public String getstrHbJe() {
		return strHbJe;
	}
}
