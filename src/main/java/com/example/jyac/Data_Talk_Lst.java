/*
 * Runs on a background thread to fetch talk rows for one receiving user from a SOAP web service
 * and parse the JSON reply. Each row is kept in memory as an Item_Talk and also appended to the
 * local SQLite table "talk". The caller's Handler is then notified. The caller builds the thread
 * with a context, user id, handler, request index and delay, starts it, and reads GetClData only
 * after the message arrives, because the list is filled on this thread. A successful run sends
 * arg1 set to the row count, while every caught failure sends the same what with arg1 left at 0.
 */
package com.example.jyac;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.valroro.pub.DataBaseOpt;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_Talk_Lst extends Thread
{ //异步任务子类 

	// 变量声明  
	private ArrayList<Item_Talk> TkInfo = new ArrayList<Item_Talk>();		//消息列表
	/**
	 * Replaced by the handler passed to the constructor, so every result message goes to the
	 * caller's handler.
	 */
	private Handler mHandler = new Handler();  
	private Item_Talk xItem;	//消息类
	/**
	 * Sent back as msg.what so the caller can tell which request finished.
	 */
	private int xindex;  
	
	private int Ilx;	//消息类型
	private int FsrId;	//发送人ID
	private String strFsr;	//发送人
	private String strJsr;	//接收人
	private String strDxMc;
	private String strNr;
	private String strFsSj;
	private String strTmp;
	private int Idxid;
	private int Iid;
	private Context Con;	
	private int Iuid;	//用户id
	/**
	 * Delay in milliseconds before the service call; zero or a negative value skips the sleep.
	 */
	private int Izt;	//等待
	
	//构造函数
	public Data_Talk_Lst(Context Con, int Iuid, Handler mHandler,int index,int Izt){
		   this.mHandler=mHandler;
		   this.Con=Con;
		   this.xindex=index;
		   this.Izt=Izt;
		   this.Iuid=Iuid;
	}
	
	// 取线程异步得到数据
	public ArrayList<Item_Talk> GetClData()
	{
		// Returns the live list rather than a copy, and it stays empty until run has parsed the
		// reply.
		return TkInfo;		//消息列表
	}
	
	@Override
	public  void run()  
	{  
	         super.run();  
	         
	
	         //WebService调用
			   final String NAMESPACE = "HYT_JYAC" ;   //webservice命名空间 
			   final String METHODNAME = "TY_Select_With" ; //调用的方法名	    
			   final String URL = "http://soap.service.example:8765" ;    //服务地址  

			   final SoapObject request = new SoapObject(NAMESPACE, METHODNAME); 
			    
			   //拼接
			   String strTable="V_Talk";
			   String strZd="id,xxlx,xxnr,fsrid,fsr,fssj,dxid,jsrid,jsr,dxmc,tmp";	
			   String strPx="fssj";
			   // Together with page "1", this asks for the first page of at most 100 rows, sorted
			   // on fssj.
			   String strSize="100";	
			   String strPage="1";
			   // Extra where clause that filters on the receiver id, e.g. Iuid 7 gives "and
			   // jsrid=7".
			   String strKg="and jsrid="+String.valueOf(Iuid);					    

			   /* 添加属性 */	    
			   request.addProperty("tabName",strTable);	
			   request.addProperty("zd", strZd);
			   request.addProperty("px", strPx);
			   request.addProperty("size", strSize);
			   request.addProperty("page", strPage);
			   request.addProperty("strWhere", strKg);
			   request.addProperty("getcount", "false");
			   request.addProperty("order", "true");					   
			   request.addProperty("key","YOUR_SERVICE_KEY");	
				
				final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope( 
						SoapEnvelope.VER11);        
				
				// 启用net兼容性
				envelope.dotNet = true;
				envelope.bodyOut = request;  
				// The body is also assigned directly on the line above, and both refer to the same
				// request object.
				envelope.setOutputSoapObject(request);
				
				final HttpTransportSE transport = new HttpTransportSE(URL); 
					try 
					{  
						//睡眠
						if(Izt>0) 
						{ 
							// An interrupt during this sleep goes to the InterruptedException
							// handler below, which still notifies the caller.
							sleep(Izt);
						}	 
						
						// The SOAP action is the namespace and method joined by a slash,
						// "HYT_JYAC/TY_Select_With".
						final String strSop=NAMESPACE+"/"+METHODNAME ;
						transport.call(strSop, envelope);  
				        SoapObject soapobject = (SoapObject)envelope.bodyIn; 
				        // The reply's first property holds JSON text whose "rows" array is read
				        // below.
				        String result = soapobject.getProperty(0).toString();
				        
				        //实例化可读取的JSONObject对象
				        JSONObject jsonObject = new JSONObject(result);
				        jsonObject.length();
				        
				        //初始化一个JSONArray的实例
					    JSONArray nameList = jsonObject.getJSONArray("rows");
						int i;
						// The count is taken before parsing and later reported as msg.arg1.
						int Icount=nameList.length();
							

						// One ContentValues object is reused for every row, and each put
						// overwrites the same keys, so each insert carries only the current row.
						ContentValues cValue = new ContentValues();	
						//实例化打开本地数据库
						DataBaseOpt D_opt = new DataBaseOpt(Con, "wdhl", null, 1);
						SQLiteDatabase db = D_opt.getWritableDatabase();		
					    
					    
					    for(i = 0 ; i < nameList.length() ; i++)	
						    {  
								JSONObject jb = nameList.getJSONObject(i);
								
								// Numeric fields arrive as strings and are converted with
								// Integer.valueOf.
								Idxid=Integer.valueOf(jb.getString("dxid").toString());
								Iid=Integer.valueOf(jb.getString("id").toString());
								Ilx=Integer.valueOf(jb.getString("xxlx").toString());
									
								FsrId=Integer.valueOf(jb.getString("fsrid").toString());
								strFsr=jb.getString("fsr").toString();
								strJsr=jb.getString("jsr").toString();
								strDxMc=jb.getString("dxmc").toString();
								strNr=jb.getString("xxnr").toString();
								strFsSj=jb.getString("fssj").toString();
								strTmp=jb.getString("tmp").toString();
									
								// The constant 1 and the trailing empty strings and zeros are
								// fixed values for every row built here.
								xItem=new Item_Talk(strFsr,strJsr,strDxMc,strNr,strFsSj,Ilx,FsrId,Idxid,Iid,strTmp,1,"","",0,0);
								TkInfo.add(xItem);
								
								//插入谈话表	
								cValue.put("xxlx",Ilx);
								cValue.put("xxnr",strNr);	
								cValue.put("fsr",strFsr);							
								cValue.put("jsr",strJsr);
								cValue.put("fssj",strFsSj);
								cValue.put("dxmc",strDxMc);							
								// The tmp column stores the current user id, not the row's own tmp
								// value.
								cValue.put("tmp",String.valueOf(Iuid));
								cValue.put("fslx",1);								
								db.insert("talk", null,cValue);				
						    }  
					    
					    //关闭本地数据库
					    db.close();
	           			   
	           			   //向主线程发布消息
	           			   Message msg = new Message();
	           			   // On success arg1 is the row count, e.g. 3 rows give arg1 3.
	           			   msg.arg1 = Icount;
	           			   msg.what = xindex;
	           			   mHandler.sendMessage(msg);				        
					}  
					catch(IOException e)  
					{  
						 e.printStackTrace();  
	                      
						//向主线程发布失败消息
	    	        	   Message msg = new Message();
	    	        	   // The failure message leaves arg1 at 0, so the caller sees the same
	    	        	   // arg1 as for an empty result.
	    	        	   msg.what = xindex;
	    	        	    mHandler.sendMessage(msg);
					}  
					catch (XmlPullParserException e)  
					{  
						System.out.println(e.getMessage());  
						e.printStackTrace();  
						
						//向主线程发布失败消息
	    	        	   Message msg = new Message();
	    	        	   msg.what = xindex;
	    	        	    mHandler.sendMessage(msg);
					}  
					catch (JSONException e)  
					{
						System.out.println(e.getMessage());  
						e.printStackTrace(); 
						
						//向主线程发布消息
	    	   			   Message msg = new Message();
	    	   			   msg.what = xindex;
	    	   			   mHandler.sendMessage(msg); 
					}
					catch (InterruptedException e)  
					{  
						e.printStackTrace();  
						
						//向主线程发布消息
	    	   			   Message msg = new Message();
	    	   			   msg.what = xindex;
	    	   			   mHandler.sendMessage(msg); 
					}  
	}
	  
}
