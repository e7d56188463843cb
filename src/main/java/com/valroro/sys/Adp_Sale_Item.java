/*
 * Holds one fee-standard entry: service id, name, unit, unit quantity, unit price, description,
 * discount, service type and stamp number. The values are fixed at construction and only read
 * back; no price is worked out here.
 */
package com.valroro.sys;

//收费标准发行数据
public class Adp_Sale_Item {
	
	private int 	Ifwid;     //服务ID
	private String  strFwMc;   //服务名称
	private String  strFwDw;   //服务单位
	private int     Idwsl;     //单位数量
	private double  Ddwdj;     //单位单价
	private String  strBzSm;   //标准说明
	private double  Dzk;       //折扣
	private int     Ifwlx;     //服务类型
	private int     Ifwno;     //服务印花序号
	
	/**
	 * Nine positional arguments in the same order as the fields. Swapping the two doubles Ddwdj
	 * and Dzk, or the trailing ints, would compile without error.
	 */
	public Adp_Sale_Item( int 	Ifwid,  String  strFwMc,  String strFwDw, int Idwsl, 
			              double Ddwdj, String  strBzSm,  double Dzk,int Ifwlx,
			              int    Ifwno)
	{
		this.Ifwid = Ifwid;
		this.strFwMc = strFwMc;
		this.strFwDw = strFwDw;
		this.Idwsl = Idwsl;
		this.Ddwdj = Ddwdj;
		this.strBzSm = strBzSm;
		this.Dzk = Dzk;
		this.Ifwlx = Ifwlx;
		this.Ifwno = Ifwno;
	}
	
	public int getIfwid()
	{
		return Ifwid;
	}
	
    public String getStrFwMc()
    {
    	return strFwMc;
    }
 
    public String getStrFwDw()
    {
    	return strFwDw;
    }
    
    public int getIdwsl()
    {
    	return Idwsl;
    }
    
    public String getStrBzSm()
    {
    	return strBzSm;
    }
    
    public double getDdwdj()
    {
    	return Ddwdj;
    }
    
    public double getDzk()
    {
    	return Dzk;
    }
    
    public int getIfwlx()
    {
    	return Ifwlx;
    }
    
    public int getIfwno()
    {
    	return Ifwno;
    }
}
