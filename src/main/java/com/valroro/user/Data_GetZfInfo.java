/*
 * Reads the appid, pid and usermy columns on a worker thread, via the TY_Select_With SOAP
 * operation. They come from the first Ary_ZfInfo row where zt is 1 and zfpt equals the given
 * value. run stores them in strAppID, strUid and strRSA2, then posts a Message whose what is the
 * given index, or 100 on any transport, XML or JSON failure. Callers read the three getters only
 * after the success message.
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

public class Data_GetZfInfo extends Thread {
	public Handler mHandler = new Handler();
	/**
	 * These fields are public and are also exposed through getters. They stay null until run
	 * succeeds.
	 */
	public String strAppID, strUid, strRSA2;
	@SuppressWarnings("unused")
	private String strSop;
	private int xIndex, zfpt;

	/**
	 * zfpt is placed as a number into the query condition, so it selects which Ary_ZfInfo row is
	 * read.
	 */
	public Data_GetZfInfo(Handler mhandler, int index, int zfpt) {
		this.mHandler = mhandler;
		this.xIndex = index;
		this.zfpt = zfpt;
	}

	public String getstrAppID() {
		return this.strAppID;
	}

	public String getstrUid() {
		return this.strUid;
	}

	public String getstrRSA2() {
		return this.strRSA2;
	}

	public void run() {
		super.run();
		SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select_With");
		rpc.addProperty("tabName", "Ary_ZfInfo");// 要查询的表或视图
		rpc.addProperty("zd", "appid,pid,usermy"); // 要查询的字段
		rpc.addProperty("px", "id"); // 排序字段
		// Only one row is requested, in id order, so a single match is read even when several rows
		// qualify.
		rpc.addProperty("size", "1"); // 要查询条目数
		rpc.addProperty("page", "1"); // 要查询页数
		rpc.addProperty("strWhere", " and zt=1 and zfpt=" + zfpt); // 查询条件
		rpc.addProperty("getcount", "false");
		rpc.addProperty("order", "true");
		rpc.addProperty("key", "JYAC");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE("http://soap.example:8765");
		try {
			strSop = "HYT_JYAC/TY_Select_With";
			ht.call(strSop, envelope);
			SoapObject object = (SoapObject) envelope.bodyIn;
			String result = object.getProperty(0).toString();
			// 将查询出的数据转换为JSONObject对象 后续解析
			JSONObject jsonObject;
			jsonObject = new JSONObject(result);
			// 查询出的数据
			int l = jsonObject.length();
			JSONArray jsonObjs = jsonObject.getJSONArray("rows");
			// An empty rows array makes getJSONObject(0) throw JSONException, so having no match
			// is reported with what 100 rather than as empty values.
			JSONObject oj = jsonObjs.getJSONObject(0);
			strAppID = oj.getString("appid").toString();
			// The pid column is stored in strUid.
			strUid = oj.getString("pid").toString();
			strRSA2 = oj.getString("usermy").toString();
			Message mesage = new Message();
			mesage.what = xIndex; // 成功
			mHandler.sendMessage(mesage);
		} catch (IOException e1) {
			System.out.print(e1.getMessage());
			e1.printStackTrace();
			Message mesage = new Message();
			mesage.what = 100; // 失败
			mHandler.sendMessage(mesage);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			Message mesage = new Message();
			mesage.what = 100; // 失败
			mHandler.sendMessage(mesage);
		} catch (JSONException e) {
			Message mesage = new Message();
			mesage.what = 100; // 失败
			mHandler.sendMessage(mesage);
			e.printStackTrace();
		}
	}
}
