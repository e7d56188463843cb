/*
 * Runs on its own thread and asks the SOAP service to write one value to a field of a table. The
 * table, field, value, where text and id are all given by the caller. No handler is involved. The
 * outcome is kept in B_Ok and read through getB_Ok, so the caller has to wait for the thread to
 * finish (for example with join) before reading it. B_Ok stays false on any failure.
 */
package com.example.jyac;

import android.content.Context;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_SingeSave extends Thread{
	private Context Con;
	private long Lid=0L;
	private String strValue="",strZd="",strTable="",strWhe="";
	/**
	 * Starts false and becomes true only when the reply contains "true". Network or XML errors
	 * leave it false.
	 */
	private boolean B_Ok=false;
	   public boolean getB_Ok()
	   {
		      return B_Ok;
	   }
	/**
	 * strField is stored as strZd and sent as "up". strWhe is sent unchanged as "whe".
	 */
	public Data_SingeSave(Context Con,long Lid,String strTable,String strField,String strValue,String strWhe)
	{
	   			  this.Con=Con;
	    		  this.Lid=Lid; 
	    		  this.strZd=strField;
	    		  this.strValue=strValue;
	    		  this.strTable=strTable;
	    		  this.strWhe=strWhe;
	}

	@Override
	public void run() {
		super.run();
		String WebService_Url = "HYT_JYAC/UpData";
	
		SoapObject aRequest=new SoapObject("HYT_JYAC","UpData");  
	   
					    // Lid is passed as a long, not as a string. The serializer turns it into
					    // request text.
					    aRequest.addProperty("id",Lid);
					    aRequest.addProperty("tabName",strTable);  
					    aRequest.addProperty("up",strZd);	
					    aRequest.addProperty("set",strValue);
					    aRequest.addProperty("whe",strWhe);
					    SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);  
					    envelope.bodyOut=aRequest;  
					    envelope.dotNet=true;  
					   //之后，我们将其按照SOAP消息的格式设置到envelope里面。
					 
					    envelope.setOutputSoapObject(aRequest);  
					   //定义访问地址  

					    HttpTransportSE ht=new HttpTransportSE("http://ws.example:8765");
					   try
					   {  					
						   
							ht.call(WebService_Url, envelope); 
							SoapObject xJD=(SoapObject)envelope.bodyIn;
							// The reply is trimmed before the test. Any reply containing "true"
							// sets B_Ok, and everything else clears it.
							String rpcResult=xJD.getProperty(0).toString().trim();
	 					    if ( rpcResult.indexOf("true")>=0)
							{
								B_Ok=true;
							}
							else
							{
								B_Ok=false;
							}

							}catch (IOException e) {  
								System.out.println(e.getMessage());
									e.printStackTrace(); 
							}catch (XmlPullParserException e) {  
								e.printStackTrace(); 
							}
		
	}

}
