/*
 * Holds two strings and six ints, all set once by the constructor and read back through getters.
 * There are no setters, so the values never change after construction.
 */
package com.valroro.yd;

public class Item_Gx_KhBz
{
	private String strKhMc;
	private String strKhLx;
	private int Ikhgl_M;
	private int IkhpsZd_M;
	private int IkhpsZc_M;
	private int Ikhgl_G;
	private int IkhpsZd_G;
	private int IkhpsZc_G;

	/**
	 * Each argument goes into the field in the same position, with no checks. A null string or a
	 * negative int is kept exactly as passed.
	 */
	public Item_Gx_KhBz(String strkhmc, String strkhlx, int ikhgl_m, int ikhpszd_m, int ikhpszc_m, int ikhgl_g, int ikhpszd_g, int ikhpszc_g)
	{
		strKhMc=strkhmc;
		strKhLx=strkhlx;
		Ikhgl_M=ikhgl_m;
		IkhpsZd_M=ikhpszd_m;
		IkhpsZc_M=ikhpszc_m;
		Ikhgl_G=ikhgl_g;
		IkhpsZd_G=ikhpszd_g;
		IkhpsZc_G=ikhpszc_g;
	}

	public int getIkhgl_G()
	{
		return Ikhgl_G;
	}

	public int getIkhgl_M()
	{
		return Ikhgl_M;
	}

	public int getIkhpsZc_G()
	{
		return IkhpsZc_G;
	}

	public int getIkhpsZc_M()
	{
		return IkhpsZc_M;
	}

	public int getIkhpsZd_G()
	{
		return IkhpsZd_G;
	}

	public int getIkhpsZd_M()
	{
		return IkhpsZd_M;
	}

	public String getstrKhMc()
	{
		return strKhMc;
	}

}
