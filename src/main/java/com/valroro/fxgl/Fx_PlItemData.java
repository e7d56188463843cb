/*
 * Holds one comment-style entry: a display name, content text, date text, picture address and an
 * integer id, each with a getter and setter. Both list adapters read the name, date and picture
 * from it, and the comment adapter also reads the content text.
 */
package com.valroro.fxgl;

import android.content.Context;

public class Fx_PlItemData {
	private String strName;
	private String strNr;
	private String strRq;
	private String strPic;
	private int  Ifxid;
	private Context cont;
	public Fx_PlItemData(Context con){
		cont=con;
		
	}
	/**
	 * The picture comes before the date in this argument list, unlike the field order, so callers
	 * must pass them in this sequence.
	 */
	public Fx_PlItemData(Context con,String strName,String strNr,String strPic,String strRq,int Ifxid){
		this.strName=strName;
		this.strNr=strNr;
		this.strPic=strPic;
		this.strRq=strRq;
		this.Ifxid=Ifxid;
		cont=con;
	}
	public void setStrName(String strName){
		this.strName=strName;
	}
	public String getStrName(){
		return strName;
	}
	public void setStrNr(String strNr){
		this.strNr=strNr;
	}
	public String getStrNr(){
		return strNr;
	}
	public void setStrRq(String strRq){
		this.strRq=strRq;
	}
	public String getStrRq(){
		return strRq;
	}
	public void setStrPic(String strPic){
		this.strPic=strPic;
	}
	public String getStrPic(){
		return strPic;
	}
	public void setIfxid(int Ifxid){
		this.Ifxid=Ifxid;
	}
	public int getifxid(){
		return Ifxid;
	}
	/**
	 * Builds a readable summary for logging; the id and context are left out.
	 */
	public String getToString(){
		return "[StrName="+strName+",StrNr="+strNr+",StrRq="+strRq+",strPic="+strPic+"]";
	}
}
