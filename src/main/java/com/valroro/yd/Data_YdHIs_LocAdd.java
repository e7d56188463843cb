/*
 * Uploads a batch of location points for user Uid, given as one JSON string, through the SOAP
 * method Add_LsGjAll on a background thread. The result is reported twice: B_Jg is set for getBjg,
 * and the Handler receives what equal to the caller's index with arg1 1 for success or 0 for
 * failure. Network and XML errors also arrive with the caller's index, so arg1 is the only way to
 * tell them apart from success.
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

public class Data_YdHIs_LocAdd extends Thread {
	public Handler mHandler = new Handler();
	private long Uid; // 编号
	private String strJosin; // 所有点
	private Context Con;
	private boolean B_Jg = false; // 结果
	private int xindex; // 索引

	/**
	 * Meaningful only once the handler message has arrived; before that it is still false.
	 */
	public boolean getBjg() {
		return B_Jg;
	}

	public Data_YdHIs_LocAdd(long uid, String StrJson, Handler hander,
			int index) {
		mHandler = hander;
		strJosin = StrJson;
		this.Uid = uid;
		xindex = index;
	}

	@Override
	public void run() {
		super.run();
		SoapObject mysoapobject = new SoapObject("HYT_JYAC",
				"Add_LsGjAll");
		mysoapobject.addProperty("UserID", String.valueOf(Uid));
		mysoapobject.addProperty("Json", String.valueOf(strJosin));

		mysoapobject.addProperty("key", "YOUR_SERVICE_KEY");
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		soapEnvelope.bodyOut = mysoapobject;
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(mysoapobject);
		HttpTransportSE myandroid = new HttpTransportSE(
				"http://soap-service.example:8765");
		try {
			String strSop = "HYT_JYAC/Add_LsGjAll";
			myandroid.call(strSop, soapEnvelope);
			SoapObject object = (SoapObject) soapEnvelope.bodyIn;
			String ReJStr = object.getProperty(0).toString();
			int Izt = 0;
			// Success needs the reply to equal "true" exactly; "True", or "true" with other text
			// around it, counts as failure.
			if (ReJStr.equals("true")) {
				B_Jg = true;
				Izt = 1;
			} else {
				B_Jg = false;
				Izt = 0;
			}
			Message xmsg = new Message();
			xmsg.what = xindex;
			xmsg.arg1 = Izt;
			mHandler.sendMessage(xmsg);
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			// Errors reuse the caller's index with arg1 0, so to the handler they look the same as
			// a reply other than "true".
			B_Jg = false;
			Message emsg = new Message();
			emsg.what = xindex;
			emsg.arg1 = 0;
			mHandler.sendMessage(emsg);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			B_Jg = false;
			Message emsg = new Message();
			emsg.what = xindex;
			emsg.arg1 = 0;
			mHandler.sendMessage(emsg);

		}
	}

}
