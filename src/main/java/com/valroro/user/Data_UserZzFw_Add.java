/*
 * Records one entry for a user through Ins_User_Info_ZzFw on a background thread and reports the
 * result to the caller's Handler. run stamps the request with today's date and fills a SOAP 1.1
 * request with the ids, the count, the two date strings and strJlr. It calls the service
 * synchronously and sends a single Message. Only an exact "true" reply sends the caller's index.
 * Any other reply, a transport error or a parse error sends what 105, so the receiver cannot tell
 * a refusal from a failed call by what alone.
 */
package com.valroro.user;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_UserZzFw_Add extends Thread{
	private Context Con;  
	private long Uid; 
	public Handler mHandler = new Handler(); 
	private int xindex; 
	private int Izzfwid,IzzfwSl; 
	private Message msg=new Message();
	private String strQsRq,strJsRq,strJlr;
	public Data_UserZzFw_Add(long userid,int zfwID,int zfwsl,String strQs,String strJS,String strR,Context con,Handler mhandler, int index ) {
		mHandler = mhandler;Con=con;Uid=userid;Izzfwid=zfwID;
		IzzfwSl=zfwsl;strQsRq=strQs;strJsRq=strJS;strJlr=strR;
		xindex=index;
	}  
	@Override  
	public void run() {   
		super.run();   
		String strUrl="";
		Date   Dt=new Date();  
		SimpleDateFormat matter2=new SimpleDateFormat("yyyy-MM-dd HH:mm:SS");  
		// The formatted text always has a space between the date and the time, so the cut below
		// always finds it and leaves the yyyy-MM-dd text.
		String strRq=matter2.format(Dt);  
		// keep only the date part
		strRq=strRq.substring(0, strRq.indexOf(" "));
		
		SoapObject soapObject  =new SoapObject("HYT_JYAC", "Ins_User_Info_ZzFw");		
		soapObject.addProperty("UserID",String.valueOf(Uid));	
		soapObject.addProperty("ZzFwID",String.valueOf(Izzfwid));
		soapObject.addProperty("ZzFwSl",String.valueOf(IzzfwSl));
		soapObject.addProperty("QsRq",strQsRq);
		soapObject.addProperty("JsRq",strJsRq);
		// Zt is always sent as "0" and does not depend on any constructor argument.
		soapObject.addProperty("Zt","0");
		soapObject.addProperty("JlR",strJlr);
		soapObject.addProperty("JlSj",strRq);
		soapObject.addProperty("key", "SERVICE_KEY");    
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
		envelope.bodyOut = soapObject;  
		envelope.dotNet = true;  
		envelope.setOutputSoapObject(soapObject);  
		HttpTransportSE transport =new HttpTransportSE("http://soap.example:8765");      
		try {  			
			strUrl="HYT_JYAC/Ins_User_Info_ZzFw"; 
			transport.call(strUrl, envelope); 
			SoapObject result = (SoapObject) envelope.bodyIn; 
			String r=result.getProperty(0).toString();
			// The comparison is exact and case-sensitive, so "True" or "true " counts as a
			// refusal.
			if (r.equals("true"))  
			{
				msg.what =xindex;    
				mHandler.sendMessage(msg);    
			}
			else
			{
				msg.arg1=0;
				msg.what =105;    
				mHandler.sendMessage(msg);    
			}
		} catch (IOException e) {   
			System.out.println(e.getMessage());  
			e.printStackTrace();   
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
