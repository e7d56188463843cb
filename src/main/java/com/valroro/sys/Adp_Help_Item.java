/*
 * Holds a title and its URL for one help entry, both set only in the constructor.
 */
package com.valroro.sys;

//帮助条目数据
public class Adp_Help_Item {
	
	private String  strTitle;
	private String  strUrl;
	
	public Adp_Help_Item(String strTitle,String strUrl)
	{
		this.strTitle = strTitle;
		this.strUrl = strUrl;
	}
    public String getStrTitle()
    {
    	return strTitle;
    }

    public String getStrUrl()
    {
    	return strUrl;
    }
}
