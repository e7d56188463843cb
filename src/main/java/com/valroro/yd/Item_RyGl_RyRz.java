/*
 * Holds eleven values set by the constructor. Only strRyMc, strRzSj, strRyTx and strRzNr can be
 * read, through their getters. No setters exist, so none of the values change after construction.
 */
package com.valroro.yd;

public class Item_RyGl_RyRz
{
	private int Iid;
	private String strRyMc;
	private String strRzSj;
	private String strRyTx;
	private String strRwMc;
	private String strDwMc;
	private String strRzNr;
	private int Itmp1;
	private int Itmp2;
	private int Itmp3;
	private String strTmp;

	/**
	 * The argument order is an int, six Strings, three ints and a String. Every value is stored as
	 * passed, with no checks.
	 */
	public Item_RyGl_RyRz(int iid, String strrymc, String strrzsj, String strrytx, String strrwmc, String strdwmc, String strrznr, int itmp1, int itmp2, int itmp3, String strtmp)
	{
		Iid=iid;
		strRyMc=strrymc;
		strRzSj=strrzsj;
		strRyTx=strrytx;
		strRwMc=strrwmc;
		strDwMc=strdwmc;
		strRzNr=strrznr;
		Itmp1=itmp1;
		Itmp2=itmp2;
		Itmp3=itmp3;
		strTmp=strtmp;
	}

	public String getstrRyMc()
	{
		return strRyMc;
	}

	public String getstrRyTx()
	{
		return strRyTx;
	}

	public String getstrRzNr()
	{
		return strRzNr;
	}

	public String getstrRzSj()
	{
		return strRzSj;
	}

}
