/*
 * Holds one record's ten values as a data object that nothing in the class changes after
 * construction. The package-private constructor stores its arguments, and the getters return them.
 * Dx and Dy are kept as doubles, and Iclid, Iqdzt and Iisyj as ints.
 */
package com.valroro.cldd;

public class Item_ClInfo 
{
	private int Iclid;
	private String strCh;
	private String strClDdZt;
	private String strSxZt;
	private String strClZt;
	private String strSxSj;
	private int Iqdzt;
	private int Iisyj;
	private double Dx;
	private double Dy;

	/**
	 * Arguments map one to one onto fields in declaration order.
	 */
	Item_ClInfo(int iclid,String strch,String strclddzt,String strsxzt,String strclzt,String strsxsj,int qdzt,int isyj,double dx,double dy)
	{
		Iclid=iclid;
		strCh=strch;
		strClDdZt=strclddzt;
		strSxZt=strsxzt;
		strClZt=strclzt;
		strSxSj=strsxsj;
		Iqdzt=qdzt;
		Iisyj=isyj;
		Dx=dx;
		Dy=dy;
	}
	public double getDx()
	{
		return Dx;
	}
	public double getDy()
	{
		return Dy;
	}
	public int getIisyj()
	{
		return Iisyj;
	}
	public int getIclid()
	{
		return Iclid;
	}
	public String getstrCh()
	{
		return strCh;
	}
	public String getstrClDdZt()
	{
		return strClDdZt;
	}
	public int getIqdzt()
	{
		return Iqdzt;
	}
	public String getstrSxZt()
	{
		return strSxZt;
	}
	public String getstrClZt()
	{
		return strClZt;
	}
	public String getstrSxSj()
	{
		return strSxSj;
	}
}
