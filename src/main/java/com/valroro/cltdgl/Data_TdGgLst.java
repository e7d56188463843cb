/*
 * Reads a team's notices on a worker thread through the SOAP select service, filtered by team
 * number and sorted by id. Each JSON row becomes an Item_ClTd_Gg appended to a list that ArrTdGg
 * exposes. The handler then gets the success code, or 99 after a caught network, XML or JSON
 * error. The string and int fields are per-row scratch values, and none of them except the list is
 * readable from outside.
 */
package com.valroro.cltdgl;

import android.content.Context;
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

public class Data_TdGgLst extends Thread {
	private String strTdNo, strGgNr, strGgSj, strWhe;
	private Context Con;
	private int ICount, IsqCount, Iid,Iyhid;
	private Item_ClTd_Gg item;
	/**
	 * Filled during run and never cleared; the caller reads it through ArrTdGg after the success
	 * message.
	 */
	private ArrayList<Item_ClTd_Gg> Arr = new ArrayList<Item_ClTd_Gg>();
	public Handler mHandler = new Handler();
	private int xindex;

	public Data_TdGgLst(String xstrTdNo, Handler mH, int xIndex) {
		this.strTdNo = xstrTdNo;
		this.mHandler = mH;
		this.xindex = xIndex;
	}

	// 返回列表
	public ArrayList<Item_ClTd_Gg> ArrTdGg() {
		return this.Arr;
	}

	@Override
	public void run() {
		super.run();
		SoapObject soapObject = new SoapObject("HYT_JYAC",
				"TY_Select_With");
		soapObject.addProperty("tabName", "ClTd_TzGg");
		soapObject.addProperty("zd", "id,tdno,yhid,ggsj,ggnr");
		soapObject.addProperty("px", "id");
		soapObject.addProperty("size", "100");
		soapObject.addProperty("page", "1");
		// The team number is concatenated as text into the where clause with no quoting, so the
		// server sees it exactly as passed to the constructor.
		soapObject.addProperty("strWhere", " and tdno=" + this.strTdNo);
		soapObject.addProperty("getcount", "false");
		soapObject.addProperty("order", "true");
		soapObject.addProperty("key", "YOUR_SERVICE_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);

		HttpTransportSE ht = new HttpTransportSE("http://soap.service.example:8765");
		try {
			String strSop = "HYT_JYAC/TY_Select_With";
			ht.call(strSop, envelope);
			SoapObject result = (SoapObject) envelope.bodyIn;
			String str = result.getProperty(0).toString(); // 返回json字符串List
			this.ICount = 0;
			this.IsqCount = 0;
			JSONObject json = new JSONObject(str);
			json.length();
			JSONArray jsonArray = json.getJSONArray("rows");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject2 = jsonArray.getJSONObject(i);
				ICount += 1;
				// Overwrites the constructor's team number with each row's tdno. After run it
				// holds the last row's value, and the request has already been built with the
				// original.
				this.strTdNo = jsonObject2.getString("tdno").toString();
				this.strGgSj = jsonObject2.getString("ggsj").toString();
				// Integer.valueOf throws NumberFormatException on a non-numeric id or yhid, which
				// is not among the caught exceptions.
				this.Iid = Integer.valueOf(jsonObject2.getString("id")
						.toString());
				this.strGgNr = jsonObject2.getString("ggnr").toString();
				this.Iyhid=Integer.valueOf(jsonObject2.getString("yhid").toString());
				// Each notice keeps its id, author id, time and text. The team number is not
				// passed to the item.
				item = new Item_ClTd_Gg(this.Iid, this.Iyhid, this.strGgSj,
						this.strGgNr);
				Arr.add(item);

			}
			// Posted after all rows are appended, so the list is complete when the handler reacts
			// to the success code.
			Message msg = new Message();
			msg.what = xindex;
			this.mHandler.sendMessage(msg);

		} catch (IOException e) {

			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			this.mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {

			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			this.mHandler.sendMessage(msg);
		} catch (JSONException e) {

			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			this.mHandler.sendMessage(msg);
		}
	}

}
