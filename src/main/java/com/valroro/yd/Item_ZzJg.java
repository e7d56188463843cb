/*
 * Holds an int id and a string, set by the constructor and read through two getters.
 */
package com.valroro.yd;

public class Item_ZzJg
{
	private int Iid;
	private String strJgMc;

	public Item_ZzJg(int iid, String strjgmc)
	{
		Iid=iid;
		strJgMc=strjgmc;
	}

	public int getIid()
	{
		return Iid;
	}

	public String getstrJgMc()
	{
		return strJgMc;
	}

}
