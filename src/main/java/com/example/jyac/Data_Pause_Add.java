/*
 * Runs on its own thread and sends one pause record to the SOAP service. The record holds the user
 * id, the PbID and a start position given as Djd/Dwd. The service's reply is read as an integer
 * and sent back through mHandler. The message's what is the caller-chosen index and arg1 holds
 * that integer. A network or parse failure posts what=0 instead, so the caller should pass a
 * nonzero index to tell the two apart.
 */
package com.example.jyac;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_Pause_Add extends Thread{

	private int IpbId=0;
	private long Uid=0;
	private double Djd=0.0,Dwd=0.0;
	public Handler mHandler=new Handler();
	private int xindex;
	
	/**
	 * index becomes the what code of the success message. Djd and Dwd are sent as BeginJd and
	 * BeginWd in decimal text form.
	 */
	public Data_Pause_Add(long Uid,int IpbId,double Djd,double Dwd,Handler mHandler,int index)
	{
	
	     this.IpbId=IpbId;
	 	 this.mHandler=mHandler;	
	 	 this.Uid=Uid;
	 	 this.Djd=Djd;
	 	 this.Dwd=Dwd;
	 	 this.xindex=index;
	}
	
	@Override
	public void run() {
		super.run();
		String WebService_Url="HYT_JYAC/APP_Ins_Yd_CdPb_Pause";
		
		SoapObject aRequest=new SoapObject("HYT_JYAC","APP_Ins_Yd_CdPb_Pause");  
					  				   
					   // All values are sent as strings. For example, Uid 42 becomes "42" and Djd
					   // 120.5 becomes "120.5".
					   aRequest.addProperty("UserID",String.valueOf(Uid));  
					   aRequest.addProperty("PbID",String.valueOf(IpbId));	  					   	  
					   aRequest.addProperty("BeginJd",String.valueOf(Djd));
					   aRequest.addProperty("BeginWd",String.valueOf(Dwd));					   	  
					   aRequest.addProperty("key","JYAC");
					   
					   SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);  
					   envelope.bodyOut=aRequest;  
					   envelope.dotNet=true;  
					   //之后，我们将其按照SOAP消息的格式设置到envelope里面。
					   envelope.setOutputSoapObject(aRequest);
					   //定义访问地址  
					   HttpTransportSE ht=new HttpTransportSE("http://ws.example:8765");
					   try {  
						    ht.call(WebService_Url, envelope);    
						    SoapObject xJD=(SoapObject) envelope.bodyIn;
						    String rpcResult=xJD.getProperty(0).toString();  
						    // The first property of the reply must be integer text. If it is not,
						    // NumberFormatException leads to the what=0 branch below.
						    int go=Integer.valueOf(rpcResult);	

					    {
							    Message msg=new Message();
			            	    msg.what=xindex;
			            	    // arg1 carries the server's integer unchanged. The handler decides
			            	    // what each value means.
			            	    msg.arg1=go;
			            	    mHandler.sendMessage(msg);
					    }

					   } catch (IOException e) { 
						   System.out.println(e.getMessage());
						   e.printStackTrace(); 
					    	{
							    Message msg=new Message();
			            		msg.what=0;
			            		mHandler.sendMessage(msg);
					    	}
							// After an IO failure the method returns right away. No other message
							// follows the what=0 one.
							return;
					   } catch (XmlPullParserException | NumberFormatException e) {  
						   e.printStackTrace(); 
						   {
							    Message msg=new Message();
			            		msg.what=0;
			            		mHandler.sendMessage(msg);
					   		}
					   }			
	}

}
