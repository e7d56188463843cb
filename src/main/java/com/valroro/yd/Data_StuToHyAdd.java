/*
 * Submits a vehicle relation record for user Uid on a background thread through the SOAP method
 * APP_Ins_User_Info_ClGx_B, sending the vehicle id, vehicle status, relation note and unit
 * relation. The Handler gets what equal to the caller's index when the reply text contains "true",
 * and what 0 otherwise. Network and XML failures send no message at all.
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

public class Data_StuToHyAdd extends Thread {
	public Handler mHandler = new Handler();
	private long Uid; // 用户编号
	private String strCh; // 车号
	private Context Con;
	private int xIndex; // 标志
	private int Iclid; // 车辆ID
	private int Iwzgx; // 单位关系
	private int Izt; // 车辆状态
	private String strGxBz; // 关系备注

	public Data_StuToHyAdd(long uid, String strch, int iclid, int izt,
			int iwzgx, String strgxbz, Context mycon, Handler handler,
			int iindex) {
		strCh = strch;
		mHandler = handler;
		Con = mycon;
		Uid = uid;
		Iclid = iclid;
		Izt = izt;
		Iwzgx = iwzgx;
		strGxBz = strgxbz;
		xIndex = iindex;
	}

	@Override
	public void run() {
		super.run();
		SoapObject mysoapobject = new SoapObject("HYT_JYAC",
				"APP_Ins_User_Info_ClGx_B");
		// These properties are added as long and int objects rather than as strings.
		mysoapobject.addProperty("UserID", Uid);
		mysoapobject.addProperty("GxClID", Iclid);
		mysoapobject.addProperty("GxClZt", Izt);
		mysoapobject.addProperty("GxBz", strGxBz);
		mysoapobject.addProperty("DwGx", Iwzgx); // 单位关系
		mysoapobject.addProperty("key", "YOUR_SERVICE_KEY");
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		soapEnvelope.bodyOut = mysoapobject;
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(mysoapobject);
		HttpTransportSE myandroid = new HttpTransportSE(
				"http://soap-service.example:8765");
		try {
			String strSop = "HYT_JYAC/APP_Ins_User_Info_ClGx_B";
			myandroid.call(strSop, soapEnvelope);
			SoapObject object = (SoapObject) soapEnvelope.bodyIn;
			String ReJStr = object.getProperty(0).toString();
			// This is a substring test: a reply that contains "true" anywhere counts as success,
			// so both "true" and a longer text with it inside pass.
			if (ReJStr.indexOf("true") >= 0) {
				Message xMsg = new Message();
				xMsg.what = xIndex;
				mHandler.sendMessage(xMsg);
			} else {
				Message xMsg = new Message();
				// 0 is the failure code here, so a caller that passes 0 as iindex cannot tell
				// success from failure.
				xMsg.what = 0;
				mHandler.sendMessage(xMsg);
			}

		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();

		}
	}
}
