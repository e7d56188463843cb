/*
 * Submits one record of user id and amount to the Ins_User_HbJl SOAP operation on a worker thread.
 * Once the call returns, it posts msg to the caller's Handler with what set to the given index. If
 * the call throws an IOException or XmlPullParserException, what is 105 instead. The amount string
 * is sent exactly as given.
 */
package com.valroro.user;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_HbJL_Add extends Thread {

	public Handler mHandler = new Handler();
	private int xindex;
	private long Uid;
	private String strHbJe;
	private Context Con;
	/**
	 * Created with the object and filled in by run on whichever path it takes.
	 */
	private Message msg = new Message();

	public Data_HbJL_Add(long Uid, String hbje, Context con, Handler mhandler, int index) {
		this.mHandler = mhandler;
		this.Con = con;
		this.Uid = Uid;
		this.xindex = index;
		this.strHbJe = hbje;
	}

	public void run() {
		super.run();

		SoapObject object = new SoapObject("HYT_JYAC", "Ins_User_HbJl");
		// The user id is sent as its decimal string.
		object.addProperty("yhid", String.valueOf(Uid)); // 用户id
		object.addProperty("hbje", strHbJe); // 金额
		object.addProperty("key", "JYAC");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = object;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(object);
		HttpTransportSE ht = new HttpTransportSE("http://soap.example:8765");
		try {
			String strSop = "HYT_JYAC/Ins_User_HbJl";
			ht.call(strSop, envelope);
			SoapObject ob = (SoapObject) envelope.bodyIn;
			// The returned text is read, but success is decided only by the call completing
			// without an exception.
			String re = ob.getProperty(0).toString();
			msg.what = xindex; // 提交成功
			mHandler.sendMessage(msg);
		} catch (IOException e1) {
			System.out.println(e1.getMessage());
			e1.printStackTrace();
			msg.what = 105; // 提交失败
			mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			msg.what = 105; // 提交失败
			mHandler.sendMessage(msg);
		}
	}

}
