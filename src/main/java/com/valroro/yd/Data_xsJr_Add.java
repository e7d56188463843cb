/*
 * Submits one student's class membership record through a single SOAP call on a worker thread and
 * reports the integer that the service returns. Results above -100 are kept for getIjrZt and
 * posted with what set to the caller's index and arg1 holding the value. Results of -100 or below,
 * and any failure to call or parse, post a Message with what 99 instead.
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

public class Data_xsJr_Add extends Thread{
	public Handler mHandler = new Handler();
	public int Iuid;
	private int Ibjid;
	private String strUserName,strUserSex,strUserXh;
	private int Izt;
	private int xindex;
	
	public int getIjrZt(){
		return Izt;
	}
	
	public Data_xsJr_Add(int Iuid,int Ibjid,String strUserName,String strUserSex,String strUserXh,Handler myhandler,int index){
		this.mHandler=myhandler;
		this.Iuid=Iuid;
		this.strUserXh=strUserXh;
		this.strUserName=strUserName;
		this.strUserSex=strUserSex;
		this.xindex=index;
		this.Ibjid=Ibjid;
	}
	
	public void run  (){
		super.run();
		SoapObject request; String result="";
		// The user id, class id, student number, name and sex are sent as given, while ExamineID,
		// IsExamine, State and ScopeID are always sent as 0.
		request = new SoapObject("HYT_JYAC", "APP_Ins_StuBj");
        request.addProperty("WdID", String.valueOf(Iuid));
        request.addProperty("Ins3ID",String.valueOf(Ibjid));
        request.addProperty("ONumber",strUserXh);
        request.addProperty("OName",strUserName);
        request.addProperty("OSex", strUserSex);
        request.addProperty("ExamineID","0");
        request.addProperty("IsExamine","0");
        request.addProperty("State", "0");
        request.addProperty("ScopeID", "0");
        request.addProperty("key", "YOUR_SERVICE_KEY"); 
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
        envelope.bodyOut = request;  
        envelope.dotNet = true; 
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE("http://sports-service.example:8765");
        try{
        	String strSop="HYT_JYAC/APP_Ins_StuBj";
        	 	ht.call(strSop, envelope);
                   
 	           SoapObject response = (SoapObject) envelope.bodyIn;
                result=response.getProperty(0).toString();
                
			    // For example, a reply of "3" or "-99" goes to the caller's index with arg1 set to
			    // 3 or -99, while "-100" goes to 99. A non-numeric reply throws
			    // NumberFormatException, which the last catch below handles.
			    if (Integer.valueOf(result)>-100)
			    {
			    	// Izt is updated only on this path, so getIjrZt keeps returning 0 after any
			    	// outcome that posts 99.
			    	Izt=Integer.valueOf(result);
			    	Message msg=new Message();
	        		msg.what=xindex;
	        		msg.arg1=Integer.valueOf(result);
	        		mHandler.sendMessage(msg);
			    }else{
			    	Message msg=new Message();
	        		// 99 is a fixed failure code shared with the catch blocks, so a caller index
	        		// of 99 could not be told apart from failure.
	        		msg.what=99;
	        		mHandler.sendMessage(msg);
			    }
			
				
        }catch(IOException e)
        { 
        	System.out.println(e.getMessage());
        	e.printStackTrace();
        	Message msg=new Message();
    		msg.what=99;
    		mHandler.sendMessage(msg);
        }
		catch(XmlPullParserException e){ 
        	e.printStackTrace();
        	Message msg=new Message();
    		msg.what=99;
    		mHandler.sendMessage(msg);
        }
		catch(Exception e){
        	System.out.println(e.getMessage());
        	e.printStackTrace();
        	Message msg=new Message();
    		msg.what=99;
    		mHandler.sendMessage(msg);
        }
		
	}
}
