/*
 * Runs one TY_Update SOAP call on its own thread and reports the result to the caller's Handler as
 * a bare message code. The call carries the table name, set clause and where clause given to the
 * constructor. The constructor only stores these values, so start() must be called for anything to
 * be sent, and nothing is returned except the message.
 */
package com.valroro.clgxgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_GxOut_Js extends Thread{

	private String strTable;
	private String strUp;
	private String strWhe;
	public Handler mHandler=new Handler();//消息接受器
	private Context Con;
	
	public Data_GxOut_Js(String table,String up,String where,Handler handler,Context context)
	{
		Con=context;
		
		strTable=table;
		strUp=up;
		mHandler=handler;
		strWhe=where;
	}
	
	
	public void run()
	{
		super.run();
		
		String nameSpace="HYT_JYAC";////命名空间
		// 3、指定WebService的命名空间和调用的方法名
		String methodName="TY_Update";
		SoapObject request=new SoapObject(nameSpace, methodName);
				
		//4、设置调用WebService接口需要传入的参数
		request.addProperty("tabName",strTable);
		// The set and where strings are sent exactly as given, with no quoting or escaping here,
		// so callers must build them in the form the service expects.
		request.addProperty("set",strUp);
		request.addProperty("where",strWhe);
		request.addProperty("key","API_KEY_PLACEHOLDER");
			
		//5、生成调用WebService方法的SOAP请求信息。并指定SOAP的版本(SoapEnvelope.VER11)
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut =request;
		envelope.setOutputSoapObject(request);
        // 设置是否调用的是.Net开发的WebService，是（true），否（false） 
         envelope.dotNet = true; 
		 //6、使用HttpTransportSE方式调用WebService  
        HttpTransportSE transport = new HttpTransportSE("http://wd.example:8765"); 
        try 
        { 
            // The SOAP action is the namespace and method name joined by a slash, here
            // "HYT_JYAC/TY_Update".
            String tem=nameSpace+"/"+methodName;
		   transport.call(tem, envelope);
	       //获取调用WebService方法的返回值
	       SoapObject detail =(SoapObject) envelope.bodyIn;	              
	       String strr=detail.getProperty(0).toString(); 
	       // Success is a substring test on the first response property: any reply text containing
	       // "true", such as "true" or "[true]", sends code 3, and any other text sends code 6.
	       if(strr.indexOf("true")>=0)
	    	{
	    	    Message m = new Message();
				m.what = 3;
				mHandler.sendMessage(m);
	    	}
	    	else
	    	{
	    		Message m = new Message();
				m.what = 6;
				mHandler.sendMessage(m);
	    	}
        } 
        catch (IOException e) 
        { 
        	   // Transport failures and XML parse failures both report code 5, which is distinct
        	   // from the 6 sent for a reply that lacks "true".
        	   System.out.println(e.getMessage());
               e.printStackTrace(); 
               mHandler.sendEmptyMessage(5);
        } 
        catch (XmlPullParserException e) 
        { 
             e.printStackTrace(); 
             mHandler.sendEmptyMessage(5);
        } 
	  }


	
	
}
