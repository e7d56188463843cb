/*
 * Holds the session-wide state that every screen reads through getApplication(): the signed-in
 * user, the fleet name lists with their shown flags, the vehicle lists, the talk connection's
 * handler and send stream, and the lookup tables. onCreate initializes the shared ImageLoader
 * once, before any activity starts, so screens that show pictures can call
 * ImageLoader.getInstance() without setting it up. All state is plain fields with getters and
 * setters. Nothing is persisted, so the state lasts only as long as the process, and nothing here
 * guards it across threads.
 */
package com.valroro.pub;

import android.app.Application;
import android.os.Handler;

import java.io.OutputStream;
import java.util.ArrayList;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.valroro.clgxgl.Cl_GxCarOut_ItemData;
import com.valroro.clgxgl.Cl_GxCar_ItemData;
import com.valroro.mycar.Cl_His_ItemData;

/**
 * Application-wide holder for the logged-in user and fleet display state, shared by every screen
 * through the Application object.
 */
public class MyApplication extends Application
{
	 /**
	  * Application.onCreate runs before any activity is created, which is why the loader's
	  * one-time init sits here; the adapters that show pictures rely on it having run.
	  */
	 @Override
	 public void onCreate() {
		 super.onCreate();
		 // every list and view that shows a picture goes through the one ImageLoader
		 ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	 }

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
	 /**
	  * The three display states are only stored and returned here, so their values mean whatever
	  * the screens that set them agree on.
	  */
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

	 /**
	  * P_MyInfo is public as well as reachable through getP_MyInfo, and both reach the same list.
	  * My_MmXg reads element 0 as the signed-in user, so the list must be filled before such
	  * screens open.
	  */
	 public ArrayList<Item_MyInfo> P_MyInfo = new ArrayList<Item_MyInfo>();	// 登录用户信息
	 private ArrayList<Cl_His_ItemData> P_MyCar = new ArrayList<Cl_His_ItemData>();	// 我的车辆
	 private ArrayList<Cl_GxCar_ItemData> P_GxCar = new ArrayList<Cl_GxCar_ItemData>();	// 共享给我的车
	 private ArrayList<Cl_GxCarOut_ItemData> P_GxCarOut = new ArrayList<Cl_GxCarOut_ItemData>();	// 我共享出的车
	 /**
	  * Arr_TdCar and P_BaseArr have no setter: each is created once here, and callers change it
	  * only through the list its getter returns.
	  */
	 private ArrayList<Cl_His_ItemData> Arr_TdCar = new ArrayList<Cl_His_ItemData>();	// 车队监控车辆
	 private ArrayList<Item_BaseArr> P_BaseArr = new ArrayList<Item_BaseArr>();	// 基础参数
	 /**
	  * P_Map_Set has no initializer, so it is null until setP_Map_Set is called.
	  */
	 private ArrayList<Item_MapControl> P_Map_Set;	// 地图控件设置
	 private Handler P_TdHandler;		// 通讯接收Handler
	 private OutputStream P_TdSendOs;	// 通讯发送流
	 /**
	  * Starts at 1 so that a screen scaling by it before setPFbl is called gets its sizes
	  * unchanged.
	  */
	 private double PFbl = 1;			// 分辨率系数
	 private int Iqycljkbs;				// 企业车辆监控标识
	 private boolean P_Bgxms;			// 共享模式
	 private String P_WdhlPath;			// 本地文件目录
	 private String P_Str_GpsTime;		// 最后定位时间
	 /**
	  * Starts empty rather than null; a non-empty value stands for a finished WeChat sign-in
	  * waiting to be used.
	  */
	 private String StrWxId = "";		// 微信ID
	 private String StrMySfJc;			// 所在省份简称
	 private double DmySfLx, DmySfLy, DmySfRx, DmySfRy, DmySfTx, DmySfTy, DmySfBx, DmySfBy;	// 所在省份范围
	 /**
	  * The lookup tables start as zero-length arrays rather than null, so a screen that reads them
	  * before they are loaded sees length 0. Each setter replaces the whole array reference.
	  */
	 private String[] Str_AryWz = new String[0];	// 位置类型名称
	 private int[] I_AryWz = new int[0];			// 位置类型编号
	 private String[] Str_AryXl = new String[0];	// 线路类型名称
	 private int[] I_AryXl = new int[0];			// 线路类型编号
	 private String[] P_Arr_ClLx = new String[0];	// 车辆类型
	 private String[] P_Arr_ClPp = new String[0];	// 车辆品牌
	 private String[] P_Arr_Sf = new String[0];		// 省份

