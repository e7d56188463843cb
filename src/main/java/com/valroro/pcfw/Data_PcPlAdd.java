/*
 * Submits a comment with three integer scores for one record to the Ins_User_Serv_Pc_Pl SOAP
 * operation on a background thread. The outcome goes back through the Handler: the constructor's
 * index on success, or 100 on any failure. Success is judged from the text of the reply's first
 * property.
 */
package com.valroro.pcfw;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_PcPlAdd  extends Thread {
	private int Iyhid,Ipcid,Ifw,Ixy,Ick,xindex;
	private String strPl;
	public Handler mHandler = new Handler();
	/**
	 * Ifw, Ixy and Ick are sent as FwPf, XyPf and CzPf, strPl as PlNr, and index is the success
	 * code.
	 */
	public  Data_PcPlAdd(int Iyhid,int Ipcid,int Ifw,int Ixy,int Ick,String strPl,
						 Handler mHandler,int index)
	{
		this.Iyhid=Iyhid;
		this.Ipcid=Ipcid;
		this.Ifw=Ifw;
		this.Ixy=Ixy;
		this.Ick=Ick;
		this.strPl=strPl;
		this.mHandler=mHandler;
		this.xindex=index;
	}
	public void run()
	{
		super.run();
		SoapObject soapObject = new SoapObject("HYT_JYAC", "Ins_User_Serv_Pc_Pl");
	    soapObject.addProperty("PcId",String.valueOf(Ipcid));
	    soapObject.addProperty("YhId",String.valueOf(Iyhid));
	    soapObject.addProperty("FwPf",String.valueOf(Ifw));
	    soapObject.addProperty("XyPf",String.valueOf(Ixy));
	    soapObject.addProperty("CzPf",String.valueOf(Ick));
	    soapObject.addProperty("PlNr",strPl);
	    soapObject.addProperty("key","YOUR_SERVICE_KEY");
	    SoapSerializationEnvelope envelope=
				new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.bodyOut = soapObject;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(soapObject);
        HttpTransportSE transport = new HttpTransportSE("http://soap.example:8765");
        try {
        	String s="HYT_JYAC/Ins_User_Serv_Pc_Pl";
			transport.call(s,envelope);  
			// A reply body that is not a SoapObject, such as a fault, reports 100 before the cast.
			if(!(envelope.bodyIn instanceof SoapObject))
			{
				Message msg = new Message();
	    		msg.what=100;
	    		mHandler.sendMessage(msg);
	    		return;
			}
			SoapObject object =(SoapObject)envelope.bodyIn;
			String strString=object.getProperty(0).toString();
			// indexOf is case-sensitive and matches anywhere in the text, so "True" counts as
			// failure while any reply containing "true" counts as success.
			int ai=strString.indexOf("true");
			if(ai>=0)
			{
				Message msg = new Message();
	    		msg.what=xindex;
	    		mHandler.sendMessage(msg);
			}
			else
			{
				Message msg = new Message();
	    		msg.what=100;
	    		mHandler.sendMessage(msg);
			}
        }catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			
			Message msg = new Message();
    		msg.what=100;
    		mHandler.sendMessage(msg);
		} 
        catch (XmlPullParserException e) {
				e.printStackTrace();
				Message msg = new Message();
	    		msg.what=100;
	    		mHandler.sendMessage(msg);
			}
	}
    
}
