/*
 * Counts rows on a background thread. It asks the SOAP service for count(*) over a table named by
 * the caller, limited by a where clause the caller supplies, and reads the number from the JSON
 * reply. The handler then gets the constructor's index on success or 99 on failure. Callers read
 * getIcount only after the success message.
 */
package com.valroro.getdata;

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

public class Data_GetCount extends Thread {
	private Context Con;
	private long Uid;
	private String strWhe;
	private int xindex;
	private int Icount;
	private String strTable;
	private String[] strTdName = new String[100];
	// 消息处理
	public Handler mHandler = new Handler();

	// 构造方法
	public Data_GetCount(Context xCon, long xUid, String xTable,
			String xStrWhere, Handler xHandler, int xIndex) {
		Con = xCon;
		Uid = xUid;
		// This text goes to the service's strWhere unchanged. Other requests here send clauses
		// that begin with "and", such as "and id>0".
		strWhe = xStrWhere;
		mHandler = xHandler;
		xindex = xIndex;
		strTable=xTable;

	}

	/**
	 * Stays 0 until run has parsed a reply; read it after the handler gets what equal to the
	 * index.
	 */
	public int getIcount() {
		return Icount;
	}

	@Override
	public void run() {
		super.run();
		// 添加Request
		SoapObject Xrpc = new SoapObject("HYT_JYAC",
				"TY_Select");

		Xrpc.addProperty("tabName", strTable);
		// Names the count sl, so it can be read back under that key and used as the sort column.
		Xrpc.addProperty("zd", "count(*) as sl");
		Xrpc.addProperty("px", "sl");

		// The page size of 100 is larger than the single count row the query returns.
		Xrpc.addProperty("size", "100");
		Xrpc.addProperty("page", "1");
		Xrpc.addProperty("strWhere", strWhe);
		Xrpc.addProperty("getcount", "false");
		Xrpc.addProperty("order", "true");
		Xrpc.addProperty("key", "YOUR_API_KEY");
		// 使用soap1.1协议创建morg对象
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = Xrpc;
		// 设置与.NET提供的Web service保持较好的兼容性
		envelope.dotNet = true;
		envelope.setOutputSoapObject(Xrpc);
		// 调用webService
		HttpTransportSE ht = new HttpTransportSE("http://service.example:8765");
		try {
			ht.call("HYT_JYAC/TY_Select", envelope);// 调用
			SoapObject result2 = (SoapObject) envelope.bodyIn;
			String str = result2.getProperty(0).toString();
			// Reset first, so a reply with an empty rows array gives 0.
			Icount = 0;

			JSONObject jsonObj = new JSONObject(str);
			int xCount = jsonObj.length();
			JSONArray jsonArray = null;

			JSONObject jsonObj2;
			jsonArray = jsonObj.getJSONArray("rows");
			strTdName = new String[jsonArray.length()];
			// Each row's sl value replaces the running value, so Icount ends with the last row's
			// count. A reply with rows [{"sl":"42"}] gives 42.
			for (int i = 0; i < jsonArray.length(); i++) {
				Icount++;
				jsonObj2 = jsonArray.getJSONObject(i);
				Icount = Integer.valueOf(jsonObj2.getString("sl").toString());

			}
			Message m = new Message();
			// Reports success with the caller's index; failures below report 99 instead.
			m.what = xindex;

			mHandler.sendMessage(m);
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message m = new Message();
			// A failed call leaves Icount at its earlier value, since the reset to 0 happens only
			// after the reply arrives.
			m.what = 99;
		
			mHandler.sendMessage(m);
		} catch (XmlPullParserException e) {
			// 解析错误

			System.out.println(e.getMessage());
			e.printStackTrace();
			Message m = new Message();
			m.what = 99;

			mHandler.sendMessage(m);
		} catch (JSONException e) {
			// 解析错误
		
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message m = new Message();
			m.what = 99;

			mHandler.sendMessage(m);
		}
	}
}
