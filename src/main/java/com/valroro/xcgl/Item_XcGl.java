/*
 * Holds one record of 43 values, mostly strings, all set once by a single positional constructor
 * and read back through getters. Fourteen fields also have setters, so code holding an instance
 * can change them in place, while every other field keeps its constructor value for the object's
 * whole life. Nothing is validated, trimmed or converted: null strings and any int value pass
 * straight through and come back unchanged.
 */
package com.valroro.xcgl;

public class Item_XcGl {
	/**
	 * Only the fields with a setter below can change after construction: Ixczt, Iscsl, Isfsc,
	 * Isfpf, Iwdpf, Ipfrs, Isfgz, strXcPf, the four strPl* strings, strXcPlSl and strXcDzSl.
	 */
	private String strUserName;
	private String strUserTx;
	private String strFbSj;
	private String StrXcMc;
	private String strXcLx;
	private String strXcMs;
	private String strXcTj;
	private String strXcRq;
	private String strXcZp;
	private String strXcZp_Lst;
	private String strXcRqId;
	private int Iyhid;
	private int Ixcid;
	private int Ixczt;
	private String strXcLxSl;
	private String strXcWzSl;
	private String strXcZpSm;
	private String strXcPlSl;
	private String strXcDzSl;
	private String strXcZpDz;
	private String strXcZpPl;
	private String strPlNr;
	private String strPlRq;
	private String strPlUser;
	private String strPlUserTx;
	private String strXcSp;
	private int Iscsl;
	private int Isfsc;
	private int Ifxr;
	private String strZpDzAll;
	private String strZpDzAll_Lst;
	private String strSpDzAll;
	private String strSpDzAll_Lst;
	private int Izpsl;
	private int Ispsl;
	private int Ihylx;
	private String strXcPf;
	private int Isfpf;
	private int Iwdpf;
	private int Ipfrs;
	private int Isfgz;
	private int Ixczpsl;
	private int Ixcspsl;
	
	public int getIxcspsl()
	{
		return Ixcspsl;
	}
	
	public int getIxczpsl()
	{
		return Ixczpsl;
	}
	
	public int getIsfgz()
	{
		return Isfgz;
	}
	
	public void setIsfgz(int Isfgz)
	{
		this.Isfgz = Isfgz;
	}
	
	public int getIsfpf()
	{
		return Isfpf;
	}
	
	public void setIsfpf(int Isfpf)
	{
		this.Isfpf = Isfpf;
	}
	
	public int getIwdpf()
	{
		return Iwdpf;
	}
	
	/**
	 * Despite the name ending in fs, this writes Iwdpf; the value is read back with getIwdpf.
	 */
	public void setIwdfs(int Iwdfs)
	{
		this.Iwdpf = Iwdfs;
	}
	
	public int getIpfrs()
	{
		return Ipfrs;
	}
	
	public String getStrXcPf()
	{
		return strXcPf;
	}
	
	public void setStrXcPf(String strXcPf)
	{
		this.strXcPf = strXcPf;
	}
	
	public void setIpfrs(int Ipfrs)
	{
		this.Ipfrs = Ipfrs;
	}
	
	public int getIhylx()
	{
		return Ihylx;
	}
	
	public int getIzpsl()
	{
		return Izpsl;
	}
	
	public int getIspsl()
	{
		return Ispsl;
	}
	
	/**
	 * These four getters start with a lower-case "getstr", and callers must spell them that way.
	 */
	public String getstrSpDzAll_Lst()
	{
		return strSpDzAll_Lst;
	}
	
	public String getstrSpDzAll()
	{
		return strSpDzAll;
	}
	
	public String getstrZpDzAll_Lst()
	{
		return strZpDzAll_Lst;
	}
	
	public String getstrZpDzAll()
	{
		return strZpDzAll;
	}
	
	public int getIsfsc()
	{
		return Isfsc;
	}
	
	public void setIsfsc(int Isfsc)
	{
		this.Isfsc = Isfsc;
	}
	
	public int getIscsl()
	{
		return Iscsl;
	}
	
	public void setIscsl(int Iscsl)
	{
		this.Iscsl = Iscsl;
	}
	
