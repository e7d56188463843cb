/*
 * Holds one map entry: a position, three strings and three int ids. All are set once in the
 * constructor and read back through getters, with no setters.
 */
package com.example.jyac;

import com.amap.api.maps.model.LatLng;

public class Item_MapZyView {
    private  LatLng Lg;						   // 位置
    private  String strName;
    private  String strQzCs;
    private  String strLxDh;
    private int Iywid;
    private int Ifl;
    private int Iclid;
   /**
    * Parameter order differs from field order: the three ints come first and the LatLng is sixth,
    * so callers must follow this list.
    */
   public Item_MapZyView(int Iywid,int Ifl,int Iclid,String strName,String strQzCs,LatLng Lg,String strLxDh)
   {
	   this.Lg=Lg;
	   this.strName=strName;
	   this.strQzCs=strQzCs;
	   this.Iywid=Iywid;
	   this.Ifl=Ifl;
	   this.Iclid=Iclid;
	   this.strLxDh=strLxDh;
   }
   public String getStrLxDh()
   {
	   return this.strLxDh;
   }
   public LatLng getLg()
   {
	   return this.Lg;
   }
   
   public String getStrName()
   {
	   return this.strName;
   }
   
   
   public String getStrQzCs()
   {
	   return strQzCs;
   }
   
   public int getIywid()
   {
	   return Iywid;
   }
   public int getIfl()
   { 
	   return this.Ifl;
   } 
   
   public int getIclid()
   {
	   return this.Iclid;
   }
}
