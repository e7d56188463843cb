/*
 * Holds four strings and five ints, all set once by the constructor. Getters read them back, and
 * no setters exist, so an instance does not change after construction.
 */
package com.valroro.yd;

public class Item_Gx_XsSh
{
	private String strXsXm;
	private String strXsXb;
	private String strXsTx;
	private String strXsXh;
	private int Ixsid;
	private int Ibjid;
	private int Ibjlx;
	private int Iid;
	private int Ixz;

	/**
	 * Arguments are stored in the order given: four Strings, then five ints. Two adjacent
	 * arguments of the same type can be swapped without a compile error, and each value then lands
	 * in the wrong field.
	 */
	public Item_Gx_XsSh(String strxsxm, String strxsxb, String strxstx, String strxsxh, int ixsid, int ibjid, int ibjlx, int iid, int ixz)
	{
		strXsXm=strxsxm;
		strXsXb=strxsxb;
		strXsTx=strxstx;
		strXsXh=strxsxh;
		Ixsid=ixsid;
		Ibjid=ibjid;
		Ibjlx=ibjlx;
		Iid=iid;
		Ixz=ixz;
	}

	public int getIid()
	{
		return Iid;
	}

	public int getIbjlx()
	{
		return Ibjlx;
	}

	public int getIxz()
	{
		return Ixz;
	}

	public String getstrXsTx()
	{
		return strXsTx;
	}

	public String getstrXsXb()
	{
		return strXsXb;
	}

	public String getstrXsXh()
	{
		return strXsXh;
	}

	public String getstrXsXm()
	{
		return strXsXm;
	}

}
