/*
 * Holds the data for one service provider: service id and name, the person's name, phone, address,
 * marker text, coordinates, area and city. It is an immutable value read by Adp_XsFW_SmFW to fill
 * list rows.
 */
package com.valroro.sys;

import com.amap.api.maps.model.LatLng;

/**
 * 服务人员分项
 */
public class Adp_Fw_Item {
	
	private int    Lid;        //服务Id
    private String strMc;      //服务名称
    private String strXm;      //服务人名称
    private String strLxDh;    //服务人电话
    private String strDz;      //服务人地址    
    private String StrBz;      //服务人标志
    private LatLng Lg;         //位置
    private String strSzd;     //所在地
    private String strCs; //城市
    
    /**
     * The constructor is package-private, so only classes in com.valroro.sys build these. The
     * arguments are positional, and the LatLng reference is stored as given.
     */
    Adp_Fw_Item(int Lid,
    		    String strMc,     //服务名称
    		    String strXm,      //服务人名称
    		    String strLxDh,    //服务人电话
    		    String strDz,      //服务人地址    
    		    String StrBz,      //服务人标志
    		    LatLng Lg,          //服务人位置
                String strSzd,
                String strCs)    
    {
    	this.Lid = Lid;
    	this.strMc = strMc;
    	this.strXm = strXm;
    	this.strLxDh = strLxDh;
    	this.strDz=strDz;
    	this.Lg=Lg;    	
    	this.StrBz=StrBz;
    	this.strSzd=strSzd;
    	this.strCs = strCs;
    }
    
    public String getstrCs()
    {
    	return strCs;
    }
    
    public String getstrSzd()
    {
    	return strSzd;
    }
    
    
    public int getLid()
    {
    	return Lid;
    }
    public String getstrMc()
    {
    	return strMc;
    }
    
    
    public String getstrXm()
    {
    	return strXm;
    }
    
    public String getstrLxDh()
    {
    	return strLxDh;
    }
    
    public String getstrDz()
    {
    	return strDz;
    }    
    
    public String getStrBz()
    {
    	return StrBz;
    }
    
    public LatLng getLg()
    {
    	return Lg;
    }
}
