/*
 * Holds one named place with a position and an int number. It is Serializable, so it can be
 * written out or passed where serialized objects are required. Only the number can change after
 * construction.
 */
package com.example.jyac;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

public class Item_Map_LjGh implements Serializable
{
	private String strWzMc;
	private String strDz;
	private int Ino;
	private LatLng Lg;
   public Item_Map_LjGh(String strWzMc,String strDz,int Ino,LatLng Lg)
   {
	   this.strWzMc=strWzMc;
	   this.strDz=strDz;
	   this.Ino=Ino;
	   this.Lg=Lg;
   }
  
   /**
    * Returns strWzMc under the shorter getter name.
    */
   public String getStrMc()
   {
	   return this.strWzMc;
   }
   
   public String getStrDz()
   {
	   return this.strDz;
   }
   
   public int getIno()
   {
	   return this.Ino;
   }
   public LatLng getLg()
   {
	   return Lg;
   }
   /**
    * This is the only mutator, so callers can renumber an entry without rebuilding it; every other
    * field keeps its constructor value.
    */
   public void setIno(int N)
   {
	   Ino=N;
   }
}
