/*
 * Runs one registration request on a background thread and reports the result to the caller's
 * Handler as a Message. run builds a SOAP 1.1 request for Ins_User_PhoneReg_New from the
 * constructor values and calls the service synchronously. It then reads the first property of the
 * reply. A reply of "-1" and a numeric reply both come back with what set to the caller's index.
 * Transport, parse and number errors come back with what 102. The caller constructs the object and
 * then calls start, and the Handler receives the Message on its own thread.
 */
package com.valroro.user;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_UserReg extends Thread{
	private Context Con;  
	/**
	 * The initial values here are always replaced by the constructor arguments.
	 */
	private String strDh,strUserNc,strUserMm,strTjrZh="000001";  
	private int IYzm,xIndex,Iwdb=0;  
	public Handler mHandler = new Handler();  
	public Data_UserReg(String strUN,int Iyzm,String strphDh,String strmm,String strtjfzh,int xWdb,Context con,Handler mhandler,int index) {
		strUserNc = strUN;mHandler = mhandler;Con=con;strDh=strphDh;IYzm=Iyzm;xIndex=index;strUserMm=strmm;strTjrZh=strtjfzh;Iwdb=xWdb;
	}  
	@Override  
	public void run() {   
		super.run();   
		String strUrl="";
		SoapObject soapObject  =new SoapObject("HYT_JYAC", "Ins_User_PhoneReg_New");  
		soapObject.addProperty("sjh",strDh);
		soapObject.addProperty("yzm",String.valueOf(IYzm));
		soapObject.addProperty("yhmm",strUserMm);
		soapObject.addProperty("tjrsjh",strTjrZh);
		soapObject.addProperty("zswdb",String.valueOf(Iwdb));
		soapObject.addProperty("key", "SERVICE_KEY"); 
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
		envelope.bodyOut = soapObject;  
		envelope.dotNet = true;  
		envelope.setOutputSoapObject(soapObject);  
		HttpTransportSE transport =new HttpTransportSE("http://soap.example:8765");      
		try {  
			strUrl="HYT_JYAC/Ins_User_PhoneReg_New"; 
			transport.call(strUrl, envelope); 
			SoapObject result = (SoapObject) envelope.bodyIn; 
			String strUserYz=result.getProperty(0).toString();
			// arg1 is 0 here and the verification code on the other path, so a receiver can tell
			// the two outcomes apart by arg1 only when that code is non-zero.
			if (strUserYz.equals("-1")){
				Message msg = new Message();   
				msg.what = xIndex;
				msg.arg1=0;
				mHandler.sendMessage(msg);  
			}
			else
			{
				Message msg = new Message();   
				msg.what = xIndex;
				msg.arg1=IYzm;
				// A reply such as "57" gives arg2 57, while a non-numeric reply throws
				// NumberFormatException and is reported as what 102 below.
				msg.arg2=Integer.valueOf(strUserYz);
				mHandler.sendMessage(msg);  	
			}
		} catch (IOException e) {   
			System.out.println(e.getMessage());  
			e.printStackTrace();   
			Message msg = new Message();       
			msg.what =102;    
			mHandler.sendMessage(msg);                
		} catch (XmlPullParserException | NumberFormatException e) 
		{                 
			e.printStackTrace();   
			Message msg = new Message();    
			msg.what =102;    
			mHandler.sendMessage(msg);             
		} 
	}  

}
