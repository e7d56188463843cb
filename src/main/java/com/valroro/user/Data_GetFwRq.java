/*
 * Reads one car's service dates from User_Info_MyCar by clid on a background thread and keeps them
 * for the caller. run selects at most one row, copies fwqsrq, fwjsrq and gjdqrq as strings and
 * gjcczq as an int, then posts what=index to the caller's Handler. The getters return the stored
 * values after that message. Any failure posts what=100 and leaves the earlier values in place:
 * empty strings and 3.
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

public class Data_GetFwRq extends Thread {

	private Handler mHandler =new Handler() ;
	private int xIndex;
	private String strClQsRq="";
	private String strClJsRq="";
	private String strClGjRq="";
	/**
	 * Defaults to 3 and is reset to 3 when the reply has no usable gjcczq.
	 */
	private int Igjcczq=3;
	private int Iclid;
	private String strSop;
	public Data_GetFwRq(int clid,Handler handler,int index) {
		mHandler = handler;
		xIndex=index;
		Iclid=clid;
	}

	public String getStrClQsRq() {
		return strClQsRq;
	}
	public String getStrClJsRq() {
		return strClJsRq;
	}
	public String getStrClGjRq() {
		return strClGjRq;
	}
	public int getIgjcczq() {
		return Igjcczq;
	}

	
	@Override
	public void run() {
		super.run();
		SoapObject Request = new SoapObject("HYT_JYAC", "TY_Select_With");
		Request.addProperty("tabName", "User_Info_MyCar");
		Request.addProperty("zd", "clid,fwqsrq,fwjsrq,gjdqrq,gjcczq");
		Request.addProperty("px", "clid");
		Request.addProperty("size", "1");
		Request.addProperty("page", "1");
		// For clid 7 the filter becomes " and clid=7".
		Request.addProperty("strWhere", " and clid="+String.valueOf(Iclid));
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
			strSop="HYT_JYAC/TY_Select_With";
			ht.call(strSop, envelope);

			SoapObject detail = (SoapObject) envelope.bodyIn;
			String strdata = detail.getProperty(0).toString();
			JSONObject jsonObject = new JSONObject(strdata);
			jsonObject.length();

			JSONArray nameList = jsonObject.getJSONArray("rows");
			// With no row for this clid, getJSONObject(0) throws JSONException and the what=100
			// path runs.
			jsonObject = nameList.getJSONObject(0);
			strClQsRq=jsonObject.getString("fwqsrq").toString();
			strClJsRq=jsonObject.getString("fwjsrq").toString();
			strClGjRq=jsonObject.getString("gjdqrq").toString();
			// isNull is checked first because org.json's getString returns the text null for a
			// JSON null, which Integer.valueOf cannot parse; null or "" gives 3, while "6" gives
			// 6.
			if(jsonObject.isNull("gjcczq") || jsonObject.getString("gjcczq").toString().equals(""))
				Igjcczq=3;
			else
			    Igjcczq=Integer.valueOf(jsonObject.getString("gjcczq").toString());
			Message msg = new Message();
			msg.what = xIndex;
			mHandler.sendMessage(msg);

		} catch (IOException e) {
			System.out.print(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 100;
			mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 100;
			mHandler.sendMessage(msg);
		} catch (JSONException e) {
			Message msg = new Message();
			msg.what = 100;
			mHandler.sendMessage(msg);
		}

	}
}
