/*
 * Uploads one position sample for a user (latitude, longitude, speed, direction and status) to the
 * TY_Ins_HIS_A SOAP method on a worker thread. The constructor only stores the values, and start()
 * sends them once. Nothing is reported back to the caller, since the reply is read into a local
 * and not passed on.
 */
package com.example.jyac;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_UserHisAdd_S extends Thread {
	private double Dx;
	private double Dy;
	private String strTable;
	private long Uid;
	private double Isd;
	private int Ifx;
	private int Izt;
	/**
	 * 添加用户运动定位数据线程
	 * 
	 * @param Uid
	 *            用户id
	 * @param Dx
	 *            定位纬度
	 * @param Dy
	 *            定位经度
	 * @param Isd
	 *            速度
	 * @param Ifx
	 *            方向
	 * @param Izt
	 *            状态
	 */
	public Data_UserHisAdd_S(long Uid, double Dx, double Dy,double Isd,int Ifx,int Izt) {
		this.Dx = Dx;
		this.Uid = Uid;
		this.Dy = Dy;
		// The table name carries the user id, so Uid 42 writes to HIS_USER_42 in that schema.
		this.strTable = "WDHL_USER_LSGJ.dbo.HIS_USER_" + String.valueOf(Uid);
		this.Isd=Isd;
		this.Ifx=Ifx;
		this.Izt=Izt;
	}

	@Override
	public void run() {
		super.run();
		String strSop, strRq;
		SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Ins_HIS_A");
		soapObject.addProperty("tname", strTable);
		soapObject.addProperty("Cjh", String.valueOf(Uid));
		// Dx goes out as Wd and Dy as Jd, so callers must pass latitude before longitude.
		soapObject.addProperty("Wd", String.valueOf(Dx));
		soapObject.addProperty("Jd", String.valueOf(Dy));
		soapObject.addProperty("Sd", String.valueOf(Isd));
		soapObject.addProperty("Fx", String.valueOf(Ifx));
		soapObject.addProperty("Zt", String.valueOf(Izt));
		soapObject.addProperty("key", "YOUR_API_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		// Marks the envelope for a .NET-style service, which changes how ksoap2 writes the
		// parameters.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport = new HttpTransportSE(
				"http://soap.example:8765");
		try {
			strSop = "HYT_JYAC/TY_Ins_HIS_A";
			transport.call(strSop, envelope);
			SoapObject soapResult = (SoapObject) envelope.bodyIn;
			strRq = soapResult.getProperty(0).toString();
		} catch (IOException e) {
		} catch (XmlPullParserException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
