/*
 * Inserts one record through the Ins_User_Qj SOAP call on its own thread, sending the user id,
 * qjlx, a qjzt of 0, the x and y coordinates and the qjnr text. The caller gets a message with the
 * chosen code when the service's reply contains "true". It gets 99 when the reply does not contain
 * it, or when the call or XML parsing fails.
 */
package com.valroro.qj;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_Qj_Add extends Thread{
	private Context Con;
	private int Ihyid;
	private long UserId;
	private int Iqjlx;
	private double x;
	private double y;
	private String strQjNr;
	
	public Handler mHandler=new Handler();
	
	private int xindex;
	
	/**
	 * All values are captured here and read only by run.
	 */
	public Data_Qj_Add(long UserId,int Iqjlx,String strQjNr,double x,double y,Handler mHandler,int index){
		this.mHandler=mHandler;
		this.xindex=index;
		this.UserId=UserId;
		this.Iqjlx=Iqjlx;
		this.strQjNr=strQjNr;
		this.x=x;
		this.y=y;
	}
	
	public void run(){  
		    super.run();  
			//获取webservice命名空间的soapObject对象
		    
		SoapObject soapObject = new SoapObject("HYT_JYAC","Ins_User_Qj"); 
		//设置请求参数
		soapObject.addProperty("yhid",String.valueOf(this.UserId));		
		soapObject.addProperty("qjlx",String.valueOf(this.Iqjlx));		
		// Every new record is sent with qjzt 0, the same value that Data_QjLst_QjHy and
		// Data_QjLst_QjHySl filter on.
		soapObject.addProperty("qjzt",String.valueOf(0));
		// Doubles go out through String.valueOf, so 0 is sent as "0.0" and 116.4 as "116.4".
		soapObject.addProperty("x",String.valueOf(this.x));
		soapObject.addProperty("y",String.valueOf(this.y));
		soapObject.addProperty("qjnr",this.strQjNr);		
		soapObject.addProperty("key",
				"YOUR_API_KEY");		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;//设置envelope对象soapObject
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport = new HttpTransportSE("http://service.example:8765");// 服务器请求路径
	
		try {
			String strSop="HYT_JYAC/Ins_User_Qj";
			transport.call(strSop, envelope);// 调用WebService				
			SoapObject object=( SoapObject)envelope.bodyIn;		
			String str=object.getProperty(0).toString();
			// Any reply text containing "true" counts as success, whether it is exactly "true" or
			// a longer string that includes it.
			if(str.indexOf("true")>=0){
				Message msga = new Message();  
	            msga.what =xindex;  
	            mHandler.sendMessage(msga);
			}else{
				Message msga = new Message();  
	            msga.what = 99;
	            mHandler.sendMessage(msga);
			}
			
		} catch (IOException e) {
			 System.out.println(e.getMessage());
		        e.printStackTrace(); 
			Message msga = new Message(); 
            msga.what = 99;
            mHandler.sendMessage(msga);
		} catch (XmlPullParserException e1) {
			System.out.println(e1.getMessage());
	        e1.printStackTrace(); 
	        Message msga = new Message(); 
            msga.what = 99;
            mHandler.sendMessage(msga);
		}

}  
}
