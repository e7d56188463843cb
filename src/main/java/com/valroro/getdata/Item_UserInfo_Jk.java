/*
 * Holds one user's values as passed to the constructor and hands them back through getters; only
 * the ID can change afterwards, through setIuid.
 */
package com.valroro.getdata;

import com.amap.api.maps.model.LatLng;

public class Item_UserInfo_Jk {
	
	private int IuserId;
	private String strUserName;
	private String strUserLxDh;
	private String strUserTx;
	private LatLng Lg;
	private String strUpTime;
	private String strPp;
	private int Izt,Ijl;
	private boolean B_GpsZt;
	private int Isydl,Isd; //剩余电量，速度

	/**
	 * Parameter order differs from field order: userTx, GpsZt and pp follow zt and jl, so
	 * positional calls must match this signature. Values are stored without checks, and Point is
	 * kept by reference.
	 */
	public Item_UserInfo_Jk(int uid,String userName,String userDh,LatLng Point,
			String upTime,int zt,int jl,String userTx,boolean GpsZt,String pp,int ydl,int sd){
		IuserId=uid;
		strUserName=userName;
		strUserLxDh=userDh;
		Lg=Point;
		strUpTime=upTime;
		Izt=zt;
		Ijl=jl;
		strUserTx=userTx;
		B_GpsZt=GpsZt;
		
		strPp=pp;
		Isydl=ydl;
		Isd=sd;
	}
	
	public int getIsydl(){
		return this.Isydl;
	}
	
	public int getIsd(){
		return this.Isd;
	}
	
	public String getStrPp(){
		return this.strPp;
	}
	
	public void setIuid(int Iuid){
		IuserId=Iuid;
	}
	
	public String getStrUserTx(){
		return this.strUserTx;
	}
	
	public boolean getBgpsZt(){
		return B_GpsZt;
	}
	
	public int getIjl(){
		return Ijl;
	}

	public int getIuId(){
		return IuserId;
	}
	
	public String getStrUserName(){
		return strUserName;
	}
	public String getStrUserLxDh(){
		return strUserLxDh;
	}
	public LatLng getLg(){
		return Lg;
	}
	
	public String getStrUpTime(){
		return strUpTime;
	}
	
	public int getIzt(){
		return Izt;
	}
}
