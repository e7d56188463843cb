/*
 * Submits a membership payment on a worker thread by asking the SOAP operation TY_Sel_Exc to run a
 * procedure call built from the jflx value, the sc value and the user id. The reply's content is
 * not used. A message whose what is the caller's index means the call completed, and every failure
 * posts what 215 instead.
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

//会员缴费


public class Data_YdLw_HyAdd extends Thread {
	
	
    private Context Con; 
    public Handler mHandler = new Handler(); 
    private int xindex=0;
    private int Ijflx=2;
    private int Isc=1;
    private long Uid=0;
    

	/**
	 * Arguments arrive as user id, jflx, sc, handler and the success what code, and the field
	 * defaults 2 and 1 are always overwritten here.
	 */
	public Data_YdLw_HyAdd(long pintuserid,int pintjflx,int pintsc,Handler pHandle,int pindex){
		
		mHandler = pHandle; 
		Ijflx=pintjflx;
		Isc=pintsc;
		Uid=pintuserid;
		xindex=pindex;
	}
	 @Override
	 public void run() {  
       super.run();
       
            
 		SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Sel_Exc");
 		 		
 		// The values are joined after a space with commas, so 2, 1 and user 42 give
 		// "Pro_Wd_VipPayment 2,1,42".
 		rpc.addProperty("tabname","Pro_Wd_VipPayment "+String.valueOf(Ijflx)+","+String.valueOf(Isc)+","+String.valueOf(Uid));
 		rpc.addProperty("key", "API_KEY");	
 		
 		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
 		envelope.bodyOut = rpc;
 		envelope.dotNet = true;
 		envelope.setOutputSoapObject(rpc);
 		HttpTransportSE transport = new HttpTransportSE("http://service.example:8765");

 		try {
 			 //调用
 			 String strSop="HYT_JYAC/TY_Sel_Exc";
 			 
		 	 transport.call(strSop, envelope);
 			 SoapObject result = (SoapObject) envelope.bodyIn;
 			 // Property 0 is read only to confirm a reply exists: an empty reply throws here, and
 			 // the general Exception clause turns that into 215.
 			 result.getProperty(0).toString();
	        
		    Message m = new Message();			  
		    m.what = xindex;
		    mHandler.sendMessage(m);
		    
		 } 
 		catch (IOException e) {
 			System.out.println(e.getMessage());
 			e.printStackTrace();
 			
 			Message m = new Message();			  
		    
 			// Code 215 is shared by all three failure branches, so the handler cannot tell a
 			// network error from a parse error.
 			m.what = 215;
		    mHandler.sendMessage(m);

 		} catch (XmlPullParserException e) {
 			e.printStackTrace();
 			Message m = new Message();			  
		    
 			m.what = 215;
		    mHandler.sendMessage(m);
		    }
 		catch (Exception e) {
 			
 			Message m = new Message();			  		    
		    m.what = 215;
		    mHandler.sendMessage(m);
		    }
	 		 
}  

}
