/*
 * Asks the SOAP service's APP_Ins_User_Info_ClGx_A call to record a location-share link for user
 * Uid, with the target id, a status and a share flag. As its own thread it sends xIndex to the
 * caller's Handler on success and 300 on any other reply or error, always exactly one message.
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

public class Data_GxCarAdd extends Thread {

	private int Iclid;
	private long Uid;
	private int Izt;
	private int Iwzgx;
	private String strCh;
	private int xIndex;
	private Context Con;

	public Handler mHandler = new Handler();

	public Data_GxCarAdd(long Uid, String strCh, int Iclid, int Izt,
			int Iwzgx, int xIndex, Context Con, Handler mHandler) {
		this.strCh = strCh;
		this.mHandler = mHandler;
		this.Con = Con;
		this.Uid = Uid;
		this.Iclid = Iclid;
		this.Izt = Izt;
		this.Iwzgx = Iwzgx;
		this.xIndex = xIndex;
	}

	@Override
	public void run() {
		super.run();
		// 连接服务
		SoapObject soapObject = new SoapObject("HYT_JYAC",
				"APP_Ins_User_Info_ClGx_A");

		// Uid, Iclid, Izt and Iwzgx are sent as UserID, GxClID, GxClZt and DwGx.
		soapObject.addProperty("UserID", Uid);
		soapObject.addProperty("GxClID", Iclid);
		soapObject.addProperty("GxClZt", Izt);
		soapObject.addProperty("DwGx", Iwzgx);
		soapObject.addProperty("key", "YOUR_SERVICE_KEY");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = soapObject;

		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport = new HttpTransportSE("http://soap.example:8765");

		try {
			String strSop = "HYT_JYAC/APP_Ins_User_Info_ClGx_A";
			transport.call(strSop, envelope);
			SoapObject result = (SoapObject) envelope.bodyIn;
			String s = result.getProperty(0).toString();
			// Success is a substring test: any reply containing "true", e.g. "true" or "[true]",
			// counts, while "1" or "false" send 300.
			int p = s.indexOf("true");
			if (p >= 0) {
				Message msg = new Message();
				msg.what = xIndex;
				mHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 300;
				mHandler.sendMessage(msg);
			}
		} catch (IOException e) {
			Message msg = new Message();
			msg.what = 300;
			mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			Message msg = new Message();
			msg.what = 300;
			mHandler.sendMessage(msg);
		} catch (Exception ex) {
			Message msg = new Message();
			msg.what = 300;
			mHandler.sendMessage(msg);
		}
	}
}
