/*
 * Holds seven strings for one row. The constructor takes the id first, and the six getters return
 * the other values exactly as given, with no parsing or null checks.
 */
package com.valroro.user;

public class Item_HbTx {
	private String strTxSqSj,strTxSj,strTxJe,strTxSjJe,strTxSf,strRzQq,strid;
	public Item_HbTx(String streid,String strTxsqsj,String strTxsj,String strTxje,String strTxsjje,String strTxsf,String strRZQQ){
		this.strid=streid;
		this.strTxSqSj=strTxsqsj;
		this.strTxSj=strTxsj;
		this.strTxJe=strTxje;
		this.strTxSjJe=strTxsjje;	
		this.strTxSf=strTxsf;
		this.strRzQq=strRZQQ;
	}
	public String getstrTxSqSj() {
		return strTxSqSj;
	}
	public String getstrTxSj() {
		return strTxSj;
	}
	public String getstrTxJe() {
		return strTxJe;
	}
	public String getstrTxSjJe() {
		return strTxSjJe;
	}
	public String getstrTxSf() {
		return strTxSf;
	}
	public String getstrRzQq() {
		return strRzQq;
	}
}
