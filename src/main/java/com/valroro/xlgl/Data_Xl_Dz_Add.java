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
		SoapObject xiangle = new SoapObject("HYT_JYAC","APP_Ins_User_LxGl_Dz");
		xiangle.addProperty("xlid", String.valueOf(Ixlid));
		xiangle.addProperty("yhid", String.valueOf(Uid));
		xiangle.addProperty("zt", String.valueOf(Izt));
		xiangle.addProperty("sf", strSf);
		xiangle.addProperty("cs", strCs);
		xiangle.addProperty("key", "JYAC");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = xiangle;// 属性
		envelope.dotNet = true;// 是web service
		envelope.setOutputSoapObject(xiangle);
		HttpTransportSE httpse = new HttpTransportSE("http://service.example:8765");
		try {

			String strSop = "HYT_JYAC/APP_Ins_User_LxGl_Dz";
			httpse.call(strSop, envelope);
			SoapObject result11 = (SoapObject) envelope.bodyIn;

			String flightNum = result11.getProperty(0).toString();
			if (flightNum.equals("true")) {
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
