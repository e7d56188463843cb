/*
 * Sends two user identifiers to the Ins_User_Gz SOAP operation from a background thread, then
 * posts the caller's index to the Handler. The same index is posted after success and after a
 * network or XML parse failure, so the message only means the attempt has ended. The reply's first
 * property is read but not passed on.
 */
package com.valroro.pub;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_GgGzYh extends Thread {
	/**
	 * Because of this initialiser, the constructor must run on a thread with a Looper.
	 */
	public Handler mHandler=new Handler();
	private Context Con;
	private int Igzyh,Iuid;
	private int xindex;
	/**
	 * Uid is sent as yhid and Igzyh as gzrid, both as integer properties rather than text.
	 */
	public Data_GgGzYh(int Uid,int Igzyh,Handler handler,int index){
		this.Con=Con;
		mHandler=handler;
		this.Igzyh=Igzyh;
		this.Iuid=Uid;
		xindex=index;
	}
	@Override 
	public void run() {
	    super.run(); 
	 // 方法名称
	    final SoapObject soapObject = new SoapObject("HYT_JYAC", "Ins_User_Gz");
	 // 参数名称
	    soapObject.addProperty("yhid", Iuid);
	    soapObject.addProperty("gzrid", Igzyh);
	    soapObject.addProperty("key", "YOUR_SERVICE_KEY");
	    final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    envelope.bodyOut = soapObject;
	    envelope.dotNet = true;  
	    envelope.setOutputSoapObject(soapObject);
	    // 中间运输管道
	    final HttpTransportSE transport = new HttpTransportSE("http://soap.example:8765");
 
	    // Runtime exceptions are not caught, so one of them ends the thread with no message
	    // posted.
	    try { 
	        // 命名空间+方法名称,执行调用WebService
	     String strSop="HYT_JYAC/Ins_User_Gz";        
	     transport.call(strSop, envelope);
	     
	        // 获取返回的数据
	        final SoapObject object = (SoapObject) envelope.bodyIn;
	        object.getProperty(0).toString();
	        Message msg=new Message();
            msg.what=xindex;
            mHandler.sendMessage(msg);
	    } catch (IOException e) {
	        System. out.println(e.getMessage());
	        e.printStackTrace();
	        Message msg=new Message();
            msg.what=xindex;
            mHandler.sendMessage(msg);
	    } catch (XmlPullParserException e) {
	        e.printStackTrace();
	        Message msg=new Message();
            msg.what=xindex;
            mHandler.sendMessage(msg);
	    }
	}
}