	 public ArrayList<Item_MyInfo> getP_MyInfo() { return P_MyInfo; }
	 public void setP_MyInfo(ArrayList<Item_MyInfo> myInfo) { P_MyInfo = myInfo; }
	 public ArrayList<Cl_His_ItemData> getP_MyCar() { return P_MyCar; }
	 public void setP_MyCar(ArrayList<Cl_His_ItemData> myCar) { P_MyCar = myCar; }
	 public ArrayList<Cl_GxCar_ItemData> getP_GxCar() { return P_GxCar; }
	 public void setP_GxCar(ArrayList<Cl_GxCar_ItemData> gxCar) { P_GxCar = gxCar; }
	 public ArrayList<Cl_GxCarOut_ItemData> getP_GxCarOut() { return P_GxCarOut; }
	 public void setP_GxCarOut(ArrayList<Cl_GxCarOut_ItemData> gxCarOut) { P_GxCarOut = gxCarOut; }
	 public ArrayList<Cl_His_ItemData> getArr_TdCar() { return Arr_TdCar; }
	 public ArrayList<Item_BaseArr> getP_BaseArr() { return P_BaseArr; }
	 public void setP_Map_Set(ArrayList<Item_MapControl> mapSet) { P_Map_Set = mapSet; }
	 public Handler getP_TdHandler() { return P_TdHandler; }
	 public void setP_TdHandler(Handler hd) { P_TdHandler = hd; }
	 public OutputStream getP_TdSendOs() { return P_TdSendOs; }
	 public double getPFbl() { return PFbl; }
	 public void setPFbl(double fbl) { PFbl = fbl; }
	 public int getIqycljkbs() { return Iqycljkbs; }
	 public void setIqycljkbs(int i) { Iqycljkbs = i; }
	 public boolean getP_Bgxms() { return P_Bgxms; }
	 public void setP_WdhlPath(String path) { P_WdhlPath = path; }
	 public void setP_Str_GpsTime(String tim) { P_Str_GpsTime = tim; }
	 public String getStrWxId() { return StrWxId; }
	 public void setStrWxId(String wxId) { StrWxId = wxId; }
	 public void setStrMySfJc(String sfJc) { StrMySfJc = sfJc; }
	 public void setDmySfLx(double d) { DmySfLx = d; }
	 public void setDmySfLy(double d) { DmySfLy = d; }
	 public void setDmySfRx(double d) { DmySfRx = d; }
	 public void setDmySfRy(double d) { DmySfRy = d; }
	 public void setDmySfTx(double d) { DmySfTx = d; }
	 public void setDmySfTy(double d) { DmySfTy = d; }
	 public void setDmySfBx(double d) { DmySfBx = d; }
	 public void setDmySfBy(double d) { DmySfBy = d; }
	 public String[] getStr_AryWz() { return Str_AryWz; }
	 public int[] getI_AryWz() { return I_AryWz; }
	 public String[] getStr_AryXl() { return Str_AryXl; }
	 public int[] getI_AryXl() { return I_AryXl; }
	 public String[] getP_Arr_ClLx() { return P_Arr_ClLx; }
	 public String[] getP_Arr_ClPp() { return P_Arr_ClPp; }
	 public String[] getP_Arr_Sf() { return P_Arr_Sf; }
	 // Set from the Data_* threads and the talk client that Map_main starts after sign-in.
	 public void setP_Bgxms(boolean b) { P_Bgxms = b; }
	 public void setP_TdSendOs(OutputStream os) { P_TdSendOs = os; }
	 public void setStr_AryWz(String[] s) { Str_AryWz = s; }
	 public void setI_AryWz(int[] i) { I_AryWz = i; }
	 public void setStr_AryXl(String[] s) { Str_AryXl = s; }
	 public void setI_AryXl(int[] i) { I_AryXl = i; }
	 public void setP_Arr_ClPp(String[] s) { P_Arr_ClPp = s; }
	 public void setP_Arr_Sf(String[] s) { P_Arr_Sf = s; }
}
