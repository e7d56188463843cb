/*
 * Runs on its own thread, optionally waits, then fetches one picture path from the SOAP web
 * service and turns it into a full image address. The path is read from the first row of the JSON
 * "rows" array in the reply and stored in strPic. The result is announced through mHandler:
 * what=213 when a row was found, what=0 when the array was empty. The caller should read getstrPic
 * only after the 213 message arrives, because strPic is written on this worker thread.
 */
package com.example.jyac;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_MapAdv extends Thread{

	/**
	 * Stays empty until a reply with at least one row is parsed; it is reset to empty at the start
	 * of each parse.
	 */
	private String strPic="";
	private int Isleep=0;
	public Handler mHandler=new Handler();
	
	
	public Data_MapAdv(int Isleep,Handler mHandler)
	{
	     this.Isleep=Isleep;
	 	 this.mHandler=mHandler;	
	}
	public String getstrPic(){
		return strPic;
		
	}
	@Override
	public void run() {
		super.run();
		// Isleep is a delay in milliseconds; 0 or a negative value skips the wait. If the sleep is
		// interrupted, the trace is printed and the request still goes ahead.
		if (Isleep>0)
		{
			try 
			{
				Thread.sleep(Isleep);
			} catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
		}
		String WebService_Url="HYT_JYAC/TY_Select_Two";;
		
		// The request names the table, the single field "picdz", the sort field and a where
		// clause; the service replies with a JSON string as the first property of the body.
		SoapObject aRequest=new SoapObject("HYT_JYAC","TY_Select_Two");  
					  				   
					   aRequest.addProperty("tabName","v_sys_mapgg with(nolock)");  
					   aRequest.addProperty("zd","picdz");
					   aRequest.addProperty("px","id");
					   aRequest.addProperty("strWhere"," id>0");	  					   	  
					   aRequest.addProperty("key","JYAC");
					   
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
						    SoapObject xJD=(SoapObject) envelope.bodyIn;
						    String rpcResult=xJD.getProperty(0).toString();  
						    JSONObject json=new JSONObject(rpcResult); 
						    JSONArray  jason=json.getJSONArray("rows");
						    
					        strPic="";
							int k=jason.length();
							// Only row 0 is used. For example, with three rows only the first
							// row's picdz becomes strPic.
							if (k>0) 
							{
								// only the first row is used
								JSONObject jsonObjectTmp=jason.getJSONObject(0);  
								// The picdz value is appended to a fixed base address, so strPic
								// is a complete address and not a bare path.
								strPic ="http://ws.example:8803/"+jsonObjectTmp.getString("picdz").toString();
								{
									    Message msg=new Message();
							        	msg.what=213;
							        	mHandler.sendMessage(msg);
								}
								   
							}
							else
							{
								{
									    // An empty "rows" array still counts as a successful call,
									    // but it is reported as what=0 and leaves strPic empty.
									    Message msg=new Message();
						            	msg.what=0;
						            	mHandler.sendMessage(msg);
								}
							}
							   
					   } catch (IOException e)
					   {  
						   
						   // The catch blocks below only print. No message is posted, so the
						   // caller gets no reply at all for a network or parse failure.
						   System.out.println(e.getMessage());
						   e.printStackTrace();
					    
					   } catch (XmlPullParserException e)
					   {  
						   e.printStackTrace(); 
					   } catch (JSONException e)
					   {			
							e.printStackTrace();
					   }
					   catch (Exception et)
					   {  
							et.printStackTrace();

					   }
	}

}
