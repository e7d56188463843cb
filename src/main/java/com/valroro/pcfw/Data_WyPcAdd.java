/*
 * Submits one ride booking to a SOAP service on a worker thread and reports the outcome through
 * the caller's Handler. The constructor stores the rider id, ride id, amount paid, seat count, a
 * message text and a value sent as WyKk. run() sends these with fixed status values, then sends
 * message what xindex when the reply contains "true". Any other reply, and any network or parse
 * failure, sends 100.
 */
package com.valroro.pcfw;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_WyPcAdd extends Thread {
	private int Izt, Iyhid, Ipcid, Irs,Iyjwbd;
	private double Dzfje;
	private String strPcLy;
	/**
	 * The constructor replaces this default Handler with the caller's, and only the caller's
	 * receives messages.
	 */
	public Handler mHandler = new Handler();
	private int xindex,Izfzt;

    public Data_WyPcAdd(int Iyhidt,int Ipcidt,double Dzfjet,int Irstt,String strPcLyTt,Handler handler,int Ixindex,int Iyjwbdt)
    {
    	Iyhid=Iyhidt;
    	Ipcid=Ipcidt;
    	Dzfje=Dzfjet;
    	Iyjwbd=Iyjwbdt;
    	Irs=Irstt;
        strPcLy=strPcLyTt;
        mHandler=handler;
        xindex=Ixindex;
    }
    @Override
	public void run() {
		super.run();
		SoapObject rpc = new SoapObject("HYT_JYAC", "Ins_User_Serv_Pc_User");  
		rpc.addProperty("PcId", String.valueOf(Ipcid));
		rpc.addProperty("YhId", String.valueOf(Iyhid));
		rpc.addProperty("ZfJe",String.valueOf(Dzfje));
		// The status values are fixed, so every booking is sent with zfZt 1 and Zt 0 whatever the
		// caller passes.
		rpc.addProperty("zfZt", "1");
		rpc.addProperty("Zt", "0");
		rpc.addProperty("Rs", String.valueOf(Irs));
		rpc.addProperty("PcLy",strPcLy);
		rpc.addProperty("WyKk",String.valueOf(Iyjwbd));
		rpc.addProperty("key", "YOUR_SERVICE_KEY");
	    SoapSerializationEnvelope soapPl = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
	    soapPl.bodyOut = rpc;  
	    soapPl.dotNet = true;  
	    soapPl.setOutputSoapObject(rpc);  
	    HttpTransportSE requestWy = new HttpTransportSE("http://soap.example:8765");  
	    SoapObject resultPL;		
	    try {
	    	String surl="HYT_JYAC/Ins_User_Serv_Pc_User";
			requestWy.call(surl, soapPl);
			resultPL = (SoapObject) soapPl.bodyIn;
			String strRe=resultPL.getProperty(0).toString();
			 // This is a substring test, so any reply text that contains "true" anywhere counts as
			 // success.
			 if (strRe.indexOf("true")>=0)
			 {
			 Message msg = new Message();
			 msg.what =xindex;
			 mHandler.sendMessage(msg);
			 }
			 else
			 {
				 Message msg = new Message();
				 // The same code 100 is used for a refused booking and for a transport failure, so
				 // the receiver cannot tell them apart.
				 msg.what =100;
				 mHandler.sendMessage(msg);
			 }
			
	    }
	    catch (IOException e) {
	    	System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 100;
			mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 100;
			mHandler.sendMessage(msg);
		}
	}
}
