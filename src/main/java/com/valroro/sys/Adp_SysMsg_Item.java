/*
 * Holds one system message: title, date, Ics, id, status and content. All values are set in the
 * constructor, and only the status can change later.
 */
package com.valroro.sys;

/**
 * 系统消息分项
 */
public class Adp_SysMsg_Item {
	
	private String strTitle;     //消息标题
	private String StrRq;    //日期 	
	private int    Ics;
	private int    Iid;    //消息Id
	private int    Izt;    //信息状态
	private String strNr;  //信息内容
	
	
	public Adp_SysMsg_Item(String strTitle,String StrRq,int Ics,int Iid,int Izt,String strNr) {
		this.strTitle = strTitle;
		this.StrRq = StrRq;		
		this.Ics = Ics;
		this.Iid = Iid;
		this.Izt = Izt;
		this.strNr=strNr;
	}
	
	public String getstrNr()
	{
		return strNr;
	}
	public int getIzt()
	{
		return Izt;
	}
	
	/**
	 * The status is the only field that can change after construction. A list holding this object
	 * sees the new value without being rebuilt.
	 */
	public void setIzt(int Izt)
	{
		this.Izt=Izt;
	}
	
    public String getstrTitle()
    {
    	return strTitle;
    }
    
    public String getstrRq()
    {
    	return StrRq;
    }
    
    public int getIcs()
    {
    	return Ics;
    }    

    public int getIid()
    {
    	return Iid;
    }
}
