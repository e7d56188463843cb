/*
 * Carries one tracked object's two sharing switches. Only IGj and IGz can change after
 * construction; the plate, ids and type stay as loaded.
 */
package com.valroro.cltdgl;

/**
 * 团队里我的车: one row of V_tdclinfo_A as Data_TdMyCarLst fills it; Cl_Td_MyCar_Set switches
 * IGj (轨迹共享) and IGz (允许车辆跟踪) and saves them back by Iid (cymxid).
 */
public class Item_TdMyCar {
	private String strCh;//车牌号
	private int IGj;//轨迹共享状态
	private int IGz;//允许车辆跟踪
	private int Iclid;//对象ID
	private int Iid;//成员明细ID
	private int Ilx;//监控类型 1车辆 2宠物 3成员
	public Item_TdMyCar(String strCh,int IGj,int IGz,int Iclid,int Iid,int Ilx){
		this.strCh=strCh;
		this.IGj=IGj;
		this.IGz=IGz;
		this.Iclid=Iclid;
		this.Iid=Iid;
		this.Ilx=Ilx;
	}
	public String getStrCh(){return this.strCh;}
	public int getIGj(){return this.IGj;}
	/**
	 * setIgj and getIGj differ in letter case but read and write the same field.
	 */
	public void setIgj(int IGj){this.IGj=IGj;}
	public int getIGz(){return this.IGz;}
	public void setIGz(int IGz){this.IGz=IGz;}
	public int getIid(){return this.Iid;}
	public int getIlx(){return this.Ilx;}
}
