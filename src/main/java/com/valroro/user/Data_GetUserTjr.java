/*
 * Pages through V_User_Tjr rows whose tjrid is the given user, 20 at a time, ordered by jlrq. Each
 * row becomes an Item_Tjr built from userid, username, usertx, jlrq and usercs, collected in
 * ArrTjr for getArrTjr. An empty Year applies no date filter; otherwise rows must also match the
 * xyeaar and xmonth columns. Completion is signalled through the Handler with what equal to Index,
 * or 99 on IO, XML or JSON failure.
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

public class Data_GetUserTjr extends Thread {

	public Handler mHandler = new Handler();
	private int xIndex;
	private long Uid;
	private String strSop;

	private ArrayList<Item_Tjr> ArrTjr = new ArrayList<Item_Tjr>();

	private int Ipage;

	/**
	 * Scratch fields reused on every loop pass; only the Item_Tjr objects keep the values.
	 */
	private String strTjrId;
	private String strTjrName;
	private String strTjrTx;
	private String strTjRq;
	private String strCity;
	private String strYear;
	private String strMonth;

	private Item_Tjr Item;

	public Data_GetUserTjr(long Id, int Page, String Year, String Month,
			Handler handler, int Index) {

		this.Uid = Id;
		this.mHandler = handler;
		this.xIndex = Index;
		this.Ipage = Page;
		this.strYear = Year;
		this.strMonth = Month;

	}

	/**
	 * Returns the list that run fills, not a copy.
	 */
	public ArrayList<Item_Tjr> getArrTjr() {

		return this.ArrTjr;

	}

	public void run() {
		super.run();

		SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select_With");

		rpc.addProperty("tabName", "V_User_Tjr");

		rpc.addProperty("zd", "userid,username,usertx,jlrq,usercs,tjrid");

		rpc.addProperty("px", "jlrq");

		rpc.addProperty("size", 20);

		rpc.addProperty("page", String.valueOf(Ipage));

		// Only Year is tested. When it is non-empty, Month is used as given, so a null Month would
		// throw on the replace call below.
		if (strYear.equals("")) {
			rpc.addProperty("strWhere", "and tjrid=" + String.valueOf(Uid));
		} else {
			// Doubling single quotes keeps a quote inside Year or Month from closing the SQL
			// literal: a value of a'b becomes 'a''b'.
			rpc.addProperty("strWhere",
					"and tjrid=" + String.valueOf(Uid)
							+ " and (xyeaar='" + strYear.replace("'", "''")
							+ "' and xmonth='" + strMonth.replace("'", "''")
							+ "')");

		}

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

			this.strSop = "HYT_JYAC" + "/" + "TY_Select_With";

			ht.call(this.strSop, envelope);

			SoapObject ArrObj = (SoapObject) envelope.bodyIn;

			String strContent = ArrObj.getProperty(0).toString();

			JSONObject JsonObj = new JSONObject(strContent);

			JsonObj.length();

			JSONArray JsonArr = JsonObj.getJSONArray("rows");

			// Each row must carry all five keys. A missing key throws JSONException, which stops
			// the loop with the earlier rows still in ArrTjr and sends 99.
			for (int i = 0; i < JsonArr.length(); i++) {

				JSONObject job = JsonArr.getJSONObject(i);
				strTjrId = job.getString("userid").toString();
				strTjrName = job.getString("username").toString();
				strTjrTx = job.getString("usertx").toString();
				strTjRq = job.getString("jlrq").toString();
				strCity = job.getString("usercs").toString();
				Item = new Item_Tjr(strTjrId, strTjrName, strTjrTx, strTjRq,
						strCity);
				ArrTjr.add(Item);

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
