/*
 * Carries a fixed set of seventeen numeric values, ints and doubles, supplied together through one
 * constructor and exposed only by getters. Since there are no setters, an instance cannot change
 * after it is built.
 */
package com.valroro.pub;

public class Item_BaseArr {
    /**
     * The starting value of 1 is always overwritten by the constructor, the only one, so no getter
     * ever returns it by default.
     */
    private double Dpbdwcfxs=1;
    private double Dpbsdcfxs=1; 
	private int Inoteds;
	private double Dpbglsd;
	private double Dpbglsdgps;
    private int IpbglJd;
    private int IpbglJdgps;
	private int   IgpsJeSj;
    private int   Icczc;
	private int IxxfbWdb;
	private int IpcfbWdb;
	private int IpcwyWdb;
	private int ItjzcWdb;
	private double Dhbsfl;
	private double Dhbzd;
	private double Dhbzg;
	private double Dpbdwsx;
	
	/**
	 * Parameter order does not follow field declaration order, and many adjacent arguments share a
	 * type, so a misordered call compiles and stores values in the wrong fields.
	 */
	public Item_BaseArr(int IgpsJeSj,int Icczc,int IxxfbWdb,int IpcfbWdb,int IpcwyWdb,
			int ItjzcWdb,double Dhbsfl,double Dhbzd,double Dhbzg,
			double Dpbglsd,double Dpbglsdgps,int IpbglJd,int IpbglJdgps,double Dpbdwsx,double Dpbdwcfxs,double Dpbsdcfxs,int Inoteds){
		this.Dpbsdcfxs=Dpbsdcfxs;
		this.Inoteds=Inoteds;
		this.Dpbglsd=Dpbglsd;
		this.Dpbglsdgps=Dpbglsdgps;
		this.IpbglJd=IpbglJd;
		this.IpbglJdgps=IpbglJdgps;
		this.IgpsJeSj = IgpsJeSj;
		this.Icczc = Icczc;
		this.IxxfbWdb = IxxfbWdb;
		this.IpcfbWdb = IpcfbWdb;
		this.IpcwyWdb = IpcwyWdb;
		this.ItjzcWdb = ItjzcWdb;
		this.Dhbsfl = Dhbsfl;
		this.Dhbzd = Dhbzd;
		this.Dhbzg = Dhbzg;
		this.Dpbdwsx = Dpbdwsx;
		this.Dpbdwcfxs = Dpbdwcfxs;
	}	
	public int getInoteds(){
		return Inoteds;
	}	
	public double getDpbsdcfxs(){
		return Dpbsdcfxs;
	}
    public double getDpbdwcfxs(){
		return Dpbdwcfxs;
	}
    public double getDpbdwsx(){
		return Dpbdwsx;
	}
	public double getDpbglsd(){
		return Dpbglsd;
	}
	public double getDpbglsdgps(){
		return Dpbglsdgps;
	}
	public int getIpbglJd(){
		return IpbglJd;
	}
	public int getIpbglJdgps(){
		return IpbglJdgps;
	}
	public double getDhbzd(){
		return Dhbzd;
	}
	/**
	 * Returns Dhbzg; the getter name differs from the field.
	 */
	public double getDhhzg(){
		return Dhbzg;
	}
	public double getDhbsfl(){
		return Dhbsfl;
	}
	public int getItjzcwdb(){
		return ItjzcWdb;
	}
	/**
	 * Returns IgpsJeSj under a shorter name, as getIcczcWdb does for Icczc.
	 */
	public int getIGpsSj(){	
		return IgpsJeSj;
	}
	public int getIcczcWdb(){
		return Icczc;
	}
	public int getIxxfbWdb(){
		return IxxfbWdb;
	}
	public int getIpcfbWdb(){
		return IpcfbWdb;
	}
	public int getIpcwyWdb(){
		return IpcwyWdb;
	}
}
