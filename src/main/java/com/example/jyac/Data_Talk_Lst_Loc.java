/*
 * Reads one page of up to 20 stored chat messages from the local histalk table on a worker thread.
 * It selects rows whose fsr is Uid and whose tdno is strTdNo with an id above Ireadid, newest
 * first, then skips whole pages and collects the next 20. Items are prepended, so TkInfo ends up
 * oldest-first, ready for a chat view. The posted message carries the row count in arg1 and the
 * last id read in arg2; GetClData returns the list afterwards.
 */
package com.example.jyac;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.valroro.pub.DataBaseOpt;

import java.util.ArrayList;

public class Data_Talk_Lst_Loc extends Thread { //异步任务子类 

	// 变量声明  
	   private ArrayList<Item_Talk> TkInfo = new ArrayList<Item_Talk>();		//消息列表
	   public Handler mHandler = new Handler();  
	   private Item_Talk xItem;	//消息类
	   private int xindex;  
	   /**
	    * One-based page number; page n starts (n-1)*20 rows into the result.
	    */
	   private int Ipage;  
	
	   //只读取ID大于此值的记录
	   private int Ireadid=0;
	   
	   /**
	    * Scratch fields that are overwritten for each row read.
	    */
	   private int Ilx;  
	   private String strFsr;  
	   private String strJsr;  
	   private String strDxMc;  
	   private String strNr;  
	   private String strFsSj;  
	   private String strTmp; 
	   private String strTd; 
	   private String strYySc; 
	   private int Ijslx; 
	   private int Ixxzt=0; 
	   /**
	    * Ends as the id of the last row read; with "id desc" that is the oldest id on the page, or
	    * 0 if nothing was read.
	    */
	   private int Iid=0;
	   private int Uid; 
	   private String strTdNo;
	   
	   private Context Con;	
	   
	//构造函数
	   public Data_Talk_Lst_Loc(int Uid, String strTdNo, int Ireadid, Context Con, int Ipage,Handler mHandler,int index){
		   this.mHandler=mHandler;
		   this.Con=Con;
		   this.xindex=index;
		   this.Ipage=Ipage;	  
		   this.Uid=Uid;	
		   this.strTdNo=strTdNo;
		   this.Ireadid=Ireadid;
	   }
	   
	// 取线程异步得到数据
	   public ArrayList<Item_Talk> GetClData() {
			return TkInfo;		//消息列表
		}
	
	@Override
	public  void run()  
	  {  
	         super.run();  

	         //实例化打开本地数据库
			   DataBaseOpt D_opt = new DataBaseOpt(Con, "wdhl", null, 1);
			   SQLiteDatabase db = D_opt.getWritableDatabase();			
			   
			   // Counts rows visited on this page and stops the loop at 20.
			   int Icount=0;
			   
			   //获得查询语句
			   Cursor cursor = db.query("histalk", new String[] { "xxlx,xxnr,fsr,fssj,jsr,dxmc,tmp,fslx,tdno,yysc,xxzt,id" }, "fsr=? and tdno=? and id>?",
					   new String[] { String.valueOf(Uid) ,strTdNo,String.valueOf(Ireadid)}, null, null,
							  "id desc");
			   
			   //计算起始行
			   int Iu=0;
			    if((Ipage==1)) {
			    	Iu=0;
			    }
			    else 
			    {
			    	// For example, Ipage 3 gives Iu 40, so rows 40 to 59 are read.
			    	Iu=(Ipage-1)*20;
			    }
				
				// An empty result skips the loop, and the message carries arg1 0 and arg2 0.
				if (cursor.moveToFirst()) 
				{

		         for (int i = Iu; i < cursor.getCount(); i++)
		         {    		
		        	 
		        	 // Incremented before the row is read, so a row whose extraction throws still
		        	 // counts toward the 20 and toward arg1.
		        	 Icount++;
		             // Moving to the first row and then by i lands on absolute row i; with Iu 40
		             // that is row 40.
		             cursor.moveToFirst();
		             cursor.move(i);            
		                
		             //提取数据
			         try
			         {		     
			        	 
			        	 // Columns are read by their position in the projection: 0 xxlx, 1 xxnr, 2
			        	 // fsr, 3 fssj, 4 jsr, 5 dxmc, 6 tmp, 7 fslx, 8 tdno, 9 yysc, 10 xxzt, 11
			        	 // id.
			        	 Ilx=cursor.getInt(0);  
			        	 strFsr=cursor.getString(2);  
			        	 strJsr=cursor.getString(4) ;
			        	 strDxMc=cursor.getString(5) ; 
			        	 strNr=cursor.getString(1) ;  
			        	 strFsSj=cursor.getString(3) ;  
			        	 strTmp=cursor.getString(6) ;
			        	 Ijslx=cursor.getInt(7) ; 
			        	 strTd=cursor.getString(8) ;
			        	 strYySc=cursor.getString(9) ;
			        	 Ixxzt=cursor.getInt(10) ;
			        	 Iid=cursor.getInt(11) ;
			        	 
			    		 // Each item is inserted at index 0, which reverses the descending query
			    		 // order so the list runs oldest to newest.
			    		 xItem=new Item_Talk(strFsr,
			    				 strJsr,
			    				 strDxMc,
			    				 strNr,
			    				 strFsSj,
			    				 Ilx,
			    				 0,
			    				 0,
			    				 Iid,
			    				 strTmp,
			    				 Ijslx,
			    				 strTd,
			    				 strYySc,
			    				 Ixxzt,
			    				 0);
			    		 
			    		 //加入表
			    		 TkInfo.add(0,xItem);
		          
			         }  
			         catch (Exception e) { System.out.println("错误: " +e); }
			         
			         //一次读取20条
			         if((Icount>=20)) break;		         
		         }    	         	        
		   }
		   
			//关闭本地数据库
			db.close();
	        		   
			//向主线程发布消息
 			   Message msg = new Message();
 			   // arg1 is the number of rows visited, from 0 to 20, and arg2 is the smallest id
 			   // among them.
 			   msg.arg1 = Icount;
 			   msg.arg2 = Iid;
 			   msg.what = xindex;
 			   mHandler.sendMessage(msg);			
	          
	  }  
	  
}
