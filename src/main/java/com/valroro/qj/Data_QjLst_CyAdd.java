/*
 * Runs on a worker thread to add one member to the user's list by calling the SOAP method
 * Ins_User_Qj_Hy with the user id, member id, phone and name. The reply is not parsed: success is
 * decided by whether its first property contains "true". On success the thread posts what =
 * xindex; a negative reply or any I/O or XML failure posts what 99. The caller sets everything in
 * the constructor and then starts the thread.
 */
package com.valroro.qj;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 新增成员
 * 
 */

public class Data_QjLst_CyAdd extends Thread {
 
 	public Handler mHandler = new Handler();
	private Context Con;
  	private Item_QjInfo_Cy item;
 	private long UserId;
	@SuppressWarnings("unused")
	private int Iyhid;
	private int Ihyid;
	private int xindex;
 	private String strName,strDh;
  
	/**
	 * UserId is a long but is sent as its decimal string, like the member id.
	 */
	public Data_QjLst_CyAdd(long UserId, int  Ihyid,String strName,String strDh, Handler mHandler, int index) {
  		this.mHandler = mHandler;
		this.xindex = index;
		this.UserId=UserId;
		this.Ihyid = Ihyid;
		this.strName=strName;
		this.strDh = strDh;
	}

  
	@Override
	public void run() 
	{

		super.run();

		SoapObject soapObject = new SoapObject("HYT_JYAC", "Ins_User_Qj_Hy");

		soapObject.addProperty("yhid",  String.valueOf(UserId));
  		soapObject.addProperty("hyid", String.valueOf(Ihyid));
 		soapObject.addProperty("lxdh", strDh);     	
 		soapObject.addProperty("HyName", strName);
		soapObject.addProperty("key", "JYAC");

		SoapSerializationEnvelope envelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);
 
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);

		HttpTransportSE transport = new HttpTransportSE("http://service.example:8765");

		try {
			String strSop = "HYT_JYAC/Ins_User_Qj_Hy";
			transport.call(strSop, envelope);
			SoapObject object9 = (SoapObject) envelope.bodyIn;
			// 转为 String 
			
			String str = object9.getProperty(0).toString();
   
			// This is a substring test, so any reply text containing "true" anywhere, such as
			// "true" or "{ok:true}", counts as success.
			if (str.indexOf("true")>=0)
			{

				Message msg = new Message();
				msg.what = xindex;
				mHandler.sendMessage(msg);
			}
			else
			{
				Message msg = new Message();
				msg.what = 99;
				mHandler.sendMessage(msg);
			}

		} catch (IOException e) {

			
			// Transport and XML parse failures are reported the same way as a negative reply: what
			// 99.
			System.out.println(e.getMessage());
			e.printStackTrace();
			
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);

		} catch (XmlPullParserException e) 
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
			
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
			
		} 

	}

}
