/*
 * Runs on a background thread that can wait a set number of milliseconds first, then asks the SOAP
 * service for one row of ary_jccs where id>0, ordered by id. It stores that row's hbze as a double
 * in Ihbze. It then posts a Message with what=xIndex and obj=this, so the handler can call
 * getIhbze. An IO, XML-parser or JSON error resets Ihbze to 0.0 and posts what=99.
 */
package com.valroro.user;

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

public class Data_GetHbZe extends Thread {

	public Handler mHandler = new Handler();
	private int xIndex;
	private double Ihbze;
	private String strSop;
	private int Isleep;
	public Data_GetHbZe(Handler handler,int index,int sleep) {
		Isleep=sleep;
		mHandler = handler;
		xIndex=index;
	}

	/**
	 * Valid only after the success message; it is 0.0 before run finishes and after a failure.
	 */
	public double getIhbze() {
		return Ihbze;
	}


	@Override
	public void run() {
		super.run();
		// Zero or a negative value skips the delay. If the wait is interrupted, Ihbze is set to
		// 0.0 and the request still goes out.
		if(Isleep>0)
		{
			try {
				Thread.sleep(Isleep);
			} catch (InterruptedException e1) {
				Ihbze=0.0;
			}
		}
		SoapObject Request = new SoapObject("HYT_JYAC", "TY_Select_With");
		Request.addProperty("tabName", "ary_jccs");
		Request.addProperty("zd", "id,hbze");
		Request.addProperty("px", "id");
		// Only one row is asked for, so the loop below reads at most one hbze.
		Request.addProperty("size", "1");
		Request.addProperty("page", "1");
		Request.addProperty("strWhere", " and id>0");
		Request.addProperty("getcount", "false");
		Request.addProperty("order", "true");
		Request.addProperty("key", "YOUR_SERVICE_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = Request;
		envelope.dotNet=true;
		envelope.setOutputSoapObject(Request);

		HttpTransportSE ht = new HttpTransportSE("http://soap.service.example:8765");
		try {
			strSop="HYT_JYAC/TY_Select_With";
			ht.call(strSop, envelope);

			SoapObject detail = (SoapObject) envelope.bodyIn;
			String strdata = detail.getProperty(0).toString();
			JSONObject jsonObject = new JSONObject(strdata);
			int i=jsonObject.length();


			JSONArray nameList = jsonObject.getJSONArray("rows");
			// If "rows" is empty, Ihbze keeps its earlier value, 0.0 unless set before, and
			// success is still reported.
			for (i = 0; i < nameList.length(); i++) {
				jsonObject = nameList.getJSONObject(i);
				Ihbze=Double.valueOf(jsonObject.getString("hbze").toString());
			}
			Message msg = new Message();
			msg.what = xIndex;
			msg.obj = this;
			mHandler.sendMessage(msg);

		} catch (IOException e) {
			System.out.print(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			// Code 99 sets this failure apart from the success code xIndex.
			msg.what = 99;
			Ihbze=0.0;
			mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			Ihbze=0.0;
			mHandler.sendMessage(msg);
		} catch (JSONException e) {
			Message msg = new Message();
			msg.what = 99;
			Ihbze=0.0;
			mHandler.sendMessage(msg);
			e.printStackTrace();
		}
	}
}
