/*
 * Runs one SOAP query on its own thread that returns two counts for the user Uid, hysl and tdsl,
 * and hands them back through the caller's Handler. Each count is computed by a subquery embedded
 * in the field list. The caller starts the thread and waits for a message whose what equals the
 * Index passed to the constructor. Only then does it read getIClHySl and getIClTdSl, which return
 * 0 before that message arrives. A network, SOAP parsing or JSON failure sends what = 99 instead.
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

/* 获取用户的 hysl、tdsl 统计数量 */
public class Data_GetUserDealSl extends Thread {

	/**
	 * The constructor replaces this value, but the initializer still runs on the constructing
	 * thread, so that thread needs a Looper for the default Handler to be created.
	 */
	public Handler mHandler = new Handler();
	private int xIndex;
	private long Uid;
	private String strSop;
	private int Ihysl;
	private int Itdsl;

	public Data_GetUserDealSl(long Id, Handler handler, int Index) {

		this.Uid = Id;
		this.mHandler = handler;
		this.xIndex = Index;

	}

	public int getIClHySl() {

		return this.Ihysl;

	}

	public int getIClTdSl() {

		return this.Itdsl;

	}

	public void run() {

		super.run();

		SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select");

		rpc.addProperty("tabName", "Ary_Base nolock");

		// Both counts are subqueries in the select list, so every outer row carries the same two
		// values; size 1 and page 1 below keep just one of them.
		rpc.addProperty(
				"zd",
				"(select count(*) from V_USER_CLGX where gxclid="
						+ String.valueOf(Uid)
						+ " and gxclzt=0) as hysl,(select count(*) from V_TdCyInfo where cyzt=3 and cjrid="
						+ String.valueOf(Uid) + ") as tdsl");

		rpc.addProperty("px", "hysl");

		rpc.addProperty("size", "1");

		rpc.addProperty("page", "1");

		rpc.addProperty("strWhere", " and csid>0");

		rpc.addProperty("getcount", "false");

		rpc.addProperty("order", "true");

		rpc.addProperty("key", "API_KEY_PLACEHOLDER");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.bodyOut = rpc;

		// dotNet makes ksoap2 encode the named parameters in the form a .NET web service expects.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);

		HttpTransportSE ht = new HttpTransportSE("http://soap-service.example:8765");

		try {

			this.strSop = "HYT_JYAC" + "/" + "TY_Select";

			ht.call(this.strSop, envelope);

			SoapObject ArrObj = (SoapObject) envelope.bodyIn;

			// The service's first return value is a JSON string whose rows array holds the result
			// rows.
			String strContent = ArrObj.getProperty(0).toString();

			JSONObject JsonObj = new JSONObject(strContent);

			JsonObj.length();

			JSONArray JsonArr = JsonObj.getJSONArray("rows");

			// With one row expected, the loop just copies it. If several came back the last would
			// win, and an empty rows array leaves both counts at 0 while still reporting success.
			for (int i = 0; i < JsonArr.length(); i++) {

				JSONObject job = JsonArr.getJSONObject(i);

				this.Ihysl = Integer.valueOf(job.getString("hysl").toString());

				this.Itdsl = Integer.valueOf(job.getString("tdsl").toString());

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
