/*
 * Serializable holder of a name, an address string, a number and a LatLng position. Only the
 * number can change after construction, through setIno.
 */
package com.example.jyac;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

public class tem_ZbLst implements Serializable{
	private String strWzMc="";
	private String strDz="";
	private int Ino=0;
	private LatLng Lg;
	
	public tem_ZbLst( String strWzMc,String strDz,int Ino,LatLng Lg){
		this.strWzMc=strWzMc;
		this.strDz=strDz;
		this.Ino=Ino;
		this.Lg=Lg;
	}
	
	public String getStrMc(){
		return strWzMc;
	}
	public String getStrDz(){
		return strDz;
	}
	public int getIno(){
		return Ino;
	}
	public LatLng getLg(){
		return Lg;
	}
	
	/**
	 * The only setter, so callers can renumber an entry without rebuilding it.
	 */
	public void setIno(int Ino){
		this.Ino=Ino;
	}
	
}
