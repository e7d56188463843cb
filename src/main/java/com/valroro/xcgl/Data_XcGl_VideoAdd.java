/*
 * Submits one video record for a user, item and jhid to the Ins_User_XcGl_Video SOAP operation.
 * The service's raw reply string goes back to the caller's Handler as msg.obj with what=xindex. An
 * IOException, an XML parsing error or any runtime exception goes through sendFailure instead.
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

public class Data_XcGl_VideoAdd extends Thread {

	private Context Con;
	private long Uid;
	public Handler mHandler = new Handler();

	private int xindex;
	private String strNr;
	private String strSm;
	private Message msg = new Message();
	private int Ixcid;
	private int Ijhid;

	public Data_XcGl_VideoAdd(long uid, int ixcid, int ijhid, String nr,
			String sm, Context con, Handler m_handler, int index) {
		mHandler = m_handler;
		Con = con;
		Uid = uid;
		Ixcid = ixcid;
		Ijhid = ijhid;
		xindex = index;
		strNr = nr;
		strSm = sm;
	}

	@Override
	public void run() {
		super.run();
		SoapObject rpc = new SoapObject("HYT_JYAC", "Ins_User_XcGl_Video");

		rpc.addProperty("yhid", Uid);
		rpc.addProperty("xcid", Ixcid);
		rpc.addProperty("jhid", Ijhid);
		rpc.addProperty("video", strNr);
		rpc.addProperty("zpsm", strSm);
		rpc.addProperty("key", "JYAC");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);

		HttpTransportSE httpTranstation = new HttpTransportSE(
				"http://ws.service.example:8765");

		// The reply is forwarded without interpretation, so the handler decides what it means.
		try {
			String soapAction = "HYT_JYAC/Ins_User_XcGl_Video";
			httpTranstation.call(soapAction, envelope);
			SoapObject reuslt = (SoapObject) envelope.bodyIn;
			String ret_sg = reuslt.getProperty(0).toString();

			Message msg = new Message();
			msg.obj = ret_sg;
			msg.what = xindex;
			mHandler.sendMessage(msg);

		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			sendFailure();
		} catch (XmlPullParserException | RuntimeException e) {
			e.printStackTrace();
			sendFailure();
		}
	}

	/**
	 * The failure message carries an empty string as obj rather than null, so the handler can
	 * treat obj as a String in both the success and failure cases.
	 */
	private void sendFailure() {
		Message failMsg = new Message();
		failMsg.obj = "";
		failMsg.what = 99;
		mHandler.sendMessage(failMsg);
	}
}
