/*
 * Holds nine int values, each set by the constructor and then read or replaced through its own
 * getter and setter pair. No value is checked, so any int is stored as given.
 */
package com.valroro.pub;

public class Item_MapControl {
/**
 * Each field starts at 1, but the only constructor assigns all nine, so these defaults are never
 * observed.
 */
private int  P_MapSet_SsOpt = 1 ;
private int P_MapSet_BlcView = 1 ;
private int P_MapSet_SfView = 1;
private int P_MapSet_DwView = 1;	
private int P_MapSet_ZnzView = 1;
private int P_MapSet_WxdtView = 1;	
private int P_MapSet_JtZkView = 1;
private int P_MapSet_3DLkView = 1;	
private int P_MapSet_TqView = 1;	
/**
 * Argument order matches field declaration order; all nine are ints, so a misordered call compiles
 * and stores values in the wrong fields.
 */
public Item_MapControl(int  P_MapSet_SsOpt,int P_MapSet_BlcView,int P_MapSet_SfView,int P_MapSet_DwView,int P_MapSet_ZnzView,
		int P_MapSet_WxdtView,int P_MapSet_JtZkView,int P_MapSet_3DLkView,int P_MapSet_TqView){
	this.P_MapSet_SsOpt = P_MapSet_SsOpt ;
	this.P_MapSet_BlcView = P_MapSet_BlcView ;
	this.P_MapSet_SfView = P_MapSet_SfView;
	this.P_MapSet_DwView = P_MapSet_DwView;
	this.P_MapSet_ZnzView = P_MapSet_ZnzView;
	this.P_MapSet_WxdtView = P_MapSet_WxdtView;
	this.P_MapSet_JtZkView = P_MapSet_JtZkView;
	this.P_MapSet_3DLkView = P_MapSet_3DLkView;
	this.P_MapSet_TqView = P_MapSet_TqView;
}	
/**
 * Accessor names are shortened forms of the field names: setITqView and getItqView both touch
 * P_MapSet_TqView, and each later pair maps the same way to the field it assigns.
 */
public void setITqView(int Itq){
	this.P_MapSet_TqView = Itq;
}
public int getItqView(){
	return this.P_MapSet_TqView;
}

/**
 * Setter and getter differ in case, I3DLk against I3dlk, but use the same field.
 */
public void setI3DLk(int I3dlk){
	this.P_MapSet_3DLkView = I3dlk;
}
public int getI3dlk(){
	return this.P_MapSet_3DLkView;
}

public void setIjtzk(int Ijtzk){
	this.P_MapSet_JtZkView = Ijtzk;
}
public int getIjtzk(){
	return this.P_MapSet_JtZkView;
}

public void setIwxdt(int Iwxdt){
	this.P_MapSet_WxdtView = Iwxdt;
}	
public int getIwxdt(){
	return this.P_MapSet_WxdtView;
}
public void setIssopt(int Issopt){
	this.P_MapSet_SsOpt = Issopt;
}
public int getIssopt(){
	return this.P_MapSet_SsOpt;
}
public void setIblc(int Iblc){
	this.P_MapSet_BlcView = Iblc; 
}
public int getIblc(){
	return this.P_MapSet_BlcView;
}
public void setIsf(int Isf){
	this.P_MapSet_SfView = Isf;
}
public int getIsf(){
	return this.P_MapSet_SfView;
}
public void setIdw(int Idw){
	this.P_MapSet_DwView = Idw;
}
public int getIdw(){
	return this.P_MapSet_DwView;
}
public void setIznz(int Iznz){
	this.P_MapSet_ZnzView = Iznz;
}	
public int getIznz(){
	return this.P_MapSet_ZnzView;
}
}
