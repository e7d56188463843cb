package com.valroro.clgxgl;

/**
 * One share record in the outgoing list, filled from the server response.
 */
public class Cl_GxCarOut_ItemData {

    private String strSqSj;
    private String strUserName;
    private long Uid;
    private String strGxSj;//共享时间
    private String strUserNc;//用户昵称
    private String strLxDh;//联系电话
    private int IZt;//状态
    private int Igxuserid;//共享的用户ID
    private String strTx;//头像
    private int IGxId;//共享ID
    private int Isqrid;//申请者ID
    private String strXb;
    private int Iviewzt;
    private String strSzd;


    /**
     * Argument order differs from field order (status first, ids near the end); check call sites
     * when changing it.
     */
    public Cl_GxCarOut_ItemData(int Izt, String Name,
                                int Isqrid, String strTx, String strXb, String strUserNc, String strLxDh, String strSqSj, String strGxSj, long Uid, int Igxuserid, int IGxId, int Iviewzt,
                                String strSzd) {
        this.Iviewzt = Iviewzt;
        this.IZt = Izt;
        this.strUserName = Name;
        this.Uid = Uid;
        this.strSqSj = strSqSj;
        this.strGxSj = strGxSj;
        this.strUserNc = strUserNc;
        this.strLxDh = strLxDh;
        this.Igxuserid = Igxuserid;
        this.strTx = strTx;
        this.IGxId = IGxId;
        this.strXb = strXb;
        this.Isqrid = Isqrid;
        this.strSzd = strSzd;
    }

    public int getIsqrId() {
        return this.Isqrid;
    }

    public String getStrUserXb() {
        return this.strXb;
    }

    public String getStrSqSj() {
        return this.strSqSj;
    }

    /**
     * Despite its get prefix, this overload sets the share time.
     */
    public void getStrGxSj(String s) {
        this.strGxSj = s;
    }

    public String getStrGxSj() {
        return this.strGxSj;
    }

    public String getStrUserNc() {
        return this.strUserNc;
    }

    public String getStrUserTx() {
        return this.strTx;
    }

    public String getStrUserDh() {
        return this.strLxDh;
    }

    public int getIgxuserid() {
        return this.Igxuserid;
    }

    public void setIzt(int Izt) {
        this.IZt = Izt;
    }

    public int getIzt() {
        return this.IZt;
    }

    public void setUserName(String UserName) {
        this.strUserName = UserName;
    }

    public String getUserName() {
        return this.strUserName;
    }


    public void setUserId(long Uid) {
        this.Uid = Uid;
    }

    public long getUserId() {
        return this.Uid;
    }

    public void setGxId(int GxId) {
        this.IGxId = GxId;
    }

    public int getGxId() {
        return this.IGxId;
    }
}
