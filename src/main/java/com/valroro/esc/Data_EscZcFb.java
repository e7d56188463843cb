/*
 * Sends one listing id to the Up_User_Serv_Esc SOAP method on a background thread and tells a
 * Handler whether the service accepted it. The Handler receives what = xindex only when the first
 * reply property is exactly "0". Any other reply, and any network or XML parse error, yields 99.
 */
package com.valroro.esc;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_EscZcFb extends Thread
{
	public Handler mHandler = new Handler(); 
	private int Iid;
	private int xindex;
	
	public Data_EscZcFb(int Iid,Handler mHandler,int xindex)
	{		
		this.Iid=Iid;
		this.mHandler=mHandler;
		this.xindex=xindex;
	}
	
	
	@Override
	public void run()
	{
		super.run();
		SoapObject soapObject = new SoapObject("HYT_JYAC", "Up_User_Serv_Esc");
		// The id is sent as its decimal string, so 42 goes out as "42".
		soapObject.addProperty("EscId", String.valueOf(this.Iid));
        
        soapObject.addProperty("key","YOUR_SERVICE_KEY");


    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

    	envelope.bodyOut = soapObject;
    	// 设置与.NET提供的WebService保持较好的兼容性
    	envelope.dotNet = true;
    	envelope.setOutputSoapObject(soapObject);
    	HttpTransportSE transport = new HttpTransportSE("http://soap-service.example:8765");
    	 
    	try
    	{
    		String strSop ="HYT_JYAC/Up_User_Serv_Esc";
    		transport.call(strSop, envelope);
    		
    		SoapObject xRe  = (SoapObject) envelope.bodyIn;
    		Object xObj = xRe.getProperty(0);
    		String strxZT=xObj.toString();
    		
    		// The comparison is exact: "0" succeeds, while " 0" or "00" count as failure.
    		if(strxZT.equals("0"))
    		{
    			Message msg = new Message(); 
    			msg.what = xindex; 
    			mHandler.sendMessage(msg); 
    		}
    		else
    		{
    			Message msg = new Message(); 
    			msg.what = 99; 
    			mHandler.sendMessage(msg); 
    		}

    	} 
    	catch (IOException e) 
    	{
    		System.out.println(e.getMessage());
    		e.printStackTrace();
    		Message msg = new Message(); 
			msg.what = 99; 
			mHandler.sendMessage(msg); 

    	} catch (XmlPullParserException e) 
    	{
    		e.printStackTrace();
    		Message msg = new Message(); 
			msg.what = 99; 
			mHandler.sendMessage(msg); 
    	} 
	}

}
