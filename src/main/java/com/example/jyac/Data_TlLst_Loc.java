/*
 * Waits Isj milliseconds, then counts unread messages (xxzt = 0) per team in the local histalk
 * table for user Uid. It writes each count onto the matching entry of the caller's ItemData list
 * through setItmp3. It also collects tdno and count pairs in TkInfo. Finally it posts what =
 * xindex with the number of groups in arg1. ItemData is the caller's own list and is updated in
 * place, and GetTlData returns that same reference.
 */
package com.example.jyac;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.valroro.cltdgl.Item_TdInfo;
import com.valroro.pub.DataBaseOpt;

import java.util.ArrayList;

public class Data_TlLst_Loc extends Thread { //异步任务子类 

	// 变量声明  
	   public Handler mHandler = new Handler();  
	   private int xindex;  
	   private String strTdNo="";   
	   private Context Con;  
	   private int Uid;  
	   /**
	    * Delay in milliseconds before counting; an interrupt only cuts the wait short and counting
	    * still runs.
	    */
	   private int Isj;  
	   
	   private ArrayList<tem_TlLst> TkInfo = new ArrayList<tem_TlLst>();		//返回值
	   private tem_TlLst xItem;	//列表项
	   
	   /**
	    * Holds the count of the latest group read, and stays "0" until one is read.
	    */
	   private String strXxWdSl="0";   
	   
	   private ArrayList<Item_TdInfo> ItemData = new ArrayList<Item_TdInfo>();

	   
	//构造函数
	   public Data_TlLst_Loc(int Uid,int Isj,ArrayList<Item_TdInfo> ItemData, Context Con, Handler mHandler,int index){
		   this.mHandler=mHandler;
		   this.Isj=Isj;
		   this.xindex=index;
		   this.Con=Con;	
		   this.Uid=Uid;	
		   // Keeps the caller's list reference, so run() changes the caller's objects directly.
		   this.ItemData=ItemData;
	   }
	
	// 取线程异步得到数据
	public ArrayList<tem_TlLst> GetClData()
	{
		return TkInfo;
	}
	
	//取线程异步得到数据
	public ArrayList<Item_TdInfo> GetTlData()
	{
		return ItemData;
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
			   
			   //按团队统计未读消息数量
			   Cursor cursor = db.rawQuery("select tdno, count(*) as xxwdsl from histalk where fsr='"+String.valueOf(Uid)+"' and xxzt=0 group by tdno",null);	
				
				int i;
				int Icount=0;
				int Iu=0;
				// The query returns one row per tdno that has at least one unread message; teams
				// with none get no row, and their value is left unchanged.
				if (cursor.moveToFirst()) 
				{ 
		         for (i = Iu; i < cursor.getCount(); i++)
		         {             
		        	 Icount++;
		             cursor.moveToFirst();
		             cursor.move(i);     
		             
						 try
						 {
							// A null tdno throws here; the exception is caught and printed, and
							// that group is skipped.
							if (!cursor.getString(0).isEmpty())
							{
								strTdNo=cursor.getString(0) ;
								strXxWdSl=cursor.getString(1);		
								  
								if (strTdNo!=null || !strTdNo.equals(""))
								{
							         for (int j=0;j<ItemData.size();j++)
							         {
							        	 // Teams match by text; for example, tdno "12" matches an
							        	 // entry whose getItdid() gives 12.
							        	 if(strTdNo.equals(String.valueOf(ItemData.get(j).getItdid())))
							        	 {
							        		 // The count arrives as text from the count column and
							        		 // is converted before it is stored.
							        		 ItemData.get(j).setItmp3(Integer.valueOf(strXxWdSl));
							        	 }        	 
							         }
								}
								
								xItem=new tem_TlLst("",strTdNo,strXxWdSl);
								TkInfo.add(xItem);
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
				// arg1 is the number of groups visited, including any that were skipped by an
				// exception.
				msg.arg1 = Icount;
				msg.what = xindex;
				mHandler.sendMessage(msg);
  
	  }
  
}
