/*
 * Holds one day's epidemic counts and rates for a region, together with optional coordinates, city
 * counters and a spare integer Its. The constructor copies its nineteen arguments and derives the
 * remaining-confirmed count once. Everything except Its is read-only afterwards through getters,
 * and the class is Serializable.
 */
package com.valroro.yq;

import java.io.Serializable;

public class Item_Yq_QgTj implements Serializable{
	private String strCsMc=""; //市州名称
	private String strZxRq=""; //执行日期
	private int IljQz=0; //累计确诊
	private int Iljsw=0; //累计死亡
	private int Ixzqz=0; //新增确诊
	private int Ixzzy=0; //新增治愈
	private int Ixzsw=0; //新增死亡
	private double Dx=0.0;// 经度
	private int Iysbl=0; //疑似病例
	private int Iljzy=0;
	private double Dy=0.0;// 纬度 
	private float Fzyl=0.0f; //治愈率
	private float Fswl=0.0f; //死亡率
	/**
	 * Not a constructor argument; it is computed once in the constructor and never updated.
	 */
	private int Isyqz=0; //剩余确诊
	private int Ixzys=0;  //新增疑似
	private float Fqzb=0; //确诊比例  
	private int Iyqzcsnum=0;
	private int Iyqqlcssum=0;
	private float FqlBfb=0.0f;
	/**
	 * -1 is the default; Its is the only field with a setter.
	 */
	private int Its=-1;
	
	/**
	 * The argument order differs from the field order, with Fqzb and strCsMc after the rates and
	 * the three counters plus Its last, so callers must follow this signature.
	 */
	public Item_Yq_QgTj(String strZxRq, int IljQz, int Iysbl, int Iljzy, int Iljsw, int Ixzqz, int Ixzys, int Ixzzy, int Ixzsw, float Fzyl, float Fswl, float Fqzb, String strCsMc, double Dx, double Dy, int Iyqzcsnum, int Iyqqlcssum, float FqlBfb, int Its) {
		super();
		this.Iyqzcsnum =Iyqzcsnum; 
		this.Iyqqlcssum =Iyqqlcssum; 
		this.FqlBfb =FqlBfb; 
		this.strZxRq = strZxRq;
		this.IljQz = IljQz;
		this.Iysbl = Iysbl;
		this.Iljzy = Iljzy;
		this.Iljsw = Iljsw;
		this.Ixzqz = Ixzqz;
		this.Ixzys = Ixzys;
		this.Ixzzy = Ixzzy;
		this.Ixzsw = Ixzsw;
		this.Fzyl = Fzyl;
		this.Fswl = Fswl;
		this.Fqzb=Fqzb;
		this.strCsMc = strCsMc;
		this.Dx = Dx;
		this.Dy = Dy;
		// Confirmed minus cured minus deaths, for example 100 - 30 - 2 = 68; it can go negative if
		// the inputs disagree.
		this.Isyqz=IljQz-Iljzy-Iljsw;
		this.Its=Its;
	}
	public int getIts() {
		return Its;
	}
	public void setIts(int Its) {
		this.Its = Its;
	}
	
	public int getIyqzcsnum(){
		return this.Iyqzcsnum; 
	}
	
	public int getIyqqlcssum(){
		return this.Iyqqlcssum; 
	}
	public float getFqlBfb(){
		return this.FqlBfb; 
	}
	public int getIsyqz(){
		return this.Isyqz; 
	}

	public String getstrZxRq(){
		return this.strZxRq; 
	}
	public int getIljQz(){
		return this.IljQz; 
	}
	public int getIysbl(){
		return this.Iysbl; 
	}
	public int getIljzy(){
		return this.Iljzy; 
	}
	public int getIljsw(){
		return this.Iljsw; 
	}
	public int getIxzqz(){
		return this.Ixzqz; 
	}
	public int getIxzys(){
		return this.Ixzys; 
	}
	
	public int getIxzzy(){
		return this.Ixzzy; 
	}
	public int getIxzsw(){
		return this.Ixzsw; 
	}
	public float getFzyl(){
		return this.Fzyl; 
	}
	public float getFswl(){
		return this.Fswl; 
	}
	public float getFqzb(){
		return this.Fqzb; 
	}
	public String getstrCsMc(){
		return this.strCsMc; 
	}
	public double getDx(){
		return this.Dx; 
	}
	public double getDy(){
		return this.Dy; 
	}
	
}
