/*
 * Holds five strings for one row. The constructor takes them in the order strHqSj1, strHqLx1,
 * strHQsM1, strWdbSl1 and then strId1, with the id last, and the getters return each value as
 * given.
 */
package com.valroro.user;

public class Item_Wdb_HqJl {
	private String strHqSj,strHqLx,strHqSm,strWdbSl,strId;
	public Item_Wdb_HqJl(String strHqSj1,String strHqLx1,String strHQsM1,String strWdbSl1,String strId1){
		this.strHqSj=strHqSj1;
		this.strHqLx=strHqLx1;
		this.strHqSm=strHQsM1;
		this.strWdbSl=strWdbSl1;
		this.strId=strId1;	
	}
	public String getstrHqSj() {
		return strHqSj;
	}
	public String getstrHqLx() {
		return strHqLx;
	}
	public String getstrHqSm() {
		return strHqSm;
	}
	public String getstrWdbSl() {
		return strWdbSl;
	}
	public String getstrId() {
		return strId;
	}
}
