/*
 * Holds one record of five ints, two doubles and a time string, all set once in the constructor
 * and returned by the getters without conversion. The constructor takes the ints first, then the
 * doubles, then the string, which differs from the field order.
 */
package com.valroro.user;

public class Item_CzJl {
	private int Iid,Igmsl,Izssl,Iczlx,Ihdlx;
	private double Ddj,Dzj;
	private String strCzSj;
	public Item_CzJl(int id,int gmsl,int zssl,int czlx,int hdlx,double dj,double zj,String czsj){
		this.Iid=id;
		this.strCzSj=czsj;
		this.Igmsl=gmsl;
		this.Izssl=zssl;
		this.Ddj=dj;
		this.Dzj=zj;
		this.Iczlx=czlx;
		this.Ihdlx=hdlx;
	}
	public int getIhdlx(){
		return Ihdlx;
	}
	public int getIczlx(){
		return Iczlx;
	}
	public String getStrCzSj() {
		return strCzSj;
	}
	public int getIid() {
		return Iid;
	}
	public int getIgmsl() {
		return Igmsl;
	}
	public int getIzssl() {
		return Izssl;
	}
	public double getDdj() {
		return Ddj;
	}
	public double getDzj() {
		return Dzj;
	}
}
