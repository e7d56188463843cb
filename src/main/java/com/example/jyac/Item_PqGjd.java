/*
 * Pairs a map position with an int state; the state can be changed later through setIzt.
 */
package com.example.jyac;

import com.amap.api.maps.model.LatLng;

public class Item_PqGjd {
    /**
     * Fields are package-private, so code in the same package can also read or assign them
     * directly, bypassing the getters and setIzt.
     */
    LatLng Lg;
    int Izt;
   public Item_PqGjd(LatLng Lg,int Izt)
   {
	   this.Lg=Lg;
	   this.Izt=Izt;
   }
   
   public LatLng getLg()
   {
	   return this.Lg;
   }
   
   public int getIzt()
   {
	   return this.Izt;
   }
   
   public void setIzt(int Nzt)
   {
	   this.Izt=Nzt;
   }
}