	public int getIfxr()
	{
		return Ifxr;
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
	
	public String getStrXcZpSm()
	{
		return strXcZpSm;
	}
	
	public String getStrXcLxSl()
	{
		return strXcLxSl;
	}
	
	public String getStrXcWzSl()
	{
		return strXcWzSl;
	}
	
	public String getStrUserName()
	{
		return strUserName;
	}
	
	public String getStrUserTx()
	{
		return strUserTx;
	}
	
	public String getStrXcTj()
	{
		return strXcTj;
	}
	
	/**
	 * Returns strXcZp; no getter carries that field's name, so callers read it through getStrPic.
	 */
	public String getStrPic()
	{
		return strXcZp;
	}
	
	/**
	 * Returns strXcZp_Lst under the Pic name, paired with getStrPic above.
	 */
	public String getStrPic_Lst()
	{
		return strXcZp_Lst;
	}
	
	/**
	 * The lower-case x in getStrxcRq and getStrxcRqId is part of the names callers must use.
	 */
	public String getStrxcRq()
	{
		return strXcRq;
	}
	
	public String getStrxcRqId()
	{
		return strXcRqId;
	}
	
	public String getStrXcMs()
	{
		return strXcMs;
	}
	
	public String getStrFbSj()
	{
		return strFbSj;
	}
	
	public String getStrXcMc()
	{
		return StrXcMc;
	}
	
	public String getStrXcLx()
	{
		return strXcLx;
	}
	
	public int getIxcid()
	{
		return Ixcid;
	}
	
	public int getIxczt()
	{
		return Ixczt;
	}
	
	public int getIyhid()
	{
		return Iyhid;
	}
	
	public void setIxczt(int Ixczt)
	{
		this.Ixczt  = Ixczt;
	}
	
	/**
	 * Takes all 43 values positionally, in field declaration order except that the four strPl*
	 * strings arrive as strPlUser, strPlUserTx, strPlNr, strPlRq. With long runs of adjacent
	 * String parameters, two swapped arguments still compile and are stored in the wrong fields,
	 * so callers must match this order exactly.
	 */
	public Item_XcGl(String strUserName,
							 	String strUserTx,
							 	String strFbSj,
							 	String StrXcMc,
							 	String strXcLx,
							 	String strXcMs,
							 	String strXcTj,
							 	String strXcRq,
							 	String strXcZp,
							 	String strXcZp_Lst,
							 	String strXcRqId,
							 	int Iyhid,
							 	int Ixcid,
							 	int Ixczt,
							 	String strXcLxSl,
							 	String strXcWzSl,
							 	String strXcZpSm,
							 	String strXcPlSl,
							 	String strXcDzSl,
							 	String strXcZpDz,
							 	String strXcZpPl,
							 	String strPlUser,
							 	String strPlUserTx,
							 	String strPlNr,
							 	String strPlRq,
							 	String strXcSp,
							 	int Iscsl,
							 	int Isfsc,
							 	int Ifxr,
							 	String strZpDzAll,
							    String strZpDzAll_Lst,
							    String strSpDzAll,
							    String strSpDzAll_Lst,
							    int Izpsl,
							    int Ispsl,
							    int Ihylx,
							    String strXcPf,
							    int Isfpf,
							    int Iwdpf,
							    int Ipfrs,
							    int Isfgz,
							    int Ixczpsl,
							    int Ixcspsl)
	{
		this.strUserName = strUserName;
		this.strUserTx = strUserTx;
		this.strFbSj = strFbSj;
		this.StrXcMc = StrXcMc;
		this.strXcLx = strXcLx;
		this.strXcMs = strXcMs;
		this.strXcTj = strXcTj;
		this.strXcRq = strXcRq;
		this.strXcZp = strXcZp;
		this.strXcZp_Lst = strXcZp_Lst;
		this.strXcRqId = strXcRqId;
		// The three ints sit at positions 12 to 14, between String parameters, so the strings
		// after them shift if one is dropped.
		this.Iyhid = Iyhid;
		this.Ixcid= Ixcid;
		this.Ixczt = Ixczt;
		this.strXcLxSl = strXcLxSl;
		this.strXcWzSl = strXcWzSl;
		this.strXcZpSm = strXcZpSm;
		this.strXcPlSl = strXcPlSl;
		this.strXcDzSl = strXcDzSl;
		this.strXcZpDz = strXcZpDz;
		this.strXcZpPl = strXcZpPl;
		// Assigned in field order, which differs from the parameter order; each assignment still
		// pairs a field with its own parameter, so the difference only matters to callers.
		this.strPlNr = strPlNr;
		this.strPlRq = strPlRq;
		this.strPlUser = strPlUser;
		this.strPlUserTx = strPlUserTx;
		this.strXcSp = strXcSp;
		this.Iscsl = Iscsl;
		this.Isfsc = Isfsc;
		this.Ifxr = Ifxr;
		this.strZpDzAll = strZpDzAll;
		this.strZpDzAll_Lst = strZpDzAll_Lst;
		this.strSpDzAll = strSpDzAll;
		this.strSpDzAll_Lst = strSpDzAll_Lst;
		this.Izpsl = Izpsl;
		this.Ispsl = Ispsl;
		this.Ihylx = Ihylx;
		this.strXcPf = strXcPf;
		this.Isfpf = Isfpf;
		this.Iwdpf = Iwdpf;
		this.Ipfrs = Ipfrs;
		this.Isfgz = Isfgz;
		this.Ixczpsl = Ixczpsl;
		this.Ixcspsl = Ixcspsl;
	}
}
