/*
 * Asks the TY_Select_With SOAP operation for a single row of a table and column list that the
 * caller chooses. It reads that row's wd and yd values as integers and exposes them, plus their
 * sum, through getIwd, getIyd and getIsl. The caller also supplies the filter, a Handler, a what
 * code and a type tag. On success the message carries the type tag in arg1, so several count
 * requests can share one Handler. On failure it sends what 99 with arg1 left at 0.
 */
package com.valroro.bjgl;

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

public class Data_BjSl extends Thread {

	private Context Con;
	public Handler mHandler = new Handler();
	private int ICount;
	private int xindex;
	private int Ipage;
	private long Uid;
	/**
	 * All three counts stay 0 when no row comes back, because the loop never runs.
	 */
	private int Isl = 0;
	private int Iyd = 0;
	private int Iwd = 0;
	private String strWhe;
	private String strTable;
	private String strZd;
	private int Itype;

	public Data_BjSl(Context context, Handler handler, int index,
			String strTable, String strWhere, int Itype, String strZd) {
		Con = context;
		mHandler = handler;
		xindex = index;
		strWhe = strWhere;
		this.strTable = strTable;
		this.strZd = strZd;
		this.Itype = Itype;
	}

	public int getIsl() {
		return Isl;
	}

	public int getIyd() {
		return Iyd;
	}

	public int getIwd() {
		return Iwd;
	}

	@Override
	public void run() {
		super.run();
		SoapObject request = new SoapObject("HYT_JYAC", "TY_Select_With");
		request.addProperty("tabName", strTable);// 表名
		// The caller's column list must include wd and yd. Otherwise getString throws
		// JSONException and the request ends in what 99.
		request.addProperty("zd", strZd);// 字段名
		request.addProperty("px", "wd");
		request.addProperty("size", "1");
		request.addProperty("page", "1");
		request.addProperty("strWhere", strWhe);
		request.addProperty("getcount", "false");
		request.addProperty("order", "true");
		request.addProperty("key", "API_KEY_PLACEHOLDER");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE ht = new HttpTransportSE("http://service.example:8765");
		try {
			String strSop = "HYT_JYAC/TY_Select_With";
			ht.call(strSop, envelope); // 请求服务
			SoapObject result = (SoapObject) envelope.bodyIn;
			String str = result.getProperty(0).toString();
			ICount = 0;
			JSONObject jsonObj = new JSONObject(str);
			int count = jsonObj.length();
			JSONArray jsl = jsonObj.getJSONArray("rows");

			// Only one row is requested, but if more arrive, each pass overwrites the counts, so
			// the last row wins.
			for (int i = 0; i < jsl.length(); i++) {
				ICount++;
				JSONObject jName = jsl.getJSONObject(i);
				// An empty value counts as 0. For example, wd "3" and yd "" give Iwd 3, Iyd 0 and
				// Isl 3.
				if (jName.getString("wd").toString().equals("")) {
					Iwd = 0;
				} else {
					Iwd = Integer.parseInt(jName.getString("wd").toString());
				}
				if (jName.getString("yd").toString().equals("")) {
					Iyd = 0;
				} else {
					Iyd = Integer.parseInt(jName.getString("yd").toString());
				}

				Isl = Iwd + Iyd;
			}
			Message msg = new Message();
			msg.arg1 = Itype;
			msg.what = xindex;
			mHandler.sendMessage(msg);
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
		} catch (JSONException | RuntimeException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
		}
	}
}
