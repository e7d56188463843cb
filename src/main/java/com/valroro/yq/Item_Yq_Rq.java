/*
 * Pairs a full date string with its short display label and an integer selection flag, the only
 * value that can change after construction.
 */
package com.valroro.yq;

import java.io.Serializable;

public class Item_Yq_Rq implements Serializable{
	private String strRq=""; //日期 
	private String strRqa=""; //日期 
	private int Isel=0; //选择框
	
	public Item_Yq_Rq(String strRq, String strRqa, int Isel) {
		super();
		this.strRq = strRq;
		this.Isel = Isel;
		this.strRqa = strRqa;
	}
	public int getIsel(){
		return this.Isel; 
	}
	public void setIsel(int Isel){
		this.Isel=Isel;
	}
	
	public String getstrRq(){
		return this.strRq; 
	}
	public String getstrRqa(){
		return this.strRqa; 
	} 
}
