/*
 * Background thread that calls the SOAP operation TY_Delete on table User_LxGl_Zp, removing rows
 * whose TjId matches the given id. It then reports through the caller's Handler: what equal to
 * index when the call returns a normal body, or 100 when the service returns a fault or transport
 * or XML parsing fails. The constructor only stores its arguments, and the request runs after
 * start().
 */
package com.valroro.wzgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_WzDel_Photo extends Thread {
	private Context Con;
	private int IWzid;
	/**
	 * The initializer's no-argument Handler needs a Looper on the constructing thread, even though
	 * the constructor replaces it with the caller's Handler.
	 */
	public Handler mHandler=new Handler();
	private int index;

    public Data_WzDel_Photo(int IWzid,Handler mHandler,int index) {
    	this.IWzid=IWzid;
    	this.mHandler=mHandler;
    	// The index is sent as msg.what on success, so it must not be 100, the failure code.
    	this.index=index;
    }
	public void run() {   
	    super.run();

	    SoapObject soapObject_Base=new SoapObject("HYT_JYAC","TY_Delete");
	    soapObject_Base.addProperty("tabName", "User_LxGl_Zp");
	    // Because IWzid is an int, the condition is always numeric, for example TjId=15.
	    soapObject_Base.addProperty("where", "TjId="+String.valueOf(IWzid));
	    soapObject_Base.addProperty("key", "YOUR_SERVICE_KEY");
	    
	    SoapSerializationEnvelope soapEnvelope_Base=new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    soapEnvelope_Base.bodyOut=soapObject_Base;
	    soapEnvelope_Base.dotNet =true;
	    soapEnvelope_Base.setOutputSoapObject(soapObject_Base);

	    HttpTransportSE httpTransportSE_Base=new HttpTransportSE("http://soap-service.example:8765");
	    try
	    {
	    	String strSop="HYT_JYAC/TY_Delete";
	    	httpTransportSE_Base.call(strSop, soapEnvelope_Base);
	    	// In ksoap2, SoapFault extends IOException, so a fault rethrown here is caught by the
	    	// IOException handler below and reported as what 100 instead of reaching the cast.
	    	if (soapEnvelope_Base.bodyIn instanceof SoapFault) throw (SoapFault)soapEnvelope_Base.bodyIn;
	    	SoapObject object_Base=(SoapObject)soapEnvelope_Base.bodyIn;      
	    	object_Base.getProperty(0).toString();
            Message msg=new Message();
    	    msg.what=index;
    	    mHandler.sendMessage(msg);
	    }catch(IOException exception)
	    {
	    	System.out.println(exception.getMessage());
	    	exception.printStackTrace();
	    	Message msg=new Message();
	    	msg.what=100;
	    	mHandler.sendMessage(msg);
	    }catch(XmlPullParserException xmlException)
	    {
	    	xmlException.printStackTrace();
	    	Message msg=new Message();
	    	msg.what=100;
	    	mHandler.sendMessage(msg);
	    }
	}

}
