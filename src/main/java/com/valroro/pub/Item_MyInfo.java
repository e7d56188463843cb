/*
 * Holds one user's profile, position and a large set of integer settings as a single value object,
 * filled entirely through one positional constructor. That constructor, the only one, assigns
 * every field, private or public, so the field initializers (0, "" and fresh lists) are always
 * replaced by whatever the caller passes, null included. Callers then read values through getters
 * and change some of them through setters. The public fields can also be written directly, and the
 * getters reflect such writes. The two coordinate lists are held by reference, so the object
 * shares them with whoever built or fetched them.
 */
package com.valroro.pub;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;

public class Item_MyInfo {
    public String strLyName="";//设备名称
    public String strLyMac="";//设备MAC
    public String strUserDlZh="";//登陆帐号
    public String strStName="";
    public String strYxMc="";//营销名称
    /**
     * IuserZt, Ineedup and Idwjlms have getters but no setters and are private, so the
     * constructor's values stay fixed for the object's life.
     */
    private int  IuserZt=0;
    private int  Ineedup=0;
    private int  Ipbtype=0;
    private int  Idwjlms=0;
    private int  Igxbjid=0;
    private int  Igxyxid=0;
    /**
     * The constructor replaces this list with its Arr1 argument, and getArrHyYj hands out this
     * same instance, so adding points through the returned list changes this object's state.
     */
    public ArrayList<LatLng> Arr = new ArrayList<LatLng>();
    /**
     * Filled from ArrTd1 and returned by getArrTdYj as the same instance, with the same sharing as
     * Arr.
     */
    public ArrayList<LatLng> ArrTd = new ArrayList<LatLng>();
    /**
     * These four private values, and IPbLy_BjJl and IPbLy_BjCs below, are read only through the
     * getters at the end of the class and have no setters.
     */
    private int  IpbLy_kq=0;//考勤排班
    private int  IpbLy_SmJe=0;//扫码金额
    private int  IPbLy_BjJl=0;//报警距离
    private int  IPbLy_BjCs=0;//报警次数
    private int  Iusersg=0;
    private int  Ipbjxfz=0;//距心辅助
    private int  Ipbcscssx=0;//出水水箱
    private int  IpbZcJl=0;//注册奖励
    /**
     * Has no initializer, but the constructor always assigns it; setstrUserPhoneInfo is its only
     * mutator.
     */
    private String strUserPhoneInfo;//用户手机信息
    private int  IgxId=0;
    /**
     * Public with a getter but no setter, so any change after construction is a direct field
     * write.
     */
    public int  Isfkhzq=0;//是否考核周期 0 否 1是
    public int  IpbRxCs=0;//人像次数
    public int   IpbztCs=0;
    public int   IpbZtSj=0;
    public String  P_Str_UserName;//用户名
    /**
     * Kept as a long and returned as a long by getIUserId; no setter exists, so only a direct
     * field write can change it.
     */
    public long P_I_UserID;//用户ID
    public String P_Str_UserTx;//头像
    public double P_D_X;//经度
    public double P_D_Y;//纬度
    public boolean P_B_Gps;//GPS是否打开
    public String strDh;//电话
    public String strTdobjID;//领地
    public String strFriendID;//朋友
    public String strMyobjID;
    public int P_I_wdbSl;//闪聊
    public int P_I_TdSl;//领地数量
    public int P_I_FriendSl;//朋友数量
    public int P_I_TdCySl;//邻带组成员任数量
    public int P_ClGl_Zt;
    public String P_strClGl_QsRq;//管理权限起始日期
    public String P_strClGl_JsRq;//管理权限结束日期
    public int P_I_UserPcZt;//平测状态
    public String strUserSf;//省份代码
    public String strUserCs;//市代码
    public String strUserCq;//区代码
    public int P_I_HyCj;//会员权限
    public int P_I_HYYj;//会员预警数量
    public int P_I_TdCj;//领地权限
    public int P_I_TdYj;//预警数量
    public boolean P_B_CcGx;//抄表更新数据
    public double P_D_FblXs=0;//分布率系数
    public int Ihylx;//会员类型
    public String strYqm;//邀请码
    private int Igxjb=0;//公司级别
    /**
     * Read through getIBjId, and Ibjshzt through getIBjShZt; the getter names do not match the
     * field names, so search by field when tracing a use.
     */
    public int Istid;//标签ID
    public int Ibjshzt;//标签审核状态
    public String strUserSex;//用户性别
    public String strCsNy;

