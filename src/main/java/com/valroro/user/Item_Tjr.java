/*
 * Holds five strings for one list entry, all assigned in a single constructor line and returned as
 * given. getstrCity returns the last constructor argument.
 */
package com.valroro.user;

public class Item_Tjr {
	public Item_Tjr(String streid,String strtjrname,String strtjrtx,String strrq,String strcity){
	  this.strTjrId=streid;strTjrName=strtjrname;strTjrTx=strtjrtx;strTjRq=strrq;strCity=strcity;   		
	}
	private String strTjrId,strTjrName,strTjrTx,strTjRq,strCity;
	public String getstrCity() {
		return strCity;
	}
	public String getstrTjrId() {
		return strTjrId;
	}
	public String getstrTjrName() {
		return strTjrName;
	}
	public String getstrTjrTx() {
		return strTjrTx;
	}
	public String getstrTjRq() {
		return strTjRq;
	}

}
