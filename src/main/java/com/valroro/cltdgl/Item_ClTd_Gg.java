/*
 * Holds one record made of an id, a user id, a time string and a content text; only the content
 * can be changed after construction.
 */
package com.valroro.cltdgl;

public class Item_ClTd_Gg {
    private int Iid;
    private String strGgSj;
    private String strGgNr;
    private int Iyhid;
    /**
     * The arguments come in the order id, user id, time, content, which differs from the field
     * order.
     */
    public Item_ClTd_Gg(int Iid,int Iyhid,String Ggsj,String GgNr){
        this.strGgSj=Ggsj;
        this.Iid=Iid;
        this.strGgNr=GgNr;
        this.Iyhid=Iyhid;
    }
    public int getIid(){return this.Iid;}
    public String getstrGgSj(){return this.strGgSj;}
    public int getIyhid(){return this.Iyhid;}
    public String getstrGgNr(){return this.strGgNr;}
    public void setstrGgNr(String GgNr){this.strGgNr=GgNr;}
}
