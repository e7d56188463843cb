/*
 * Deletes rows on the remote SOAP service by calling TY_Delete with a table name and a where
 * clause, then reports the outcome through the Handler given by the caller. It runs as its own
 * thread, and every result or failure ends in exactly one message: xIndex on success, 301
 * otherwise.
 */
package com.valroro.clgxgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_ClGxDel extends Thread {

	private String strWhe;
	private String strTable;
	private int xIndex;
	private Context Con;

	public Handler mHandler = new Handler();

	public Data_ClGxDel(String strWhe, String strTable, int xIndex,
			Handler mHandler) {
		this.strWhe = strWhe;
		this.strTable = strTable;
		this.mHandler = mHandler;
		this.xIndex = xIndex;
	}

	@Override
	public void run() {
		// Reached through start(), this runs off the UI thread, where Android forbids network
		// calls. The Handler delivers its messages on the thread it was created on.
		super.run();
		// 连接服务
		SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Delete");

		// Both strings go to the service exactly as given, so the caller builds the full where
		// clause.
		soapObject.addProperty("tabName", strTable);
		soapObject.addProperty("where", strWhe);
		soapObject.addProperty("key", "YOUR_SERVICE_KEY");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = soapObject;

		// Makes ksoap2 format the request the way .NET web services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport = new HttpTransportSE("http://soap.example:8765");

		try {
			String strSop = "HYT_JYAC/TY_Delete";
			transport.call(strSop, envelope);
			SoapObject result = (SoapObject) envelope.bodyIn;

			// Only the exact reply "1" counts as success. For example, "0" or "true" both send
			// 301.
			String s = result.getProperty(0).toString();

			if (s.equals("1")) {
				Message msg = new Message();
				msg.what = xIndex;
				mHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 301;
				mHandler.sendMessage(msg);
			}
		} catch (IOException e) {
			Message msg = new Message();
			msg.what = 301;
			mHandler.sendMessage(msg);

		} catch (XmlPullParserException e) {
			Message msg = new Message();
			msg.what = 301;
			mHandler.sendMessage(msg);
		} catch (Exception ex) {
			Message msg = new Message();
			msg.what = 301;
			mHandler.sendMessage(msg);
		}
	}
}
