/*
 * Immutable holder of one row of values: nine strings and one double, all set once by the
 * constructor and read back through matching getters, with no checks or conversion.
 */
package com.valroro.yd;

public class Item_Gx_MyBj
{
	private String strBjMc;
	private String strPm;
	private String strKhRs;
	private String strDqYdRs;
	private String strKhGl;
	private String strWcGl;
	private String strZgls;
	private String strZdGl;
	private String strZsGl;
	/**
	 * The only numeric field; every other value is kept as the String it was given.
	 */
	private double Ddbl;

	public Item_Gx_MyBj(String strbjmc, String strpm, String strkhrs, String strdqydrs, String strkhgl, String strwcgl, String strzgls, String strzdgl, String strzsgl, double ddbl)
	{
		strBjMc=strbjmc;
		strPm=strpm;
		strKhRs=strkhrs;
		strDqYdRs=strdqydrs;
		strKhGl=strkhgl;
		strWcGl=strwcgl;
		strZgls=strzgls;
		strZdGl=strzdgl;
		strZsGl=strzsgl;
		Ddbl=ddbl;
	}

	public double getDdbl()
	{
		return Ddbl;
	}

	public String getStrZgls()
	{
		return strZgls;
	}

	public String getstrBjMc()
	{
		return strBjMc;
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

	public String getstrWcGl()
	{
		return strWcGl;
	}

	public String getstrZdGl()
	{
		return strZdGl;
	}

	public String getstrZsGl()
	{
		return strZsGl;
	}

}
