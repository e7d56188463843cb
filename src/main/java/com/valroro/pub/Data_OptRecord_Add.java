/*
 * Sends a record for a user (the user id as text plus the RzLx, RzNr and YyRj strings) to the
 * Ins_SysRecord SOAP operation from a background thread. When the attempt ends, a message with
 * what 0 is posted to the Handler. The success path also sets arg1 to 0, which is the same as a
 * new Message's default, so the caller receives the same message either way.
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

public class Data_OptRecord_Add extends Thread {
	/**
	 * This initialiser requires a Looper on the thread that builds the object.
	 */
	public Handler mHandler=new Handler();
	/**
	 * One Message is created per object and sent once; a Thread can be started only once, so this
	 * object cannot carry a second record.
	 */
	private Message msg=new Message();
	private Context Con;
	private String strRzNr,strYyRj,strRzLx;
	private long Uid;
	private int xindex;
	public Data_OptRecord_Add(long UID,String strRzLx,String strRzNr,
			String strYyRj,Context con,Handler handler,int index){
		mHandler=handler;
		Con=con;
		Uid=UID;
		xindex=index;
		this.strRzLx=strRzLx;
		this.strRzNr=strRzNr;
		this.strYyRj=strYyRj;
	}
	@Override 
	public void run() {
	    super.run(); 
	 // 方法名称
	    final SoapObject soapObject = new SoapObject("HYT_JYAC", "Ins_SysRecord");
	 // 参数名称
	    soapObject.addProperty("YhId",String.valueOf(Uid));
	    soapObject.addProperty("RzLx",strRzLx);
	    soapObject.addProperty("RzNr",strRzNr);
	    soapObject.addProperty("YyRj",strYyRj);
	    soapObject.addProperty("key", "YOUR_SERVICE_KEY");
	    final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    envelope.bodyOut = soapObject;
	    envelope.dotNet = true;  
	    envelope.setOutputSoapObject(soapObject);
	    // 中间运输管道
	    final HttpTransportSE transport = new HttpTransportSE("http://soap.example:8765");
 
	    try { 
	        // 命名空间+方法名称,执行调用WebService
	     String strSop="HYT_JYAC/Ins_SysRecord";        
	        transport.call(strSop, envelope);
	     
	        // 获取返回的数据
	        final SoapObject object = (SoapObject) envelope.bodyIn;
	        object.getProperty(0).toString();
	        msg.arg1=0;
	        msg.what=0;
            mHandler.sendMessage(msg);
	    } catch (IOException e) {
	        System. out.println(e.getMessage());
	        e.printStackTrace();
	        msg.what=0;
            mHandler.sendMessage(msg);
	    } catch (XmlPullParserException e) {
	        e.printStackTrace();
	        msg.what=0;
            mHandler.sendMessage(msg);
	    }
	}
}
