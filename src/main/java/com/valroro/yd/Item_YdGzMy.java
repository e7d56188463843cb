/*
 * Holds an int id, four strings and an int, all set by the constructor and read through getters.
 * No setters exist, so an instance keeps its constructor values.
 */
package com.valroro.yd;

public class Item_YdGzMy
{
	private int IgzrId;
	private String strGzR;
	private String strGzSj;
	private String strGzTx;
	private String strGzRXb;
	private int Igzzt;

	/**
	 * Arguments are stored in the given order, with no checks on null strings or int ranges.
	 */
	public Item_YdGzMy(int igzrid, String strgzr, String strgzsj, String strgztx, String strgzrxb, int igzzt)
	{
		IgzrId=igzrid;
		strGzR=strgzr;
		strGzSj=strgzsj;
		strGzTx=strgztx;
		strGzRXb=strgzrxb;
		Igzzt=igzzt;
	}

	public int getIgzrId()
	{
		return IgzrId;
	}

	public int getIgzzt()
	{
		return Igzzt;
	}

	public String getstrGzR()
	{
		return strGzR;
	}

	public String getstrGzRXb()
	{
		return strGzRXb;
	}

	public String getstrGzSj()
	{
		return strGzSj;
	}

	public String getstrGzTx()
	{
		return strGzTx;
	}

}
