/*
 * Sends the phone number, user name and verification code to Ins_User_PhoneReg on a background
 * thread and reports the result to the caller's Handler. run builds the SOAP 1.1 request, calls
 * the service synchronously and checks the first property of the reply. Success and refusal both
 * use the caller's index as what and differ only in arg1. Transport and parse errors use what 101.
 * Call start after constructing.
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

public class Data_UserRegYzM extends Thread{
	private Context Con;  
	private String strDh,strUserNc;  
	private int IYzm,xIndex;  
	public Handler mHandler = new Handler();  
	public Data_UserRegYzM(String strUN,int Iyzm,String strph,Context con,Handler mhandler,int index) {
		strUserNc = strUN;mHandler = mhandler;Con=con;strDh=strph;IYzm=Iyzm;xIndex=index;
	}  
	@Override  
	public void run() {   
		super.run();   
		String strUrl="";
		SoapObject soapObject  =new SoapObject("HYT_JYAC", "Ins_User_PhoneReg");  
		soapObject.addProperty("usersjh",strDh);
		soapObject.addProperty("usermc",strUserNc);
		soapObject.addProperty("yzm",String.valueOf(IYzm));
		soapObject.addProperty("key", "SERVICE_KEY"); 
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
		envelope.bodyOut = soapObject;  
		envelope.dotNet = true;  
		envelope.setOutputSoapObject(soapObject);  
		HttpTransportSE transport =new HttpTransportSE("http://soap.example:8765");      
		try {  
			strUrl="HYT_JYAC/Ins_User_PhoneReg"; 
			transport.call(strUrl, envelope); 
			SoapObject result = (SoapObject) envelope.bodyIn; 
			// Any reply text that contains "true" counts as success, so "true" passes and so does
			// a longer string that contains it.
			if(result.getProperty(0).toString().indexOf("true")>=0)
			{
				Message msg = new Message();   
				msg.what = xIndex;
				// arg1 carries the verification code on success and 0 on refusal, so the two can
				// be told apart only when the code is non-zero.
				msg.arg1=IYzm;
				mHandler.sendMessage(msg);  
			}
			else 
			{
				Message msg = new Message();   
				msg.what = xIndex;
				msg.arg1=0;
				mHandler.sendMessage(msg);
			}
		} catch (IOException e) {   
			System.out.println(e.getMessage());  
			e.printStackTrace();   
			Message msg = new Message();       
			msg.what =101;    
			mHandler.sendMessage(msg);                
		} catch (XmlPullParserException e) 
		{                 
			e.printStackTrace();   
			Message msg = new Message();    
			msg.what =101;    
			mHandler.sendMessage(msg);             
		} 
	}  

}
