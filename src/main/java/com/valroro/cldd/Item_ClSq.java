/*
 * Holds one record's twenty-four values as a plain data object. The package-private constructor
 * copies them into private fields, and each field has one getter that returns it unchanged.
 * Nothing in the class changes a field after construction. Unlike Item_ClGd and Item_ClSp it keeps
 * no strSqR or strSqrDh, but it does keep strSpR, strSpSj, strSpBz and strSjDh.
 */
package com.valroro.cldd;

public class Item_ClSq 
{
	private int Icdid;
	private String strYcSy;
	private String strQd;
	private String strTj;
	private String strZd;
	private String strCcRs;
	private String strYjGl;
	private String strSqSj;
	private String strYcSj;
	private String strClLc;
	private String strGpsLc;
	private String strSjLc;
	private String strCph;
	private String strLxMc;
	private int IlxId;
	/**
	 * Only Icdid, IlxId and Izt are ints. Every other value is kept as the String the caller
	 * passed.
	 */
	private int Izt;
	private String strCbFy;
	private String strSrFy;
	private String strGcSj;
	private String strSj;
	private String strSpR;
	private String strSpSj;
	private String strSpBz;
	private String strSjDh;
	/**
	 * Parameter order matches field order exactly and ends with strspr, strspsj, strspbz and
	 * strsjdh. All four are Strings, so passing them out of order still compiles but fills the
	 * wrong fields.
	 */
	Item_ClSq(int id,String strycsy,String strqd, String strtj,String strzd,String strccrs,
			  String stryjgl,String strsqsj,String strycsj,String strcllc,String strgpslc,String strsjlc,
			  String strcph,String strlxmc,int lxid,int zt,String strcbfy,
			  String strsrfy,String strgcsj,String strsj,String strspr,String strspsj,String strspbz,String strsjdh)
	{
		Icdid=id;
		strYcSy=strycsy;
		strQd=strqd;
		strTj=strtj;
		strZd=strzd;
		strCcRs=strccrs;
		strYjGl=stryjgl;
		strSqSj=strsqsj;
		strYcSj=strycsj;
		strClLc=strcllc;
		strGpsLc=strgpslc;
		strSjLc=strsjlc;
		strCph=strcph;
		strLxMc=strlxmc;
		IlxId=lxid;
		Izt=zt;
		strCbFy=strcbfy;
		strSrFy=strsrfy;
		strGcSj=strgcsj;
		strSj=strsj;
		strSpR=strspr;
		strSpSj=strspsj;
		strSpBz=strspbz;
		strSjDh=strsjdh;
	}
	public int getIcdid()
	{
		return Icdid;
	}
	public String getstrYcSy()
	{
		return strYcSy;
	}
	public String getstrQd()
	{
		return strQd;
	}
	public String getstrTj()
	{
		return strTj;
	}
	public String getstrZd()
	{
		return strZd;
	}
	public String getstrCcRs()
	{
		return strCcRs;
	}
	public String getstrYjGl()
	{
		return strYjGl;
	}
	public String getstrSqSj()
	{
		return strSqSj;
	}
	public String getstrYcSj()
	{
		return strYcSj;
	}
	public String getstrClLc()
	{
		return strClLc;
	}
	public String getstrGpsLc()
	{
		return strGpsLc;
	}
	public String getstrSjLc()
	{
		return strSjLc;
	}
	public String getstrCph()
	{
		return strCph;
	}
	public String getstrLxMc()
	{
		return strLxMc;
	}
	public int getIlxId()
	{
		return IlxId;
	}
	public int getIzt()
	{
		return Izt;
	}
	public String getstrCbFy()
	{
		return strCbFy;
	}
	public String getstrSrFy()
	{
		return strSrFy;
	}
	public String getstrGcSj()
	{
		return strGcSj;
	}
	public String getstrSj()
	{
		return strSj;
	}
	public String getstrSpR()
	{
		return strSpR;
	}
	public String getstrSpSj()
	{
		return strSpSj;
	}
	public String getstrSpBz()
	{
		return strSpBz;
	}
	public String getstrSjDh()
	{
		return strSjDh;
	}
}
