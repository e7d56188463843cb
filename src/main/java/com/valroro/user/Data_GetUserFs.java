/*
 * Fetches up to 1000 rows on its own thread from V_User_Fs where gzrid equals the given user,
 * ordered by gzsj. It collects each row's username and usertx into two parallel lists. Index i in
 * getArrName and getArrTx refers to the same row, because both lists are appended in the same loop
 * pass. The caller learns the outcome through its Handler: what equals the constructor's Index on
 * success, or 99 on any IO, XML or JSON failure.
 */
package com.valroro.user;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/* 获取用户粉丝 */
public class Data_GetUserFs extends Thread {

	public Handler mHandler = new Handler();
	private int xIndex;
	private long Uid;
	private String strSop;

	/**
	 * Only run fills these lists. The getters hand out these same list objects rather than copies,
	 * so the caller should read them after the success message.
	 */
	private ArrayList<String> ArrMc = new ArrayList<String>();
	private ArrayList<String> ArrTx = new ArrayList<String>();

	public Data_GetUserFs(long Id, Handler handler, int Index) {

		this.Uid = Id;
		this.mHandler = handler;
		this.xIndex = Index;

	}

	public ArrayList<String> getArrName() {

		return this.ArrMc;

	}

	public ArrayList<String> getArrTx() {

		return this.ArrTx;

	}

	public void run() {

		super.run();

		SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select_With");

		rpc.addProperty("tabName", "V_User_Fs");

		rpc.addProperty("zd", "username,usertx,gzrid,gzsj");

		rpc.addProperty("px", "gzsj");

		rpc.addProperty("size", "1000");

		rpc.addProperty("page", "1");

		// strWhere is appended after the server's own condition, which is why it starts with
		// "and"; a Uid of 42 yields "and gzrid=42".
		rpc.addProperty("strWhere", "and gzrid=" + String.valueOf(Uid));

		rpc.addProperty("getcount", "false");

		rpc.addProperty("order", "true");

		rpc.addProperty("key", "API_KEY_PLACEHOLDER");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.bodyOut = rpc;

		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);

		HttpTransportSE ht = new HttpTransportSE("http://soap-service.example:8765");

		try {

			// The SOAPAction is the namespace and the method name joined by a slash, matching the
			// SoapObject built above.
			this.strSop = "HYT_JYAC" + "/" + "TY_Select_With";

			ht.call(this.strSop, envelope);

			SoapObject ArrObj = (SoapObject) envelope.bodyIn;

			String strContent = ArrObj.getProperty(0).toString();

			JSONObject JsonObj = new JSONObject(strContent);

			JsonObj.length();

			JSONArray JsonArr = JsonObj.getJSONArray("rows");

			for (int i = 0; i < JsonArr.length(); i++) {

				JSONObject job = JsonArr.getJSONObject(i);

				this.ArrMc.add(job.getString("username").toString());

				this.ArrTx.add(job.getString("usertx").toString());

			}

			Message m = new Message();
			m.what = this.xIndex;
			this.mHandler.sendMessage(m);

		} catch (IOException e) {

			System.out.print(e.getMessage());
			e.printStackTrace();

			Message m = new Message();
			m.what = 99;
			this.mHandler.sendMessage(m);

		} catch (XmlPullParserException e) {

			e.printStackTrace();

			Message m = new Message();
			m.what = 99;
			this.mHandler.sendMessage(m);

		} catch (JSONException e) {

			Message m = new Message();
			m.what = 99;
			this.mHandler.sendMessage(m);

			e.printStackTrace();

		}

	}

}
