/*
 * Runs one SQL statement, supplied by the caller, against the local "wdhl" database on a worker
 * thread. Success posts nothing. Any exception posts a message with arg1 103 and the exception
 * text in obj.
 */
package com.example.jyac;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.valroro.pub.DataBaseOpt;

public class Data_Talk_Lst_Loc_Sql extends Thread { //异步任务子类 

	// 变量声明  
	   public Handler mHandler = new Handler();  
	   private int xindex;  
	   private Context Con;	
	   private String strSql;
	   
	   public Data_Talk_Lst_Loc_Sql(String strSql,Context Con, Handler mHandler,int index){
		   this.mHandler=mHandler;
		   this.Con=Con;
		   this.xindex=index;
		   this.strSql=strSql;
	   }
	   
	   @Override
	   public  void run()  
	  {    	         	        
		   super.run();
		   
		   try 
		   { 
			   DataBaseOpt D_opt = new DataBaseOpt(Con, "wdhl", null, 1);
			   SQLiteDatabase db = D_opt.getWritableDatabase();
			   // execSQL returns no result, so any rows the statement would produce are never read
			   // back.
			   db.execSQL(strSql);
			   
			   db.close();  
			   D_opt.close();
				
		   }
		   catch (Exception e) 
		   { 
			   //向主线程发送失败消息
   			   Message msg = new Message();
   			   // what stays 0, so callers recognise this failure by arg1 being 103.
   			   msg.arg1 = 103;
   			   msg.obj = e.getMessage().toString();
   			   mHandler.sendMessage(msg);
		   }		  		
	  }  
	  
}
