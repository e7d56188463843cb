/*
 * Sends one chat message to a team through a SOAP web service on a worker thread and reports the
 * outcome to the caller's Handler. The constructor only stores the message fields; start() runs
 * run(), which builds an Ins_Td_Talk request, makes a blocking call and posts exactly one Message.
 * On success what is the caller's index, and on a negative reply or any caught exception what is
 * 0. The caller should therefore pass a non-zero index, or it cannot tell success from failure.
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

public class Data_TalkAdd_Td extends Thread { //异步任务子类 
	
	// 变量声明  
	   public Handler mHandler = new Handler();  
	   /**
	    * Uid is sent twice, once as FsrId and once as yhid.
	    */
	   private long Uid;  
	   private String strXxLx;  
	   private String strXxNr;//发送消息内容
	   /**
	    * Becomes Message.what on success, so one Handler can tell several concurrent tasks apart.
	    */
	   private int xindex;  
	   private String strTdBh;  
	   private String strTmp;  
	   private String strFsLx;  
	   private String strDxId;
	   
	   //构造函数
	   public Data_TalkAdd_Td(long Uid,String strXxLx, String strXxNr,
			   String strTdBh,String strTmp,String strFsLx,
			   Handler mHandler,int index){
		   this.strXxLx = strXxLx;
		   // The passed Handler replaces the field's default one, so it decides which thread
		   // handles the result.
		   this.mHandler=mHandler;
		   this.Uid=Uid;
		   this.strXxNr=strXxNr;
		   this.strTdBh=strTdBh;
		   this.strTmp=strTmp;
		   this.xindex=index;
		   this.strFsLx=strFsLx;
	   }
	   
	   
	   
	   @Override
	   public  void run()  
	   {  
	         super.run();

	         //WebService调用
			   final String NAMESPACE = "HYT_JYAC" ;   //webservice命名空间 
			   final String METHODNAME = "Ins_Td_Talk" ; //调用的方法名 	  
			   final String URL = "http://soap.service.example:8765" ;    //服务地址  
	

			   final SoapObject request = new SoapObject(NAMESPACE, METHODNAME); 				    
			   /* 添加属性 */
			   request.addProperty("XxLx",strXxLx);	
				request.addProperty("XxNr", strXxNr);
				request.addProperty("FsrId", String.valueOf(Uid));
				request.addProperty("yhid", String.valueOf(Uid));
				request.addProperty("tdbh", strTdBh);	
				// zt and DxId are always sent as "0", whatever the constructor received.
				request.addProperty("zt", "0");	
				request.addProperty("DxId", "0");	
				request.addProperty("tmp", strTmp);
				request.addProperty("FsLx", strFsLx);
				request.addProperty("key","YOUR_SERVICE_KEY");	
				
				final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope( 
						SoapEnvelope.VER11);        
				envelope.bodyOut = request;      
				// dotNet makes ksoap2 encode the parameters in the namespace-qualified form that
				// .NET services expect.
				envelope.dotNet = true;
					
				envelope.setOutputSoapObject(request);
				
				final HttpTransportSE transport = new HttpTransportSE(URL); 
					try 
					{  
						// The SOAPAction header is namespace plus method, here
						// "HYT_JYAC/Ins_Td_Talk".
						final String strSop=NAMESPACE+"/"+METHODNAME ;
						// Blocks until the service replies, which is why this runs on its own
						// thread rather than the main thread.
						transport.call(strSop, envelope);  
						// The first property of the reply is read as text, and any text that
						// contains "true" counts as success; "false" or an empty reply takes the
						// failure branch.
						SoapObject soapobject = (SoapObject)envelope.bodyIn;  
						
						//判断返回值
						String rpcResult = soapobject.getProperty(0).toString();
						
						//包含true则发送成功
						if(rpcResult.indexOf("true")>=0)
						{
		                   //向主线程发布成功消息
			        	   Message msg = new Message();
			        	   msg.what = xindex;
			        	    mHandler.sendMessage(msg);	                   
						}
						else
						{
							//向主线程发布失败消息
			        	   Message msg = new Message();
			        	   msg.what = 0;
			        	    mHandler.sendMessage(msg);
						}  
					}  
					catch(IOException e)  
					{ 
						  // Network errors and timeouts still post what = 0, so the caller is
						  // never left waiting for an answer.
						  System.out.println(e.getMessage());  
	                      e.printStackTrace();  
	                      
	                      //向主线程发布失败消息
	    	        	   Message msg = new Message();
	    	        	   msg.what = 0;
	    	        	    mHandler.sendMessage(msg);
					}  
					catch (XmlPullParserException e)  
					{  
						// A malformed response is reported the same way as a negative reply.
						e.printStackTrace();  
						
						//向主线程发布消息
	    	   			   Message msg = new Message();
	    	   			   msg.what = 0;
	    	   			   mHandler.sendMessage(msg); 
					}  
	        
	   }  
  
}
