/*
 * Runs the TY_Update table update on a background thread and reports the result to the Handler
 * with two codes chosen by the caller. If the reply's first property contains "true", the message
 * carries index. Otherwise, and on any Exception during the call or parsing, it carries mIndex.
 * Exactly one message is posted per run unless an Error escapes, so one of the two codes always
 * arrives.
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

public class Data_GgEdit_PbWc extends Thread {
	/**
	 * This initialiser means the object must be built on a thread that has a Looper.
	 */
	public Handler mHandler=new Handler();
	private Context Con;
	private String strwhe,strUp;
	private String strTable;
	private int xindex,mIndex;
	/**
	 * index is the success code and mIndexx the failure code. For example, passing 5 and 6 posts 5
	 * when the reply contains true, and 6 when it does not or the request fails.
	 */
	public Data_GgEdit_PbWc(String strTable,String strWhere,String strUpdate,Handler handler,Context con,int index,int mIndexx){
		Con=con;
		strwhe=strWhere;
		strUp=strUpdate;
		mHandler=handler;
		this.strTable=strTable;
		xindex=index;
		mIndex=mIndexx;
	}
	@Override 
	public void run() {
	    super.run(); 
	 // 方法名称
	    final SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Update");
	 // 参数名称
	    soapObject.addProperty("tabName", strTable);
	    soapObject.addProperty("set", strUp);
	    soapObject.addProperty("where", strwhe);
	    soapObject.addProperty("key", "YOUR_SERVICE_KEY");
	    final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    envelope.bodyOut = soapObject;
	    envelope.dotNet = true;  
	    envelope.setOutputSoapObject(soapObject);
	    // 中间运输管道
	    final HttpTransportSE transport = new HttpTransportSE("http://soap.example:8765");
 
	    try { 
	        // 命名空间+方法名称,执行调用WebService
	     String strSop="HYT_JYAC/TY_Update";        
	     transport.call(strSop, envelope);
	     
	        // 获取返回的数据
	        final SoapObject object = (SoapObject) envelope.bodyIn;
	        String str=object.getProperty(0).toString();
            // The match is case-sensitive, so a reply of "True" takes the failure branch.
            if(str.indexOf("true")>=0){
	        Message msg=new Message();
            msg.what=xindex;
            mHandler.sendMessage(msg);
            }else{
            	   Message msg=new Message();
                   msg.what=mIndex;
                   mHandler.sendMessage(msg);	
            }
	    } catch (IOException e) {
	    	   // Failures here are not printed; the failure code is their only trace.
	    	   Message msg=new Message();
               msg.what=mIndex;
               mHandler.sendMessage(msg);
	    } catch (XmlPullParserException e) {
		    	   Message msg=new Message();
	               msg.what=mIndex;
	               mHandler.sendMessage(msg);
	    } catch (Exception e) {
			Message msg=new Message();
            msg.what=mIndex;
            mHandler.sendMessage(msg);
		}
	}
}
