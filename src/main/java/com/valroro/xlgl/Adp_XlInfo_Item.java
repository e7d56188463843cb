/*
 * Data holder for one list entry. The constructor takes thirty-two values in a fixed order and
 * stores each one unchanged in a field. The getters and setters then read or overwrite single
 * fields, with no validation and no derived values. Fields such as the user names, strXlSj, strSf,
 * strCs, Ixlid, Ixlzt, Itj, Izp, Ilxid and Ihylx have getters only, so they are fixed after
 * construction. The counters and state flags have setters, so a caller can update an item in place
 * instead of rebuilding it.
 */
package com.valroro.xlgl;

public class Adp_XlInfo_Item  {
    private String strUserName;
    private String strUserNc;
    private String strUserTx;
    private String strXlMc;
    private String StrXlMs;
    private String strXlSj;
    private String strXlLx;
    private String strSf;private String strCs;
    private int Ixlid,Ixlzt,IDz,Itj,Isc,Izp,Ipl,Isczt,Idzzt,Ilxid,Ifxzt;
    private String strZp;
    /**
     * Ipf is a String. It is read and written through getStrpf and setStrpf.
     */
    private String Ipf;
    /**
     * Idfzt and Idfrs are reached through getIpfzt/setIpfzt and getIpfrs/setIpfrs, not through
     * accessors named after the fields.
     */
    private int Idfzt,Idfrs,Iwdfs;
    private String strZp_Lst;
    private String strZpSm;
    private String strPlTx,strPlName,strPlRq,strPlNr;
    private int Ihylx;

    /**
     * The argument order differs from the field order. After the nine strings come Ixlid, Idz,
     * Isc, Ipl, Itj and Izp, and only then Ixlzt, Isczt, Idzzt, Ilxid and Ifxzt, so callers must
     * follow this signature. Swapping two of the many adjacent ints compiles without complaint but
     * stores the values in the wrong fields. Null strings are stored as given.
     */
    public Adp_XlInfo_Item(String strUserName,String strUserNc,String strUserTx, String strXlMc
            , String strXlMs,String strXlSj,String strXlLx,String strSf,String strCs, int Ixlid,int Idz,int Isc,int Ipl,int Itj,int Izp
            ,int Ixlzt,int Isczt,int Idzzt,int Ilxid,int Ifxzt,String strZp,String strZp_Lst,String Ipf,int Idfzt,int Idfrs,int Iwdfs,String SZpSm
            ,String strPlTx,String strPlName,String strPlRq,String strPlNr,int Ihylx) {
        this.strUserName = strUserName;
        this.strUserNc = strUserNc;
        this.strUserTx = strUserTx;
        this.strXlMc=strXlMc;
        this.StrXlMs=strXlMs;
        this.strXlSj=strXlSj;
        this.strXlLx=strXlLx;
        this.Ixlid=Ixlid;
        this.Ixlzt=Ixlzt;
        this.IDz=Idz;
        this.Itj=Itj;
        this.Isc=Isc;
        this.Izp=Izp;
        this.Ipl=Ipl;
        this.Isczt=Isczt;
        this.Idzzt=Idzzt;
        this.strSf=strSf;
        this.strCs=strCs;
        this.Ilxid=Ilxid;
        this.Ifxzt=Ifxzt;
        this.strZp=strZp;
        this.Ipf=Ipf;
        this.Idfzt=Idfzt;
        this.Idfrs=Idfrs;
        this.Iwdfs=Iwdfs;
        this.strZp_Lst=strZp_Lst;
        // The parameter SZpSm is what fills strZpSm.
        this.strZpSm=SZpSm;
        this.strPlTx=strPlTx;
        this.strPlName=strPlName;
        this.strPlRq=strPlRq;
        this.strPlNr=strPlNr;
        this.Ihylx=Ihylx;
    }
    public int getIhylx(){return  Ihylx;}
    public String getstrPlNr() {    return strPlNr;}
    /**
     * Unlike the other setters, this one returns the value it stored, so a call can be used inside
     * an expression.
     */
    public String setStrPlNr(String sValue) { strPlNr = sValue;return sValue;}
    public String getstrPlRq(){return  strPlRq;}
    public void setStrPlRq(String sValue){strPlRq=sValue;}
    public String getstrPlName(){return  strPlName;}
    public void setStrPlName(String sValue){strPlName=sValue;}
    public String getStrPlTx(){return  strPlTx;}
    public void setStrPlTx(String sValue){strPlTx=sValue;}
    public String getStrZpSm(){return  strZpSm;}
    public void setStrZpSm(String sValue){strZpSm=sValue;}
    public String getstrUserName() {
        return strUserName;
    }
    public String getstrUserNc() {
        return strUserNc;
    }
    public String getstrUserTx() {
        return strUserTx;
    }
    public String getstrXlMc(){ return  strXlMc;}
    public void setstrXlMc(String sValue){ strXlMc=sValue;}
    public String getstrXlMs(){ return  StrXlMs;}
    public void setstrXlMs(String sValue){ StrXlMs=sValue;}
    public String getstrXlSj(){ return  strXlSj;}
    public String getstrXlLx(){ return  strXlLx;}
    public void setstrXlLx(String sValue){ strXlLx=sValue;}
    public String getstrSf(){ return  strSf;}
    public String getstrCs(){ return  strCs;}
    public int getIxlid(){ return  Ixlid;}
    public int getIxlzt(){ return  Ixlzt;}
    /**
     * getIcszt and setIcszt read and write the Isczt field.
     */
    public int getIcszt(){ return  Isczt;}
    public void setIcszt(int Ivalue){ Isczt=Ivalue; }
    public int getIdzzt(){ return  Idzzt;}
    public void setIdzzt(int Ivalue){ Idzzt=Ivalue; }
    public int getItj() {
        return Itj;
    }
    public int getIdz() {
        return IDz;
    }
    public void  setIdz(int iValue) {  IDz=iValue;}
    public int getIsc() {
        return Isc;
    }
    public void  setIsc(int iValue) {  Isc=iValue;}
    public int getIzp() {
        return Izp;
    }
    public int getIpl() {
        return Ipl;
    }
    public void  setIpl(int iValue) {  Ipl=iValue;}
    /**
     * getLxid returns Ilxid.
     */
    public int getLxid() {
        return Ilxid;
    }
    public int getIfxzt() {
        return Ifxzt;
    }
    public void  setIfxzt(int iValue) {  Ifxzt=iValue;}
    public String getstrZp() {
        return strZp;
    }
    public void  setstrZp(String sValue) {  strZp=sValue;}
    public String getstrZp_Lst() {
        return strZp_Lst;
    }
    public void  setstrZp_Lst(String sValue) {  strZp_Lst=sValue;}
    public String getStrpf(){return Ipf;}
    public void setStrpf(String sValue){Ipf=sValue;}
    public int getIpfzt(){return  Idfzt;}
    public void setIpfzt(int iValue){ Idfzt=iValue;}
    public int getIpfrs(){return  Idfrs;}
    public void setIpfrs(int iValue){ Idfrs=iValue;}
    public int getIwdfs(){return  Iwdfs;}
    public void setIwdfs(int iValue){ Iwdfs=iValue;}
    /**
     * Ifxr is not a constructor argument, so it stays 0 on every new item until setIfxr is called.
     */
    private int Ifxr; // 1 on my own route (sffxr)
    public int getIfxr(){return  Ifxr;}
    public void setIfxr(int iValue){ Ifxr=iValue;}
}
