/*
 * Sends one APP_Ins_User_LxGl_Dz SOAP call for a route on a background thread and reports back
 * through a Handler. run sends the route id, user id, zt state, province and city. The reply
 * counts as success only when it is exactly "true"; every other outcome sends what 105.
 */
package com.valroro.xlgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_Xl_Dz_Add extends Thread {
	private int Ixlid;
	private int Izt;
	private int xindex;// 消息编号
	public Handler mHandler = new Handler();
	private long Uid;
	private Context Con;
	private String strSf;
	private String strCs;
	private String strDz;
	private int Ipos;
	private int Idz;

	public Data_Xl_Dz_Add(long Uid, int IsfGx, Context Con, Handler mHandler,
			int index, String strSf, String strCs, int Ixlid, int Izt, int Ipos,
			int Idz) {
		this.mHandler = mHandler;
		this.Con = Con;
		this.Uid = Uid;
		this.xindex = index;
		this.Ixlid = Ixlid;
		this.Izt = Izt;
		this.Ipos=Ipos;
		this.Idz=Idz;
		this.strSf = strSf;
		this.strCs = strCs;
		this.strDz = strDz;
	}

	@Override
	public void run() {
		super.run();
		// 属性
		SoapObject soapObject = new SoapObject("HYT_JYAC","APP_Ins_User_LxGl_Dz");
		// Ixlid, Uid and Izt go out as decimal strings, while Ipos and Idz are never sent to the
		// service.
		soapObject.addProperty("xlid", String.valueOf(Ixlid));
		soapObject.addProperty("yhid", String.valueOf(Uid));
		soapObject.addProperty("zt", String.valueOf(Izt));
		soapObject.addProperty("sf", strSf);
		soapObject.addProperty("cs", strCs);
		soapObject.addProperty("key", "JYAC");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;// 属性
		envelope.dotNet = true;// 是web service
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE httpse = new HttpTransportSE("http://service.example:8765");
		try {

			String strSop = "HYT_JYAC/APP_Ins_User_LxGl_Dz";
			httpse.call(strSop, envelope);
			SoapObject object = (SoapObject) envelope.bodyIn;

			String strDat = object.getProperty(0).toString();
			// On success, the caller's Ipos and Idz are echoed unchanged in arg1 and arg2, with
			// what set to the caller's index. Any other reply, including "false", sends 105.
			if (strDat.equals("true")) {
				Message msg = new Message();
				msg.arg1 = Ipos;
				msg.arg2 = Idz;
				msg.what = xindex;
				mHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 105;
				mHandler.sendMessage(msg);
			}
		} catch (IOException e) {

			// Network and XML parse failures also send 105, so the handler sees one code for every
			// kind of failure.
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 105;
			mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {

			e.printStackTrace();
			Message msg = new Message();
			msg.what = 105;
			mHandler.sendMessage(msg);
		}
	}
}
