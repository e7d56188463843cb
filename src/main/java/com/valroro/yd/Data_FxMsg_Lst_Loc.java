/*
 * Reads one page of up to 20 messages for user Uid from the local ydpb_fxmsg table on a worker
 * thread, highest id first, and builds Item_FxMsg objects from them. Ilx chooses the filter: 0 is
 * unprocessed received, 1 is all received, 2 is all sent. After closing the database it sends the
 * Handler what=xindex, arg1=number of rows visited and arg2=id of the last row read. The caller
 * then reads getFxMsg().
 */
package com.valroro.yd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.valroro.pub.DataBaseOpt;

import java.net.URLDecoder;
import java.util.ArrayList;

public class Data_FxMsg_Lst_Loc extends Thread {
	
	private Context Con;
	public Handler mHandler= new Handler();		
	private int xindex,Uid,Ilx;
	private ArrayList<Item_FxMsg> FxMsgInfo=new ArrayList<Item_FxMsg>();	
	private Item_FxMsg xItem;
	private String[] strZds;
	private String strFsrName,strFsrTx,strFsrSex,strJsrName,strJsrTx,strJsrSex,strFsNr,strFsSj,strXxLy;
	private int Iid,IfsrId,IjsrId,Ifslx,Izt,Ixxly,Iyysc,Ipage,Ireadid=0;

	private String strFsYsNr="";

	public Data_FxMsg_Lst_Loc(int suid,int sLx,Context mcon,int sPage,Handler mHandler_,int index_){
		this.mHandler = mHandler_;		
		this.Con=mcon;
		xindex=index_;
		Ipage=sPage;
		this.Uid=suid;
		this.Ilx=sLx;
	}
	
	public ArrayList<Item_FxMsg> getFxMsg(){
		return this.FxMsgInfo;	
	}
	
	@Override
	public void run() {
		super.run();
		
		Cursor c = null;
	 	DataBaseOpt DataMap= new DataBaseOpt(Con,"wdhl",null,1);
		SQLiteDatabase db=DataMap.getWritableDatabase();
		
		switch (Ilx) {
		case 0:	//未处理
			// The single string holds every column name joined by commas, and the cursor indexes
			// below (0 for id through 16 for xxlysm) follow this order. Reordering it would shift
			// every getString and getInt.
			strZds=new String[] {"id,fsrid,fsrmc,fsrtx,fsrsex,jsrid,jsrmc,jsrtx,jsrsex,fssj,fstitle,fsnr,fslx,fszt,yysc,xxly,xxlysm"};
			c = db.query("ydpb_fxmsg", strZds, "jsrid=? and fxzt=0", new String[] {String.valueOf(Uid)},null, null,"id desc");
			break;
		case 1:	//所有收到的
			strZds=new String[] {"id,fsrid,fsrmc,fsrtx,fsrsex,jsrid,jsrmc,jsrtx,jsrsex,fssj,fstitle,fsnr,fslx,fszt,yysc,xxly,xxlysm"};
			c = db.query("ydpb_fxmsg", strZds, "jsrid=?", new String[] {String.valueOf(Uid)},null, null,"id desc");
			break;
		case 2:	//所有发送的
			strZds=new String[] {"id,fsrid,fsrmc,fsrtx,fsrsex,jsrid,jsrmc,jsrtx,jsrsex,fssj,fstitle,fsnr,fslx,fszt,yysc,xxly,xxlysm"};
			c = db.query("ydpb_fxmsg", strZds, "fsrid=?", new String[] {String.valueOf(Uid)},null, null,"id desc");
			break;
		}		
		int Iu;
		if(this.Ipage==1){
			Iu=0;
		}else{
			// Pages are 20 rows long; for example, page 3 starts at row 40 and reads rows 40 to
			// 59.
			Iu=(this.Ipage-1)*20;
		}	
		int Icount=0;
		 if (c.moveToFirst()) {
			for(int i=Iu;i<c.getCount();i++)
			{
				Icount++;
				c.moveToFirst();
				// Repositions the cursor by going to the first row and then moving i steps
				// forward, landing on row i.
				c.move(i);
				//创建查询到的对象
				try
				{
					strFsrName=c.getString(2);
					strFsrTx=c.getString(3);
					strFsrSex=c.getString(4);
					IfsrId=c.getInt(1);
					strJsrName=c.getString(6);
					strJsrTx=c.getString(7);
					strJsrSex=c.getString(8);
					IjsrId=c.getInt(5);
					Ifslx=c.getInt(12);
					strFsNr=c.getString(11);
					if(Ifslx==0 && !strFsNr.equals("")){
						strFsNr=URLDecoder.decode(strFsNr, "UTF-8");
						strFsNr=strFsNr.replace("\\\\", "\\");					
						strFsNr=strFsNr.replace("\\r", "\r");
						strFsNr=strFsNr.replace("\\”", "”");
						strFsNr="        "+strFsNr.replace("\\n", "\n        ");
					}
					strFsSj=c.getString(9);
					Izt=c.getInt(13);
					Ixxly=c.getInt(15);
					strXxLy=c.getString(16);
					Iyysc=c.getInt(14);
					Iid=c.getInt(0);
					xItem=new Item_FxMsg(Iid,strFsrName,strFsrTx,strFsrSex,IfsrId,strJsrName,strJsrTx,strJsrSex,IjsrId,strFsNr,strFsSj,Ifslx,Izt,Ixxly,strXxLy,Iyysc,0,0);
					// Inserting at index 0 reverses the descending query order, so the page ends
					// up with the lowest id first in the list.
					FxMsgInfo.add(0,xItem);							
				}catch(Exception ex){
					System.out.println("错误: "+ex);
				}	
				// Icount counts the rows visited, including those whose read failed, and ends the
				// page at 20.
				if(Icount>=20)
				{
					break;
				}
				
			}	
		 }
		db.close();
        Message newmsg = new Message();						
        newmsg.arg1 = Icount;
        // Iid keeps its value from the last row read, which is the smallest id on the page; if no
        // row was read it stays 0.
        newmsg.arg2 = Iid;
		newmsg.what = xindex;
		mHandler.sendMessage(newmsg);
		
	}	
	
}
