/*
 * Holds one row of the map in Map_RyGl_FbTj. That class uses getDx as latitude and getDy as
 * longitude, and adds Izxrs and Izrs into its title totals. The constructor sets every field, and
 * there are no setters.
 */
package com.valroro.yd;

public class Item_RyGl_RyFbTj
{
	private int Iid;
	private String strCsMc;
	private String strCqMc;
	private int Izrs;
	private int Ixxrs;
	private int Izxrs;
	private double Dx;
	private double Dy;

	/**
	 * Values are stored unchanged. dx and dy must already be in the coordinate order that
	 * Map_RyGl_FbTj passes to LatLng.
	 */
	public Item_RyGl_RyFbTj(int iid, String strcsmc, String strcqmc, int izrs, int ixxrs, int izxrs, double dx, double dy)
	{
		Iid=iid;
		strCsMc=strcsmc;
		strCqMc=strcqmc;
		Izrs=izrs;
		Ixxrs=ixxrs;
		Izxrs=izxrs;
		Dx=dx;
		Dy=dy;
	}

	public String getstrCsMc()
	{
		return strCsMc;
	}

	public double getDx()
	{
		return Dx;
	}

	public double getDy()
	{
		return Dy;
	}

	public int getIxxrs()
	{
		return Ixxrs;
	}

	public int getIzrs()
	{
		return Izrs;
	}

	public int getIzxrs()
	{
		return Izxrs;
	}

	public String getstrCqMc()
	{
		return strCqMc;
	}

}
