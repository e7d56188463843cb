/*
 * Fetches one certified-vehicle record on a worker thread from a SOAP service and stores its
 * columns in fields. run sends a request whose where clause filters the rzbm column by the string
 * given to the constructor. It parses the JSON text in the reply and copies each row into the
 * fields. It then posts xIndex to the caller's Handler on success or 99 on any failure. Callers
 * start the thread and read the getters only after the xIndex message; before that, the fields are
 * null.
 */
package com.valroro.esc;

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

/**************************************************************************************
'* Purpose: 网点认证车辆信息
'*
 **************************************************************************************/
public class Data_ClRzView extends Thread {

	/**
	 * Filled only by run. Some getters return differently named fields: getStrJcBb returns rzbg,
	 * getStrRzR returns lxr and getStrRzJg returns dwmc.
	 */
	private String strCh, strClPp, strClLx, strClMc, strClXh;
	private String strFdjH, strRzBh, strCjh;
	private String strRzRq, strJcR, strLxDh, strRzDw, strZp;
	private String strJcBg;

	public String getStrJcBb() {
		return strJcBg;
	}

	public String getStrCh() {
		return strCh;
	}

	public String getStrClPp() {
		return strClPp;
	}

	public String getStrClLx() {
		return strClLx;
	}

	public String getStrClMc() {
		return strClMc;
	}

	public String getStrClXh() {
		return strClXh;
	}

	public String getStrCjh() {
		return strCjh;
	}

	public String getStrFdjH() {
		return strFdjH;
	}

	public String getStrRzRq() {
		return strRzRq;
	}

	public String getStrRzBh() {
		return strRzBh;
	}

	public String getStrRzR() {
		return strJcR;
	}

	public String getStrLxDh() {
		return strLxDh;
	}

	public String getStrRzJg() {
		return strRzDw;
	}

	public String getStrZp() {
		return strZp;
	}

	private int xIndex;
	private String strDwMc;
	public Handler mHandler = new Handler();
	private Context Con;

	/*
	 * mHandler：拿到调用者的线程Handler，在run方法中处理完数据后，利用Handler来发送消息，以在UI中更新数据
	 */
	public Data_ClRzView(String strDwMc, Handler mHandler, int index) {
		// Messages about the outcome go to this Handler, replacing the default one.
		this.mHandler = mHandler;
		this.xIndex = index;
		this.strDwMc = strDwMc;
	}

	/**
	 * Runs on the worker thread, so the network call blocks neither the UI nor the caller.
	 */
	public void run() {
		super.run();
		SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select_With");
		soapObject.addProperty("tabName", "V_User_Serv_Esc_RzXx_All");
		soapObject
				.addProperty("zd",
						"cph,clpp,cllx,clmc,clxh,cjh,fdjh,rzrq,rzbm,lxr,lxdh,dwmc,fjdz,rzbg");
		soapObject.addProperty("px", "rzbm");
		soapObject.addProperty("size", "1");
		// Size 1 and page 1 ask for a single row. In the where clause that follows, single quotes
		// in strDwMc are doubled so the value stays inside the quoted literal: O'Neil becomes
		// O''Neil.
		soapObject.addProperty("page", "1");
		// 单引号转义，防止条件语句被注入
		soapObject.addProperty("strWhere", "and rzbm='"
				+ String.valueOf(strDwMc).replace("'", "''") + "'");
		soapObject.addProperty("getcount", "false");
		soapObject.addProperty("order", "true");
		soapObject.addProperty("key", "YOUR_API_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		// ksoap2 writes the request properties in the style that .NET web services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport = new HttpTransportSE("http://app.example:8765");
		try {
			String strSop = "HYT_JYAC/TY_Select_With";
			transport.call(strSop, envelope);
			// 获取返回结果信息
			SoapObject object = (SoapObject) envelope.bodyIn;
			// The first property of the reply holds JSON text with a "rows" array. A reply body
			// that is not a SoapObject throws ClassCastException, which is handled below.
			String str = object.getProperty(0).toString();
			JSONObject result = new JSONObject(str);
			int length = result.length();
			JSONArray nameList = result.getJSONArray("rows");
			JSONObject jsonObject2;
			// Each row overwrites the fields, so with several rows the last one wins. With no
			// rows, the fields stay null and the success message is still sent.
			for (int i = 0; i < nameList.length(); i++) {
				jsonObject2 = nameList.getJSONObject(i);

				strCh = jsonObject2.getString("cph").toString();
				strCjh = jsonObject2.getString("cjh").toString();
				strClLx = jsonObject2.getString("cllx").toString();
				strClMc = jsonObject2.getString("clmc").toString();
				strClPp = jsonObject2.getString("clpp").toString();
				strClXh = jsonObject2.getString("clxh").toString();
				strFdjH = jsonObject2.getString("fdjh").toString();
				strJcBg = jsonObject2.getString("rzbg").toString();
				strLxDh = jsonObject2.getString("lxdh").toString();
				strRzBh = jsonObject2.getString("rzbm").toString();
				strRzDw = jsonObject2.getString("dwmc").toString();
				strRzRq = jsonObject2.getString("rzrq").toString();
				strZp = jsonObject2.getString("fjdz").toString();
				strJcR = jsonObject2.getString("lxr").toString();
			}
			// 执行完毕后给handler发送一个数据完成时的标志
			Message msg = new Message();
			// On success, what carries the caller's index, so one Handler can tell several loaders
			// apart.
			msg.what = xIndex;
			mHandler.sendMessage(msg);
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			// Network and parse failures all report 99. The fields keep whatever they held before.
			msg.what = 99;
			mHandler.sendMessage(msg);

		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
		} catch (JSONException | ClassCastException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			// A missing JSON key, malformed JSON or an unexpected body type also reports 99.
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);

		}
	}
}
