/*
 * Queries the V_User_XcGl_Vedio view for one xcid through TY_Select_With and copies the columns of
 * the returned rows into string fields read by the getters. Up to 100 rows are requested, but each
 * row overwrites the previous values, so after the loop the fields describe only the last row.
 * run() then sends what=xindex to the caller's Handler, or what=99 on a network, XML or JSON
 * failure. The getters should therefore be read only after that message arrives.
 */
package com.valroro.xcgl;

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

public class Data_XcGl_Video_Lst extends Thread {

	private Context Con;
	private String strType = "";
	private String StrId = "";
	private String StrSpdz = "";
	private String StrSpZpDz = "";
	private String StrSpSj = "";
	private String StrDzSl = "";
	private String StrPlSl = "";
	private String strXcId = "";
	private String strSpSm = "";
	private int xindex;

	public Handler mHandler = new Handler();

	/**
	 * xcid is appended to the filter as text, so "12" gives " and xcid=12"; it must be exactly
	 * what the service expects after the equals sign.
	 */
	public Data_XcGl_Video_Lst(Context m_con, Handler m_handler, int index,
			String xcid) {
		Con = m_con;
		mHandler = m_handler;
		xindex = index;
		strXcId = xcid;
	}

	public String getStrXcId() {
		return strXcId;
	}

	public String getStrType() {
		return strType;
	}

	public String getStrId() {
		return StrId;
	}

	public String getStrSpDz() {
		return StrSpdz;
	}

	public String getStrSpZpDz() {
		return StrSpZpDz;
	}

	public String getStrSpSj() {
		return StrSpSj;
	}

	public String getStrDzSl() {
		return StrDzSl;
	}

	public String getStrPlSl() {
		return StrPlSl;
	}

	/**
	 * Returns strSpSm, which is filled from the vediosm column.
	 */
	public String getStrPlSm() {
		return strSpSm;
	}

	public void run() {
		super.run();
		SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select_With");

		rpc.addProperty("tabName", "V_User_XcGl_Vedio");
		rpc.addProperty("zd",
				"xcid,vediotype,vedioid,vediozpdz,vediozpdz_lst,vediotime,dznum,plnum,vediosm");
		rpc.addProperty("px", "xcid");
		rpc.addProperty("size", "100");
		rpc.addProperty("page", "1");
		rpc.addProperty("strWhere", " and xcid=" + strXcId);
		rpc.addProperty("getcount", "false");
		rpc.addProperty("order", "true");
		rpc.addProperty("key", "JYAC");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);

		HttpTransportSE httpTranstation = new HttpTransportSE(
				"http://ws.service.example:8765");

		try {
			String soapAction = "HYT_JYAC/TY_Select_With";
			httpTranstation.call(soapAction, envelope);
			SoapObject reuslt = (SoapObject) envelope.bodyIn;
			String ret_sg = reuslt.getProperty(0).toString();

			JSONObject jsonObj = new JSONObject(ret_sg);
			jsonObj.length();
			JSONArray jsonArray = jsonObj.getJSONArray("rows");

			// A JSONException on any row leaves the values from earlier rows, or part of the
			// failing row, in the fields.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject message_key = jsonArray.getJSONObject(i);
				strType = message_key.getString("vediotype").toString();
				StrSpdz = message_key.getString("vediozpdz").toString();
				StrSpZpDz = message_key.getString("vediozpdz_lst").toString();
				StrSpSj = message_key.getString("vediotime").toString();
				StrPlSl = message_key.getString("plnum").toString();
				StrDzSl = message_key.getString("dznum").toString();
				StrId = message_key.getString("vedioid").toString();
				strSpSm = message_key.getString("vediosm").toString();
			}

			// This point is reached even with zero rows, and the getters then return their initial
			// empty strings.
			Message msg = new Message();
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
		} catch (JSONException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
		}

	}

}
