/*
 * Sends one SOAP request on a background thread that pairs user Uid with user IgzrId through
 * APP_Ins_Yd_YdGz. When the call returns, the Handler receives a message whose what is the
 * caller's index. The reply text is read but never inspected, so any reply counts as done.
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

public class Data_StuGzAdd extends Thread {
	public Handler mHandler = new Handler();
	private long Uid; // 用户编号
	private int IgzrId; // 关注人编号
	private Context Con;
	private int xIndex; // 索引

	public Data_StuGzAdd(long uid, int istuid, Context mycon, Handler handler,
			int iindex) {
		IgzrId = istuid;
		mHandler = handler;
		Con = mycon;
		Uid = uid;
		xIndex = iindex;
	}

	@Override
	public void run() {
		super.run();
		SoapObject mysoapobject = new SoapObject("HYT_JYAC",
				"APP_Ins_Yd_YdGz");
		// Both ids go out as their decimal strings.
		mysoapobject.addProperty("UserID", String.valueOf(Uid));
		mysoapobject.addProperty("GzrID", String.valueOf(IgzrId));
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
			Message xMsg = new Message();
			xMsg.what = xIndex;
			mHandler.sendMessage(xMsg);
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();

		}
	}
}
