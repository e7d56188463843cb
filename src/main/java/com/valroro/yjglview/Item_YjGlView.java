/*
 * A plain data holder for one row built by Data_YjGlLst. It holds the display strings, integer
 * counts and flags, and the latest comment's author name, avatar, text and time. Only the comment
 * fields, the comment count, issc, dzsl and djsl have setters, so those are the only values the
 * view can change in place after loading. Every other value is fixed when the object is built.
 */
package com.valroro.yjglview;

public class Item_YjGlView {

	private String strUserName;
	private String strUserTx;
	private String strFbSj;
	private String StrYjMc;
	private String strYjLx;
	private String strYjWf;
	private String strYjZp;

	private String strYjJj;
	private int Iyhid;
	private int Iyjid;
	private int Iyjzt;
	private int Ihylx,Isfsc,Isftj,Icysl,Icyts,Irjfy,Idjsl,Idzsl;
	private int Iplsl;
	private String strPlUserName;
	private String strPlUserTx;
	private String strPlNr;
	private String strPlRq;
	
	/**
	 * Most arguments are ints passed by position, so swapping two of them still compiles. dzsl
	 * comes before plsl and the comment fields, and djsl comes last, which matches the call in
	 * Data_YjGlLst.
	 */
	public Item_YjGlView(String UserName,String UserTx,String FbSj, String YjMc,String YjLx,String YjWf, String YjZp,String YjJj,int yhid, int yjid,int yjzt,int hylx, int sfsc,int sftj,int cysl, int cyts,int rjfy,int dzsl,int plsl,String strplusername ,String strplusertx,String strplnr,String strplsj,int djsl) {
		this.strUserName=UserName;
		this.strUserTx=UserTx;
		this.strFbSj=FbSj;
		this.StrYjMc=YjMc;
		this.strYjLx=YjLx;
		this.strYjWf=YjWf;
		this.strYjZp=YjZp;

		this.strYjJj=YjJj;
		this.Iyhid=yhid;
		this.Iyjid=yjid;
		this.Iyjzt=yjzt;
		
		this.Ihylx=hylx;
		this.Isfsc=sfsc;
		this.Isftj=sftj;

		this.Icysl=cysl;
		this.Icyts=cyts;
		this.Irjfy=rjfy;
		this.Idzsl=dzsl;
		
		this.Iplsl=plsl;
		this.strPlUserName=strplusername;
		this.strPlUserTx=strplusertx;
		this.strPlNr=strplnr;
		this.strPlRq=strplsj;

		this.Idjsl=djsl;
	}

	/**
	 * The getters and setters for the latest comment let the row show a new comment without
	 * rebuilding the object.
	 */
	public String getstrPlUserName(){
		return strPlUserName;
	}
	public void setstrPlUserName(String value){
		strPlUserName=value;
	}
	
	public String getstrPlUserTx(){
		return strPlUserTx;
	}
	public void setstrPlUserTx(String value){
		strPlUserTx=value;
	}

	public String getstrPlNr(){
		return strPlNr;
	}
	public void setstrPlNr(String value){
		strPlNr=value;
	}

	public String getstrPlRq(){
		return strPlRq;
	}
	public void setStrPlRq(String value){
		strPlRq=value;
	}

	public int getIplsl(){
		return Iplsl;
	}
	public void setIplsl(int value){
		Iplsl=value;
	}
	
	public int getIyhid(){
		return Iyhid;
	}
	
	public int getIyjid(){
		return Iyjid;
	}
	
	public int getIyjzt(){
		return Iyjzt;
	}

	public int getIhylx(){
		return Ihylx;
	}

	public int getIsfsc(){
		return Isfsc;
	}
	
	/**
	 * The issc, dzsl and djsl setters change only this object. Nothing here sends the change to
	 * the service.
	 */
	public void setIsfsc(int value){
		Isfsc=value;
	}
	
	public void setIDzsl(int value){
		Idzsl=value;
	}
	
	public int getIdzsl(){
		return Idzsl;
	}


	public void setIDjsl(int value){
		Idjsl=value;
	}
	public int getIdjsl(){
		return Idjsl;
	}
	
	public int getIsftj(){
		return Isftj;
	}

	public int getIcysl(){
		return Icysl;
	}

	public int getIrjfy(){
		return Irjfy;
	}

	public String getStrUserName() {
		return strUserName;
	}
	public String getStrUserTx() {
		return strUserTx;
	}
	public String getStrYjMc() {
		return StrYjMc;
	}
	public String getstrYjLx() {
		return strYjLx;
	}
	public String getstrYjWf() {
		return strYjWf;
	}
	public String getstrYjZp() {
		return strYjZp;
	}
	public String getStrFbSj() {
		return strFbSj;
	}
}
