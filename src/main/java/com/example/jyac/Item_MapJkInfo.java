/*
 * Holds one monitored record: the constructor copies 24 values into private fields, and each field
 * has a getter that returns it. With no setters, a record is fixed once it is built, so a changed
 * value means building a new instance.
 */
package com.example.jyac;

import com.amap.api.maps.model.LatLng;

public class Item_MapJkInfo {  
    private  String strCh;
    /**
     * The getter hands back this same reference, not a copy.
     */
    private  LatLng Lg;	// 位置  
    private  int ISd;	// 速度
    private  int IXs;//行驶时间
   	private int Icj;
	private int IFx;	// 方向
    private String strSxSj;// 发现时间
    private int ICjZt;	// 视频 ,震动，GPS,急加，急刹，紧急
    private int Iyjzt;//越界
    private int Izxzt;//在线状态
    /**
     * This is the only double field; every other numeric value is an int.
     */
    private double Dlwjl;
    private String strTx;
    private int Ijklx;//监控类型
    private int Ifl;//分类
    private int Icszt;
    private int Izhzt;
    private String strClPp;
    private int IdxID;
    private int Igj;
    private int Igz;
    private int Iuserid;
    private int Isydl;
    private String strSbh;
    private int Idlbjzt;//断电状态
   /**
    * Arguments are positional and most are int, so swapping two ints still compiles and silently
    * stores each value in the wrong field. The order here, not the field order, is what callers
    * must match.
    */
   public Item_MapJkInfo(String strCh,LatLng Lg,int ISd,int IXs,int Icj,int IFx,
		   String strSxSj,int ICjZt,int Iyjzt,int Izxzt,double Dlwjl,
		   String strTx,int Ijklx,int Ifl,int Icszt,int Izhzt,
		   String strClPp,int IdxID,int Igj,int Igz,int Iuserid,int Isydl,String strSbh,int Idlbjzt)
   {
	   this.strCh=strCh;
	   this.Lg=Lg;
	   this.ISd=ISd;
	   this.IXs=IXs;
	   this.Icj=Icj;
	   this.IFx=IFx;
	   this.strSxSj=strSxSj;
	   this.ICjZt=ICjZt;
	   this.Iyjzt=Iyjzt;
	   this.Izxzt=Izxzt;
	   this.Dlwjl=Dlwjl;
	   this.strTx=strTx;
	   this.Ijklx=Ijklx;
	   this.Ifl=Ifl;
	   this.Icszt=Icszt;
	   this.Izhzt=Izhzt;
	   this.strClPp=strClPp;
	   this.IdxID=IdxID;
	   this.Igj=Igj;
	   this.Igz=Igz;
	   this.Iuserid=Iuserid;
	   this.Isydl=Isydl;
	   this.strSbh=strSbh;
	   this.Idlbjzt=Idlbjzt;
   }
   
   public int getIdlbjzt()
   {
	   return this.Idlbjzt;
   }
  public String getStrSbh()
   {
	   return this.strSbh;
   }
  public int getIsydl()
   {
	   return this.Isydl;
   }
  public int getIuserid()
  {
	  return this.Iuserid;
  }
  
  public int getIgj()
  {
	  return this.Igj;
  }
  
  public int getIgz()
  {
	  return this.Igz;
  }
  
  /**
   * Returns IdxID; the getter name uses a lowercase "id".
   */
  public int getIdxid()
  {
	  return this.IdxID;
  }
  
  /**
   * Returns strClPp, although the getter name drops the "Cl".
   */
  public String getStrPp()
  {
	  return this.strClPp;
  }
  
  public int getIzhzt()
  {
	  return this.Izhzt;
  }
  public int getIcszt()
  {
	  return this.Icszt;
  }
  
  public int getIcj()
  {
	  return this.Icj;
  }
  public String getStrCh()
  {
	  return this.strCh;
  }
  public LatLng getLg()
  {
	  return this.Lg;
  }
  
  /**
   * Returns ISd; the getter name lowercases the "S".
   */
  public int getIsd()
  {
	  return this.ISd;
  }
  
  public int getIxs()
  {
	  return this.IXs;
  }
  
  public int getIfx()
  {
	  return this.IFx;
  }
  
  
  public String getStrSxSj()
  {
	  return this.strSxSj;
  }
  
  public int getICjZt()
  {
	  return this.ICjZt;
  }
  
  public int getIyjzt()
  {
	  return this.Iyjzt;
  }
  public int getIzxzt()
  {
	  return this.Izxzt;
  }
  
  public double getDlwjl()
  {
	  return this.Dlwjl;
  }
  
  public String getStrTx()
  {
	  return this.strTx;
  }
  
  public int getIjklx()
  {
	  return this.Ijklx;
  }
  
  public int getIfl()
  {
	  return this.Ifl;
  }
}
