/*
 * Holds one record built from 29 constructor values, plus a Bitmap and three ints that are filled
 * in later through setters and start as null and 0. Constructor values are stored without
 * validation or conversion. A few of them, including the strPl* strings, strXcPlSl, strXcDzSl and
 * strSpSc, can be replaced through setters afterward. The Item_JhMx list is kept by reference, so
 * this object and any code that passed in or fetched the list share the same ArrayList.
 */
package com.valroro.xcgl;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class Item_XcGl_Rq {
	private int Ixcid;
	private int Ixcrqid;
	private String strXcRq;
	private String strXcRqSm;
	private String strXcLxSl;
	private String strXcWzSl;
	private String strXcZp;
	private String strXcZp_Lst;
	private String strLxId;
	private String strwzId;
	private String strXcZpSm;
	private String strXcZt;
	private String strXcPlSl;
	private String strXcDzSl;
	private String strXcZpDz;
	private String strXcZpPl;
	private String strPlNr;
	private String strPlRq;
	private String strPlUser;
	private String strPlUserTx;
	private String strXcSp;
	private String strXcSpDz;
	private String strXcSpPl;
	private String strXcSpSm;
	/**
	 * Not set by the constructor, so this stays null until setBitSp runs; readers must handle
	 * null.
	 */
	private Bitmap BitSp = null;
	/**
	 * Izplx, Izpsl and Ispsl are also outside the constructor and read 0 until their setters are
	 * called.
	 */
	private int Izplx = 0;
	private int Izpsl = 0;
	private int Ispsl = 0;
	/**
	 * These empty-string defaults are always overwritten by the constructor, so passing null for
	 * them leaves null, not an empty string.
	 */
	private String strSpSc = "";
	private String strSpId = "";
	private String strZpId = "";
	private String strSp_Lst = "";
	/**
	 * The constructor replaces this fresh list with its argument, so it serves only as a
	 * placeholder; a null argument leaves the field null.
	 */
	private ArrayList<Item_JhMx> ArrJhMx = new ArrayList<Item_JhMx>();
	
	/**
	 * Returns the stored list itself, so adding to or clearing it changes this object's contents.
	 */
	public ArrayList<Item_JhMx> getArrJhMx()
	{
		return ArrJhMx;
	}
	
	public void setArrJhMx(ArrayList<Item_JhMx> ArrJhMx)
	{
		this.ArrJhMx = ArrJhMx;
	}
	
	public String getstrSp_Lst()
	{
		return strSp_Lst;
	}
	
	public String getStrZpId()
	{
		return strZpId;
	}
	
	public String getStrSpId()
	{
		return strSpId;
	}
	
	public String getStrXcSpSm()
	{
		return strXcSpSm;
	}
	
	/**
	 * Despite the parameter name, this sets strXcSpDz; it is read back through getStrXcSpdz with a
	 * lower-case d.
	 */
	public void setStrXcSpdz(String strDzSl)
	{
		this.strXcSpDz = strDzSl;
	}
	
	public String getStrXcSpdz()
	{
		return strXcSpDz;
	}
	
	public void setStrXcSpPl(String strPlSl)
	{
		this.strXcSpPl = strPlSl;
	}
	
	public String getStrXcSpPl()
	{
		return strXcSpPl;
	}
	
	public String getStrXcSp()
	{
		return strXcSp;
	}
	
	public void setStrPlNr(String strPlNr)
	{
		this.strPlNr = strPlNr;
	}
	
	public String getStrPlNr()
	{
		return strPlNr;
	}
	
	public void setStrPlRq(String strPlRq)
	{
		this.strPlRq = strPlRq;
	}
	
	public String getStrPlRq()
	{
		return strPlRq;
	}
	
	public void setStrPlUserTx(String strPlUserTx)
	{
		this.strPlUserTx  = strPlUserTx;
	}
	
	public String getStrPlUserTx()
	{
		return strPlUserTx;
	}
	
	public void setStrPlUser(String strUser)
	{
		this.strPlUser = strUser;
	}
	
	public String getStrPlUser()
	{
		return strPlUser;
	}
	
	public void setStrXcPlSl(String strPlSl)
	{
		this.strXcPlSl = strPlSl;
	}
	
	public void setStrXcDzSl(String strDzSl)
	{
		this.strXcDzSl = strDzSl;
	}
	
	public String getStrXcPlSl()
	{
		return strXcPlSl;
	}
	
	public String getStrXcDzSl()
	{
		return strXcDzSl;
	}
	
	public String getStrXcZpDz()
	{
		return strXcZpDz;
	}
	
	public String getStrXcZpPl()
	{
		return strXcZpPl;
	}
	
	public String getStrXcZt()
	{
		return strXcZt;
	}
	
	public String getStrXcZpSm()
	{
		return strXcZpSm;
	}
	
	/**
	 * Takes 29 values positionally: the ints Ixcid and Ixcrqid come ninth and tenth, right after
	 * strwzId, and the strPl* strings arrive as strPlUser, strPlUserTx, strPlNr, strPlRq. Because
	 * so many String parameters sit side by side, a swapped pair compiles silently, so callers
	 * must keep this order.
	 */
	public Item_XcGl_Rq(String strXcRq,
				   				     String strXcRqSm,
				   				     String strXcLxSl,
				   				     String strXcWzSl,
				   				     String strXcZp,
				   				     String strXcZp_Lst,
				   				     String strLxId,
				   				     String strwzId,
				   				     int Ixcid,
				   				     int Ixcrqid,
				   				     String strXcZpSm,
				   				     String strXcZt,
				   				     String strXcPlSl,
				   				     String strXcDzSl,
				   				     String strXcZpDz,
				   				     String strXcZpPl,
				   				     String strPlUser,
				   				  String strPlUserTx,
				   				     String strPlNr,
				   				     String strPlRq,
				   				     String strXcSp,
				   				     String strXcSpDz,
				   				     String strXcSpPl,
				   				     String strXcSpSm,
				   				    String strSpId, 
				   					String strZpId, 
				   					String strSp_Lst, 
				   					String strSpSc,
				   					ArrayList<Item_JhMx> ArrJhMx)
	{
		this.Ixcid = Ixcid;
		this.Ixcrqid = Ixcrqid;
		this.strXcRq = strXcRq;
		this.strXcRqSm = strXcRqSm;
		this.strXcLxSl = strXcLxSl;
		this.strXcWzSl = strXcWzSl;
		this.strXcZp = strXcZp;
		this.strXcZp_Lst = strXcZp_Lst;
		this.strLxId = strLxId;
		this.strwzId = strwzId;
		this.strXcZpSm = strXcZpSm;
		this.strXcZt = strXcZt;
		this.strXcPlSl = strXcPlSl;
		this.strXcDzSl = strXcDzSl;
		this.strXcZpDz = strXcZpDz;
		this.strXcZpPl = strXcZpPl;
		this.strPlNr = strPlNr;
		this.strPlRq = strPlRq;
		this.strPlUser = strPlUser;
		this.strPlUserTx = strPlUserTx;
		this.strXcSp = strXcSp;
		this.strXcSpDz = strXcSpDz;
		this.strXcSpPl = strXcSpPl;
		this.strXcSpSm = strXcSpSm;
		this.strSpId = strSpId;
		this.strZpId = strZpId;
		this.strSp_Lst = strSp_Lst;
		this.strSpSc = strSpSc;
		// Stores the caller's list reference directly; no copy is made.
		this.ArrJhMx = ArrJhMx;
	}
	public int getIxcid()
	{
		return Ixcid;
	}
	
	public int getIxcrqid()
	{
		return Ixcrqid;
	}
	public String getStrXcRq()
	{
		return strXcRq;
	}
	/**
	 * Returns strXcRqSm even though the name says Mx.
	 */
	public String getStrXcMxSm()
	{
		return strXcRqSm;
	}
	/**
	 * The doubled "str" in getStrstrLxId, getStrstrwzId and getStrstrXcZp is part of the names
	 * callers must use.
	 */
	public String getStrstrLxId()
	{
		return strLxId;
	}
	public String getStrstrwzId()
	{
		return strwzId;
	}
	public String getStrXcWzSl()
	{
		return strXcWzSl;
	}
	public String getStrXcLxSl()
	{
		return strXcLxSl;
	}
	public String getStrstrXcZp()
	{
		return strXcZp;
	}
	public String getStrXcZp_Lst()
	{
		return strXcZp_Lst;
	}
	
	public void setBitSp(Bitmap BitSp)
	{
		this.BitSp = BitSp;
	}
	
	public Bitmap getBitSp()
	{
		return BitSp;
	}
	
	public void setIzplx(int Izplx)
	{
		this.Izplx = Izplx;
	}
	
	public int getIzplx()
	{
		return Izplx;
	}
	
	public void setIzpsl(int Izpsl)
	{
		this.Izpsl = Izpsl;
	}
	
	public int getIzpsl()
	{
		return Izpsl;
	}
	
	public void setIspsl(int Ispsl)
	{
		this.Ispsl = Ispsl;
	}
	
	public int getIspsl()
	{
		return Ispsl;
	}
	
	public void setstrSpSc(String strSpSc)
	{
		this.strSpSc = strSpSc;
	}
	
	public String getstrSpSc()
	{
		return strSpSc;
	}
}
