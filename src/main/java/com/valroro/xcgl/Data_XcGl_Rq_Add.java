/*
 * Posts one record (id, date, plan title and description) to the Ins_User_XcGl_Rq SOAP operation
 * and reports the outcome to the caller's Handler. The reply is read as an integer: a positive
 * value returns as what=xindex with the value in arg1. A zero, negative or non-numeric reply
 * returns what=99. A network or XML parsing failure returns what=102.
 */
package com.valroro.xcgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_XcGl_Rq_Add extends Thread {

	private Context Con;
	private long Uid;
	public Handler mHandler = new Handler();

	private int xindex;
	private String strXcId;
	private String strXcRq;
	private String strXcMs;
	private String strXcJhBt;

	/**
	 * index is echoed back as msg.what on success, so the caller must choose a value other than 99
	 * and 102 to tell the outcomes apart.
	 */
	public Data_XcGl_Rq_Add(Handler m_handler, int index, String xcid,
			String xcrq, String xcms, String xcjhbt) {
		mHandler = m_handler;
		xindex = index;

		strXcId = xcid;
		strXcRq = xcrq;
		strXcMs = xcms;
		strXcJhBt = xcjhbt;

	}

	@Override
	public void run() {
		super.run();
		SoapObject rpc = new SoapObject("HYT_JYAC", "Ins_User_XcGl_Rq");

		rpc.addProperty("XcID", strXcId);
		rpc.addProperty("XcRq", strXcRq);
		rpc.addProperty("JhTt", strXcJhBt);
		rpc.addProperty("XcMxSm", strXcMs);
		rpc.addProperty("key", "JYAC");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);

		HttpTransportSE httpTranstation = new HttpTransportSE(
				"http://ws.service.example:8765");

		try {
			String soapAction = "HYT_JYAC/Ins_User_XcGl_Rq";
			httpTranstation.call(soapAction, envelope);
			SoapObject reuslt = (SoapObject) envelope.bodyIn;
			String ret_sg = reuslt.getProperty(0).toString();

			// The reply is parsed here and again for arg1; a non-numeric reply throws
			// NumberFormatException, which is caught below and reported as 99. For example, "17"
			// sends what=xindex with arg1=17, and "0" sends 99.
			if (Integer.valueOf(ret_sg) > 0) {// 成功

				Message msg = new Message();
				msg.what = xindex;
				msg.arg1 = Integer.valueOf(ret_sg);
				mHandler.sendMessage(msg);
			} else {// 失败
				Message msg = new Message();
				msg.what = 99;
				mHandler.sendMessage(msg);
			}

		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 102;
			mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 102;
			mHandler.sendMessage(msg);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
		}
	}

}
