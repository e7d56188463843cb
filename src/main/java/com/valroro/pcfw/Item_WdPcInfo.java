/*
 * Holds one ride record as a Serializable value with 31 constructor arguments: ids, the other
 * party's name, phone, avatar and plate text, place names, several times as text, prices,
 * distance, status codes and two map coordinates. Most fields are fixed after construction.
 * Setters exist only for the Izx, Idpzt and Izfzt values, so a screen can change those statuses in
 * place.
 */
package com.valroro.pcfw;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

public class Item_WdPcInfo implements Serializable{
    /**
     * The Izx value is read and written through getIxz and setIxz, whose names swap the letters of
     * the field name.
     */
    private  int IPcId,IwdId,Iyjlc,Iwdpk,Izt,Izfzt,IfbrId,Ipcxl,Idpzt,Izx,Iclid;
    private  double D_Dj,D_WyKk,D_ZcFy,Isjsc;
    private  String strPcUserName,strPcUserDh,strPcUserTx,strQzCs,strCfDd,strDdDd,strYjCfSj,strYjDdSj,strYySj,strZfSj,strDdSj,strPcBz,strWdLy,strPcUserCh;
    private  LatLng Lg_DdDd,Lg_CfDd;
    /**
     * The constructor is package-private, and its arguments are positional. Plate text is the 3rd
     * argument, ahead of the name, and the last two arguments are the start coordinate and then
     * the arrival coordinate.
     */
    Item_WdPcInfo(int IPcIdt,int IwdIdt,String strPcUserCht,String strPcUserNamet, String strPcUserDht, String strPcUserTxt,
    		      String strQzCst,String strCfDdt, String strDdDdt,String strYjCfSjt,String strYjDdSjt,double D_Djt,int Iyjlct,
    		      int Iwdpkt, double D_WyKkt, double D_ZcFyt,String strYySjt, String strZfSjt, String strDdSjt, String strPcBzt,
    		      String strWdLyt, int Iztt,int Izfztt,int IfbrIdt,int Ipcxlt,int Idpztt,double Isjsct,int IzxT,int IclidT, LatLng Lg_CfDdT, LatLng Lg_DdDdT)
    {
    	IPcId=IPcIdt;
    	IwdId=IwdIdt;
    	strPcUserName=strPcUserNamet;
    	strPcUserDh=strPcUserDht;
    	strPcUserTx=strPcUserTxt;
    	strQzCs=strQzCst;
    	strCfDd=strCfDdt;
    	strDdDd=strDdDdt;
    	strYjCfSj=strYjCfSjt;
    	strYjDdSj=strYjDdSjt;
    	D_Dj=D_Djt;
    	Iyjlc=Iyjlct;
    	Iwdpk=Iwdpkt;
    	D_WyKk=D_WyKkt;
    	D_ZcFy=D_ZcFyt;
    	strYySj=strYySjt;
    	strZfSj=strZfSjt;
    	strDdSj=strDdSjt;
    	strPcBz=strPcBzt;
    	strWdLy=strWdLyt;
    	Izt=Iztt;
    	Izfzt=Izfztt;
        strPcUserCh=strPcUserCht;
        IfbrId=IfbrIdt;
        Ipcxl=Ipcxlt;
        Idpzt=Idpztt;
        Isjsc=Isjsct;
        Izx=IzxT;
        Iclid=IclidT;
        // The arrival coordinate comes from the 31st argument and the start coordinate from the
        // 30th, even though the assignments here are in the opposite order.
        Lg_DdDd=Lg_DdDdT;
        Lg_CfDd=Lg_CfDdT;
    }
    public LatLng getLg_CfDd()
    {
    	return Lg_CfDd;
    }
    public LatLng getLg_DdDd()
    {
    	return Lg_DdDd;
    }
    public int getIclid()
    {
    	return Iclid;
    }
    public void setIxz(int Itmp)
    {
    	Izx=Itmp;
    }
    public int getIxz()
    {
    	return Izx;
    }
    public void setIdpzt(int Itmp)
    {
    	Idpzt=Itmp;
    }
    public double getIsjsc()
    {
    	return Isjsc;
    }
    public int getIdpzt()
    {
    	return Idpzt;
    }
    public int getIpcxl()
    {
    	return Ipcxl;
    }
    public int getIFbrId()
    {
    	return IfbrId;
    }
    /**
     * Changes the value that getIzfzt returns. Callers must use the capital-Z spelling of this
     * setter.
     */
    public void setIzfZt(int Itmp)
    {
    	 Izfzt=Itmp;
    }
    public String getstrPcUserCh()
    {
    	return strPcUserCh;
    }
    public int getIpcid()
    {
    	return IPcId;
    }
    public int getIwdid()
    {
    	return IwdId;
    }
    public String getStrPcUserName()
    {
    	return strPcUserName;
    }
    public String getStrPcUserDh()
    {
    	return strPcUserDh;
    }
    public String getStrPcUserTx()
    {
    	return strPcUserTx;
    }
    public String getstrQzCs()
    {
    	return strQzCs;
    }
    public String getstrCfDd()
	{
	    return strCfDd;	
	}
    public String getstrDdDd()
	{
	    return strDdDd;	
	}
    public String getstrYjCfSj()
	{
	    return strYjCfSj;	
	}
    public String getstrYjDdSj()
	{
	    return strYjDdSj;	
	}
    public double getD_Dj()
	{
	    return D_Dj;	
	}
    public int getIyjlc()
	{
	    return Iyjlc;	
	}
    public int getIwdpk()
	{
	    return Iwdpk;	
	}
    public double getD_WyKk()
	{
	    return D_WyKk;	
	}
    public double getD_ZcFy()
	{
	    return D_ZcFy;	
	}
    public String getstrYySj()
	{
	    return strYySj;	
	}
    public String getstrZfSj()
	{
	    return strZfSj;	
	}
    public String getstrDdSj()
	{
	    return strDdSj;	
	}
    public String getstrPcBz()
	{
	    return strPcBz;	
	}
    public String getstrWdLy()
	{
	    return strWdLy;	
	}
    public int getIzt()
	{
	    return Izt;	
	}
    public int getIzfzt()
	{
	    return Izfzt;	
	}
}