    /**
     * The six private values from IPbZdPs to IPbYxGl have getters only, so they keep their
     * constructor values.
     */
    private  int IPbZdPs;//最低配送数值
    private  int IPbZgPs;//最高配送数量
    private  int IPbZdJlMs;
    private  int IPbRxGl;//人像识别概率分层
    private  int IPbZxGl;//终信概率分层
    private  int IPbYxGl;//印象概率分层
    /**
     * Private, but unlike the fields above it can be changed through setIuserTz.
     */
    private  int IuserTz;//系统通知数量
    public int Iyhlx_qy;//公司用户类型
    public int Iyhlx_qy_cldd;//处理单点
    public int Iyhlx_qy_gxpb;//更新公司ID
    public  int Iyhlx_qy_cldd_Qyid;
    public  int Iyhlx_qy_cldd_Uid;
    public String strYhlx_qy_cldd_ZzhName;

    public int IpbLy_Bjcs_next=0;//报警重置配置
    /**
     * Set from the constructor parameter strGXMC, which differs only in case, and read through
     * getstrGxMc; it has no setter.
     */
    private  String strGxMc;//公司名称

    public int getIgxbjid() {
        return Igxbjid;
    }

    public void setIgxbjid(int gxbjid) {
        Igxbjid = gxbjid;
    }

    public int getIgxyxid() {
        return Igxyxid;
    }

    public void setIgxyxid(int gxyxid) {
        Igxyxid = gxyxid;
    }

    public String getstrGxMc() {
        return strGxMc;
    }
    public int getIdwjlms() {
        return Idwjlms;
    }
    public int getIpbtype() {
        return Ipbtype;
    }
    public void setIpbtype(int ipbtype) {
        Ipbtype = ipbtype;
    }
    public int getIuserZt() {
        return IuserZt;
    }
    public int getIneedup() {
        return Ineedup;
    }

