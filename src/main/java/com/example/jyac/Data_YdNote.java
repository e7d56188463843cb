/*
 * Fetches the newest active notice for one event through the TY_Select_Sport SOAP method on a
 * worker thread. run() stores the notice text, date and title in fields, then posts one message to
 * the given Handler. That message has what set to xindex and arg1 set to 1 if a notice was found
 * or 0 otherwise. The getters are meant to be read after the message arrives; before then, or when
 * nothing was found, they return empty strings.
 */
package com.example.jyac;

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

public class Data_YdNote extends Thread {
	private int Igxid;
	private int xindex;
	private Handler mHandler = new Handler();
	private String strFbNr = "", strFbRq = "", strFbTitle = "";
	/**
	 * Becomes 1 only once a row is parsed, and is sent as arg1.
	 */
	private int Iisgg = 0;

	/**
	 * 加载运动最新通知
	 * 
	 * @param Igxid
	 *            赛事id
	 * @param mHandler
	 * @param xindex
	 *            handler索引
	 */
	public Data_YdNote(int Igxid, Handler mHandler, int xindex) {
		this.mHandler = mHandler;
		this.Igxid = Igxid;
		this.xindex = xindex;
	}

	public String getstrFbNr() {
		return strFbNr;
	}

	public String getstrFbRq() {
		return strFbRq;
	}

	public String getstrFbTitle() {
		return strFbTitle;
	}

	@Override
	public void run() {
		super.run();
		String strSop, strRq;
		SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select_Sport");
		soapObject.addProperty("tabName", "T_Notice");
		soapObject.addProperty("zd", "insid,title,contents,isusing,btime,etime,rpeople,rtime,id");
		soapObject.addProperty("px", "id");
		// Page 1 of size 1 asks for a single row.
		soapObject.addProperty("size", "1");
		soapObject.addProperty("page", "1");
		// The clause starts with "and" so it can be appended to the server's own condition; it
		// keeps only rows of event Igxid with isusing=1.
		soapObject.addProperty("strWhere", "and insid="
				+ String.valueOf(Igxid) + " and isusing=1");
		soapObject.addProperty("getcount", "false");
		soapObject.addProperty("order", "false");
		soapObject.addProperty("key", "YOUR_API_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport = new HttpTransportSE(
				"http://soap.example:8765");
		try {
			strSop = "HYT_JYAC/TY_Select_Sport";
			transport.call(strSop, envelope);
			SoapObject soapResult = (SoapObject) envelope.bodyIn;
			strRq = soapResult.getProperty(0).toString();
			JSONObject jsonObjs = new JSONObject(strRq);
			int iNums = jsonObjs.length();
			JSONArray arry = jsonObjs.getJSONArray("rows");
			iNums = arry.length();
			JSONObject jsonObj;
			int i;
			for (i = 0; i < arry.length(); i++) {
				jsonObj = arry.getJSONObject(i);
				strFbNr = jsonObj.getString("contents").toString();
				strFbRq = jsonObj.getString("rtime").toString();
				// Keeps the part before the first space and turns slashes into dashes, so "Y/M/D
				// h:m:s" becomes "Y-M-D".
				strFbRq = strFbRq.split(" ")[0].replace("/", "-");
				strFbTitle = jsonObj.getString("title").toString();
				Iisgg = 1;
			}
			Message msg = new Message();
			msg.arg1 = Iisgg;
			msg.what = xindex;
			mHandler.sendMessage(msg);
		} catch (IOException e) {
			Message msg = new Message();
			msg.what = xindex;
			msg.arg1 = Iisgg;
			mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			Message msg = new Message();
			msg.what = xindex;
			msg.arg1 = Iisgg;
			mHandler.sendMessage(msg);
		} catch (JSONException e) {
			Message msg = new Message();
			msg.what = xindex;
			mHandler.sendMessage(msg);
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = xindex;
			msg.arg1 = Iisgg;
			mHandler.sendMessage(msg);
		}
	}
}
