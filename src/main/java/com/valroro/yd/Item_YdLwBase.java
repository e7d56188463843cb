/*
 * Holds nine values: an int id, a string, three ints, two strings, then an int and a string. The
 * constructor sets them all and getters read most of them back. There are no setters.
 */
package com.valroro.yd;

public class Item_YdLwBase
{
	private int Iid;
	private String strLwMc;
	private int IlwIx;
	private int Ilwno;
	private int Ilwjz;
	private String strPic;
	private String strLwSm;
	private int Itmp;
	private String strTmp;

	/**
	 * The argument order is iid, strlwmc, then the three ints ilwix, ilwno and ilwjz, then strpic,
	 * strlwsm, itmp and strtmp.
	 */
	public Item_YdLwBase(int iid, String strlwmc, int ilwix, int ilwno, int ilwjz, String strpic, String strlwsm, int itmp, String strtmp)
	{
		Iid=iid;
		strLwMc=strlwmc;
		IlwIx=ilwix;
		Ilwno=ilwno;
		Ilwjz=ilwjz;
		strPic=strpic;
		strLwSm=strlwsm;
		Itmp=itmp;
		strTmp=strtmp;
	}

	public int getIid()
	{
		return Iid;
	}

	public int getIlwIx()
	{
		return IlwIx;
	}

	public int getIlwjz()
	{
		return Ilwjz;
	}

	public int getIlwno()
	{
		return Ilwno;
	}

	public String getstrLwMc()
	{
		return strLwMc;
	}

	public String getstrLwSm()
	{
		return strLwSm;
	}

	public String getstrPic()
	{
		return strPic;
	}

}
