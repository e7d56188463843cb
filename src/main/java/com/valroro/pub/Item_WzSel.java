/*
 * Holds one selectable entry: an id, several text fields, a coordinate pair and two int flags, of
 * which only Isel can change after construction. Of its three interfaces, only Java serialization
 * carries the data, since every field is a primitive or a String.
 */
package com.valroro.pub;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Item_WzSel implements Parcelable, Serializable, Comparable<Item_WzSel> {
    private int ItjId;
    private  String strWzMc;
    private  String strWzLx;
    private  String strWzMs;
    private  String strWzPic;
    private  String strWzPicLst;
    private double Dx;
    private double Dy;
    private int Isfsc;
    private int Isel;

    /**
     * The parameter IsFsc fills the field Isfsc, which differs from it in case.
     */
    public Item_WzSel( int ItjId, String strWzMc,String strWzLx,String strWzMs,String strWzPic,String strWzPicLst
            ,double Dx,double Dy,int IsFsc,int Isel) {
      this.ItjId=ItjId;
      this.strWzMc=strWzMc;
      this.strWzLx=strWzLx;
      this.strWzMs=strWzMs;
      this.strWzPic=strWzPic;
      this.strWzPicLst=strWzPicLst;
      this.Dx=Dx;
      this.Dy=Dy;
      this.Isfsc=IsFsc;
      this.Isel=Isel;
    }

    public double getDx() {
        return Dx;
    }
    public double getDy() {
        return Dy;
    }
    public int getIsfsc() {
        return Isfsc;
    }
    public int getItjId() {
        return ItjId;
    }
    public int getIsel() {
        return Isel;
    }
    /**
     * The only mutator, so Isel is the one value that can change after construction.
     */
    public void setIsel(int sel) {
         Isel = sel;
    }
    public String getstrWzMc() {
        return strWzMc;
    }
    public String getstrWzLx() {
        return strWzLx;
    }
    public String getstrWzMs() {
        return strWzMs;
    }
    public String getstrWzPic() {
        return strWzPic;
    }
    public String getstrWzPicLst() {
        return strWzPicLst;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Nothing is written; instances are not restored from a Parcel
    @Override
    public void writeToParcel(Parcel out, int flags) {

    }
    // All items compare as equal
    @Override
    public int compareTo(Item_WzSel another) {
        // Because every pair ties, a stable sort such as Collections.sort leaves a list in its
        // original order.
        return 0;
    }
}
