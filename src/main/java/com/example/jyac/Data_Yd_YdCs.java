/*
 * Looks up how many runs a user has through the TY_Select_One SOAP method on a worker thread and
 * reports the count to a Handler. On success the message carries what=xindex and arg1 equal to the
 * count. Every failure still sends a message with what=xindex and arg1 left at 0, so the receiver
 * always gets exactly one reply.
 */
package com.example.jyac;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_Yd_YdCs  extends Thread{
	private Handler mHandler=new Handler();
	private int Iuid;
	private int xindex;	
	private Context Con;	
	/**
	 * Starts at 10 and keeps that value when the reply has no rows, so an empty answer is reported
	 * as 10; getIydcs also returns 10 after a failure.
	 */
	private int Iydcs=10;
	/**
	 * 加载用户运动次数
	 * @param Iuid 用户id
	 * @param mHandler
	 * @param xindex handler索引
	 */
	public Data_Yd_YdCs(int Iuid,Handler mHandler,int xindex) {
		this.mHandler=mHandler;
		this.Iuid=Iuid;		
		this.xindex=xindex;	
	}
	
	public int getIydcs(){
		return Iydcs;
	}	
	
	@Override
	public void run() {	
		super.run();
		String strSop, strRq;
		SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select_One");
		// The table is a function call with the user id inside, for example
		// FN_Yd_New_HasRunTimes(7) for Iuid 7.
		soapObject.addProperty("tabName", "FN_Yd_New_HasRunTimes("+String.valueOf(Iuid)+")");
		soapObject.addProperty("zd", "runtimes");
		soapObject.addProperty("px","runtimes");
		// Any count above -100 passes this filter.
		soapObject.addProperty("strWhere","and runtimes>-100");
		soapObject.addProperty("key", "YOUR_API_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport = new HttpTransportSE(
				"http://soap.example:8765");
		try {
			strSop = "HYT_JYAC/TY_Select_One";
			transport.call(strSop, envelope);
			SoapObject soapResult = (SoapObject) envelope.bodyIn;
			strRq = soapResult.getProperty(0).toString();
			JSONObject jsonObjs = new JSONObject(strRq);
			int iNums =jsonObjs.length();
			JSONArray arry = jsonObjs.getJSONArray("rows");
			iNums=arry.length();
			JSONObject jsonObj;
			int i;
			for (i = 0; i < arry.length(); i++) {
				jsonObj = arry.getJSONObject(i);
				// If several rows come back, the last one wins; a non-numeric value throws
				// NumberFormatException, which lands in the final catch.
				Iydcs=Integer.valueOf(jsonObj.getString("runtimes").toString());
			}
			Message msg = new Message();
			msg.arg1 = Iydcs;
			msg.what = xindex;
			mHandler.sendMessage(msg);	
		} catch (IOException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = xindex;
			mHandler.sendMessage(msg);				
		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();	
			Message msg = new Message();
			msg.what = xindex;
			mHandler.sendMessage(msg);				
		} catch (JSONException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = xindex;
			mHandler.sendMessage(msg);				
		} catch (Exception e) {  
			Message msg = new Message();
			msg.what = xindex;
			mHandler.sendMessage(msg);				
		}
	}
}
