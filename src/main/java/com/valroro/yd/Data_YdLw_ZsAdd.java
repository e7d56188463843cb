/*
 * Records a gift being given by calling the SOAP operation APP_Ins_Yd_LwZs on a worker thread with
 * the user id, the JsrID and LwID values, and a message text. The first reply property is parsed
 * as an integer and delivered in arg1 with what set to the caller's index. Any failure posts what
 * 215 with arg1 0.
 */
package com.valroro.yd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

//添加礼物赠送记录

public class Data_YdLw_ZsAdd extends Thread {
	
	
    private Context Con; 
    public Handler mHandler = new Handler(); 
    private int xindex=0;
    private int Iuid=0;
    private int IzsrId=0;
    private int IlwId=0;
    private String strLy="";
    

	/**
	 * The parameters come in this order: user id, the value sent as JsrID, the value sent as LwID,
	 * the ZsLy text, the handler, and then the success what code.
	 */
	public Data_YdLw_ZsAdd(int pIuid,int pIzsrId,int pIlwId,String pStrly,Handler pHandle,int pindex){
		
		mHandler = pHandle; 
		Iuid=pIuid;
		IzsrId=pIzsrId;
		IlwId=pIlwId;
		strLy=pStrly;
		
		xindex=pindex;
	}
	 @Override
	 public void run() {  
       super.run();       
           
 		SoapObject rpc = new SoapObject("HYT_JYAC", "APP_Ins_Yd_LwZs");
 		 		
 		rpc.addProperty("UserID",String.valueOf(Iuid));
 		rpc.addProperty("JsrID",String.valueOf(IzsrId));
 		rpc.addProperty("LwID",String.valueOf(IlwId));
 		rpc.addProperty("ZsLy",strLy);
 		// ZsZt is always sent as "0", so callers cannot set the starting status.
 		rpc.addProperty("ZsZt","0");//状态
 		rpc.addProperty("key", "API_KEY");	
 		
 		 
 		
 		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
 		envelope.bodyOut = rpc;
 		envelope.dotNet = true;
 		envelope.setOutputSoapObject(rpc);
 		HttpTransportSE transport = new HttpTransportSE("http://service.example:8765");

 		try {
 			 //调用
 			 String strSop="HYT_JYAC/APP_Ins_Yd_LwZs";
 			 
		 	 transport.call(strSop, envelope);
 			 SoapObject result = (SoapObject) envelope.bodyIn;
 			 String json=result.getProperty(0).toString();
 			 
         	Message m = new Message();			  
        	m.what = xindex;
        	// A reply that is not a plain integer, such as "ok" or "", throws
        	// NumberFormatException and falls to the general catch, so the handler sees 215 and 0
        	// instead.
        	m.arg1 = Integer.valueOf(json); 
            mHandler.sendMessage(m);	        
		    
		 } 
 		catch (IOException e) {
 			System.out.println(e.getMessage());
 			e.printStackTrace();
 			
 			Message m = new Message();			  
		    // Every failure path sets arg1 to 0 and what to 215, so the handler can read both
		    // fields the same way whatever went wrong.
		    m.arg1 = 0; 
 			m.what = 215;
		    mHandler.sendMessage(m);

 		} catch (XmlPullParserException e) {
 			e.printStackTrace();
 			Message m = new Message();			  
		    m.arg1 = 0; 
 			m.what = 215;
		    mHandler.sendMessage(m);
		    }
 		catch (Exception e) {
 			
 			Message m = new Message();			  
		    m.arg1 = 0; 
 			m.what = 215;
		    mHandler.sendMessage(m);
		    }
	 		 
}  

}
