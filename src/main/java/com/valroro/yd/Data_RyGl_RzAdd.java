/*
 * Sends one text entry, together with a gid and a wdid, to the APP_Ins_Groups_Task SOAP operation
 * on a worker thread. The server's integer reply is reported through a Handler. A reply above -100
 * is stored for getIjrZt() and sent as arg1 of a message whose what is the constructor's index. A
 * reply of -100 or below, or any exception, sends 99 instead.
 */
package com.valroro.yd;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_RyGl_RzAdd extends Thread{
	public     Handler mHandler=new Handler();	
    private int xindex,Irwid,Izt;
    public int Iuid;
	private String strRzNr;
	/**
	 * Returns 0 until run() receives a reply above -100, because Izt is written only on that path.
	 */
	public int getIjrZt(){
		return Izt;
	}
	public Data_RyGl_RzAdd(int Uid,int Rwid,String RzNr,Handler h,int i){
		mHandler=h;
		Iuid=Uid;
    	Irwid=Rwid;
    	strRzNr=RzNr;    	
    	xindex=i;
	}
    @Override
    public void run() {
     super.run();

	// Irwid is sent as gid and Iuid as wdid.
	SoapObject request = new SoapObject("HYT_JYAC", "APP_Ins_Groups_Task");
	request.addProperty("gid", String.valueOf(Irwid));
	request.addProperty("wdid", String.valueOf(Iuid));
	request.addProperty("contents", strRzNr);
	request.addProperty("key", "YOUR_SERVICE_KEY");
	
	SoapSerializationEnvelope evelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	evelope.bodyOut = request;  
	 evelope.dotNet = true;  
	 evelope.setOutputSoapObject(request);  
	  HttpTransportSE ht=new HttpTransportSE("http://soap.example:8765");
	  try {
		  String strSop="HYT_JYAC/APP_Ins_Groups_Task";
		 ht.call(strSop, evelope);
		 SoapObject result = (SoapObject)evelope.bodyIn;  		 
		 String strResult=result.getProperty(0).toString();		 
		   // For example, a reply of -5 passes and arrives as arg1=-5, while -100 sends 99.
		   // Non-numeric text throws NumberFormatException here, which the final catch turns into
		   // 99.
		   if (Integer.valueOf(strResult)>-100)
		   {			     
			     Izt=Integer.valueOf(strResult);
				 Message mm = new Message();  
		         mm.what = xindex;
		         mm.arg1=Integer.valueOf(strResult);
		         mHandler.sendMessage(mm);  
		   }else
		   {
		   	   Message mm = new Message();  
		   	   mm.what = 99;
		   	   mHandler.sendMessage(mm);  
		   }
		   }catch (IOException e) {
			   System.out.println(e.getMessage());
			   e.printStackTrace();
			   Message mm = new Message();  
	           mm.what = 99;
	           mHandler.sendMessage(mm);
			 } catch (XmlPullParserException e) {
				   e.printStackTrace();
				   Message mm = new Message();  
		           mm.what = 99;
		           mHandler.sendMessage(mm);
			 }catch (Exception e) {
				   System.out.println(e.getMessage());
				   e.printStackTrace();
				   Message mm = new Message();  
		           mm.what = 99;
		           mHandler.sendMessage(mm);
			 }
    }
}
