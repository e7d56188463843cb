/*
 * Holds two strings, strRq and strLc, which only the constructor sets and the two getters read
 * back.
 */
package com.valroro.mycar;

public class Item_ClLc {
    private String strRq, strLc;

    public Item_ClLc(String Rq, String Lc) {
        this.strRq = Rq;
        this.strLc = Lc;
    }

    public String getStrRq() {
        return this.strRq;
    }

    public String getStrLc() {
        return this.strLc;
    }
}
