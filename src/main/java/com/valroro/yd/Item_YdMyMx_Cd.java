/*
 * Holds nine values set once by the constructor and read through getters. Its Lid is an int,
 * unlike the long Lid in Item_YdMyMx, so a value too large for an int cannot be stored here
 * without narrowing.
 */
package com.valroro.yd;

public class Item_YdMyMx_Cd
{
	private int Lid;
	private String strQsSj;
	private String strJsSj;
	private int Ipbzt;
	private int Ims;
	private int Ibs;
	private int ISc;
	private int Icdid;
	private String strCdMc;

	/**
	 * The argument order is lid, two Strings, five ints, then strcdmc. The five adjacent ints must
	 * follow the order ipbzt, ims, ibs, isc, icdid.
	 */
	public Item_YdMyMx_Cd(int lid, String strqssj, String strjssj, int ipbzt, int ims, int ibs, int isc, int icdid, String strcdmc)
	{
		Lid=lid;
		strQsSj=strqssj;
		strJsSj=strjssj;
		Ipbzt=ipbzt;
		Ims=ims;
		Ibs=ibs;
		ISc=isc;
		Icdid=icdid;
		strCdMc=strcdmc;
	}

	public int getISc()
	{
		return ISc;
	}

	public int getIbs()
	{
		return Ibs;
	}

	public int getIcdid()
	{
		return Icdid;
	}

	public int getIms()
	{
		return Ims;
	}

	public int getIpbzt()
	{
		return Ipbzt;
	}

	public int getLid()
	{
		return Lid;
	}

	public String getStrCdMc()
	{
		return strCdMc;
	}

	public String getstrJsSj()
	{
		return strJsSj;
	}

	public String getstrQsSj()
	{
		return strQsSj;
	}

}
