/*
 * Runs on a background thread. It asks the Ins_User_LxGl_TjWz SOAP service to link WzID Iwzid to
 * LxID lxid and reports through mHandler: what=xindex when the service's integer reply is
 * positive, and 102 otherwise. Transport, SOAP-parse and number-parse failures also post 102, so
 * the caller gets one message per run.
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

public class Data_Xl_TjAdd extends Thread {
	 
	private int xindex;	
	private int Iwzid;
	private int lxid;
 
	public  Handler mHandler = new Handler();

	private Context Con;
	   
	/**
	 * The first argument is lxid and the second is Iwzid, in the reverse order of the SOAP
	 * properties they fill.
	 */
	public Data_Xl_TjAdd(int lxid,int Iwzid,Handler mHandler,int index)
	{		
		this.mHandler=mHandler;
		xindex=index;		
		this.lxid=lxid;
		this.Iwzid=Iwzid;
	}

	@Override
	public void run() {		
	
		super.run();
		   
		SoapObject soapObject=new SoapObject("HYT_JYAC", "Ins_User_LxGl_TjWz");
		
		soapObject.addProperty("LxID", String.valueOf(lxid)); 
		soapObject.addProperty("WzID", String.valueOf(Iwzid)); 
		soapObject.addProperty("key","YOUR_API_KEY");
		
		SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut=soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE ht = new HttpTransportSE("http://service.example:8765");		 
		
		try {			
			String strSop = "HYT_JYAC/Ins_User_LxGl_TjWz";			 
			ht.call(strSop, envelope);  
			SoapObject soapObject2 = (SoapObject) envelope.bodyIn; 
			String result = soapObject2.getProperty(0).toString();
			// A reply of 0 or below counts as rejected. A non-numeric reply makes Integer.valueOf
			// throw NumberFormatException, which the second catch turns into 102.
			if(Integer.valueOf(result)>0) 
			{
				Message msg = new Message();
				msg.what = xindex; 
				mHandler.sendMessage(msg);
			}
			else
			{
				Message msg = new Message();
				msg.what = 102;    			   
				mHandler.sendMessage(msg);
			}
		} catch (IOException e) { 
			System.out.println(e.getMessage());
            e.printStackTrace();
			
			  //出现错误
			  Message msg = new Message();
			  msg.what = 102;    			   
			  mHandler.sendMessage(msg);
			
		} catch (XmlPullParserException | NumberFormatException e) {
			e.printStackTrace();
			
			  //出现错误
			  Message msg = new Message();
			  msg.what = 102;    			   
			  mHandler.sendMessage(msg);
		}
}

}
