/*
 * Holds three strings and two ints, set by the constructor and read through getters. There are no
 * setters.
 */
package com.valroro.yd;

public class Item_YdPm_Td
{
	private String strTdMc;
	private String strTdBh;
	private String strTdRs;
	private int Ipm;
	private int Igls;

	/**
	 * Arguments are copied in order: three Strings, then ipm and igls.
	 */
	public Item_YdPm_Td(String strtdmc, String strtdbh, String strtdrs, int ipm, int igls)
	{
		strTdMc=strtdmc;
		strTdBh=strtdbh;
		strTdRs=strtdrs;
		Ipm=ipm;
		Igls=igls;
	}

	public int getIgls()
	{
		return Igls;
	}

	public int getIpm()
	{
		return Ipm;
	}

	public String getstrTdBh()
	{
		return strTdBh;
	}

	public String getstrTdMc()
	{
		return strTdMc;
	}

	public String getstrTdRs()
	{
		return strTdRs;
	}

}
