/*
 * Loads the contents text of one attachment record on a worker thread through the SOAP select
 * operation and hands the result to the caller in a Handler message. The constructor takes the
 * attachment id plus two ids for the table expression IFN_Groups_Attach. After start(), a message
 * whose what equals Index means getstrNr() is ready, while what=99 reports a transport, XML or
 * JSON failure.
 */
package com.valroro.yd;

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

public class Data_RyGl_GetRwFjNr extends Thread {

	private int Igxid;
	private int Igid;
	private int Ifjid;
	private Context Con;
	private String strUrl;
	private String strNr;
	private String strTitle;
	public Handler mHandler = new Handler();
	private int xindex;

	public Data_RyGl_GetRwFjNr(int xfjid, int xgxid, int xgid,
			Handler tHandler, int Index) {
		mHandler = tHandler;
		xindex = Index;
		Ifjid = xfjid;
		Igxid = xgxid;
		Igid = xgid;
	}

	/**
	 * Null until run() finds a row. It stays null when the rows array is empty, even though the
	 * success message is still sent.
	 */
	public String getstrNr() {
		return strNr;
	}

	@Override
	public void run() {
		super.run();
		/**
		 **************** 连接WebService 查询数据 ****************
		 */
		String strSop = "HYT_JYAC/TY_Select_Sport";
		SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select_Sport");
		// For example, Igxid=2 and Igid=9 give IFN_Groups_Attach(2,9), and Ifjid=15 gives the
		// filter "and id=15".
		rpc.addProperty("tabName", "IFN_Groups_Attach(" + String.valueOf(Igxid)
				+ "," + String.valueOf(Igid) + ")");
		rpc.addProperty("zd", "id,contents");
		rpc.addProperty("px", "id");
		// A page size of 1 matches the single-id filter set below.
		rpc.addProperty("size", "1");
		rpc.addProperty("page", "1");
		rpc.addProperty("strWhere", "and id=" + String.valueOf(Ifjid));
		rpc.addProperty("getcount", "false");
		rpc.addProperty("order", "false");
		rpc.addProperty("key", "YOUR_SERVICE_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);// 指定SOAP的版本
		envelope.bodyOut = rpc;// 设置请求体
		envelope.dotNet = true;// 按.Net WebService方式编码
		envelope.setOutputSoapObject(rpc);// 设置请求参数

		HttpTransportSE ht = new HttpTransportSE("http://api.example:8765");
		try {
			ht.call(strSop, envelope);// 调用WebService
			SoapObject sb = (SoapObject) envelope.bodyIn;
			String str = sb.getProperty(0).toString();
			JSONObject json = new JSONObject(str);
			int xCount = json.length();
			JSONArray nameList = json.getJSONArray("rows");
			// If more than one row comes back, each one overwrites strNr, so the last one wins.
			for (int i = 0; i < nameList.length(); i++) {
				JSONObject obj = nameList.getJSONObject(i);
				strNr = obj.getString("contents").toString();
			}

			Message msg = new Message();
			msg.what = xindex;
			mHandler.sendMessage(msg);

		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();

			// The failure paths build the message explicitly with what=99 and leave strNr
			// unchanged.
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
