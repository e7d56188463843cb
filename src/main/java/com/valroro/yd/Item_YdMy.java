/*
 * Holds eleven values set by one constructor: strings, doubles and ints. Every field has a getter,
 * and none has a setter, so an instance is fixed once built.
 */
package com.valroro.yd;

public class Item_YdMy
{
	private String strRq;
	private String strXq;
	private double D_Gls;
	private int ISc;
	private String strKll;
	private int Iyear;
	private int Imonth;
	private double D_KhGls;
	private int Ikhsc;
	private int Ipbcs;
	private int Ipbdbcs;

	/**
	 * The argument order is two Strings, d_gls as a double, isc as an int, strkll as a String,
	 * iyear and imonth as ints, d_khgls as a double, then ikhsc, ipbcs and ipbdbcs as ints.
	 * Passing an int where a double is expected widens silently.
	 */
	public Item_YdMy(String strrq, String strxq, double d_gls, int isc, String strkll, int iyear, int imonth, double d_khgls, int ikhsc, int ipbcs, int ipbdbcs)
	{
		strRq=strrq;
		strXq=strxq;
		D_Gls=d_gls;
		ISc=isc;
		strKll=strkll;
		Iyear=iyear;
		Imonth=imonth;
		D_KhGls=d_khgls;
		Ikhsc=ikhsc;
		Ipbcs=ipbcs;
		Ipbdbcs=ipbdbcs;
	}

	public double getD_Gls()
	{
		return D_Gls;
	}

	public double getD_KhGls()
	{
		return D_KhGls;
	}

	public int getISc()
	{
		return ISc;
	}

	public int getIkhsc()
	{
		return Ikhsc;
	}

	public int getImonth()
	{
		return Imonth;
	}

	public int getIpbcs()
	{
		return Ipbcs;
	}

	public int getIpbdbcs()
	{
		return Ipbdbcs;
	}

	public int getIyear()
	{
		return Iyear;
	}

	public String getstrKll()
	{
		return strKll;
	}

	public String getstrRq()
	{
		return strRq;
	}

	public String getstrXq()
	{
		return strXq;
	}

}
