/*
 * Uploads one picture for record FxId to the APP_Ins_Fx_Info_pic web service on a worker thread.
 * The constructor only stores the values, and start() runs the blocking SOAP call. No Handler is
 * taken and no message is posted. The reply is never examined, and network or parse errors are
 * only printed. The caller therefore never learns whether the upload succeeded.
 */
package com.example.jyac;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_UpPic extends Thread { //异步任务子类 
	
	// 变量声明  
	   public Handler mHandler = new Handler();  
	   private long FxId;  
	   private String strUserName;  
	   /**
	    * Sent as Tpnr, so the picture content must already be a string when it is passed in.
	    */
	   private String strPic;  
	   /**
	    * Sent as TpGs.
	    */
	   private String strName;  
	   private Context Con;	
	   
	   //构造函数
	   public Data_UpPic(long FxId, String strPic, String strName,String stUserName){
		   this.strName=strName;
		   this.FxId=FxId;
		   this.strPic=strPic;	   
		   this.strUserName=stUserName;
	   }
	   
	   
	   @Override
	   public  void run()  
	   {  
	         super.run();

	         //WebService调用
			   final String NAMESPACE = "HYT_JYAC" ;   //webservice命名空间 
			   final String METHODNAME = "APP_Ins_Fx_Info_pic" ; //调用的方法名 	  
			   final String URL = "http://soap.service.example:8765" ;    //服务地址  

			   final SoapObject request = new SoapObject(NAMESPACE, METHODNAME); 				    
			   /* 添加属性 */
				request.addProperty("FxID", String.valueOf(FxId));					    
				request.addProperty("UName",strUserName);
				request.addProperty("Tpnr", strPic);
				request.addProperty("TpGs",strName);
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
						// Blocks until the service answers, which is why this must stay off the
						// main thread.
						transport.call(strSop, envelope);  
						SoapObject soapobject = (SoapObject)envelope.bodyIn;  

					}  
					catch(IOException e)  
					{ 
						  // The error is printed only; the thread simply ends.
						  System.out.println(e.getMessage());  
	                      e.printStackTrace();  
					}  
					catch (XmlPullParserException e)  
					{  
						e.printStackTrace();  
					}  
	        
	   }  
  
}
