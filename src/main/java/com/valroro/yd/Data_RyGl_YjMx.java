/*
 * Fetches one page of alarm records for a single user on a single day from a SOAP service on a
 * background thread, and turns each returned row into an Item_RyGl_RyFbTj holding a time and
 * coordinates. The caller builds the object with user, date, page and enterprise ids plus a
 * Handler, starts the thread, and waits for one message. That message's what is the caller's index
 * on success, or 215 on any failure. The worker thread fills xInfo, so read it through
 * getLwBaseInfo only after that message arrives.
 */
package com.valroro.yd;

import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.CoordinateConverter;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_RyGl_YjMx extends Thread {
	public Handler mHandler = new Handler();
	private String strSop = "";
	private String strSj; // 时间
	private int Ipage = 0;
	private double Dx; // 经度
	private double Dy; // 纬度
	private int Iuid; // 用户编号
	private String strRq; // 日期
	private String strQsSj = ""; // 起始时间
	private String strJsSj = ""; // 结束时间
	private int Iqyid; // 企业编号
	private int xIndex; // 标志

	CoordinateConverter converter;

	public Data_RyGl_YjMx(int uid, String strrq, int ipage, int qyid,
			Handler handler, int iindex) {
		mHandler = handler;
		xIndex = iindex;
		Iuid = uid;
		strRq = strrq;
		Ipage = ipage;
		// The two bounds make the query cover the whole day given in strrq, both ends included: a
		// date D yields 'D 00:00:00' to 'D 23:59:59'.
		strQsSj = strRq + " 00:00:00";
		strJsSj = strRq + " 23:59:59";
		Iqyid = qyid;
	}

	private ArrayList<Item_RyGl_RyFbTj> xInfo = new ArrayList<Item_RyGl_RyFbTj>();
	private Item_RyGl_RyFbTj myLw;

	/**
	 * Returns the live list, not a copy; before the completion message it may be empty or only
	 * partly filled.
	 */
	public ArrayList<Item_RyGl_RyFbTj> getLwBaseInfo() {
		return xInfo;
	}

	@Override
	public void run() {
		super.run();
		SoapObject mysoapobject = new SoapObject("HYT_JYAC",
				"TY_Select_Sport");
		mysoapobject.addProperty("tabName", "t_alarms");
		mysoapobject.addProperty("zd",
				"alarmtype,insid,wdid,lng,lat,alarmtime");
		mysoapobject.addProperty("px", "alarmtime");
		// Results come in blocks of 100 sorted by alarmtime, and the caller picks the block with
		// ipage.
		mysoapobject.addProperty("size", "100");
		mysoapobject.addProperty("page", String.valueOf(Ipage));
		// The filter keeps only rows for enterprise Iqyid, alarm type 2 and user Iuid that fall
		// inside the day window built in the constructor.
		mysoapobject.addProperty("strWhere", "and  insid="
				+ String.valueOf(Iqyid) + " and  alarmtype=2 and wdid="
				+ String.valueOf(Iuid) + " and ( alarmtime>='" + strQsSj
				+ "' and alarmtime<='" + strJsSj + "')");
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
		try {
			strSop = "HYT_JYAC/TY_Select_Sport";
			myandroid.call(strSop, soapEnvelope);
			SoapObject object = (SoapObject) soapEnvelope.bodyIn;
			String strReturn = object.getProperty(0).toString();
			JSONObject xJson = new JSONObject(strReturn);
			int zs = xJson.length();
			JSONArray xArray = xJson.getJSONArray("rows");
			for (int i = 0; i < xArray.length(); i++) {
				JSONObject object2 = xArray.getJSONObject(i);
				strSj = object2.getString("alarmtime").toString();
				// lng and lat arrive as strings and are parsed to doubles; a non-numeric value
				// throws NumberFormatException, which the final catch turns into message 215.
				Dx = Double.parseDouble(object2.getString("lng").toString());
				Dy = Double.parseDouble(object2.getString("lat").toString());
				// Only the time and position are filled in; the other constructor slots get 0 or
				// an empty string.
				myLw = new Item_RyGl_RyFbTj(0, strSj, "", 0, 0, 0, Dx, Dy);
				xInfo.add(myLw);
			}
			// The success message carries no data; the handler reads the rows back through
			// getLwBaseInfo.
			Message xmsg = new Message();
			xmsg.what = xIndex;
			mHandler.sendMessage(xmsg);
		} catch (IOException e) {
			Message xmsg = new Message();
			xmsg.what = 215;
			mHandler.sendMessage(xmsg);
		} catch (XmlPullParserException e) {
			Message xmsg = new Message();
			xmsg.what = 215;
			mHandler.sendMessage(xmsg);
		} catch (JSONException e) {
			Message xmsg = new Message();
			xmsg.what = 215;
			mHandler.sendMessage(xmsg);
		} catch (Exception e) {
			Message xmsg = new Message();
			xmsg.what = 215;
			mHandler.sendMessage(xmsg);
		}
	}

}
