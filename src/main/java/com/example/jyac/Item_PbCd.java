/*
 * Holds one list row: a name, a note and six ints. Only Isel can change after construction,
 * through setIsel; the rest are set once in the constructor.
 */
package com.example.jyac;

public class Item_PbCd {
   private String strCdMc;
   private int Iid;
   private int ICdNc;
   private int ICdWc;
   private int Isc_boy;
   private int Isc_gril;
   private String strBz;
   private int Isel;
   /**
    * The five ints between the name and strBz must be passed in exactly this order. Being the same
    * type, misplaced values compile without error.
    */
   public Item_PbCd(String strCdMc,int Iid,int ICdNc,int ICdWc,int Isc_boy,int Isc_gril,String strBz,int Isel)
   {
	   this.strCdMc=strCdMc;
	   this.Iid=Iid;
	   this.ICdNc=ICdNc;
	   this.ICdWc=ICdWc;
	   this.Isc_boy=Isc_boy;
	   this.Isc_gril=Isc_gril;
	   this.strBz=strBz;
	   this.Isel=Isel;
   }
   public String getstrCdMc()
   {
	   return this.strCdMc;
   }
   
   public String getstrBz()
   {
	   return this.strBz;
   }
   
   public int getIid()
   {
	   return this.Iid;
   }
   public int getIsel()
   {
	   return this.Isel;
   }
   /**
    * Isel is the one value a caller can change after construction.
    */
   public void setIsel(int Nsel)
   {
	   Isel=Nsel;
   }
   public int getICdNc()
   {
	   return this.ICdNc;
   }
   public int getICdWc()
   {
	   return this.ICdWc;
   }
   public int getIsc_boy()
   {
	   return this.Isc_boy;
   }
   public int getIsc_gril()
   {
	   return this.Isc_gril;
   }
   
}
