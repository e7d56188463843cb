/*
 * Records a userid/xlid/tjid entry through APP_Ins_User_LxGl_UserFx on a worker thread. It then
 * posts one message with no payload to the caller's Handler.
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

public class Data_Xl_Sc_Add extends Thread {

	public Handler mHandler = new Handler();
	private Context Con;
	
	private int xindex;
	private int Iwzid;
	private int Ilxid;	
	private long Uid;

	/**
	 * lxid and Iwzid are sent as xlid and tjid, and all three ids are converted to strings before
	 * sending.
	 */
	public Data_Xl_Sc_Add(long Uid, int lxid, int Iwzid,Context con,Handler mHandler,int index)
	{
		this.mHandler = mHandler;
		this.Con = con;
		this.Uid = Uid;
		this.xindex=index;
		this.Iwzid=Iwzid;
		this.Ilxid=lxid;
	}
	
	
	public void run() {
		super.run();
		final String SOAP_ACTION = "HYT_JYAC/APP_Ins_User_LxGl_UserFx";
		final String METHOD_NAME = "APP_Ins_User_LxGl_UserFx";		
		SoapObject soapObject = new SoapObject("HYT_JYAC", METHOD_NAME);
		soapObject.addProperty("userid",String.valueOf(this.Uid));
		soapObject.addProperty("xlid",String.valueOf(this.Ilxid));
		soapObject.addProperty("tjid",String.valueOf(this.Iwzid));		
		soapObject.addProperty("key","JYAC");		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		// dotNet mode makes ksoap2 format the parameters the way a .NET-style service expects.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport = new HttpTransportSE("http://service.example:8765");	
		
		try {
			transport.call(SOAP_ACTION, envelope);
			SoapObject object2 = (SoapObject) envelope.bodyIn;
			String strResults = object2.getProperty(0).toString();
			
			// Only an exact "true" reply yields what equal to index. Any other reply, an
			// IOException or an XmlPullParserException all give 106, so the handler cannot tell a
			// refused request from a failed call.
			if(strResults.equals("true")){				
				Message msg = new Message(); 
				msg.what = xindex;
				mHandler.sendMessage(msg);
			}	
			else{
				Message msg = new Message(); 
				msg.what = 106;
				mHandler.sendMessage(msg);
			}
			
			
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			
			Message msg = new Message(); 
			msg.what = 106;
			mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {			
			e.printStackTrace();			
			Message msg = new Message(); 
			msg.what = 106;
			mHandler.sendMessage(msg);
		}
	}
}
