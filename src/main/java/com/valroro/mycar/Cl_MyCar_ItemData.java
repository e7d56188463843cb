/*
 * Plain holder for one list item: the constructor stores a context, strCh, iJklx and Izt, and
 * getters and setters expose strCh, iJklx and Izt.
 */
package com.valroro.mycar;

import android.content.Context;

public class Cl_MyCar_ItemData {
	private Context Ct;	
	private int Izt;
	public Cl_MyCar_ItemData(Context Con,String strCh,int iJklx,int Izt){
		this.strCh=strCh;
		this.Ct=Con;
		this.iJklx=iJklx;
		this.Izt=Izt;
	}
	/**
	 * Field initializers run before the constructor body regardless of where they appear, so the
	 * constructor's iJklx argument overwrites this 0.
	 */
	private int iJklx=0;
	private String strCh;//车号
	private String strWd;
	private String strJd;
	private String strSj;
	private String strSd;
	public void setStrCh(String strCh){
		this.strCh=strCh;
	}
	public String getStrCh(){
		return this.strCh;
	}
	public void setIjklx(int iJklx){
		this.iJklx=iJklx;
	}
	public int getIjklx(){
		return this.iJklx;
	}
	public int getIzt(){
		return this.Izt;
	}
	public void setIzt(int Izt){
		this.Izt=Izt;
	}
}