    /**
     * Builds the object by copying each argument into its field by position; callers must follow
     * this parameter order, not the field order. Many neighbouring parameters share a type, so a
     * swap still compiles: IwdbSl, IFriendSl and ITdSl are three ints in a row, with IFriendSl
     * placed before ITdSl although the fields declare P_I_TdSl first, and strCsNy comes before
     * strSex.
     */
    public Item_MyInfo(long I_UserID, String Str_UserName, String str_UserTx, double D_X, double D_Y, boolean B_Gps
                       , String strDh,String strMyobj,String strFriendID,String strTdobjID
                       , int IwdbSl,int IFriendSl, int ITdSl,  int IclglZt, String strQsRq, String strJsRq,  int Ipczt
                       , String StrUserSf, String StrUserCs, String strUserCq,int ITdCysl
                       , int Ihycj, int Ihyyj,int Itdcj,int Itdyj
                       , ArrayList<LatLng> Arr1,  ArrayList<LatLng> ArrTd1,boolean B_ccsy,double fblxs
                       , int ihylx,String strYqm, int Istid, int Ibjshzt, String strCsNy, String strSex
                        , String strLyName, String strLyMac,
                       int IPbZdPs, int IPbZgPs, int IPbZdJlMs,int IPbRxGl, int IPbZxGl, int IPbYxGl,int IuserTz,int Iyhlx_qy,int Iyhlx_qy_cldd
                        ,int Iyhlx_qy_gxpb,int Iyhlx_qy_cldd_Qyid,int Iyhlx_qy_cldd_Uid,String strYhlx_qy_cldd_ZzhName
                        ,String strUserDlZh,int IpbRxCs,int IpbztCs,int IpbZtSj,int Isfkhzq,int IgxId,int Igxjb,int IpbZcJl
                       ,String strUserPhoneInfo,int Ipbjxfz,int Ipbcscssx,int Iusersg
                       ,int IpbLy_kq,int IpbLy_SmJe,int IPbLy_BjJl,int IPbLy_BjCs
                       ,String strStName,String strYxMc,int IpbLy_Bjcs_next,int IuserZt,int Ineedup
                       ,int Ipbtype,int Idwjlms,String strGXMC,int Igxbjid,int Igxyxid)
    {
        // Most parameters share their field's name, so the this. prefix is needed; without it the
        // parameter would be assigned to itself and the field would keep its initializer.
        this.IuserZt=IuserZt;
        this.Ineedup=Ineedup;
        this.strStName = strStName;
        this.IpbLy_kq=IpbLy_kq;
        this.IpbLy_SmJe=IpbLy_SmJe;
        this.IPbLy_BjJl=IPbLy_BjJl;
        this.IPbLy_BjCs=IPbLy_BjCs;
        this.Iusersg=Iusersg;
        this.Ipbjxfz=Ipbjxfz;
        this.Ipbcscssx=Ipbcscssx;
        this.IpbZcJl=IpbZcJl;
        this.strUserPhoneInfo=strUserPhoneInfo;
        this.IgxId=IgxId;
        this.Isfkhzq=Isfkhzq;
        this.IpbRxCs=IpbRxCs;
        this.IpbztCs=IpbztCs;
        this.IpbZtSj=IpbZtSj;
        // From here several parameters are named differently from their fields, for example
        // Str_UserName to P_Str_UserName and I_UserID to P_I_UserID, so the mapping is fixed by
        // these assignments, not by name.
        this.P_Str_UserName=Str_UserName;
        this.P_I_UserID=I_UserID;
        this.P_Str_UserTx=str_UserTx;
        this.P_D_X=D_X;
        this.P_D_Y=D_Y;
        this.P_B_Gps=B_Gps;
        this.strDh=strDh;
        this.strTdobjID =strTdobjID ;
        this.strFriendID =strFriendID ;
        // The parameter strMyobj, not a parameter named strMyobjID, is what fills strMyobjID.
        this.strMyobjID=strMyobj;
        this.P_I_wdbSl=IwdbSl;
        this.P_I_TdSl=ITdSl;
        this.P_I_FriendSl=IFriendSl;
        this.P_I_TdCySl=ITdCysl;
        this.P_ClGl_Zt = IclglZt;
        this.P_strClGl_QsRq = strQsRq;
        this.P_strClGl_JsRq = strJsRq;
        this.P_I_UserPcZt=Ipczt;
        this.strUserSf=StrUserSf;
        this.strUserCs=StrUserCs;
        this.strUserCq=strUserCq;
        this.P_I_HyCj=Ihycj;
        this.P_I_HYYj=Ihyyj;
        this.P_I_TdCj=Itdcj;
        this.P_I_TdYj=Itdyj;
        // Stores the caller's list objects themselves, not copies, and drops the empty lists the
        // field initializers created; a null argument leaves the field null, and getArrHyYj or
        // getArrTdYj then return null.
        this.Arr=Arr1;
        this.ArrTd=ArrTd1;
        // B_ccsy fills P_B_CcGx, which getMyCcSy and setMyCcSy read and write.
        this.P_B_CcGx=B_ccsy;
        this.P_D_FblXs=fblxs;
        this.Ihylx=ihylx;
        this.strYqm=strYqm;
        this.Istid=Istid;
        this.Ibjshzt=Ibjshzt;
        // Assigned in the reverse of the parameter order, where strCsNy comes before strSex.
        this.strUserSex=strSex;
        this.strCsNy=strCsNy;
        this.strLyName=strLyName;
        this.strLyMac=strLyMac;
        this.IPbZdPs=IPbZdPs;
        this.IPbZgPs=IPbZgPs;
        this.IPbZdJlMs=IPbZdJlMs;
        this.IPbRxGl=IPbRxGl;
        this.IPbZxGl=IPbZxGl;
        this.IPbYxGl=IPbYxGl;
        this.IuserTz=IuserTz;
        this.Iyhlx_qy=Iyhlx_qy;
        this.Iyhlx_qy_cldd=Iyhlx_qy_cldd;
        this.Iyhlx_qy_gxpb=Iyhlx_qy_gxpb;
        this.Iyhlx_qy_cldd_Qyid=Iyhlx_qy_cldd_Qyid;
        this.Iyhlx_qy_cldd_Uid=Iyhlx_qy_cldd_Uid;
        this.strYhlx_qy_cldd_ZzhName=strYhlx_qy_cldd_ZzhName;
        this.strUserDlZh=strUserDlZh;
        this.Igxjb=Igxjb;
        this.strYxMc=strYxMc;
        this.IpbLy_Bjcs_next=IpbLy_Bjcs_next;
        this.Ipbtype=Ipbtype;

        this.Idwjlms=Idwjlms;
        this.strGxMc=strGXMC;
        this.Igxbjid=Igxbjid;
        this.Igxyxid=Igxyxid;

    }
    public int getIpbLy_Bjcs_next() {
        return IpbLy_Bjcs_next;
    }
    public String getstrYxMc() {
        return strYxMc;
    }
    public String getstrStName() {
        return strStName;
    }
    public int getIpbjxfz() {
        return Ipbjxfz;
    }
    public int getIpbcscssx() {
        return Ipbcscssx;
    }
    public int getIpbZcJl() {
        return IpbZcJl;
    }
    public String getstrUserPhoneInfo() {
        return strUserPhoneInfo;
    }
    public void setstrUserPhoneInfo(String strUserPhoneInfo) {
        this.strUserPhoneInfo = strUserPhoneInfo;
    }
    public int getIgxjb() {
        return Igxjb;
    }
    public void setIgxjb(int igxjb) {
        Igxjb = igxjb;
    }


