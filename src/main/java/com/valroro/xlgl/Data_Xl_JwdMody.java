/*
 * Sends the jwd string for one lxid to APP_Up_LxGl on a worker thread and reports the outcome to
 * the caller's Handler. The reply counts as success only when its first property reads exactly
 * "true".
 */
package com.valroro.xlgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_Xl_JwdMody extends Thread {

	public Handler mHandler = new Handler();
	private Context Con;
		
	private int xindex;
	private int Ixlid;
	private String strJwd;
	private long Uid;

	/**
	 * No Context is taken, so Con stays null; index becomes msg.what on success.
	 */
	public Data_Xl_JwdMody(int IXlId,String IJwd, Handler mHandler,int index)
	{
		this.mHandler = mHandler;
		this.Ixlid=IXlId;
		this.xindex=index;
		this.strJwd=IJwd;
	}
	
	public void run() {
		super.run();
		final String SOAP_ACTION = "HYT_JYAC/APP_Up_LxGl";
		final String METHOD_NAME = "APP_Up_LxGl";		
		SoapObject soapObject = new SoapObject("HYT_JYAC", METHOD_NAME);		
		//LxId ,Jwd 
		soapObject.addProperty("lxid",String.valueOf(this.Ixlid));
		soapObject.addProperty("jwd",this.strJwd);
		soapObject.addProperty("key","JYAC");		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport = new HttpTransportSE("http://service.example:8765");	
		
		try {
			transport.call(SOAP_ACTION, envelope);
			SoapObject object2 = (SoapObject) envelope.bodyIn;
			String strResults = object2.getProperty(0).toString();
			
			// Outcomes map to three what values: index when the service returns "true", 99 for any
			// other reply, and 102 when the call throws IOException or XmlPullParserException.
			// This lets the handler tell a refused update from a failed call.
			if(strResults.equals("true")){				
				Message msg = new Message(); 
				msg.what = xindex;
				mHandler.sendMessage(msg);
			}	
			else{
				Message msg = new Message(); 
				msg.what = 99;
				mHandler.sendMessage(msg);
			}
			
			
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			
			Message msg = new Message(); 
			msg.what = 102;
			mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {			
			e.printStackTrace();			
			Message msg = new Message(); 
			msg.what = 102;
			mHandler.sendMessage(msg);
		}
	}
}
