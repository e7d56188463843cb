/*
 * Sends one teacher record to the SOAP method APP_Ins_TeacherBj_New on a worker thread and reports
 * the outcome to the caller's Handler. The constructor only stores values. start() runs run(),
 * which builds the request from those fields, makes one blocking call and reads the first property
 * of the response body as an integer status. Each handled outcome posts exactly one Message, and a
 * passed-through status is also kept in Izt for getIjrZt.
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

public class Data_LsJr_Add extends Thread {

	public Handler mHandler = new Handler();
	private Context Con;
	private long Uid;
	public int Iuid;
	private int Iqxid;
	private String strUserName;
	private String strUserSex;
	private String strUserGh;
	private String strUserTel;
	private String strQxBm;
	private String strBz;
	private int xindex;
	private int IGxId;
	private int Iassid;
	private int Izt;

	/**
	 * Holds a status only after a reply above -100 was parsed. Before that, or after any failure,
	 * it returns the default 0 or an earlier value.
	 */
	public int getIjrZt() {
		return Izt;
	}

	// 构造函数
	public Data_LsJr_Add(int Gxid, int uid, int qxid, String UserName,
			String UserSex, String UserTel, String UserGh, String Bz,
			int Assid, Handler mHandler, int index) {
		this.mHandler = mHandler;
		this.Iuid = uid;
		this.IGxId = Gxid;
		this.Iqxid = qxid;
		this.strUserName = UserName;
		this.strUserSex = UserSex;
		this.xindex = index;
		this.strUserGh = UserGh;
		this.Iassid = Assid;
		this.strUserTel = UserTel;
		this.strBz = Bz;
	}

	@Override
	public void run() {
		// 初始化Ksoap数据
		super.run();
		String strMethodName = "APP_Ins_TeacherBj_New";
		String strNamespace = "HYT_JYAC";
			 
		SoapObject soapObject = new SoapObject(strNamespace, strMethodName);
		// WdID , InsID , InsLevel ,

		soapObject.addProperty("WdID", String.valueOf(Iuid));
		soapObject.addProperty("InsID", String.valueOf(IGxId));
		soapObject.addProperty("InsLevel", String.valueOf(Iqxid));
		soapObject.addProperty("MName", strUserName);
		soapObject.addProperty("MSex", strUserSex);
		soapObject.addProperty("MTelNumber", strUserTel);
		soapObject.addProperty("Remarks", strBz);
		// Always sent as the string "0"; no constructor argument feeds it.
		soapObject.addProperty("IsPETeacher", String.valueOf("0"));
		soapObject.addProperty("MNumber", strUserGh);
		soapObject.addProperty("AssID", String.valueOf(Iassid));
		soapObject.addProperty("key", "YOUR_API_KEY");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		// Makes ksoap2 serialize the request in the form .NET web services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport = new HttpTransportSE(
				"http://service.example:8765");
		try {
			// The SOAPAction is the namespace and method joined by a slash, here
			// "HYT_JYAC/APP_Ins_TeacherBj_New".
			String strSop = strNamespace + "/" + strMethodName;

			transport.call(strSop, envelope);
			SoapObject SoResult = (SoapObject) envelope.bodyIn;
			String strResult = SoResult.getProperty(0).toString();
			// Statuses above -100 are passed through. A reply of "5" posts what=xindex with
			// arg1=5, while "-100" or lower posts what=99 with no argument.
			if (Integer.valueOf(strResult) > -100) {
				Izt = Integer.valueOf(strResult);
				Message msg = new Message();
				msg.what = xindex;
				msg.arg1 = Integer.valueOf(strResult);
				mHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 99;
				mHandler.sendMessage(msg);
			}
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			// Transport failures and XML parse failures both post what=102 without an argument.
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
			// A non-numeric reply is reported on the normal channel, what=xindex, with arg1=-1,
			// and leaves Izt unchanged.
			msg.what = xindex;
			msg.arg1 = -1;
			mHandler.sendMessage(msg);
		}

	}
}
