/*
 * Runs on its own thread and sends one update for record Uid to the SOAP service. The outcome is
 * reported through mHandler. If the reply text contains "true", what is the caller-chosen index. A
 * reply without it, or a network or XML failure, posts what=0. An index of 0 would make success
 * look the same as failure.
 */
package com.example.jyac;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_Qj_Wc extends Thread{

    public Handler mHandler=new Handler();
	private long Uid;
	private int xindex;
	/**
	 * index becomes the success what code. Uid is sent as the "id" value in decimal text form.
	 */
	public Data_Qj_Wc(long Uid,Handler mHandler,int index)
	{
	 	 this.Uid=Uid;
		 this.mHandler=mHandler;
		 xindex=index;
	}
	
	@Override
	public void run() {
		super.run();
		String WebService_Url="HYT_JYAC/Up_JsQj";
		
		SoapObject aRequest=new SoapObject("HYT_JYAC","Up_JsQj");  
				aRequest.addProperty("id",String.valueOf(Uid));  
			    aRequest.addProperty("key","JYAC");
				SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);  
				envelope.bodyOut=aRequest;  
				envelope.dotNet=true;  
				envelope.setOutputSoapObject(aRequest);  
				HttpTransportSE ht=new HttpTransportSE("http://ws.example:8765" ); 
	  	 
				try
				{
					    ht.call(WebService_Url, envelope); 
					    SoapObject xJD=(SoapObject)envelope.bodyIn;
				        String rpcResult=xJD.getProperty(0).toString();	
					    // This is a substring test, not an exact match. Any reply containing
					    // "true" anywhere counts as success, and "false" or an empty reply falls
					    // to what=0.
					    if ( rpcResult.indexOf("true")>=0)
							{
								    Message msg=new Message();
					        	    msg.what=xindex;
					        	    mHandler.sendMessage(msg);
							}
						else
							{
								{
									    Message msg=new Message();
						            	msg.what=0;
						            	mHandler.sendMessage(msg);
								}
							}	 	                                
					} catch (IOException e) {  
					   // Both catch blocks report failure in the same way as a negative reply. No
					   // message carries the cause of the failure.
					   System.out.println(e.getMessage());
					   e.printStackTrace(); 
                       {
					        Message msg=new Message();
		            		msg.what=0;
		            		mHandler.sendMessage(msg);
				          }	
				
					} catch (XmlPullParserException e) 
					{  
					   e.printStackTrace();
					  {
					      Message msg=new Message();
	            		  msg.what=0;
	            		  mHandler.sendMessage(msg);
					   }
				
					}
	}
}
