/*
 * Runs on its own thread to fetch the latest position of every vehicle in one team from a SOAP
 * query service and parse the JSON reply. The constructor stores the team id, the caller's Handler
 * and a success code; start() then runs the request. The rows fill parallel arrays and a list of
 * Cl_His_ItemData. The handler then gets a Message whose what is the success code, or 99 on any
 * caught failure. Read the getters only after that message, because run replaces the arrays and
 * fills the list on the worker thread.
 */
package com.valroro.cltdgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valroro.mycar.Cl_His_ItemData;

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

//获取车辆位置信息
public class Data_TdClJk extends Thread {
	private Cl_His_ItemData item;
	/**
	 * Parallel arrays indexed by row. They hold 100 empty slots until a successful run replaces
	 * each one with an array sized to the returned row count.
	 */
	private String[] strClName = new String[100];// 车牌号
	private double[] Dx = new double[100]; // 经度
	private double[] Dy = new double[100];// 纬度
	private int[] Isd = new int[100]; // 车辆速度
	private String[] strSj = new String[100]; // 更新时间
	/**
	 * Number of rows parsed. It is reset to 0 before parsing and after a full parse equals the
	 * length of each array.
	 */
	private int ICount;
	private Context Con;
	private int Itdid; 
	/**
	 * The constructor replaces this with the caller's handler, which receives the completion or
	 * failure message.
	 */
	public Handler mHandler = new Handler();
	/**
	 * Message code sent on success; 99 is used for every failure.
	 */
	private int xindex;
	/**
	 * Gets one item per parsed row. Nothing in run clears it, so it only ever grows.
	 */
	private ArrayList<Cl_His_ItemData> xInfo = new ArrayList<Cl_His_ItemData>();

	// 初始化
	public Data_TdClJk(Context X, int Itid, Handler mH, int xIndex) {
		this.Con = X;
		this.Itdid = Itid;
		this.mHandler = mH;
		this.xindex = xIndex;
	}

	/**
	 * Returns the field itself, not a copy, so the caller sees whichever array run stored last.
	 */
	public String[] getClName() {
		return this.strClName;
	}

	// 经度
	public double[] getDx() {
		return this.Dx;
	}

	// 纬度
	public double[] getDy() {
		return this.Dy;
	}

	// 车辆速度
	public int[] getIsd() {
		return this.Isd;
	}

	public String[] getstrSj() {
		return this.strSj;
	}

	public ArrayList<Cl_His_ItemData> getJkInfo() {
		return this.xInfo;
	}

	public int getIcount() {
		return this.ICount;
	}

	public void run() {

		super.run();
		// 监控车辆位置
		SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select_With");
		soapObject.addProperty("tabName", "V_TdCl_Jk");
		soapObject.addProperty("zd", "cph,jd,wd,sd,sxsj");
		soapObject.addProperty("px", "Cph");
		soapObject.addProperty("size", "1000");
		soapObject.addProperty("page", "1");
		// The team id is concatenated into the server-side where clause, and since it is an int
		// only digits reach it.
		soapObject.addProperty("strWhere", "and tdbh=" + this.Itdid);
		soapObject.addProperty("getcount", "false");
		soapObject.addProperty("order", "true");
		soapObject.addProperty("key", "YOUR_SERVICE_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);

		HttpTransportSE ht = new HttpTransportSE("http://soap.service.example:8765");
		try {
			String strSop = "HYT_JYAC/TY_Select_With";
			// Blocking network call, which is why this work lives in a Thread's run rather than on
			// the caller's thread.
			ht.call(strSop, envelope);
			SoapObject result = (SoapObject) envelope.bodyIn;
			// The first property of the response body is a JSON string whose "rows" array holds
			// one object per vehicle.
			String str = result.getProperty(0).toString(); // 返回json字符串List
			this.ICount = 0;
			JSONObject json = new JSONObject(str);
			json.length();
			JSONArray jsonArray = json.getJSONArray("rows");
			// Arrays are reallocated to the exact row count, for example 3 rows gives length-3
			// arrays, so array length and ICount agree after success.
			this.strClName = new String[jsonArray.length()];
			this.Dx = new double[jsonArray.length()];
			this.Dy = new double[jsonArray.length()];
			this.Isd = new int[jsonArray.length()];
			this.strSj = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				ICount += 1;
				JSONObject jsonObject2 = jsonArray.getJSONObject(i);
				strClName[i] = jsonObject2.getString("cph").toString();
				// Every field arrives as a string and is converted, for example "jd":"120.5"
				// becomes 120.5.
				Dx[i] = Double.valueOf(jsonObject2.getString("jd").toString());
				Dy[i] = Double.valueOf(jsonObject2.getString("wd").toString());
				Isd[i] = Integer.valueOf(jsonObject2.getString("sd").toString());
				strSj[i] = jsonObject2.getString("sxsj").toString();
				item = new Cl_His_ItemData(this.strClName[i], Dx[i], Dy[i], this.Isd[i], 0, 0, 0, strSj[i], "", "", "", 1, 0, 0,
						0, 0, "", false, 0);
				xInfo.add(item);
			}
			// Sent only after every row is parsed, so a handler that reacts to this code sees
			// complete data.
			Message msg = new Message();
			msg.what = xindex;
			this.mHandler.sendMessage(msg);

		} catch (IOException e) {

			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			this.mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {

			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			this.mHandler.sendMessage(msg);
		} catch (JSONException e) {

			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			this.mHandler.sendMessage(msg);
		}

	}

}
