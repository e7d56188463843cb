/*
 * Holds one message record of eight strings and seven ints, all filled by the constructor. Three
 * status ints, Izt, Ixxzt and Iyyzt, have setters so they can change after construction. The other
 * twelve values stay as constructed.
 */
package com.example.jyac;

public class Item_Talk {
    
    private String strFsr;
    private String strJsr;
    private String strDxMc;
    private String strNr;
    private String strFsSj;
    private int Ilx;
    private int Iid;
    
   private int FsrId;
   private int Idxid;
   private String strTmp;
   private int Izt;
   private String strTdNo;
   private String strYySc;
   private int Ixxzt;
   private int Iyyzt;
   
   /**
    * Iid is the ninth argument, after FsrId and Idxid, not next to Ilx where its field is
    * declared. Mixing up these int positions still compiles.
    */
   public Item_Talk(String strFsr,String strJsr,String strDxMc,String strNr,String strFsSj,
		   int Ilx,int FsrId,int Idxid,int Iid,String strTmp,int Izt,String strTdNo,String strYySc,int Ixxzt,int Iyyzt)
   {
	   this.strFsr=strFsr;
	   this.strJsr=strJsr;
	   this.strDxMc=strDxMc;
	   this.strNr=strNr;
	   this.strFsSj=strFsSj;
	   this.Ilx=Ilx;
	   this.FsrId=FsrId;
	   this.Idxid=Idxid;
	   this.Iid=Iid;
	   this.strTmp=strTmp;
	   this.Izt=Izt;
	   this.strTdNo=strTdNo;
	   this.strYySc=strYySc;
	   this.Ixxzt=Ixxzt;
	   this.Iyyzt=Iyyzt;
   }
   
   public int getIyyzt()
   {
	   return this.Iyyzt;
   }
   
   /**
    * Changes only Iyyzt; Ixxzt and Izt have their own setters and are never changed as a side
    * effect.
    */
   public void setIyyzt(int Iz)
   {
	   Iyyzt=Iz;
   }
   
   public String getstrTdNo()
   {
	   return this.strTdNo;
   }
   
   public String getstrYySc()
   {
	   return this.strYySc;
   }
   
   public int getIxxzt()
   {
	   return this.Ixxzt;
   }
   public void setIxxzt(int Iz)
   {
	   this.Ixxzt=Iz;
   }
   public int getIzt()
   {
	   return this.Izt;
   }
   public void setIzt(int Iz)
   {
	   this.Izt=Iz;
   }
   
   /**
    * Returns strTmp; the getter name writes it with a lowercase "tmp".
    */
   public String getStrtmp()
   {
	   return this.strTmp;
   }
   public String getStrFsr()
   {
	   return strFsr;
   }
   
   public String getStrJsr()
   {
	   return strJsr;
   }
   
   public String getStrDxMc()
   {
	   return strDxMc;
   }
   public String getStrNr()
   {
	   return strNr;
   }
   
   public String getStrFsSj()
   {
	   return strFsSj;
   }
   
   public int getIlx()
   {
	   return Ilx;
   }
   
   public int getIfsrId()
   {
	   return FsrId;
   }
   
   public int getIdxId()
   {
	   return Idxid;
   }
   
   public int getIid()
   {
	   return Iid;
   }
}
