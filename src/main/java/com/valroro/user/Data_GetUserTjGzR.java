/*
 * Gathers six per-user counts in one SOAP call on a background thread. They are: user_info rows
 * whose tjrid is this user, user_gz rows by yhid, user_gz rows by gzrid, and rows in user_xcgl,
 * user_lxgl and user_lxgl_tj. The outer query selects only the user_info row for userid = Iuid,
 * which gives the subqueries a single row, and run reads row 0. The counts stay strings; the
 * caller reads them through the getters or public fields after a message whose what equals Index,
 * while failures send 99.
 */
package com.valroro.user;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 获取用户推荐、关注、粉丝等统计数据
 */
public class Data_GetUserTjGzR extends Thread {

	public Handler mHandler = new Handler();
	private int xIndex;
	/**
	 * An int, unlike the long id the other loaders take, so a caller holding a long must narrow it
	 * before constructing this one.
	 */
	private int Iuid;
	public String strTjr;
	public String strGzr;
	public String strFs;
	public String strWzSl;
	public String strLxSl;
	public String strXcSl;
	private String strSop;

	/**
	 * The getters return the raw count strings, for example "0" when nothing matches; callers
	 * parse them if they need numbers.
	 */
	public String getStrWzSl() {
		return this.strWzSl;
	}

	public String getStrLxSl() {
		return this.strLxSl;
	}

	public String getStrXcSl() {
		return this.strXcSl;
	}

	public String getstrTjr() {

		return this.strTjr;

	}

	public String getstrFs() {
		return this.strFs;
	}

	public String getstrGzR() {
		return this.strGzr;
	}

	public Data_GetUserTjGzR(Handler handler, int Index, int Id) {

		this.mHandler = handler;
		this.xIndex = Index;
		this.Iuid = Id;

	}

	public void run() {

		super.run();

		SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select_With");
		rpc.addProperty("tabName", "user_info");
		// Every subquery filters on the same Iuid. For Iuid 5 the first becomes (select count(*)
		// from user_info where tjrid=5) as tjr.
		rpc.addProperty("zd","userid,"
						+ "(select count(*) from user_info where tjrid="+ String.valueOf(this.Iuid)+ ") as tjr,"
						+ "(select count(*) from user_gz where yhid="+ String.valueOf(this.Iuid)+ ") as gzr,"
						+ "(select count(*) from user_gz where gzrid="+ String.valueOf(this.Iuid)+ ") as fs,"
						+ "(select count(*) from user_xcgl where yhid="+ String.valueOf(this.Iuid)+ ") as xcsl,"
						+ "(select count(*) from user_lxgl where yhid="+ String.valueOf(this.Iuid)+ ") as lxsl,"
						+ "(select count(*) from user_lxgl_tj where yhid="+ String.valueOf(this.Iuid) + ") as wzsl");

		rpc.addProperty("px", "userid");
		rpc.addProperty("size", "1");
		rpc.addProperty("page", "1");
		// This condition picks the single user row that the subqueries attach to.
		rpc.addProperty("strWhere", " and userid=" + String.valueOf(this.Iuid));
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
			ht.call(strSop, envelope);
			SoapObject ArrObj = (SoapObject) envelope.bodyIn;
			String strContent = ArrObj.getProperty(0).toString();
			JSONObject JsonObj = new JSONObject(strContent);
			JsonObj.length();
			// Only row 0 is read. If no user row matches, rows is empty and getJSONObject(0)
			// throws JSONException, so the caller receives 99 with all six fields still null.
			JSONObject job = JsonObj.getJSONArray("rows").getJSONObject(0);
			this.strTjr = job.getString("tjr").toString();
			this.strGzr = job.getString("gzr").toString();
			this.strFs = job.getString("fs").toString();
			this.strXcSl = job.getString("xcsl").toString();
			this.strWzSl = job.getString("wzsl").toString();
			this.strLxSl = job.getString("lxsl").toString();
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
