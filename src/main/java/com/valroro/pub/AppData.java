package com.valroro.pub;

import android.app.Application;

/**
 * Application-wide holder for the logged-in user and fleet display state, shared by every screen
 * through the Application object.
 */
public class AppData extends Application
{
	 public String  	P_Str_UserName;  	// 用户名称 
	 public long 		P_I_UserID;     	// 用户ID号
	 /**
	  * P_Str_MyCar and P_B_MyCar, and likewise the friend and group pairs, are parallel: the flag
	  * at an index belongs to the name at the same index.
	  */
	 public String[] 	P_Str_MyCar;   		// 我的车队
	 public boolean[] 	P_B_MyCar;    		// 我的车队
	 public String[]  	P_Str_FriendCar;    // 朋友车队
	 public boolean[] 	P_B_FriendCar;   	// 朋友车队
	 public String[] 	P_Str_Group;   		// 车队组
	 public int  	   	P_I_GroupCount;  	// 组队数
	 /**
	  * First index is the group, second the fleet in it, matching P_B_GroupCar index for index.
	  */
	 public String[][] P_Str_GroupCar; 	// 组中车队
	 public boolean[][]P_B_GroupCar;  		// 组中车队
	 public int        P_I_MyCarView;	    // 我的车队显示状态
	 public int 	    P_I_FriendCarView;	// 朋友车队显示状态
	 public int 	    P_I_GroupCarView;	// 组中车队显示状态
	
	 public void    setUserName(String strUserName) 
	 {   P_Str_UserName=strUserName;}
	 
	 public String  getUserName()
	 { return P_Str_UserName; }  
		
	 public void    setUserID(long UserID) 
	 {  P_I_UserID=UserID;}
	 
	 public long  getUserID()
	 { return P_I_UserID; } 
	 
	 /**
	  * Arrays are stored and returned by reference, so a caller changing an element changes the
	  * shared state.
	  */
	 public void    setMyCar(String[] MyCar) 
	 {  P_Str_MyCar=MyCar;}
	 
	 public String[]  getMyCar()
	 { return P_Str_MyCar; } 
	 
	 public void    setMyCarB(boolean[] MyCarB) 
	 {  P_B_MyCar=MyCarB;}
	 
	 public boolean[]  getMyCarB()
	 { return P_B_MyCar; } 
	 
	 public void    setFriendCar(String[] FriendCar) 
	 {  P_Str_FriendCar=FriendCar; }
	 
	 public String[]  getFriendCar()
	 { return P_Str_FriendCar; } 
	 
	 public void    setFriendCarB(boolean[] FriendCarB) 
	 {  P_B_FriendCar=FriendCarB; }
	 
	 public boolean[]  getFriendCarB()
	 { return P_B_FriendCar; } 
	 
	 public void    setGroupCar(String[][] GroupCar) 
	 {  P_Str_GroupCar=GroupCar; }
	 
	 public String[][]  getGroupCar()
	 { return P_Str_GroupCar; } 
	 
	 public void    setGroupCarB(boolean[][] GroupCarB) 
	 {  P_B_GroupCar=GroupCarB; }
	 
	 public boolean[][]  getGroupCarB()
	 { return P_B_GroupCar; } 
	 
	 public void   setMyCarView(int myCarView)
	 {  P_I_MyCarView=myCarView; }
	
	 public int   getMyCarView()
	 {  return P_I_MyCarView; }

	 public void   setFriendCarView(int FriendCarView)
	 {  P_I_FriendCarView=FriendCarView; }
	 	
	 public int   getFriendCarView()
	 {  return P_I_FriendCarView; }
	 
	 public void   setGroupCarView(int GroupCarView)
	 {  P_I_GroupCarView=GroupCarView; }
	 	
	 public int   getGroupCarView()
	 {  return P_I_GroupCarView; }
	 
}
