/*
 * Loads a set of per-user counts and one amount from the IFN_YdNs_MyInfo table function on a
 * background thread. The user id is placed inside the function call that serves as the table name.
 * The first row's columns are parsed into int fields plus one double, then what=index is posted to
 * the caller's Handler, and each getter returns one stored value after that message. Network, XML,
 * JSON or number-parse failures all post what=99.
 */
package com.valroro.user;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_GetMyInfoSl extends Thread {
	public Handler mHandler = new Handler();
	private long Uid;
	private int xIndex;
	private int Isl=0;
	private String strSop;
	
	/**
	 * All results start at 0. A failure partway through a row leaves the fields parsed before it
	 * updated and the rest unchanged.
	 */
	private int Ixxsl=0;
	/**
	 * Dhbje is filled from the syje column, the only value parsed as a double.
	 */
	private double Dhbje=0;
	/**
	 * Iwchbsl is filled from syhbsl, which is parsed last.
	 */
	private int Iwchbsl=0;
	private int Iwdbsl=0;
	private int Itjrsl=0;
	private int Igzrsl=0;
	private int Ifs=0;
	private int Ixcsl=0;
	private int Ilxsl=0;
	private int Iwzsl=0;
	/**
	 * Ihyshsl and Itdcyshsl come from the hysl and tdsl columns.
	 */
	private int Ihyshsl=0;
	private int Itdcyshsl=0;
	public Data_GetMyInfoSl(long UserId,Handler handler,int index) {
		Uid=UserId;
		mHandler = handler;
		xIndex=index;
	}

	public int getIwchbsl() {
		return Iwchbsl;
	}

	public int getIxxsl() {
		return Ixxsl;
	}
	public int getIwdbsl() {
		return Iwdbsl;
	}
	public int getItjrsl() {
		return Itjrsl;
	}
	public int getIgzrsl() {
		return Igzrsl;
	}
	public int getIfs() {
		return Ifs;
	}
	public int getIxcsl() {
		return Ixcsl;
	}
	public int getIlxsl() {
		return Ilxsl;
	}
	public int getIwzsl() {
		return Iwzsl;
	}
	public int getIhyshsl() {
		return Ihyshsl;
	}
	public int getItdcyshsl() {
		return Itdcyshsl;
	}
	
	public double getDhbje() {
		return Dhbje;
	}

	@Override
	public void run() {
		super.run();
		// Uses TY_Select rather than TY_Select_With, and the SOAP action below must match this
		// method name.
		SoapObject Request = new SoapObject("HYT_JYAC", "TY_Select");
		// For user id 42 the table name becomes IFN_YdNs_MyInfo(42) nolock.
		Request.addProperty("tabName", "IFN_YdNs_MyInfo("+String.valueOf(Uid)+") nolock");
		// Several column names differ from the field names, so the assignments in the loop are
		// what tie each getter to its column.
		Request.addProperty("zd", "userid,xxsl,syje,wdbsl,tjr,gzr,fs,xcsl,lxsl,wzsl,hysl,tdsl,syhbsl");
		Request.addProperty("px", "userid");
		Request.addProperty("size", "1");
		Request.addProperty("page", "1");
		// userid>0 is the only filter condition; the user id itself reaches the server through the
		// function argument above.
		Request.addProperty("strWhere", " and userid>0");
		Request.addProperty("getcount", "false");
		Request.addProperty("order", "true");
		Request.addProperty("key", "YOUR_SERVICE_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = Request;
		envelope.dotNet=true;
		envelope.setOutputSoapObject(Request);
		HttpTransportSE ht = new HttpTransportSE("http://soap.service.example:8765");
		try {
			strSop="HYT_JYAC/TY_Select";
			ht.call(strSop, envelope);

			SoapObject detail = (SoapObject) envelope.bodyIn;
			String strdata = detail.getProperty(0).toString();
			JSONObject jsonObject = new JSONObject(strdata);
			int i=jsonObject.length();


			JSONArray nameList = jsonObject.getJSONArray("rows");
			// If several rows came back, the last row's values would stand; with no rows every
			// field keeps its value and success is still posted.
			for (i = 0; i < nameList.length(); i++) {
				jsonObject = nameList.getJSONObject(i);

				// Integer.valueOf turns text such as "3" into 3; text like "3.0" or an empty
				// string raises NumberFormatException, which is caught below together with the
				// JSON errors.
				Ixxsl=Integer.valueOf(jsonObject.getString("xxsl").toString());
				Dhbje=Double.valueOf(jsonObject.getString("syje").toString());
				Iwdbsl=Integer.valueOf(jsonObject.getString("wdbsl").toString());
				Itjrsl=Integer.valueOf(jsonObject.getString("tjr").toString());
				Igzrsl=Integer.valueOf(jsonObject.getString("gzr").toString());
				Ifs=Integer.valueOf(jsonObject.getString("fs").toString());
				Ixcsl=Integer.valueOf(jsonObject.getString("xcsl").toString());
				Ilxsl=Integer.valueOf(jsonObject.getString("lxsl").toString());
				Iwzsl=Integer.valueOf(jsonObject.getString("wzsl").toString());
				Ihyshsl=Integer.valueOf(jsonObject.getString("hysl").toString());
				Itdcyshsl=Integer.valueOf(jsonObject.getString("tdsl").toString());
				Iwchbsl=Integer.valueOf(jsonObject.getString("syhbsl").toString());
			}
			Message msg = new Message();
			msg.what = xIndex;
			mHandler.sendMessage(msg);

		} catch (IOException e) {
			System.out.print(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
		} catch (JSONException | NumberFormatException e) {
			// Unlike the network and XML failures, this path prints nothing.
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);	
		}
	}
}
