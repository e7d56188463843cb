/*
 * Holds one comment row built by Data_WdPcPlLst: comment id, commenter name, avatar path, time,
 * text, plate text, three scores and a clid value. The loader turns blank scores into 0, so each
 * score is always a number, and values are read-only after construction.
 */
package com.valroro.pcfw;

public class Item_WdPcInfo_Pl {
     private String strPlUserName,strPlSj,strPlUserTx,strPlNr,strCh;
     private int Iid,Ifw,Ixy,Ick,Iclid;
     
     /**
      * The avatar argument comes before the time argument, which is the opposite of the field
      * order. Data_WdPcPlLst passes them in this order.
      */
     public Item_WdPcInfo_Pl(int Iidt,String strPlUserNamet, String strPlUserTxt, String strPlSjt,
    		          String strPlNrt,String strCht,int Ifwt,int Ixyt,int Icks,int Iclidt)
     {
    	 Iid=Iidt;
    	 strPlUserName=strPlUserNamet;
    	 strPlSj=strPlSjt;
    	 strPlUserTx=strPlUserTxt;
    	 strPlNr=strPlNrt;
    	 strCh=strCht;
    	 Ifw=Ifwt;
    	 Ixy=Ixyt;
    	 Ick=Icks;
    	 Iclid=Iclidt;    
     }
     public int getIclid()
     {
    	 return Iclid;
     }
     public int getIfw()
     {
    	 return Ifw;
     }
     public int getIxy()
     {
    	 return Ixy;
     }
     public int getIck()
     {
    	 return Ick;
     }
     public String getstrCh()
     {
    	 return strCh;
     }
     public int getIid()
     {
    	 return Iid;
     }
     public String getstrPlUserName()
     {
    	 return strPlUserName;
     }
     public String getstrPlSj()
     {
    	 return strPlSj;
     }
     public String getstrPlUserTx()
     {
    	 return strPlUserTx;
     }
     public String getstrPlNr()
     {
    	 return strPlNr;
     }
}
