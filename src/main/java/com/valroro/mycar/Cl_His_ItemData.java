/*
 * Holds one record of vehicle position and status values and has no logic beyond storing what it
 * is given. Every field except Iclzt has a setter, and every field has a getter.
 */
package com.valroro.mycar;

public class Cl_His_ItemData {
	   private String StrCh="";   //车牌
	   private double Djd=0;      //定位经度
	   private double Dwd=0;      //定位纬度
	   private int Isd=0;         //当前速度
	   private int Ics=0;         //当前车速
	   private int Ixs=0;         //总行驶秒数
	   private String strSj="";   //上传时间
	   private String strUserName="";//所属人
	   private String strUserNc="";//所属公司
	   private boolean B_Select;  //是否选中
	   private int Ifx=0;         //方向
	   private String strNote="";//备注
	   private int Itype;//所属类型(1:车主/2:受控对象)
	   
	   private int ICj;//差检
	   private int IYj;//预警
	   private int IZxZt;//断电
	   private int Ijl;//加油图标
	   private String strUserPp;//PP类型数量    
	   private int Iclzt;//车辆状态
	   
	   
	   /**
	    * The fx parameter is stored as the vehicle direction in Ifx.
	    */
	   public Cl_His_ItemData(String StrCh,double Djd,double Dwd,int Isd,int Ics,int Ixs,int fx,String strSj,String strUserName,String strUserNc,String strNote,int Itype,int ICj,int IYj,int IZxZt,int Ijl,String strUserPp,boolean B_Select,int Iclzt){
		   // All 19 arguments are positional, and several neighbours share a type, so swapped ints
		   // or strings compile without error. fx comes after Ixs and before the strings, and
		   // B_Select sits second to last. This sole constructor assigns every field, so the field
		   // initializers are never seen.
		   this.StrCh=StrCh;
		   this.Djd=Djd;
		   this.Dwd=Dwd;
		   this.Isd=Isd;
		   this.Ics=Ics;
		   this.Ixs=Ixs;
		   this.Ifx=fx;
		   this.strSj=strSj;
		   this.strUserName=strUserName;
		   this.strUserNc=strUserNc;
		   this.strNote=strNote;
		   this.Itype=Itype;
		   this.ICj=ICj;		   
		   this.IYj=IYj;
		   this.IZxZt=IZxZt;
		   this.Ijl=Ijl;
		   this.strUserPp=strUserPp;
		   this.B_Select=B_Select;
		   this.Iclzt=Iclzt;		   
	   }
	   
	   /**
	    * Iclzt has no setter, so it keeps its constructor value for the life of the object.
	    */
	   public int getIclzt(){
		   return Iclzt;
	   }
	   
	   /**
	    * B_Select is the only boolean; it is changed through setB_Select and read through
	    * getB_Select rather than an is-prefixed getter.
	    */
	   public void setB_Select(boolean B_Select){
		   this.B_Select=B_Select;
	   }
	   
	   public boolean getB_Select(){
		   return B_Select;
	   }
	   
	   public void setStrCh(String StrCh){
		   this.StrCh=StrCh;
	   }
	   
	   public String getStrCh(){
		   return StrCh;
	   }
	   
	   public void setDjd(double Djd){
		   this.Djd=Djd;
	   }
	   
	   public double getDjd(){
		   return Djd;
	   } 
	   
	   public void setDwd(double Dwd){
		   this.Dwd=Dwd;
	   }
	   
	   public double getDwd(){
		   return Dwd;
	   }  
	   
	   public void setIsd(int Isd){
		   this.Isd=Isd;
	   }
	   
	   public int getIsd(){
		   return Isd;
	   } 
	   
	   public void setIcs(int Ics){
		   this.Ics=Ics;
	   }
	   
	   public int getIcs(){
		   return Ics;
	   } 
	   
	   public void setIxs(int Ixs){
		   this.Ixs=Ixs;
	   }
	   
	   public int getIxs(){
		   return Ixs;
	   } 
	   
	   public void setStrSj(String strSj){
		   this.strSj=strSj;
	   }
	   
	   public String getStrSj(){
		   return strSj;
	   } 
	   
	   /**
	    * This setter writes strUserName, the value getStrUser returns.
	    */
	   public void setStrFwQsRq(String strUser){
		   this.strUserName=strUser;
	   }
	   
	   public String getStrUser(){
		   return strUserName;
	   }
	   
	   /**
	    * Writes strUserNc, which is read back through getStrUserNc.
	    */
	   public void setStrFwJsRq(String strUserNc){
		   this.strUserNc=strUserNc;
	   }
	   
	   public String getStrUserNc(){
		   return strUserNc;
	   }
	   
	   public void setIfx(int Ifx){
		   this.Ifx=Ifx;
	   }
	   
	   public int getIfx(){
		   return Ifx;
	   }
	   
	   public void setStrNote(String strNote){
		   this.strNote=strNote;
	   }
	   
	   public String getStrNote(){
		   return strNote;
	   } 
	   
	   public void setICj(int Icj){
		   this.ICj=Icj;
	   }
	   
	   public int getICj(){
		   return ICj;
	   } 
	   
	   public void setIYj(int Iyj){
		   this.IYj=Iyj;
	   }
	   
	   public int getIYj(){
		   return IYj;
	   } 
	   
	   /**
	    * The last four pairs start with a capital Set and Get, so callers must use that exact
	    * case.
	    */
	   public void SetIZxZt(int Izxzt){
		   this.IZxZt=Izxzt;
	   }
	   
	   public int GetIZxZt(){
		   return IZxZt;
	   } 
	   
	   public void SetIjl(int Ijl){
		   this.Ijl=Ijl;
	   }
	   
	   public int GetIjl(){
		   return Ijl;
	   } 
	   
	   /**
	    * Writes strUserPp, which is read back through GetStrUserPp.
	    */
	   public void SetStrLsGjCc(String strUserPp){
		   this.strUserPp=strUserPp;
	   }
	   
	   public String GetStrUserPp(){
		   return strUserPp;
	   } 
	   
	   /**
	    * Writes Itype, which is read back through GetIuserType.
	    */
	   public void SetIuserType(int Itype){
		   this.Itype=Itype;
	   }
	   
	   public int GetIuserType(){
		   return Itype;
	   }  
 }
