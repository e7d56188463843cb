/*
 * Holds one list entry of seven strings and four ints. Every value is set by the constructor and
 * read back through a getter. There are no setters, so an entry never changes once built.
 */
package com.example.jyac;

public class Item_ZbLst {
    private String strTitle;
    private String strY;
    private String strX;    
    private String strPic;
    private String strLx;
    private String strFl;
    private int Ipic;
    private int Isp;
    private String strTmp;
    private int Ijl;
   private int Iid;
   
   /**
    * The constructor takes strX before strY, the reverse of the field declarations. Assignment is
    * by name, so the second argument goes to strX and the third to strY.
    */
   public Item_ZbLst(String strTitle,String strX,String strY,String strPic,String strLx,String strFl,int Ipic,int Isp,int Ijl,int Iid,String strTmp)
   {
	   this.strTitle=strTitle;
	   this.strY=strY;
	   this.strX=strX;
	   this.strPic=strPic;
	   this.strLx=strLx;
	   this.strFl=strFl;
	   this.Ipic=Ipic;
	   this.Isp=Isp;
	   this.strTmp=strTmp;
	   this.Ijl=Ijl;
	   // Iid is the tenth argument, after Ijl, while strTmp is last even though its field is
	   // declared before Ijl.
	   this.Iid=Iid;
   }
   
   public String getstrTmp()
   {
	   return this.strTmp;
   }
   public String getstrTitle()
   {
	   return this.strTitle;
   }
   public String getstrX()
   {
	   return this.strX;
   }
   
   public String getstrY()
   {
	   return this.strY;
   }
   
   public String getstrPic()
   {
	   return this.strPic;
   }
   
   public String getstrLx()
   {
	   return this.strLx;
   }
   
   public String getstrFl()
   {
	   return this.strFl;
   }
   
   public int getIpic()
   {
	   return this.Ipic;
   }
   
   public int getIsp()
   {
	   return this.Isp;
   }
   
   public int getIjl()
   {
	   return this.Ijl;
   }
   
   public int getIid()
   {
	   return this.Iid;
   }
}
