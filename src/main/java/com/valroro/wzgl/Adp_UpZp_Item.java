/*
 * Holds two Bitmap references and an int, set once in the constructor; there are no setters, so an
 * instance never changes after creation.
 */
package com.valroro.wzgl;

import android.graphics.Bitmap;

public class Adp_UpZp_Item {
	private Bitmap Bm;
	private Bitmap Bm1;
	private int Iivew;
	public Adp_UpZp_Item(Bitmap Bm,Bitmap Bm1,int Iivew)
	{
	      this.Bm=Bm;
	      this.Bm1=Bm1;
	      this.Iivew=Iivew;
	}
	public Bitmap getBm()
	{
		return Bm;
	}
	public Bitmap getBm1()
	{
		return Bm1;
	}
	public int getIivew()
	{
		return Iivew;
	}
}
