/*
 * Holds eleven values set by one constructor and read through getters. Its id is a long, Lid,
 * unlike the int Lid in Item_YdMyMx_Cd. Every field has a getter, and there are no setters.
 */
package com.valroro.yd;

public class Item_YdMyMx
{
	private long Lid;
	private String strQsSj;
	private String strJsSj;
	private double D_Gls;
	private int ISc;
	private String strPbKll;
	private String strWdbYy;
	private String strTq;
	private String strWdFl;
	private String strSd;
	private String strDd;

	/**
	 * The argument order is lid as a long, two Strings, d_gls as a double, isc as an int, then six
	 * Strings. An int passed for lid widens silently to long.
	 */
	public Item_YdMyMx(long lid, String strqssj, String strjssj, double d_gls, int isc, String strpbkll, String strwdbyy, String strtq, String strwdfl, String strsd, String strdd)
	{
		Lid=lid;
		strQsSj=strqssj;
		strJsSj=strjssj;
		D_Gls=d_gls;
		ISc=isc;
		strPbKll=strpbkll;
		strWdbYy=strwdbyy;
		strTq=strtq;
		strWdFl=strwdfl;
		strSd=strsd;
		strDd=strdd;
	}

	public double getD_Gls()
	{
		return D_Gls;
	}

	public int getISc()
	{
		return ISc;
	}

	public long getLid()
	{
		return Lid;
	}

	public String getstrDd()
	{
		return strDd;
	}

	public String getstrJsSj()
	{
		return strJsSj;
	}

	public String getstrPbKll()
	{
		return strPbKll;
	}

	public String getstrQsSj()
	{
		return strQsSj;
	}

	public String getstrSd()
	{
		return strSd;
	}

	public String getstrTq()
	{
		return strTq;
	}

	public String getstrWdFl()
	{
		return strWdFl;
	}

	public String getstrWdbYy()
	{
		return strWdbYy;
	}

}
