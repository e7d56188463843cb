/*
 * Registers user IgzrId as followed by user Uid through the SOAP method APP_Ins_Yd_YdGz on a
 * background thread, and passes the service's numeric reply back to the Handler. On success the
 * message's what is the caller's index and arg1 is the reply parsed as an integer. On any failure
 * what is 215 and arg1 is 0.
 */
package com.valroro.yd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_YdGz_Add extends Thread {
	public Handler mHandler = new Handler();
	private long Uid;
	private int xindex;
	private Context Con;
	private int IgzrId; // 关注ID

	public Data_YdGz_Add(long uid, int IgzrID, Handler hander, int index) {
		mHandler = hander;
		this.IgzrId = IgzrID;
		this.Uid = uid;
		this.xindex = index;
	}

	@Override
	public void run() {
		super.run();
		SoapObject mysoapobject = new SoapObject("HYT_JYAC",
				"APP_Ins_Yd_YdGz");
		mysoapobject.addProperty("UserID", String.valueOf(Uid));
		mysoapobject.addProperty("GzrID", String
				.valueOf(IgzrId));

		mysoapobject.addProperty("key", "YOUR_SERVICE_KEY");
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		soapEnvelope.bodyOut = mysoapobject;
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(mysoapobject);
		HttpTransportSE myandroid = new HttpTransportSE(
				"http://soap-service.example:8765");
		try {
			String strSop = "HYT_JYAC/APP_Ins_Yd_YdGz";
			myandroid.call(strSop, soapEnvelope);
			SoapObject object = (SoapObject) soapEnvelope.bodyIn;
			String ReJStr = object.getProperty(0).toString();
			Message xmsg = new Message();
			xmsg.what = xindex;
			// The reply must be a decimal integer, so "3" gives arg1 3; anything else throws
			// NumberFormatException, which the last catch turns into what 215.
			xmsg.arg1 = Integer.valueOf(ReJStr);
			mHandler.sendMessage(xmsg);
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message xmsg = new Message();
			xmsg.what = 215;
			xmsg.arg1 = 0;
			mHandler.sendMessage(xmsg);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			Message xmsg = new Message();
			xmsg.what = 215;
			xmsg.arg1 = 0;
			mHandler.sendMessage(xmsg);
		} catch (Exception e) {
			Message xmsg = new Message();
			xmsg.what = 215;
			xmsg.arg1 = 0;
			mHandler.sendMessage(xmsg);
		}
	}

}
