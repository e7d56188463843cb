/*
 * Fetches one user's daily step counts for a given month from a SOAP service on a background
 * thread, then reports back through a Handler. run() queries a table-valued function keyed by
 * user, year and month, and turns each JSON row into an Item_ClLc in xInfo. It then posts a
 * message whose what is the constructor's index and whose obj is the caught exception, or null.
 * Callers should read getLc() only after that message arrives.
 */
package com.valroro.yd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valroro.mycar.Item_ClLc;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_YdJb_Month extends Thread {
	public Handler mHandler = new Handler();
	private double Dtz;
	private int Iyear;
	private int Imonth;
	private String strRq; // 日期
	private String strBs; // 步数
	private String strWhe;
	private long Uid = 0;
	private Context Con;
	private int xIndex;

	private Item_ClLc xItem;
	private ArrayList<Item_ClLc> xInfo = new ArrayList<Item_ClLc>();

	public Data_YdJb_Month(int year, int month, long uid, Handler handler,
			int iindex) {
		Iyear = year;
		Imonth = month;
		Uid = uid;
		mHandler = handler;
		xIndex = iindex;
	}

	/**
	 * Returns the same list run() fills, not a copy, so it stays empty until the thread has posted
	 * its message.
	 */
	public ArrayList<Item_ClLc> getLc() {
		return xInfo;
	}

	@Override
	public void run() {

		super.run();
		SoapObject mysoapobject = new SoapObject("HYT_JYAC",
				"TY_Select");
		mysoapobject.addProperty("tabName", "A_IFN_Steps_Month("
				+ String.valueOf(Uid) + "," + String.valueOf(Iyear) + ","
				+ String.valueOf(Imonth) + ")");
		mysoapobject.addProperty("zd", "userid,sdate,snum");

		mysoapobject.addProperty("px", "sdate");
		// A single page of at most 100 rows is requested, which is enough for one month of daily
		// rows.
		mysoapobject.addProperty("size", "100");
		mysoapobject.addProperty("page", "1");
		// Filters out rows whose date is empty.
		mysoapobject.addProperty("strWhere", " and sdate<>''");
		mysoapobject.addProperty("getcount", "false");
		mysoapobject.addProperty("order", "true");
		mysoapobject.addProperty("key", "YOUR_SERVICE_KEY");
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		soapEnvelope.bodyOut = mysoapobject;
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(mysoapobject);
		HttpTransportSE myandroid = new HttpTransportSE(
				"http://soap-service.example:8765");
		Exception xErr = null;
		try {
			String strSop = "HYT_JYAC/TY_Select";
			myandroid.call(strSop, soapEnvelope);
			SoapObject object = (SoapObject) soapEnvelope.bodyIn;
			String strReturn = object.getProperty(0).toString();
			JSONObject xJson = new JSONObject(strReturn);
			JSONArray xArray = xJson.getJSONArray("rows");
			for (int i = 0; i < xArray.length(); i++) {
				JSONObject object2 = xArray.getJSONObject(i);
				strRq = object2.getString("sdate").toString();
				// Keeps only the text before the first space and turns slashes into dashes, so a
				// value like d1/d2/d3 followed by a time becomes d1-d2-d3.
				strRq = strRq.split(" ")[0];
				strRq = strRq.replace("/", "-");

				strBs = object2.getString("snum").toString();
				xItem = new Item_ClLc(strRq, strBs);
				xInfo.add(xItem);
			}
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			xErr = e;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			xErr = e;

		} catch (JSONException | ClassCastException e) {
			e.printStackTrace();
			xErr = e;
		} finally {
			// Sent from finally so the handler hears back on success and on failure; obj stays
			// null when no listed exception was caught.
			Message xMsg = new Message();
			xMsg.what = xIndex;
			xMsg.obj = xErr;
			mHandler.sendMessage(xMsg);
		}
	}

}
