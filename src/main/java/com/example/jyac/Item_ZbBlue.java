/*
 * Holds one entry of three strings and five ints set by the constructor. Three values, strSmSj,
 * Ismsj and Ijs, can be updated afterwards through setters. The other five values stay as
 * constructed.
 */
package com.example.jyac;

public class Item_ZbBlue {
    private String strLyMc;
    private String strLyMac;
    private int Ijs;
    
    private int Iuid;
    private int Ipbid;
    private String strSmSj;
    private int Ismsj;
    private String strUname;
   public Item_ZbBlue(String strLyMc,String strLyMac,int Ijs,int Iuid,int Ipbid,String strSmSj,int Ismsj,String strUname)
   {
	   this.strLyMc=strLyMc;
	   this.strLyMac=strLyMac;
	   this.Ijs=Ijs;
	   this.Iuid=Iuid;
	   this.Ipbid=Ipbid;
	   this.strSmSj=strSmSj;
	   this.Ismsj=Ismsj;
	   this.strUname=strUname;
   }
   
   public String getstrUname()
   {
	   return this.strUname;
   }
   
   public String getstrSmSj()
   {
	   return this.strSmSj;
   }
   /**
    * Replaces only strSmSj. Ismsj is a separate field with its own setter, so a caller that
    * changes one and needs the two to agree must also call setIsmsj.
    */
   public void setstrSmSj(String strTime)
   {
	   this.strSmSj=strTime;
   }
   
   public int getIsmsj()
   {
	   return this.Ismsj;
   }
   
   /**
    * The parameter shadows the field, so the this qualifier is what makes the assignment reach the
    * field.
    */
   public void setIsmsj(int Ismsj)
   {
	   this.Ismsj=Ismsj;
   }
   
   public int getIuid()
   {
	   return this.Iuid;
   }
   
   public int getIpbid()
   {
	   return this.Ipbid;
   }
   
   /**
    * Ijs is the only value outside the strSmSj/Ismsj pair that can change after construction.
    */
   public void setIjs(int Ijs)
   {
	   this.Ijs=Ijs;
   }
   
   public String getstrLyMc()
   {
	   return this.strLyMc;
   }
   
   public String getstrLyMac()
   {
	   return this.strLyMac;
   }
   
   public int getIjs()
   {
	   return this.Ijs;
   }
}