    /**
     * Returns IgxId; the capital G in the method name is the only difference, and no setter
     * exists.
     */
    public int getIGxId() {
        return IgxId;
    }
    public int getIsfkhzq() {
        return Isfkhzq;
    }
    public int getIpbRxCs() {
        return IpbRxCs;
    }
    public int getIpbztCs() {
        return IpbztCs;
    }
    public int getIpbztSj() {
        return IpbZtSj;
    }
    public String getstrUserDlZh() {
        return strUserDlZh;
    }
    public void setstrUserDlZh(String sz) {
        strUserDlZh = sz;
    }

    public int getIyhlx_qy_cldd_Qyid() {
        return Iyhlx_qy_cldd_Qyid;
    }
    public int getIyhlx_qy_cldd_Uid() {
        return Iyhlx_qy_cldd_Uid;
    }
    public String getstrYhlx_qy_cldd_ZzhName() {
        return strYhlx_qy_cldd_ZzhName;
    }

    public int getIyhlx_qy() {
        return Iyhlx_qy;
    }
    public void setIyhlx_qy(int sz) {
        Iyhlx_qy = sz;
    }

    public int getIyhlx_qy_cldd() {
        return Iyhlx_qy_cldd;
    }
    public int getIyhlx_qy_gxpb() {
        return Iyhlx_qy_gxpb;
    }
    public void setIyhlx_qy_gxpb(int sz) {
        Iyhlx_qy_gxpb = sz;
    }

    public int getIuserTz() {
        return IuserTz;
    }
    public void setIuserTz(int sz) {
        IuserTz = sz;
    }

    public int getIusersg() {
        return Iusersg;
    }
    public void setIusersg(int isg) {
        Iusersg = isg;
    }

    public int getIPbZdPs() {
        return IPbZdPs;
    }
    public int getIPbZgPs() {
        return IPbZgPs;
    }
    public int getIPbZdJlMs() {
        return IPbZdJlMs;
    }
    public int getIPbRxGl() {
        return IPbRxGl;
    }
    public int getIPbZxGl() {
        return IPbZxGl;
    }
    public int getIPbYxGl() {
        return IPbYxGl;
    }

    public String getStrLyName() {
        return strLyName;
    }
    public void setStrLyName(String strName) {
        strLyName = strName;
    }
    public String getStrLyMac() {
        return strLyMac;
    }
    public void setStrLyMac(String strMac) {
        strLyMac = strMac;
    }

    public String getStrCsNy() {
        return strCsNy;
    }
    public String getStrUserSex() {
        return strUserSex;
    }
    public void setStrUserSex(String strSex) {
        strUserSex = strSex;
    }

    /**
     * Returns Istid, not a field with this name.
     */
    public int getIBjId() {
        return Istid;
    }
    /**
     * Returns Ibjshzt.
     */
    public int getIBjShZt() {
        return Ibjshzt;
    }
    public String getstrYqm() {
        return strYqm;
    }
    public int getIhylx() {
        return Ihylx;
    }
    public double getFblXs() {
        return P_D_FblXs;
    }
    public void setFblXs(double fblxs) {
        P_D_FblXs=fblxs;
    }
    /**
     * Boxes the primitive field into a Boolean, so the result is never null and unboxing it cannot
     * throw a NullPointerException.
     */
    public Boolean getMyCcSy() {
        return P_B_CcGx;
    }
    public void setMyCcSy(boolean B_ccsy) {
        P_B_CcGx=B_ccsy;
    }

    public ArrayList<LatLng> getArrHyYj() {
        return Arr;
    }
    /**
     * Stores the given list by reference and replaces the one the constructor set; passing null
     * makes getArrHyYj return null.
     */
    public void setArrHy(ArrayList<LatLng> ArrHy) {
        Arr=ArrHy;
    }

    public ArrayList<LatLng> getArrTdYj() {
        return ArrTd;
    }
    /**
     * Same reference replacement as setArrHy, for the list returned by getArrTdYj.
     */
    public void setArrTd(ArrayList<LatLng> ArrTd1) {
        ArrTd=ArrTd1;
    }

