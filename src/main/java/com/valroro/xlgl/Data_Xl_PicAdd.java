/*
 * Submits a zp string for a user, lxid and tjid to APP_Ins_User_LxGl_Zp on a worker thread. It
 * always posts exactly one message to the caller's Handler, carrying the raw reply.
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

public class Data_Xl_PicAdd  extends Thread {

	public Handler mHandler = new Handler();
	private Context Con;	
	private int xindex;
	/**
	 * The Message is created together with the object and filled only at the end of run.
	 */
	private Message msg=new Message();
	private String strNr;
	private int Ilxid;
	private int Iwzid;
	private long Uid;

	public Data_Xl_PicAdd(long Uid,int Ilxid,int Iwzid,String strUrl, Context con, Handler mHandler,int index) {
		super();
		this.mHandler = mHandler;
		this.Con = con;
		this.Uid = Uid;
		this.Ilxid=Ilxid;
		this.Iwzid=Iwzid;
		this.xindex=index;
		this.strNr=strUrl;
	}

	
	public void run() {
		super.run();
		final String SOAP_ACTION = "HYT_JYAC/APP_Ins_User_LxGl_Zp";
		final String METHOD_NAME = "APP_Ins_User_LxGl_Zp";		
		SoapObject soapObject = new SoapObject("HYT_JYAC", METHOD_NAME);
		// Unlike the other request classes here, the ids are added as long and int values rather
		// than strings, leaving their encoding to ksoap2.
		soapObject.addProperty("yhid", this.Uid);
		soapObject.addProperty("lxid", this.Ilxid);
		soapObject.addProperty("tjid", this.Iwzid);
		soapObject.addProperty("zp",this.strNr);
		soapObject.addProperty("key","JYAC");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);		
		HttpTransportSE transport = new HttpTransportSE("http://service.example:8765");				
		String strResults = null;
		try {
			transport.call(SOAP_ACTION, envelope);
			SoapObject object2 = (SoapObject) envelope.bodyIn;
			strResults = object2.getProperty(0).toString();					
			
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			
		} catch (XmlPullParserException e) {
			e.printStackTrace();	
		}
		// No reply check is made: what is always index, and obj holds the first reply property as
		// text, or null when the call threw. The handler must inspect obj to detect failure.
		msg.what = this.xindex;
		msg.obj = strResults;
		mHandler.sendMessage(msg);
	}
}
