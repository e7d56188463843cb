/*
 * Holds five strings given to the constructor and read back through getters. The fields are
 * package-private and have no setters, so only same-package code can change them after
 * construction.
 */
package com.example.jyac;

public class Item_Ver {
   String strZdBb;
   String strZxBb;
   String strGxRq;
   String strGxDz;
   String strGxNr;
   
   /**
    * All five parameters are String, so the compiler cannot catch arguments passed in the wrong
    * order.
    */
   public Item_Ver(String strZdBb,String strZxBb,String strGxRq,String strGxDz,String strGxNr)
   {
	   this.strZdBb=strZdBb;
	   this.strZxBb=strZxBb;
	   this.strGxRq=strGxRq;
	   this.strGxDz=strGxDz;
	   this.strGxNr=strGxNr;
   }
   
   public String getstrZdBb()
   {
	   return this.strZdBb;
   }
   
   public String getstrZxBb()
   {
	   return this.strZxBb;
   }
   
   public String getstrGxRq()
   {
	   return this.strGxRq;
   }
   
   public String getstrGxDz()
   {
	   return this.strGxDz;
   }
   
   public String getstrGxNr()
   {
	   return this.strGxNr;
   }
}
