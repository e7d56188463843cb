/*
 * Fetches up to 10 rows of sl and lx from a table the caller names, through the TY_Select_With
 * SOAP call. Each row's sl goes into one of five counters chosen by its lx tag (cs, yj, cj, wz or
 * bj), and each counter has its own getter. The caller passes a Handler, a what code and a type
 * tag. On success the message carries what equal to the index and arg1 equal to the type. On any
 * network, XML, JSON or number failure it carries what 99. Read the getters only after the success
 * message.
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

public class Data_BjSl_All extends Thread {

	private Context Con;
	public Handler mHandler = new Handler();
	private int ICount;
	private int xindex;
	private int Ipage;
	private long Uid;
	/**
	 * Each counter starts at 0 and keeps that value if no row carries its lx tag.
	 */
	private int IcsSl = 0;
	private int IcjSl = 0;
	private int IyjSl = 0;
	private int IbjSl = 0;
	private int IwzSl = 0;
	private String strWhe;
	private String strTable;
	private int Itype;

	public Data_BjSl_All(Context context, Handler handler, int index,
			String strTable, String strWhere, int Itype) {
		Con = context;
		mHandler = handler;
		xindex = index;
		strWhe = strWhere;
		this.strTable = strTable;
		this.Itype = Itype;
	}

	public int getICsSl() {
		return IcsSl;
	}

	public int getICjSl() {
		return IcjSl;
	}

	public int getIYjSl() {
		return IyjSl;
	}

	public int getIbjSl() {
		return IbjSl;
	}

	public int getIWzSl() {
		return IwzSl;
	}

	@Override
	public void run() {
		super.run();
		SoapObject request = new SoapObject("HYT_JYAC", "TY_Select_With");
		request.addProperty("tabName", strTable);// 表名
		// The columns are fixed here, unlike in Data_BjSl, so the table passed in must expose sl
		// and lx.
		request.addProperty("zd", "sl,lx");// 字段名
		request.addProperty("px", "sl");
		request.addProperty("size", "10");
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

			// Rows are matched on the exact lx text. An unknown tag such as "CS" touches no
			// counter, and a repeated tag overwrites the earlier value, so the last matching row
			// wins.
			for (int i = 0; i < jsl.length(); i++) {
				ICount++;
				JSONObject jName = jsl.getJSONObject(i);
				// For example, rows {lx:"cs", sl:"4"} and {lx:"bj", sl:""} give IcsSl 4 and IbjSl
				// 0, while IcjSl, IyjSl and IwzSl stay 0.
				if (jName.getString("lx").toString().equals("cs")) {
					if (jName.getString("sl").toString().equals("")) {
						IcsSl = 0;
					} else {
						// A non-numeric sl such as "4.0" throws NumberFormatException, which the
						// RuntimeException branch reports as what 99. Counters already set from
						// earlier rows keep their values.
						IcsSl = Integer.parseInt(jName.getString("sl")
								.toString());
					}

				}
				if (jName.getString("lx").toString().equals("yj")) {
					if (jName.getString("sl").toString().equals("")) {
						IyjSl = 0;
					} else {
						IyjSl = Integer.parseInt(jName.getString("sl")
								.toString());
					}
				}
				// Each row matches at most one tag, so the order of these checks does not change
				// the result.
				if (jName.getString("lx").toString().equals("cj")) {
					if (jName.getString("sl").toString().equals("")) {
						IcjSl = 0;
					} else {
						IcjSl = Integer.parseInt(jName.getString("sl")
								.toString());
					}
				}
				if (jName.getString("lx").toString().equals("wz")) {
					if (jName.getString("sl").toString().equals("")) {
						IwzSl = 0;
					} else {
						IwzSl = Integer.parseInt(jName.getString("sl")
								.toString());
					}
				}
				if (jName.getString("lx").toString().equals("bj")) {
					if (jName.getString("sl").toString().equals("")) {
						IbjSl = 0;
					} else {
						IbjSl = Integer.parseInt(jName.getString("sl")
								.toString());
					}
				}
			}
			Message msg = new Message();
			// arg1 tells the Handler which kind of count this was, because several instances may
			// share the same what code.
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
