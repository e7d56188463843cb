/*
 * Holds one rider's row for a ride: name, avatar, phone, seat count, amount paid, two times and a
 * note, all kept as text, plus a status, an id, a second int, a double and a user id. Values are
 * fixed once built, and only getters follow.
 */
package com.valroro.pcfw;

public class Item_PcUserView {
      private String strUserName,strUserTx,strUserDh,strPcRs,strZfJe,strYzSj,strSzSj,strUserBz;
      private int Izt,Iid,Iz,Iuserid;
	  private double Dwywdb;
      /**
       * The constructor is package-private, so only code in this package can build one. The
       * eleventh parameter is named Izt, which is also the name of a field.
       */
      Item_PcUserView(String strUserNamet,String strUserTxt,String strUserDht,String strPcRst,String strZfJet,
    		          String strYzSjt, String strSzSjt,String strUserBzt,int Iztt,int Iidt,int Izt,double Dwywdbt,int Iuseridt)
      {
    	  strUserName=strUserNamet;
    	  strUserTx=strUserTxt; 
    	  strUserDh =strUserDht;
    	  strPcRs=strPcRst;
    	  strZfJe=strZfJet;
    	  strYzSj=strYzSjt;
    	  strSzSj=strSzSjt;
          strUserBz=strUserBzt;
		  // Needs "this." because the parameter Izt hides the field. The status comes from Iztt.
		  this.Izt=Iztt;
		  Iid=Iidt;
		  // The Izt here is the parameter, not the field, so Iz takes the eleventh argument.
		  Iz=Izt;
		  Dwywdb=Dwywdbt;
		  Iuserid=Iuseridt;
      }
      /**
       * Returns the value stored from the last constructor argument, Iuseridt.
       */
      public int getIYhId()
      {
          return  Iuserid;
      }
      public double getDwywdb()
      {
    	  return Dwywdb;
      }
	  public int getIz()
	  {
		  return Iz;
	  }
	  public int getIid()
      {
    	  return Iid;
      }
	  public int getIzt()
	  {
		  return Izt;
	  }
      public String getstrUserName()
      {
    	  return strUserName;
      }
      public String getstrUserTx()
      {
    	  return strUserTx;
      }
      public String getstrUserDh()
      {
    	  return strUserDh;
      }
      public String getstrPcRs()
      {
    	  return strPcRs;
      }
      public String getstrZfJe()
      {
    	  return strZfJe;  
      }
      public String getstrYzSj()
      {
    	  return strYzSj;
      }
      public String getstrSzSj()
      {
    	  return strSzSj;
      }
      public String getstrUserBz()
      {
    	  return strUserBz;
      }
}
