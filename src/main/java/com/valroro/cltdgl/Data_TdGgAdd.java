/*
 * Posts a new team notice on a worker thread by calling the SOAP insert method with the team
 * number, user id and text. The notice type is fixed at "0". The reply is read as the new record
 * id. A positive id is sent to the handler in arg1 with the success code; zero, negative,
 * non-numeric or failed calls send 99.
 */
package com.valroro.cltdgl;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_TdGgAdd extends Thread {
	private long Uid;
	private String strTdNo;
	private String strGgNr;
	private int xindex;
	public Handler mHandler = new Handler();
	public Data_TdGgAdd(long xUid, String strXTdNo,String strNr,Handler mH,int xIndex) {
		this.mHandler = mH;
		this.Uid = xUid;
		this.strTdNo = strXTdNo;
		this.strGgNr = strNr;
		this.xindex = xIndex;
	}

	@Override
	public void run() {
		super.run();
		SoapObject soapObject = new SoapObject("HYT_JYAC",
				"Ins_ClTd_TzGg");
		soapObject.addProperty("TdNo", this.strTdNo);
		soapObject.addProperty("YhId", String.valueOf(this.Uid));
		soapObject.addProperty("GgNr", this.strGgNr);
		soapObject.addProperty("GgLx", "0");
		soapObject.addProperty("key", "YOUR_SERVICE_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);

		HttpTransportSE ht = new HttpTransportSE("http://soap.service.example:8765");
		try {
			String strSop = "HYT_JYAC/Ins_ClTd_TzGg";
			ht.call(strSop, envelope);
			SoapObject result = (SoapObject) envelope.bodyIn;
			String str = result.getProperty(0).toString(); // 返回ID
			// For example a reply of "57" sends what set to the success code and arg1 57, while
			// "0" sends 99.
			if (Integer.valueOf(str) > 0) {
				Message msg = new Message();
				msg.arg1 = Integer.valueOf(str);
				msg.what = xindex;
				this.mHandler.sendMessage(msg);
			}
			else
			{
				Message msg = new Message();
				msg.what = 99;
				this.mHandler.sendMessage(msg);
			}

		} catch (IOException e) {

			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			this.mHandler.sendMessage(msg);
		} catch (XmlPullParserException | NumberFormatException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			this.mHandler.sendMessage(msg);
		}
	}

}
