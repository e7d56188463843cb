/*
 * Holds one schedule entry: its plan id, entry id, start and end times, note text and the list of
 * places attached to it. The constructor and setArrWz store the list by reference. Changes made
 * through getArrWz() are therefore visible to every holder of that same list.
 */
package com.valroro.xcgl;

import com.valroro.pub.Item_WzSel;

import java.util.ArrayList;

public class Item_JhMx {
	private String strQsSj;
	private String strJsSj;
	private String strSm;
	private int IjhId;
	private int IjhmxId;
	private ArrayList<Item_WzSel> ArrWz = new ArrayList<Item_WzSel>();

	public Item_JhMx(int IjhId,int IjhmxId,String strQsSj,String strJsSj,String strSm,ArrayList<Item_WzSel> ArrWz){
		this.IjhId = IjhId;
		this.IjhmxId = IjhmxId;
		this.strQsSj = strQsSj;
		this.strJsSj = strJsSj;
		this.strSm = strSm;
		this.ArrWz = ArrWz;
	}

	public String getstrQsSj(){
		return this.strQsSj;
	}

	public String getstrJsSj(){
		return this.strJsSj;
	}

	public String getstrSm(){
		return this.strSm;
	}

	public int getIjhId(){
		return this.IjhId;
	}

	public int getIjhmxId(){
		return this.IjhmxId;
	}


	public void setArrWz(ArrayList<Item_WzSel> ArrWz){
		this.ArrWz = ArrWz;
	}

	public ArrayList<Item_WzSel> getArrWz(){
		return this.ArrWz;
	}
}
