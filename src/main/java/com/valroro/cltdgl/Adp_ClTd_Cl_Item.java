/*
 * Immutable record of eight values: the package-private constructor stores them and the getters
 * read them back. No field has a setter, so an instance keeps the values it was built with.
 */
package com.valroro.cltdgl;

public class Adp_ClTd_Cl_Item {
    private String strUserName;
    private int Iyhid;
    private String strCh;
    private int IdxID;
    private int Iclzt;
    private String strTdMc;
    private boolean flag;
    private int Ijklx;

    /**
     * Package-private, so only classes in com.valroro.cltdgl can create one; each argument is
     * stored unchanged.
     */
    Adp_ClTd_Cl_Item(String strUserName, int Iyhid, String strCh, int IdxID, int Iclzt, String strTdMc, boolean flag,
                     int Ijklx) {
        this.strUserName = strUserName;
        this.Iyhid = Iyhid;
        this.strCh = strCh;
        this.IdxID = IdxID;
        this.Iclzt = Iclzt;
        this.strTdMc = strTdMc;
        this.flag = flag;
        this.Ijklx = Ijklx;
    }

    public int getIjklx() {
        return this.Ijklx;
    }

    public String getStrUserName() {
        return this.strUserName;
    }

    public int getIyhid() {
        return this.Iyhid;
    }

    public String getStrCh() {
        return this.strCh;
    }

    public int getIdxid() {
        return this.IdxID;
    }

    public int getIclzt() {
        return this.Iclzt;
    }

    public String getStrTdMc() {
        return this.strTdMc;
    }

    /**
     * Returns the flag constructor argument; the getter's name does not follow the field's.
     */
    public boolean getBb() {
        return this.flag;
    }
}
