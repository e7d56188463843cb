/*
 * Serializable holder of three strings fixed at construction and read through getters, with no way
 * to change them afterwards.
 */
package com.example.jyac;

import java.io.Serializable;

public class tem_TlLst implements Serializable{
	private String strTdMc="";
	private String strTdNo="";
	private String strWdXx="";
	public tem_TlLst( String strTdMc,String strTdNo,String strWdXx){
		this.strTdMc=strTdMc;
		this.strTdNo=strTdNo;
		this.strWdXx=strWdXx;
	}
	
	public String getstrTdMc(){
		return strTdMc;
	}
	public String getstrTdNo(){
		return strTdNo;
	}
	public String getstrWdXx(){
		return strWdXx;
	}

}
