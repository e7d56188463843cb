/*
 * Holds one share-list entry: an id plus a user's name, phone, avatar and time as text. Values are
 * set once in the constructor and then only read.
 */
package com.valroro.pcfw;

public class Item_WdPcInfo_Fx {
     private String strFxUserName,strFxUserDh,strFxUserTx,strFxSj;
     private int Iid,Ifxuserid;
     /**
      * Only five of the six fields are set here. Ifxuserid keeps the int default.
      */
     public Item_WdPcInfo_Fx(int Iidt,String strFxUserNamet, String strFxUserDht,String strFxUserTxt,String strFxSjt)
     {
    	 Iid=Iidt;
    	 strFxUserName=strFxUserNamet;
    	 strFxUserDh=strFxUserDht;
    	 strFxUserTx=strFxUserTxt;
    	 strFxSj=strFxSjt;
     }
     public int getIid()
     {
    	 return Iid;
     }
     public String getstrFxUserName()
     {
    	 return strFxUserName;
     }
     public String getstrFxUserDh()
     {
    	 return strFxUserDh;
     }
     public String getstrFxUserTx()
     {
    	 return strFxUserTx;
     }
     public String getstrFxSj()
     {
    	 return strFxSj;
     }
}