    public int getIhycj() {
        return P_I_HyCj;
    }
    public void setIhycj(int Icj) {
        P_I_HyCj=Icj;
    }
    public int getIhyyj() {
        return P_I_HYYj;
    }
    public void setIhyyj(int Iyj) {
        P_I_HYYj=Iyj;
    }
    public int getItdcj() {
        return P_I_TdCj;
    }
    public void setItdcj(int Icj) {
        P_I_TdCj=Icj;
    }
    public int getItdyj() {
        return P_I_TdYj;
    }
    public void setItdyj(int Iyj) {
        P_I_TdYj=Iyj;
    }

    public int getItdcysl() {
        return P_I_TdCySl;
    }
    public void setItdcysl(int Itdcysl) {
        P_I_TdCySl=Itdcysl;
    }

    /**
     * The three region strings have getters only, but the fields are public and can still be
     * written directly.
     */
    public String  getStrUserSf() {
        return strUserSf;
    }
    public String getStrUserCs() {
        return strUserCs;
    }
    public String getStrUserCq() {
        return strUserCq;
    }
    public void setIPcZt(int Ipczt) {
        P_I_UserPcZt=Ipczt;
    }
    public int getIPcZt() {
        return P_I_UserPcZt;
    }
    public void setIClGlZt(int Izt) {
        P_ClGl_Zt= Izt;
    }
    public int getIClGlZt() {
        return P_ClGl_Zt;
    }

    public void setStrClGlFwQsRq(String strQsRq) {
        P_strClGl_QsRq=strQsRq;
    }
    public String getStrClGlFwQsRq() {
        return P_strClGl_QsRq;
    }
    public void setStrClGlFwJsRq(String strJsRq) {
        P_strClGl_JsRq=strJsRq;
    }
    public String getStrClGlFwJsRq() {
        return P_strClGl_JsRq;
    }

    /**
     * Writes P_I_FriendSl, which getIFriendSl reads.
     */
    public void setIFrindSl(int Isl) {
        P_I_FriendSl=Isl;
    }
    public int getIFriendSl() {
        return P_I_FriendSl;
    }

    public void setITdSl(int Isl) {
        P_I_TdSl=Isl;
    }
    public int getITdSl() {
        return P_I_TdSl;
    }

    public void setIwdbsl(int IwdbSl) {
        P_I_wdbSl=IwdbSl;
    }
    public int getIwdbSl() {
        return P_I_wdbSl;
    }

    public void setStrTdobjID(String strTdID) {
        strTdobjID=strTdID;
    }
    public String getStrTdobjID() {
        return strTdobjID;
    }

    public void setStrFriendID(String strFriendID) {
        this.strFriendID=strFriendID;
    }
    public String getStrFriendID() {
        return strFriendID;
    }



    public void setStrMyobjID(String strMyObjID) {
        strMyobjID=strMyObjID;
    }
    public String getStrMyobjID() {
        return strMyobjID;
    }
    /**
     * Returns strDh; there is no setter for it.
     */
    public String getStrUserDh() {
        return strDh;
    }
    public String getStrUserName() {
        return P_Str_UserName;
    }
    public void setStrUserName(String strName){
        P_Str_UserName=strName;
    }
    public long getIUserId() {
        return P_I_UserID;
    }

    public void setStrUserTx(String strTx) {
        P_Str_UserTx=strTx;
    }

    public String getStrUserTx() {
        return P_Str_UserTx;
    }

    /**
     * Stores the value as given, with no range check or conversion, so getUserDx returns exactly
     * what was set; setUserDy and getUserDy behave the same for P_D_Y.
     */
    public void setUserDx(double X) {
        P_D_X=X;
    }

    public double getUserDx() {
        return P_D_X;
    }

    public void setUserDy(double Y) {
        P_D_Y=Y;
    }
    public double getUserDy() {
        return P_D_Y;
    }

    public void setUserGpsOpen(boolean B_Open) {
        P_B_Gps=B_Open;
    }
    public boolean getUserGpsOpen() {
        return P_B_Gps;
    }


    /**
     * Getters for the four IpbLy and IPbLy values, which are fixed after construction.
     */
    public int getIpbLy_kq() {
        return IpbLy_kq;
    }
    public int getIpbLy_SmJe() {
        return IpbLy_SmJe;
    }
    public int getIPbLy_BjJl() {
        return IPbLy_BjJl;
    }
    public int getIPbLy_BjCs() {
        return IPbLy_BjCs;
    }
}
