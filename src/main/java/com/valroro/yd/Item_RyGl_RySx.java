/*
 * Holds fifteen values: an int id, eleven strings, the int Izxzt and two doubles. The constructor
 * sets them all and getters read them back. No setters exist, so an instance keeps its constructor
 * values.
 */
package com.valroro.yd;

public class Item_RyGl_RySx
{
	private int Iid;
	private String strRyMc;
	private String strRyXb;
	private String strRyZb;
	private String strRyDh;
	private String strRyTx;
	private String strSxSj;
	private String strYxMc;
	private String strBmMc;
	private String strSzSf;
	private String strSzCs;
	private String strSzCq;
	private int Izxzt;
	private double Dx;
	private double Dy;

	/**
	 * The argument order is iid, then eleven Strings, then izxzt as an int and dx and dy as
	 * doubles. Eleven Strings in a row make a swapped pair easy to miss, because it still compiles
	 * and is stored silently.
	 */
	public Item_RyGl_RySx(int iid, String strrymc, String strryxb, String strryzb, String strrydh, String strrytx, String strsxsj, String stryxmc, String strbmmc, String strszsf, String strszcs, String strszcq, int izxzt, double dx, double dy)
	{
		Iid=iid;
		strRyMc=strrymc;
		strRyXb=strryxb;
		strRyZb=strryzb;
		strRyDh=strrydh;
		strRyTx=strrytx;
		strSxSj=strsxsj;
		strYxMc=stryxmc;
		strBmMc=strbmmc;
		strSzSf=strszsf;
		strSzCs=strszcs;
		strSzCq=strszcq;
		Izxzt=izxzt;
		Dx=dx;
		Dy=dy;
	}

	/**
	 * Each getter returns its field directly, and a null passed to the constructor comes back as
	 * null.
	 */
	public int getIid()
	{
		return Iid;
	}

	public int getIzxzt()
	{
		return Izxzt;
	}

	public String getstrBmMc()
	{
		return strBmMc;
	}

	public String getstrRyDh()
	{
		return strRyDh;
	}

	public String getstrRyMc()
	{
		return strRyMc;
	}

	public String getstrRyTx()
	{
		return strRyTx;
	}

	public String getstrRyXb()
	{
		return strRyXb;
	}

	public String getstrRyZb()
	{
		return strRyZb;
	}

	public String getstrSxSj()
	{
		return strSxSj;
	}

	public String getstrSzCq()
	{
		return strSzCq;
	}

	public String getstrSzCs()
	{
		return strSzCs;
	}

	public String getstrYxMc()
	{
		return strYxMc;
	}

}
