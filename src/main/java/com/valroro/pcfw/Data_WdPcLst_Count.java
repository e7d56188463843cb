/*
 * Queries the same SOAP service on a background thread for two counts of one user's carpool
 * records, then posts a Handler message. run() puts two count subqueries into the column list, so
 * the single returned row carries dqpcsl and lspcsl, which getIdqsl() and getIlssl() then return.
 * The message's what is the caller's index on success, or 99 on a network, SOAP-parse or JSON
 * failure, and the getters should be read only after it arrives.
 */
package com.valroro.pcfw;

import android.content.Context;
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

public class Data_WdPcLst_Count extends Thread {
	private long Userid;
	private int Ilssl;
	private int Idqsl;
	private int xIndex;

	public int getIdqsl() {
		return Idqsl;
	}

	public int getIlssl() {
		return Ilssl;
	}

	public Handler mHandler = new Handler();

	private Context Con;

	public Data_WdPcLst_Count(Context Con, long Uid, Handler mHandler, int Index) {
		this.Con = Con;
		this.Userid = Uid;
		this.mHandler = mHandler;
		this.xIndex = Index;
	}

	@Override
	public void run() {
		super.run();
		final String SERVICE_NS = "HYT_JYAC";
		final String SERVICE_URL = "http://api.carpool.example:8765";
		String METHOD_NAME = "TY_Select";

		SoapObject request = new SoapObject(SERVICE_NS, METHOD_NAME);
		request.addProperty("tabName", "V_User_PcLsJl_A");
		// Userid goes into both subqueries, which count the rows with pcrzt=0 and with pcrzt=1.
		// With size=1 and page=1, the reply is limited to one row that carries both counts.
		request.addProperty(
				"zd",
				"(select count(*) from V_User_PcLsJl_A where pcrid="
						+ String.valueOf(Userid)
						+ " and pcrzt=0) as dqpcsl, (select count(*) from V_User_PcLsJl_A where pcrid="
						+ String.valueOf(Userid) + " and pcrzt=1) as lspcsl");
		request.addProperty("px", "lspcsl");
		request.addProperty("size", "1");
		request.addProperty("page", "1");
		request.addProperty("strWhere", "and pcrid=" + Userid);
		request.addProperty("getcount", "false");
		request.addProperty("order", "false");
		request.addProperty("key", "JYAC");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		String strSop;
		HttpTransportSE transport = new HttpTransportSE(SERVICE_URL);
		try {
			strSop = SERVICE_NS + "/" + METHOD_NAME;
			transport.call(strSop, envelope);
			SoapObject result = (SoapObject) envelope.bodyIn;
			String strDataJson = result.getProperty(0).toString();

			JSONObject jsonobject = new JSONObject(strDataJson);
			jsonobject.length();
			JSONArray jsonArray = jsonobject.getJSONArray("rows");

			// If several rows came back, the last row's counts would win. With no rows, both
			// counts keep the int default 0 and the success message is still sent.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject _temp = jsonArray.getJSONObject(i);
				// A non-numeric value throws NumberFormatException, which none of the catch blocks
				// handle, so no message would be posted.
				Idqsl = Integer.valueOf(_temp.getString("dqpcsl").toString());
				Ilssl = Integer.valueOf(_temp.getString("lspcsl").toString());
			}
			Message message = new Message();
			message.what = xIndex;
			mHandler.sendMessage(message);
		} catch (IOException e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = 99;
			mHandler.sendMessage(message);
		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message message = new Message();
			message.what = 99;
			mHandler.sendMessage(message);
		} catch (JSONException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message message = new Message();
			message.what = 99;
			mHandler.sendMessage(message);
		}
	}
}
