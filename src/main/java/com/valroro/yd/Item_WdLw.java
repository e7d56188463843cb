/*
 * Holds an int id, three strings and two ints, set by the constructor and read through getters.
 * There are no setters.
 */
package com.valroro.yd;

public class Item_WdLw
{
	private int Iid;
	private String strLwMc;
	private String strLwJz;
	private String strLwSl;
	private int IlwNo;
	private int InewLwSl;

	/**
	 * Arguments are copied in order: iid, three Strings, then ilwno and inewlwsl.
	 */
	public Item_WdLw(int iid, String strlwmc, String strlwjz, String strlwsl, int ilwno, int inewlwsl)
	{
		Iid=iid;
		strLwMc=strlwmc;
		strLwJz=strlwjz;
		strLwSl=strlwsl;
		IlwNo=ilwno;
		InewLwSl=inewlwsl;
	}

	public int getIlwNo()
	{
		return IlwNo;
	}

	public int getInewLwSl()
	{
		return InewLwSl;
	}

	public String getstrLwJz()
	{
		return strLwJz;
	}

	public String getstrLwMc()
	{
		return strLwMc;
	}

	public String getstrLwSl()
	{
		return strLwSl;
	}

}
