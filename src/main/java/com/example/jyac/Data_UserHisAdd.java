/*
 * Sends one history record for user Uid, made of Dx, Dy, Isd, Ifx and Izt, to the TY_Ins_HIS_A web
 * service. The record goes into a per-user table named from Uid. The constructor stores the values
 * and builds the table name, and run() makes the blocking call. A reply containing "true" posts
 * what = xindex and any other reply posts what = 0. A caught exception posts nothing, so the
 * caller hears nothing in those cases.
 */
package com.example.jyac;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_UserHisAdd extends Thread {
	
	// 变量声明  
	   public Handler mHandler = new Handler();  
	   private long Uid;  
	   private double Dx;  
	   private double Dy; 
	   /**
	    * Holds a double despite its name, so it is sent in decimal form.
	    */
	   private double Isd;  
	   private String strTable;  
	   private int xindex;  
	   private int Ifx;
	   private int Izt;
	   
	   //构造函数
	   public Data_UserHisAdd(long Uid,double Dx,double Dy,double Isd,int Ifx,int Izt,Handler mHandler,int index){
		   this.Dx = Dx;
		   this.mHandler=mHandler;
		   this.Uid=Uid;
		   this.Dy=Dy;
		   // One table per user; for example, Uid 1005 gives "WDHL_USER_LSGJ.dbo.HIS_USER_1005".
		   this.strTable="WDHL_USER_LSGJ.dbo.HIS_USER_"+String.valueOf(Uid);
		   this.Isd=Isd;
		   this.xindex=index;
		   this.Ifx=Ifx;	
		   this.Izt=Izt;
	   }
	   
	   @Override
	   public  void run()  
	   {  
	         super.run();

	         //WebService调用
			   final String NAMESPACE = "HYT_JYAC" ;   //webservice命名空间 
			   final String METHODNAME = "TY_Ins_HIS_A" ; //调用的方法名 	  
			   final String URL = "http://soap.service.example:8765" ;    //服务地址  
	

			   final SoapObject request = new SoapObject(NAMESPACE, METHODNAME); 				    
			   /* 添加属性 */
				request.addProperty("tname", strTable);					    
				request.addProperty("Cjh", String.valueOf(Uid));
				// Dx is sent as Wd and Dy as Jd, both in Java's double text form.
				request.addProperty("Wd", String.valueOf(Dx));
				request.addProperty("Jd", String.valueOf(Dy));	
				// String.valueOf on a double always has a decimal part; 12 is sent as "12.0".
				request.addProperty("Sd", String.valueOf(Isd));	
				request.addProperty("Fx", String.valueOf(Ifx));
				request.addProperty("Zt", String.valueOf(Izt));
				request.addProperty("key","YOUR_SERVICE_KEY");	
				
				final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope( 
						SoapEnvelope.VER11);        
				envelope.bodyOut = request;      
				envelope.dotNet = true;
					
				envelope.setOutputSoapObject(request);
				
				final HttpTransportSE transport = new HttpTransportSE(URL); 
					try 
					{  
						final String strSop=NAMESPACE+"/"+METHODNAME ;
						transport.call(strSop, envelope);  
						SoapObject soapobject = (SoapObject)envelope.bodyIn;  	              
		                
						//判断返回值
						String rpcResult = soapobject.getProperty(0).toString();
						
						//包含true则写入成功
						if(rpcResult.indexOf("true")>=0)
						{
		                   //向主线程发布成功消息
			        	   Message msg = new Message();
			        	   // Success needs only "true" somewhere in the first reply property.
			        	   msg.what = xindex;
			        	    mHandler.sendMessage(msg);	                   
						}
						else
						{
							//向主线程发布失败消息
			        	   Message msg = new Message();
			        	   // Any other reply, "false" included, posts what = 0.
			        	   msg.what = 0;
			        	    mHandler.sendMessage(msg);
						}  

					}  
					catch(IOException e)  
					{ 
						  // Network errors are printed only; no message is posted.
						  System.out.println(e.getMessage());  
	                      e.printStackTrace();  	                   
					}  
					catch (XmlPullParserException e)  
					{  
						e.printStackTrace();  
					}  
					catch (Exception e)  
					{  
						// Any other exception, such as a reply without a first property, is
						// likewise printed only, with no message posted.
						e.printStackTrace();  
					}  
	        
	   }  
  
}
