/*
 * Holds ten strings, four ints and one double. All fifteen are set by one constructor and read
 * through getters. Nothing in the class changes a value after construction, so an instance can be
 * shared between readers as it is.
 */
package com.valroro.yd;

public class Item_Gx_YxPm
{
	private String strYxMc;
	private String strPm;
	private String strZrs;
	private String strKhRs;
	private String strDqYdRs;
	private String strKhGl;
	private String strWcGl;
	private String strZsGl;
	private String strZdGl;
	private String strZgl;
	private int Iyxid;
	private int Itmp;
	private String strTmp;
	private int Idbrs;
	private double Ddbl;

	/**
	 * The argument order is ten Strings, then iyxid and itmp as ints, then strtmp as a String,
	 * idbrs as an int and ddbl as a double. The ten leading Strings share one type, so swapping
	 * any two of them still compiles but stores text in the wrong fields. Nothing is checked:
	 * nulls, empty strings and negative numbers are all stored as given.
	 */
	public Item_Gx_YxPm(String stryxmc, String strpm, String strzrs, String strkhrs, String strdqydrs, String strkhgl, String strwcgl, String strzsgl, String strzdgl, String strzgl, int iyxid, int itmp, String strtmp, int idbrs, double ddbl)
	{
		strYxMc=stryxmc;
		strPm=strpm;
		strZrs=strzrs;
		strKhRs=strkhrs;
		strDqYdRs=strdqydrs;
		strKhGl=strkhgl;
		strWcGl=strwcgl;
		strZsGl=strzsgl;
		strZdGl=strzdgl;
		strZgl=strzgl;
		Iyxid=iyxid;
		Itmp=itmp;
		strTmp=strtmp;
		Idbrs=idbrs;
		Ddbl=ddbl;
	}

	public double getDdbl()
	{
		return Ddbl;
	}

	public int getIdbrs()
	{
		return Idbrs;
	}

	public int getItmp()
	{
		return Itmp;
	}

	public int getIyxid()
	{
		return Iyxid;
	}

	public String getstrDqYdRs()
	{
		return strDqYdRs;
	}

	public String getstrKhGl()
	{
		return strKhGl;
	}

	public String getstrKhRs()
	{
		return strKhRs;
	}

	public String getstrPm()
	{
		return strPm;
	}

	public String getstrTmp()
	{
		return strTmp;
	}

	public String getstrWcGl()
	{
		return strWcGl;
	}

	public String getstrYxMc()
	{
		return strYxMc;
	}

	public String getstrZdGl()
	{
		return strZdGl;
	}

	public String getstrZgl()
	{
		return strZgl;
	}

	public String getstrZrs()
	{
		return strZrs;
	}

	public String getstrZsGl()
	{
		return strZsGl;
	}

}
