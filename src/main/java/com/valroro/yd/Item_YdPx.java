/*
 * Holds twenty-four values, all set by one constructor. Getters read most of them. Only Isfgz,
 * Idzsl and Igzsl can change afterwards, through their setters. Every other field keeps its
 * constructor value, so code that updates an existing instance can only change those three.
 */
package com.valroro.yd;

public class Item_YdPx
{
	private String strUserName;
	private String strUserTx;
	private String strYx;
	private String strBj;
	private double D_Gls;
	private int Ipm;
	private int ISc;
	private int Iid;
	private int IuserId;
	private String strUserXh;
	private String strUserSex;
	private int Idzsl;
	private int Iwdbsl;
	private int Ilwsl;
	private int Itop;
	private int Igzsl;
	private int Ihylx;
	private int Ihgsl;
	private int Ipcsl;
	private double Dwcb;
	private int Isfgz;
	private int Isfhy;
	private String strSf;
	private String strCs;

	/**
	 * The argument order is four Strings, d_gls as a double, four ints, two Strings, eight ints,
	 * dwcb as a double, two ints, then two Strings. The long run of eight adjacent ints, from
	 * idzsl to ipcsl, is where a swap is hardest to see: it compiles and is stored silently.
	 * Nothing is checked, so nulls and negative counts are kept as given.
	 */
	public Item_YdPx(String strusername, String strusertx, String stryx, String strbj, double d_gls, int ipm, int isc, int iid, int iuserid, String struserxh, String strusersex, int idzsl, int iwdbsl, int ilwsl, int itop, int igzsl, int ihylx, int ihgsl, int ipcsl, double dwcb, int isfgz, int isfhy, String strsf, String strcs)
	{
		strUserName=strusername;
		strUserTx=strusertx;
		strYx=stryx;
		strBj=strbj;
		D_Gls=d_gls;
		Ipm=ipm;
		ISc=isc;
		Iid=iid;
		IuserId=iuserid;
		strUserXh=struserxh;
		strUserSex=strusersex;
		Idzsl=idzsl;
		Iwdbsl=iwdbsl;
		Ilwsl=ilwsl;
		Itop=itop;
		Igzsl=igzsl;
		Ihylx=ihylx;
		Ihgsl=ihgsl;
		Ipcsl=ipcsl;
		Dwcb=dwcb;
		Isfgz=isfgz;
		Isfhy=isfhy;
		strSf=strsf;
		strCs=strcs;
	}

	public double getD_Gls()
	{
		return D_Gls;
	}

	public double getDwcb()
	{
		return Dwcb;
	}

	public int getISc()
	{
		return ISc;
	}

	public int getIdzsl()
	{
		return Idzsl;
	}

	public int getIgzsl()
	{
		return Igzsl;
	}

	public int getIhgsl()
	{
		return Ihgsl;
	}

	public int getIhylx()
	{
		return Ihylx;
	}

	public int getIlwsl()
	{
		return Ilwsl;
	}

	public int getIpcsl()
	{
		return Ipcsl;
	}

	public int getIpm()
	{
		return Ipm;
	}

	public int getIsfgz()
	{
		return Isfgz;
	}

	public int getIsfhy()
	{
		return Isfhy;
	}

	public int getIuserId()
	{
		return IuserId;
	}

	public int getIwdbsl()
	{
		return Iwdbsl;
	}

	public String getStrUserSex()
	{
		return strUserSex;
	}

	public String getstrBj()
	{
		return strBj;
	}

	public String getstrCs()
	{
		return strCs;
	}

	public String getstrSf()
	{
		return strSf;
	}

	public String getstrUserName()
	{
		return strUserName;
	}

	public String getstrUserTx()
	{
		return strUserTx;
	}

	public String getstrYx()
	{
		return strYx;
	}

	/**
	 * The three setters overwrite their fields without checks, and later getter calls return the
	 * new values.
	 */
	public void setIsfgz(int isfgz)
	{
		Isfgz=isfgz;
	}

	public void setIdzsl(int idzsl)
	{
		Idzsl=idzsl;
	}

	public void setIgzsl(int igzsl)
	{
		Igzsl=igzsl;
	}

}
