/*
 * Submits one record to Ins_User_Wdb_CzJl on a background thread and reports the result to the
 * caller's Handler. run turns the user id, the two counts, the two doubles, zflx, hdlx and the
 * four strings into text properties of a SOAP 1.1 request. It calls the service synchronously and
 * sends one Message from the shared field. An exact "true" reply sends the caller's index. Any
 * other reply, and any transport or parse error, sends what 105. Construct the object, then call
 * start.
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

public class Data_WdbCz_Add extends Thread{
	private Context Con;  
	private long Uid; 
	public Handler mHandler = new Handler(); 
	private int xindex; 
	private int Iczsl,Izssl,Izflx,Ihdlx; 
	private Message msg=new Message();
	private double Ddj,Dzj;
	private String strCzSj,strNote,strZfNo,strLy;
	public Data_WdbCz_Add(long userid,int czsl,int zssl,int zflx,int hdlx,double dj,double zj,String strZFNo,String strN,String strLy1,String strCzsj,Context con,Handler mhandler, int index ) {
		mHandler = mhandler;Con=con;Uid=userid;Iczsl=czsl;Ddj=dj;Izssl=zssl;Dzj=zj;strCzSj=strCzsj;strNote=strN;strZfNo=strZFNo;Izflx=zflx;strLy=strLy1;Ihdlx=hdlx;
		xindex=index;
	}  
	@Override  
	public void run() {   
		super.run();   
		String strUrl="";
		SoapObject soapObject  =new SoapObject("HYT_JYAC", "Ins_User_Wdb_CzJl");		
		soapObject.addProperty("YhId",String.valueOf(Uid));	
		soapObject.addProperty("GmSl",String.valueOf(Iczsl));
		// Doubles are sent in Java's default text form, so 6 becomes "6.0" and 0.1 stays "0.1".
		soapObject.addProperty("Dj",String.valueOf(Ddj));
		soapObject.addProperty("SjJe",String.valueOf(Dzj));
		// Zt is always "0", and SkZh below is a fixed literal, so neither value depends on the
		// constructor.
		soapObject.addProperty("Zt","0");
		soapObject.addProperty("ZfLx",String.valueOf(Izflx));
		soapObject.addProperty("DdH",strZfNo);
		// The user id goes out twice, once as YhId and again here as MjZfbZh.
		soapObject.addProperty("MjZfbZh",String.valueOf(Uid));
		soapObject.addProperty("ZfSj",strCzSj);
		soapObject.addProperty("ZsSl",String.valueOf(Izssl));
		soapObject.addProperty("BzSm",strLy);
		soapObject.addProperty("SkZh","payee@mail.example");
		soapObject.addProperty("ZfBz",strNote);
		soapObject.addProperty("HdLx",String.valueOf(Ihdlx));
		soapObject.addProperty("key", "SERVICE_KEY");    
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
		envelope.bodyOut = soapObject;  
		envelope.dotNet = true;  
		envelope.setOutputSoapObject(soapObject);  
		HttpTransportSE transport =new HttpTransportSE("http://soap.example:8765");      
		try {  			
			strUrl="HYT_JYAC/Ins_User_Wdb_CzJl"; 
			transport.call(strUrl, envelope); 
			SoapObject result = (SoapObject) envelope.bodyIn; 
			String r=result.getProperty(0).toString();
			// The match is exact and case-sensitive, so "True" is treated as a refusal and
			// reported as 105.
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
