/*
 * Holds one ride as a Serializable value: ids, status numbers, the poster's name, avatar, phone
 * and plate text, times, place names, money amounts and two map coordinates. Everything is set
 * once through a single 29-argument constructor and read through getters. Only the values behind
 * setIpczt, setIsfdp, setIyprs and setIsyzw can change after construction, so screens can update
 * status, a flag, the rider count and the seat count in place without building a new item.
 */
package com.valroro.pcfw;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

public class Item_PcFw implements Serializable {

	private  String strBz,strFcDd,strDdDd,strDdSj,strUserName,strUserTx,strUserDh,strUserCh,strQzCs,strCfSj,strFbSj;
	private  int Ipcid ,Ipczt,Iyprs,Izpks,Isyzw,Iclid,Isfdp,Izt,Ixlid,Ipcwc,Ilc;
	private  double Dpcfy,Dpcsr,Dsxf,Dsjsr,Dwykk;
	private  LatLng Lg_cfdd,Lg_dddd;
	/**
	 * Arguments are positional and do not follow the field declaration order. For example, the
	 * start coordinate is the 13th argument and the arrival coordinate is the 27th, so callers
	 * must match this exact sequence.
	 */
	public Item_PcFw(int Ipcidt,int Ipcztt,int Iyprst,String strUserNamet,String strUserTxt,
	          String strUserDht,String strUserCht,int Izpkst,String strQzCst,double Dpcfyt,
	          String strCfSjt,int Isyzwt,LatLng Lg_cfddt,double Dpcsrt,double Dsxft,double Dsjsrt, 
	          String strFbSjt,int Isfdpt,String strFcDdt, String strDdDdt,String strDdSjt,int Ilct,
	          String strBzt,double Dwykkt,int Iclidt,int Iztt,LatLng Lg_dddt,int Ixlidt,int Ipcwct)
	{
	    strBz=strBzt;
	    strFcDd=strFcDdt;
	    strDdDd=strDdDdt;
	    strDdSj=strDdSjt;
		Ipcid=Ipcidt;
		Ipczt=Ipcztt;
		Iyprs=Iyprst;
		strUserName=strUserNamet;
		strUserTx=strUserTxt;
		strUserDh=strUserDht;
		strUserCh=strUserCht;
		Izpks=Izpkst;
		strQzCs=strQzCst;
		Dpcfy=Dpcfyt;
		strCfSj=strCfSjt;
		Isyzw=Isyzwt;
		Lg_cfdd=Lg_cfddt;
		Dpcsr=Dpcsrt;
		Dsxf=Dsxft;
		Dsjsr=Dsjsrt;
		strFbSj=strFbSjt;
		Isfdp=Isfdpt;
		Ilc=Ilct;
		Dwykk=Dwykkt;
		Iclid=Iclidt;
		Izt=Iztt;
		Lg_dddd=Lg_dddt;
		Ixlid=Ixlidt;
		Ipcwc=Ipcwct;
	}
	public int getIpcwc()
	{
		return Ipcwc;
	}
	public int getIxlid()
	{
		return Ixlid;
	}
	public LatLng getLg_dddd()
	{
		return Lg_dddd;
	}
	public int getIzt()
	{
		return Izt;
	}
	/**
	 * One of four setters. Every other field keeps its constructor value.
	 */
	public void setIpczt(int Itmp)
	{
		Ipczt=Itmp;
	}
	public int getIclid()
	{
		return Iclid;
	}
	public double getDwykk()
	{
		return Dwykk;
	}
	public String getStrBz()
	{
		return  strBz;
	}
	public int getIlc()
	{
		return Ilc;
	}
	public String getStrFcDd()
	{
		return strFcDd;
	}
	public String getStrDdDd()
	{
		return strDdDd;
	}
	public String getStrDdSj()
	{
		return strDdSj;
	}
	public int getIsfdp()
	{
		return Isfdp;
	}
	public void setIsfdp(int Itmp)
	{
	    Isfdp=Itmp;
	}
	/**
	 * The getter names mix "getstr" and "getStr" casing, and callers must use each one exactly as
	 * written.
	 */
	public String getstrFbSj()
	{
		return strFbSj;
	}
	public double getDsjsr()
	{
		return Dsjsr;
	}
	public double getDsxf()
	{
		return Dsxf;
	}
	public double getDpcsr()
	{
    	return Dpcsr;	
    }
	public String getstrUserDh()
	{
		return strUserDh;
	}
	public int getIpcid()
	{
		return Ipcid;
	}
	public int getIpczt()
	{
		return Ipczt;
	}
	public int getIyprs()
	{
		return Iyprs;
	}
	public void setIyprs(int Itmp)
	{
		 Iyprs=Itmp;
	}
	public String getStrUserName()
	{
		return strUserName;
	}
	public String getStrUserTx()
	{
		return  strUserTx;
	}
	public String getStrUserCh()
	{
		return strUserCh;
	}
	public int getIzpks()
	{
		return Izpks;
	}
	public String getStrQzCs()
	{
		return strQzCs;
	}
	public double getDpcfy()
	{
		return Dpcfy;
	}
	public String getStrCfSj()
	{
		return strCfSj;
	}
	public int getIsyzw()
	{
		return Isyzw;
	}
	public void setIsyzw(int Itmp)
	{
		Isyzw=Itmp;
		
	}
	/**
	 * Returns the start coordinate. getLg_dddd returns the arrival coordinate, which is a separate
	 * object.
	 */
	public LatLng getLg_cfdd()
	{
	  return Lg_cfdd;	
	}
}
