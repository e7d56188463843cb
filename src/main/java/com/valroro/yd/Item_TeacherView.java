/*
 * Holds eleven values: eight strings followed by three ints. The constructor sets them all and
 * getters read most of them back. There are no setters, so an instance keeps the values it was
 * built with.
 */
package com.valroro.yd;

public class Item_TeacherView
{
	private String strGxMc;
	private String strYxMc;
	private String strBjMc;
	private String strLsMc;
	private String strLsDh;
	private String strLsXb;
	private String strLsTx;
	private String strQxMc;
	private int Idbsl;
	private int Ilsid;
	private int Ilsjb;

	/**
	 * The argument order is eight Strings, then idbsl, ilsid and ilsjb as ints. Any two of the
	 * eight Strings can be swapped without a compile error, so match the parameter order
	 * carefully. Nothing is checked, and nulls are stored as given.
	 */
	public Item_TeacherView(String strgxmc, String stryxmc, String strbjmc, String strlsmc, String strlsdh, String strlsxb, String strlstx, String strqxmc, int idbsl, int ilsid, int ilsjb)
	{
		strGxMc=strgxmc;
		strYxMc=stryxmc;
		strBjMc=strbjmc;
		strLsMc=strlsmc;
		strLsDh=strlsdh;
		strLsXb=strlsxb;
		strLsTx=strlstx;
		strQxMc=strqxmc;
		Idbsl=idbsl;
		Ilsid=ilsid;
		Ilsjb=ilsjb;
	}

	public int getIdbsl()
	{
		return Idbsl;
	}

	public int getIlsjb()
	{
		return Ilsjb;
	}

	public String getstrBjMc()
	{
		return strBjMc;
	}

	public String getstrGxMc()
	{
		return strGxMc;
	}

	public String getstrLsMc()
	{
		return strLsMc;
	}

	public String getstrLsTx()
	{
		return strLsTx;
	}

	public String getstrLsXb()
	{
		return strLsXb;
	}

	public String getstrQxMc()
	{
		return strQxMc;
	}

	public String getstrYxMc()
	{
		return strYxMc;
	}

}
