/*
 * Holds twelve values set once by the constructor and read back through getters. There are no
 * setters, so an instance keeps its constructor values.
 */
package com.valroro.yd;

public class Item_WdLw_Mx
{
	private int IlwzsId;
	private String strZsrName;
	private String strZsrSex;
	private String strZsLy;
	private String strZsSj;
	private String strLwNo;
	private int Izszt;
	private int Ilwjz;
	private int IlwId;
	private String strLwMc;
	private String strZsrTx;
	private int IzsrId;

	/**
	 * The argument order is an int, five Strings, three ints, two Strings and a final int. The
	 * three adjacent ints izszt, ilwjz and ilwid can be swapped without any compile error, and the
	 * wrong values would then be stored silently.
	 */
	public Item_WdLw_Mx(int ilwzsid, String strzsrname, String strzsrsex, String strzsly, String strzssj, String strlwno, int izszt, int ilwjz, int ilwid, String strlwmc, String strzsrtx, int izsrid)
	{
		IlwzsId=ilwzsid;
		strZsrName=strzsrname;
		strZsrSex=strzsrsex;
		strZsLy=strzsly;
		strZsSj=strzssj;
		strLwNo=strlwno;
		Izszt=izszt;
		Ilwjz=ilwjz;
		IlwId=ilwid;
		strLwMc=strlwmc;
		strZsrTx=strzsrtx;
		IzsrId=izsrid;
	}

	/**
	 * Getters return stored values unchanged, so a null String argument comes back as null.
	 */
	public int getIlwjz()
	{
		return Ilwjz;
	}

	public int getIzsrId()
	{
		return IzsrId;
	}

	public int getIzszt()
	{
		return Izszt;
	}

	public String getstrLwMc()
	{
		return strLwMc;
	}

	public String getstrLwNo()
	{
		return strLwNo;
	}

	public String getstrZsLy()
	{
		return strZsLy;
	}

	public String getstrZsSj()
	{
		return strZsSj;
	}

	public String getstrZsrName()
	{
		return strZsrName;
	}

	public String getstrZsrSex()
	{
		return strZsrSex;
	}

	public String getstrZsrTx()
	{
		return strZsrTx;
	}

}
