/*
 * Waits Isj milliseconds, then counts the unread messages (xxzt = 0) in the local histalk table
 * for one team, strTdNo, and user Uid. The result is stored in strXxWdSl, and the thread posts
 * what = xindex. The caller reads the count through GetstrXxWdSl once the message arrives.
 */
package com.example.jyac;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.valroro.pub.DataBaseOpt;

import java.util.ArrayList;

public class Data_TlLst_Loc_Pro extends Thread { //异步任务子类 

	// 变量声明  
	   public Handler mHandler = new Handler();  
	   private int xindex;  
	   private String strTdNo="";   
	   private Context Con;  
	   private int Uid;  
	   private int Isj;  
	   
	   /**
	    * Stays "0" when nothing usable is read.
	    */
	   private String strXxWdSl="0";   

	   
	//构造函数
	   public Data_TlLst_Loc_Pro(int Uid,int Isj,String strTdNo, Context Con, Handler mHandler,int index){
		   this.mHandler=mHandler;
		   this.Isj=Isj;
		   this.xindex=index;
		   this.Con=Con;	
		   this.Uid=Uid;	
		   this.strTdNo=strTdNo;
	   }
	
	// 调用函数返回未读消息数量
	public String GetstrXxWdSl()
	{
		// Before run() finishes this still returns "0".
		return strXxWdSl;
	}
	
	@Override
	public  void run()  
	{  
	         super.run();  
	         
	         
	         //定时
	         try {
				Thread.sleep(Isj);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}	     	               
			  
			   DataBaseOpt D_opt = new DataBaseOpt(Con, "wdhl", null, 1);
			   SQLiteDatabase db = D_opt.getWritableDatabase();
			   
			   // Both values are bound as parameters rather than built into the SQL text.
			   Cursor cursor = db.rawQuery("select tdno, count(*) as xxwdsl from histalk where fsr=? and xxzt=0" +
					   " and tdno=?",new String[] { String.valueOf(Uid), String.valueOf(strTdNo) });			   
				
				int i;
				int Icount=0;
				int Iu=0;
				// count(*) with no GROUP BY returns exactly one row, so arg1 is 1 whenever the
				// query runs. With no matching messages tdno is null there, getString(0).isEmpty()
				// throws and is caught, and the count stays "0".
				if (cursor.moveToFirst()) 
				{ 
		         for (i = Iu; i < cursor.getCount(); i++)
		         {             
		        	 Icount++;
		             cursor.moveToFirst();
		             cursor.move(i);     
		             
						 try
						 {
							if (!cursor.getString(0).isEmpty())
							{
								// Overwrites strTdNo with the same team number that the query
								// returned.
								strTdNo=cursor.getString(0) ;
								strXxWdSl=cursor.getString(1);		
								  
							}
						 }
						 catch (Exception e)
						 { 
							 System.out.println("错误: " +e); 
						 }
		         
		         }    	         	        
			   }
			   
								
				//关闭本地数据库
			   	db.close();
			
				//向主线程发布消息
				Message msg = new Message();
				msg.arg1 = Icount;
				msg.what = xindex;
				mHandler.sendMessage(msg);
  
	  }
  
}
