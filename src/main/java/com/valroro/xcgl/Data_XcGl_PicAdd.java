/*
 * Uploads one photo record through the SOAP method Ins_User_XcGl_Zp on a background thread. It
 * sends the user id, Ixcid, Ijhid, two content strings and a description. The constructor stores
 * every value, and run() makes the call. In both handled outcomes msg.what is the caller's index.
 * On success msg.obj holds the service's reply text, and on a network or XML failure it holds an
 * empty string, so the receiver must inspect obj, not what, to tell the outcomes apart.
 */
package com.valroro.xcgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_XcGl_PicAdd extends Thread  {
	private long Uid;      										
 	private int  Ixcid;											
	private int  Ijhid;											
	
 	private String strNr;										
 	private String strNr1;										
 	private String strSm;										
	
	private Context Con;										
	private Message msg = new Message();        				
	public Handler mHandler = new Handler();   		 			
    private int xindex; 										  	
    
	@Override
	public void run(){
    	super.run();
 		//创建SoapObject对象
        SoapObject request = new SoapObject( "HYT_JYAC" , "Ins_User_XcGl_Zp" );        
        // The ids go out as a long and ints, not as strings, so ksoap2 serializes them as numbers.
        request.addProperty("yhid", Uid);            
        request.addProperty("xcid", Ixcid);            
        request.addProperty("jhid", Ijhid);            
        // strNr and strNr1 are sent exactly as the caller passed them; any encoding of their
        // content is the caller's job.
        request.addProperty("zp", strNr);               
        request.addProperty("zp1", strNr1);               
        request.addProperty("zpsm", strSm);                      
        request.addProperty("key","YOUR_API_KEY");
        //创建SoapSerializationEnvelope 对象，同时指定soap版本号
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request; 
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE("http://service.example:8765");
        try {
            String strNs	= "HYT_JYAC";
            String strMd	= "Ins_User_XcGl_Zp";
            String strSop	= strNs+"/"+strMd;
        	ht.call(strSop, envelope);
        	SoapObject object = (SoapObject) envelope.bodyIn;
        	// The first response property is forwarded as text without being parsed or checked.
        	String str= object.getProperty(0).toString();
           	Message msg = new Message();  
           	msg.obj=str;	
        	msg.what=xindex;	
        	mHandler.sendMessage(msg);	
        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            // obtainMessage takes a pooled Message already targeted at mHandler. what=xindex
            // together with an empty obj marks the failure.
            mHandler.obtainMessage(xindex, "").sendToTarget();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            mHandler.obtainMessage(xindex, "").sendToTarget();
        }
	}
	
	public Data_XcGl_PicAdd ( long Uid, int Ixcid,int Ijhid,String strNr,String strNr1,
		String strSm,  Context Con, Handler mHandler, int index){    	
     	this.Uid =Uid;
     	this.Ixcid=Ixcid;
     	this.Ijhid=Ijhid;
     	
     	this.Con=Con;
    	this.mHandler=mHandler;
    	this.xindex=index;
    	
    	this.strNr=strNr;
    	this.strNr1=strNr1;
    	this.strSm=strSm;
	}
    

}
