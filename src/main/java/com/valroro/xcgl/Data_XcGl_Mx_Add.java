/*
 * Runs on its own thread to insert one record through the Ins_User_XcGl_Mx SOAP call, sending the
 * ids and text passed to the constructor. The service replies with a number: a positive value
 * comes back as arg1 of a message whose what is the constructor's index, and zero or less sends
 * what=99. Network or XML failures send 102 and a non-numeric reply sends 99, so the receiver can
 * tell transport errors from rejected inserts.
 */
package com.valroro.xcgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_XcGl_Mx_Add extends Thread 
{
	public Handler mHandler = new Handler();
	private long Uid;
	private int xindex;
	private Context Con;
	private String strXcRqID;
	private String strXcLx;
	private String strXcId;
	private String strXcMs;
	private String strXcXh;
	private String strXcWzId;
	
	/**
	 * All values are sent as given, as strings; index becomes the what code of the success
	 * message.
	 */
	public Data_XcGl_Mx_Add(Handler mHandler,int index,String strXcRqID,String strXcLx,String strXcMs,String strXcXh,String strXcWzId,String xcId)
    {
    	this.mHandler=mHandler;
    	this.strXcId=xcId;
    	this.xindex=index;
    	this.strXcRqID=strXcRqID;
    	this.strXcLx=strXcLx;
    	this.strXcMs=strXcMs;
    	this.strXcXh=strXcXh;
    	this.strXcWzId=strXcWzId;
    }
	@Override
	public void run() 
    {
		super.run();
		String MethodName="Ins_User_XcGl_Mx"; //添加记录	
		String NameSpace="HYT_JYAC";	
		SoapObject request=new SoapObject(NameSpace,MethodName);
		request.addProperty("XcRqID", strXcRqID);	
		request.addProperty("XcLx", strXcLx);	
		request.addProperty("Sm", strXcMs);	
		request.addProperty("XcXh", strXcXh);	
		request.addProperty("XcWzId", strXcWzId);	
		request.addProperty("XcId", strXcId);	
		
		request.addProperty("key", "YOUR_SERVICE_KEY");
		SoapSerializationEnvelope envelop=new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelop.bodyOut=request;
		envelop.dotNet=true;
		envelop.setOutputSoapObject(request);
		String url="http://service.example:8765";
		HttpTransportSE ht=new HttpTransportSE(url);
		try 
		{
			String strAction=NameSpace+"/"+MethodName;
			ht.call(strAction, envelop);
			SoapObject resultsRequestSOAP = (SoapObject)envelop.bodyIn;
			String strResult=resultsRequestSOAP.getProperty(0).toString();
			// The reply must be plain decimal text; anything else jumps to the
			// NumberFormatException branch and yields 99.
			int IReturn=Integer.valueOf(strResult);
			// Example: a reply of "15" sends what=index with arg1=15, while "0" or "-1" sends 99.
			if (IReturn>0) 
			{			
				Message msg=new Message();
	            msg.what=xindex;
	            msg.arg1=Integer.valueOf(strResult);
	            mHandler.sendMessage(msg); 
			}
			else
			{
				Message msg=new Message();
		        msg.what=99;
		        mHandler.sendMessage(msg); 
			}
		} 
		catch (IOException e) 
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg=new Message();
	        // 102 marks a transport or XML failure, distinct from the 99 used for a rejected or
	        // unreadable reply.
	        msg.what=102;
	        mHandler.sendMessage(msg); 
		} 
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
			Message msg=new Message();
	        msg.what=102;
	        mHandler.sendMessage(msg); 
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
			Message msg=new Message();
	        msg.what=99;
	        mHandler.sendMessage(msg); 
		}
    }	
}
