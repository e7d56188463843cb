/*
 * Holds thirteen values: five ints, the strings strRwzMc, strFzr, strFzrDh, strBz and strJtsj, and
 * the ints that follow them. All are set by the constructor and read back through getters. There
 * are no setters, so an instance keeps its constructor values.
 */
package com.valroro.yd;

public class Item_RyGl_RwTd
{
	private int Irwzid;
	private String strRwzMc;
	private String strFzr;
	private String strFzrDh;
	private int Icysl;
	private int Iclsl;
	private int Ilxsl;
	private int Ifjsl;
	private int Itzsl;
	private String strBz;
	private String strJtsj;
	private int Izt;
	private int Irzsl;

	/**
	 * The argument order is an int, three Strings, five ints, two Strings and two ints. The five
	 * int counts sit next to each other, so a mix-up among them compiles without warning and is
	 * stored as given.
	 */
	public Item_RyGl_RwTd(int irwzid, String strrwzmc, String strfzr, String strfzrdh, int icysl, int iclsl, int ilxsl, int ifjsl, int itzsl, String strbz, String strjtsj, int izt, int irzsl)
	{
		Irwzid=irwzid;
		strRwzMc=strrwzmc;
		strFzr=strfzr;
		strFzrDh=strfzrdh;
		Icysl=icysl;
		Iclsl=iclsl;
		Ilxsl=ilxsl;
		Ifjsl=ifjsl;
		Itzsl=itzsl;
		strBz=strbz;
		strJtsj=strjtsj;
		Izt=izt;
		Irzsl=irzsl;
	}

	public int getIclsl()
	{
		return Iclsl;
	}

	public int getIcysl()
	{
		return Icysl;
	}

	public int getIfjsl()
	{
		return Ifjsl;
	}

	public int getIlxsl()
	{
		return Ilxsl;
	}

	public int getIrwzid()
	{
		return Irwzid;
	}

	public int getIrzsl()
	{
		return Irzsl;
	}

	public int getItzsl()
	{
		return Itzsl;
	}

	public String getstrBz()
	{
		return strBz;
	}

	public String getstrFzr()
	{
		return strFzr;
	}

	public String getstrFzrDh()
	{
		return strFzrDh;
	}

	public String getstrRwzMc()
	{
		return strRwzMc;
	}

}
