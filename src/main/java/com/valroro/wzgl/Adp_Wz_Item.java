/*
 * Plain data holder for one record, filled once through a long positional constructor and read
 * back through getters. Only some fields also have setters, so those can be updated in place while
 * the rest stay as constructed. Nothing is validated or copied: strings may be null and every
 * value is stored exactly as passed.
 */
package com.valroro.wzgl;

public class Adp_Wz_Item {
	private String strMc;
	
	private int Iwzid;
	private String strSsLx;
	private String strZp;
	private String strZp_lst;
	private int Isfsc;
	/**
	 * Ipf holds a String despite its int-style prefix; it is read through getstrpf and written
	 * through setIpf.
	 */
	private String Ipf;
	private String strRq;
	private String strSf;
	private String strCs;
	private double x;
	private double y;
	private int Ipfzt;
	private int Iwdfs;
	private int Ipfrs;
	private String strMs;
	private  int Izt;
	private int Ixlid;
	private int Iwzlxid;
	private int Idzsl;
	private int Iplsl;
	private int Iscsl;
	private String strWzLx;
	private int Isfdz;
	private String strFbR;
	private String strTx;
	private String strZpSm;
	private int Ihylx;
	/**
	 * The argument order differs from the field declaration order, and many neighbouring
	 * parameters share a type, so swapped arguments still compile. For example, Idzsl is the 23rd
	 * argument, after Iplsl and Iscsl, although it is declared before them.
	 */
	public Adp_Wz_Item(String strMC,String strMs,String strRq,
			String strWzLx,
			int Iwzid,double x,double y,String strSsLx
			,String strSf
			,String strCs,int Izt,int Ixlid,int Iwzlxid,
			String strZp,String strZp_lst,int Isfsc,String Ipf,int Ipfzt,int Iwdfs,int Ipfrs,int Iplsl,int Iscsl,int Idzsl,int Isfdz,
			String strFbR,String strTx,String strZpSm,int Ihylx)
	{
		this.strMc=strMC;
		this.strMs=strMs;
		this.strRq=strRq;
		this.strWzLx=strWzLx;
		this.Iwzid=Iwzid;
		this.x=x;
		this.y=y;
		this.strSsLx=strSsLx;
		this.strSf=strSf;
		this.strCs=strCs;
		this.Izt=Izt;
		this.Ixlid=Ixlid;
		this.Iwzlxid=Iwzlxid;
		this.strZp=strZp;
		this.Isfsc=Isfsc;
		this.Ipf=Ipf;
		this.Ipfzt=Ipfzt;
		this.Iwdfs=Iwdfs;
		this.Ipfrs=Ipfrs;
		this.strZp_lst=strZp_lst;
		this.strFbR=strFbR;
		this.strTx=strTx;
		this.strZpSm=strZpSm;
		this.Ihylx=Ihylx;
		this.Iplsl=Iplsl;
		this.Iscsl=Iscsl;
		this.Idzsl=Idzsl;
		this.Isfdz=Isfdz;
	}

	/**
	 * Ihylx, strZpSm, strTx and strFbR have getters only, as do Iwzid, x, y, strRq, strSf and
	 * strCs, so they keep their constructor values for the object's lifetime.
	 */
	public int getIhylx()
	{
		return Ihylx;
	}
	public String getStrZpSm()
	{
		return strZpSm;
	}
	public String getStrTx()
	{
		return strTx;
	}
	public String getStrFbR()
	{
		return strFbR;
	}
	public  String getStrMc()
	{
		return strMc;
	}
	/**
	 * The setter is spelled setstrMc with a lower-case s while the getter is getStrMc, so callers
	 * must use these exact names.
	 */
	public void setstrMc(String strMC)
	{
		strMc=strMC;
	}
	
	public  String getStrMs()
	{
		return strMs;
	}
	public void setStrMs(String strMs0)
	{
		strMs=strMs0;
	}
	public String getstrRq()
	{
		return strRq;
	}
	public String getstrWzLx()
	{
		return strWzLx;
	}
	public void setstrWzLx(String strWzLx)
	{
		this.strWzLx=strWzLx;
	}
	public int getIwzid()
	{
		return Iwzid;
	}
	public double getX()
	{
		return x;
	}
	public double getY()
	{
		return y;
	}
	public String getstrSsLx()
	{
		return strSsLx;
	}
	public void setStrSsLx(String strSsLx0)
	{
		strSsLx=strSsLx0;
	}
	
	public String getstrSf()
	{
		return strSf;
	}
	public String getstrCs()
	{
		return strCs;
	}
	public int getIzt()
	{
		return Izt;
	}
	public void setIzt(int Izt0)
	{
		Izt=Izt0;
	}
	public int getIxlid()
	{
		return Ixlid;
	}
	public void setIxlid(int Ixlid0)
	{
		Ixlid=Ixlid0;
	}
	public int getIwzlxid()
	{
		return Iwzlxid;
	}
	public void setIwzlxid(int Iwzlxid0)
	{
		Iwzlxid=Iwzlxid0;
	}
	public String getstrZp()
	{
		return strZp;
	}
	public void setstrZp(String strZp0)
	{
		strZp=strZp0;
	}
	/**
	 * getstrZp_Lst and setstrZp_Lst work on strZp_lst, which is separate from strZp and its
	 * getstrZp/setstrZp pair.
	 */
	public String getstrZp_Lst()
	{
		return strZp_lst;
	}
	public void setstrZp_Lst(String strZp0)
	{
		strZp_lst=strZp0;
	}
	
	public int getIsfsc()
	{
		return Isfsc;
	}
	public void setIsfsc(int IsFsc0)
	{
		Isfsc=IsFsc0;
	}
	public void setIpfrs(int Ipfrs0)
	{
		Ipfrs=Ipfrs0;
	}
	public int getIpfrs()
	{
		return Ipfrs;
	}
	public String getstrpf()
	{
		return Ipf;
	}
	public void setIpf(String Ipf0)
	{
		Ipf=Ipf0;
	}
	public  int getIpfzt()
	{
		return Ipfzt;
	}
	public void setIpfzt(int Ipfzt0)
	{
		Ipfzt=Ipfzt0;
	}
	public int getIwdfs()
	{
		return Iwdfs;
	}
	public void setIwdfs(int IWdFs0)
	{
		Iwdfs=IWdFs0;
	}
	public void setIdzsl(int Idzsl0)
	{
		Idzsl=Idzsl0;
	}
	public int getIdzsl()
	{
		return Idzsl;
	}
	public void setIscsl(int Iscsl0)
	{
		Iscsl=Iscsl0;
	}
	public int getIscsl()
	{
		return Iscsl;
	}
	public void setIplsl(int Iplsl0)
	{
		Iplsl=Iplsl0;
	}
	public int getIplsl()
	{
		return Iplsl;
	}
	public int getIsfdz()
	{
		return Isfdz;
	}
	public void setIsfdz(int Isfdz0)
	{
		Isfdz=Isfdz0;
	}
}
