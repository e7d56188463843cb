/*
 * Sends one income record for a user to a SOAP web service on a background thread and reports the
 * result to the caller's Handler. The constructor stores the record fields, an index and the
 * Handler, and run builds the request, calls the service and posts one Message.
 */
package com.valroro.user;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_UserSrZc_Add extends Thread{
	private Context Con;  
	private long Uid; 
	public Handler mHandler = new Handler(); 
	private int xindex; 
	private int Isrlx,IsrlyId; 
	/**
	 * One Message per thread, sent at most once by run.
	 */
	private Message msg=new Message();
	private String strSrJe,Isrfl,strSrSm;
	public Data_UserSrZc_Add(long userid,int Zylx,String SrJe,String Srfl,String SrSm,int SrlyID,Context con,Handler mhandler, int index ) {
		mHandler = mhandler;Con=con;Uid=userid;
		xindex=index;
		IsrlyId=SrlyID;
		strSrSm=SrSm;
		Isrlx=Zylx;
		strSrJe=SrJe;
		Isrfl=Srfl;
	}  
	@Override  
	public void run() {   
		super.run();   
		String strUrl="";
		// Each field is sent as a string, with numeric fields converted by String.valueOf.
		SoapObject soapObject  =new SoapObject("HYT_JYAC", "Ins_User_Info_Sr");		
		soapObject.addProperty("YhId",String.valueOf(Uid));	
		soapObject.addProperty("SrLx",String.valueOf(Isrlx));
		soapObject.addProperty("SjJe",strSrJe);
		soapObject.addProperty("SrSm",strSrSm);
		soapObject.addProperty("SrLyId",String.valueOf(IsrlyId));
		soapObject.addProperty("SrFl",String.valueOf(Isrfl));
		soapObject.addProperty("key", "SERVICE_KEY");    
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
		envelope.bodyOut = soapObject;  
		envelope.dotNet = true;  
		envelope.setOutputSoapObject(soapObject);  
		HttpTransportSE transport =new HttpTransportSE("http://soap.example:8765");      
		try {  			
			strUrl="HYT_JYAC/Ins_User_Info_Sr"; 
			transport.call(strUrl, envelope); 
			SoapObject result = (SoapObject) envelope.bodyIn; 
			String r=result.getProperty(0).toString();
			// Only the exact reply "true" counts as success: with index 4, "true" gives what 4 and
			// any other reply gives 105.
			msg.what = r.equals("true") ? xindex : 105;
			// The source id goes into arg1 only on this path.
			msg.arg1=IsrlyId;
			mHandler.sendMessage(msg);    
		} catch (IOException e) {   
			System.out.println(e.getMessage());  
			e.printStackTrace();   
			// Network failures use the same code 105 as a rejected reply.
			msg.what =105;    
			mHandler.sendMessage(msg);                
		} catch (XmlPullParserException e) 
		{                 
			e.printStackTrace();   
			msg.what =105;    
			mHandler.sendMessage(msg);             
		} 
	}    
}
