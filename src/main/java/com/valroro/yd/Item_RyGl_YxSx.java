/*
 * Holds seven values: an int id, two strings, three ints and the double Dsxl. The constructor sets
 * them all and getters read them back. No setters exist, so an instance keeps its constructor
 * values.
 */
package com.valroro.yd;

public class Item_RyGl_YxSx
{
	private int Iid;
	private String strYxMc;
	private String strBmMc;
	private int Izrs;
	private int Ijrrs;
	private int Izxrs;
	private double Dsxl;

	/**
	 * Values are stored as passed. The three int arguments are adjacent, so their order must match
	 * izrs, ijrrs, izxrs.
	 */
	public Item_RyGl_YxSx(int iid, String stryxmc, String strbmmc, int izrs, int ijrrs, int izxrs, double dsxl)
	{
		Iid=iid;
		strYxMc=stryxmc;
		strBmMc=strbmmc;
		Izrs=izrs;
		Ijrrs=ijrrs;
		Izxrs=izxrs;
		Dsxl=dsxl;
	}

	public double getDsxl()
	{
		return Dsxl;
	}

	public int getIid()
	{
		return Iid;
	}

	public int getIjrrs()
	{
		return Ijrrs;
	}

	public int getIzxrs()
	{
		return Izxrs;
	}

	public String getstrBmMc()
	{
		return strBmMc;
	}

	public String getstrYxMc()
	{
		return strYxMc;
	}

}
