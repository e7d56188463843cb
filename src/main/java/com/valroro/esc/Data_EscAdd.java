/*
 * Submits one used-vehicle listing record to a SOAP web service on a background thread and reports
 * the outcome to a Handler supplied by the caller. The constructor only copies its many arguments
 * into fields. run() then turns them into strings, packs them into an Ins_User_Serv_Esc request,
 * posts it, and inspects the first property of the reply. The caller builds the object with a
 * Handler bound to the thread that should hear the result, then calls start(). The Handler
 * receives what = xindex on success and what = 99 on any failure.
 */
package com.valroro.esc;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_EscAdd extends Thread 

{
	/**
	 * The constructor replaces this with its Handler argument. The no-argument Handler made here
	 * binds to the constructing thread's Looper, so construction must happen on a thread that has
	 * one, such as the main thread.
	 */
	public Handler mHandler = new Handler(); 
	private int Iclid;
	private int Iyhid;
	private int Iclxz;
	private int IBhGh;
	private String strCph;
	private String strClMc;
	private String strClLx;
	private String strClPp;
	private String strClXh;
	private String strClSm;
	private String strSpRq;
	private String strLxR;
	private String strLxDh;
	private String strSzCs;
	private String strLxDz;
	/**
	 * Sent as XsJg. Like x and y, it is formatted with String.valueOf(double), so 12.5 goes out as
	 * "12.5" and 3 as "3.0".
	 */
	private double Dsxjg;
	private double x;
	private double y;
	/**
	 * Message code sent on success. It must differ from 99, or success and failure reach the
	 * Handler with the same what.
	 */
	private int xindex;
	private String strCjh;
	private String strFdjH;
	private String strPl;
	private String strBsx;
	private String strCsYs;
	private String strCsJg;
	private String strZws;
	private String strXsLc;
	private String strSyXz;
	private String strSfGz;
	private String strQdFs;
	private String strJqFs;
	private String strNjDq;
	private String strJqxDq;
	private String strSyxDq;
	
	/**
	 * Only stores the arguments; no request is made until start() runs run() on the new thread.
	 * The parameter order differs from the order the properties are sent in run(), so callers must
	 * follow this signature, not the request.
	 */
	public Data_EscAdd(int Iclid,int Iyhid,int Iclxz,int IBhGh,String strCph,String strClMc,String strClLx,String strClPp,String strClXh,String strClSm,
			String strSpRq,String strLxR,String strLxDh,String strSzCs,String strLxDz,double Dsxjg,double x,double y,String strCjh,String strFdjH,
			Handler mHandler,int xindex,String strPl,String strBsx,String strCsYs,String strCsJg,String strZws,String strXsLc,String strSyXz,
			String strSfGz,String strQdFs,String strJqFs,String strNjDq,String strJqxDq,String strSyxDq)
	{
		 this.strPl =strPl;
		 this.strBsx =strBsx;
		 this.strCsYs =strCsYs;
		 this.strCsJg =strCsJg;
		 this.strZws =strZws;
		 this.strXsLc =strXsLc;
		 this.strSyXz =strSyXz;
		 this.strSfGz=strSfGz;
		 this.strQdFs =strQdFs;
		 this.strJqFs =strJqFs;
		 this.strNjDq =strNjDq;
		 this.strJqxDq =strJqxDq;
		 this.strSyxDq =strSyxDq;
		 this.Iclid=Iclid;
		 this.Iyhid=Iyhid;
		 this.Iclxz=Iclxz;
		 this.IBhGh=IBhGh;
		 this.strCph=strCph;
		 this.strClMc=strClMc;
		 this.strClLx=strClLx;
		 this.strClPp=strClPp;
		 this.strClXh=strClXh;
		 this.strClSm=strClSm;
		 this.strSpRq=strSpRq;
		 this.strLxR=strLxR;
		 this.strLxDh=strLxDh;
		 this.strSzCs=strSzCs;
		 this.strLxDz=strLxDz;
		 this.Dsxjg=Dsxjg;
		 this.x=x;
		 this.y=y;
		 this.mHandler=mHandler;
		 this.xindex=xindex;
		 
		 this.strCjh=strCjh;
		 this.strFdjH=strFdjH;
	}
	
	@Override
	public void run()
	{
		super.run();
		SoapObject soapObject = new SoapObject("HYT_JYAC", "Ins_User_Serv_Esc");
		soapObject.addProperty("ClId", String.valueOf(this.Iclid));
        soapObject.addProperty("YhId",String.valueOf(this.Iyhid));
        soapObject.addProperty("ClXz",String.valueOf(this.Iclxz));
        soapObject.addProperty("ClMc",this.strClMc);
        soapObject.addProperty("ClLX",this.strClLx);
        soapObject.addProperty("ClPp",this.strClPp);
        soapObject.addProperty("XsJg",String.valueOf(this.Dsxjg));
        soapObject.addProperty("BhGh",String.valueOf(this.IBhGh));
        soapObject.addProperty("SpRq",this.strSpRq);
        // Status is always sent as "0", and QsRq and JsRq are always sent as empty strings,
        // whatever the constructor received.
        soapObject.addProperty("Zt","0");
        soapObject.addProperty("SzCs",this.strSzCs);
        soapObject.addProperty("LxDz",this.strLxDz);
        // x is sent as Jd and y as Wd.
        soapObject.addProperty("Jd", String.valueOf(this.x));
        soapObject.addProperty("Wd", String.valueOf(this.y));
        soapObject.addProperty("LxR",this.strLxR);
        soapObject.addProperty("QsRq","");
        soapObject.addProperty("JsRq","");
        soapObject.addProperty("ClSm",this.strClSm);
        soapObject.addProperty("Cph",this.strCph);
        soapObject.addProperty("ClXh",this.strClXh);
        soapObject.addProperty("LxDh",this.strLxDh);
        soapObject.addProperty("cjh",this.strCjh);
        soapObject.addProperty("fdjh",this.strFdjH);
        
        soapObject.addProperty("Pl",this.strPl);
        soapObject.addProperty("Bsx",this.strBsx);
        soapObject.addProperty("CsYs",this.strCsYs);
        soapObject.addProperty("CsJg",this.strCsJg);
        soapObject.addProperty("ZwS",this.strZws);
        soapObject.addProperty("XsLc",this.strXsLc);
        soapObject.addProperty("SyXz",this.strSyXz);
        soapObject.addProperty("NjRq",this.strNjDq);
        soapObject.addProperty("JqxRq",this.strJqxDq);
        soapObject.addProperty("SyxRq",this.strSyxDq);
        soapObject.addProperty("SfGz",this.strSfGz);
        soapObject.addProperty("QdFs",this.strQdFs);
        soapObject.addProperty("JqFs",this.strJqFs);
        
        soapObject.addProperty("key","YOUR_SERVICE_KEY");


    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

    	// dotNet makes ksoap2 encode the body the way a .NET service expects. setOutputSoapObject
    	// sets the same object as bodyOut again.
    	envelope.bodyOut = soapObject;
    	// 设置与.NET提供的WebService保持较好的兼容性
    	envelope.dotNet = true;
    	envelope.setOutputSoapObject(soapObject);
    	HttpTransportSE transport = new HttpTransportSE("http://soap-service.example:8765");
    	 
    	try
    	{
    		String strSop ="HYT_JYAC/Ins_User_Serv_Esc";
    		// Blocks this worker thread until the reply has been parsed into envelope.bodyIn.
    		transport.call(strSop, envelope);
    		
    		// A fault reply is rethrown. ksoap2's SoapFault extends IOException, so it lands in
    		// the IOException handler below and produces code 99.
    		if (envelope.bodyIn instanceof SoapFault)
    		{
    			throw (SoapFault) envelope.bodyIn;
    		}
    		SoapObject xRe  = (SoapObject) envelope.bodyIn;
    		Object xObj = xRe.getProperty(0);
    		String strxZT=xObj.toString();
    		
    		// Any reply text containing "true" counts as success, and the match is case-sensitive:
    		// "true" yields xindex, while "True" or "false" yields 99.
    		if(strxZT.indexOf("true")>=0)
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
    		// Network errors and faults are logged and reported as 99, so the Handler cannot tell
    		// them apart from a reply that lacked "true".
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
