/*
 * Adds a teacher number to a group through the SOAP method APP_Ins_JrLsb_New on a worker thread.
 * run() sends the stored user id, number string and group id, then parses the first response
 * property as an integer. It posts that integer as arg1 under the caller's xindex, and any handled
 * failure posts what=102 instead.
 */
package com.valroro.yd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_MyLsb_Add extends Thread {

	public Handler mHandler = new Handler();
	private Context Con;
	private long Uid;
	private int IxzbId;
	private String strLsb;
	private int xindex;

	// 构造函数
	public Data_MyLsb_Add(long uid, String strLsb1, int xzbid, Handler mHandler,
			int index) {
		this.mHandler = mHandler;
		this.strLsb = strLsb1;
		this.Uid = uid;
		this.xindex = index;
		this.IxzbId = xzbid;
	}

	@Override
	public void run() {
		// 初始化Ksoap数据
		super.run();
		String strMethodName = "APP_Ins_JrLsb_New";
		String strNamespace = "HYT_JYAC";
	 
		SoapObject soapObject = new SoapObject(strNamespace, strMethodName);
		// WdID , CusNumber((老师编号) , Ins3ID （小组ID）
		soapObject.addProperty("WdID", String.valueOf(Uid));
		// String.valueOf on a null strLsb yields the text "null", so the server would receive that
		// word rather than an empty value.
		soapObject.addProperty("CusNumber", String.valueOf(strLsb));
		soapObject.addProperty("Ins3ID", String.valueOf(IxzbId));
		soapObject.addProperty("key", "YOUR_API_KEY");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport = new HttpTransportSE(
				"http://service.example:8765");
		try {
			String strSop = strNamespace + "/" + strMethodName;

			transport.call(strSop, envelope);
			SoapObject SoResult = (SoapObject) envelope.bodyIn;
			String strResult = SoResult.getProperty(0).toString();
			Message msg = new Message();
			msg.what = xindex;
			// Unlike Data_LsJr_Add, there is no -100 threshold: every integer reply, negative ones
			// included, reaches the handler in arg1.
			msg.arg1 = Integer.valueOf(strResult);
			mHandler.sendMessage(msg);
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 102;
			mHandler.sendMessage(msg);
		} catch (XmlPullParserException | NumberFormatException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 102;
			mHandler.sendMessage(msg);
		}

	}
}
