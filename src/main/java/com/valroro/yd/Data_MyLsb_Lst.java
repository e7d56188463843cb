/*
 * Loads per-group statistics rows for one user through the generic SOAP query TY_Select_Sport and
 * turns each row into an Item_Gx_YxPm. run() names a table function with the three constructor ids
 * and asks for a fixed column list sorted by insunname, in a single page of up to 500 rows. It
 * then parses the JSON "rows" array, replaces blank numeric fields with "0" and derives a pass
 * rate in percent for each row. Whatever the outcome, one empty message with what=xIndex is
 * posted, and the caller then reads the list through getInfo.
 */
package com.valroro.yd;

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

public class Data_MyLsb_Lst extends Thread {

	public Handler mHandler = new Handler();
	private Item_Gx_YxPm item;
	/**
	 * Filled on the worker thread and returned live by getInfo, so read it only after the xIndex
	 * message arrives. Rows parsed before a failure remain in it.
	 */
	private ArrayList<Item_Gx_YxPm> Arr = new ArrayList<Item_Gx_YxPm>();
	private int Igxid;
	private int Iuid;
	private int Ishzt;

	private String strYxMc;
	private String strPm;
	private String strZrs;
	private String strKhRs;
	private String strDqYdRs;
	private String strKhGl;
	private String strZsGl;
	private String strZdGl;
	private String strZgl;
	private String strWcGl;
	private int Ibjid;
	private int Idbrs;
	private int xIndex;
	private double Ddbl; // 达标比例
	private int Itmp;

	// 构造函数
	public Data_MyLsb_Lst(int uid, int shzt, int GxId, Handler mHandler,
			int Index) {
		this.Igxid = GxId;
		this.Iuid = uid;
		this.mHandler = mHandler;
		this.xIndex = Index;
		this.Ishzt = shzt;
	}

	public ArrayList<Item_Gx_YxPm> getInfo() {
		return Arr;
	}

	@Override
	public void run() {
		// 初始化基本数据
		super.run();
		String strMethodName = "TY_Select_Sport";
		String strNamespace = "HYT_JYAC";
	 
		SoapObject soapObject = new SoapObject(strNamespace, strMethodName);

		// The table function gets its arguments as literal text: GxId 3, uid 12 and shzt 1 give
		// "IFN_MineJoin_InsUn_Statistic (3,12,1)".
		soapObject
				.addProperty(
						"tabName",
						"IFN_MineJoin_InsUn_Statistic ("
								+ String.valueOf(Igxid) + "," + Iuid + ","
								+ Ishzt + ")");
		soapObject
				.addProperty(
						"zd",
						"id,insunname,cusnumber,remarks,zrs,khrs,dbrs,ydrs,khgls,maxgls,mingls,examgls,averkhgls,averexamgls,ranking");
		soapObject.addProperty("px", "insunname");
		soapObject.addProperty("strWhere", " and id>0");
		// Only page 1, with a size of 500, is requested; no further pages are fetched.
		soapObject.addProperty("size", "500");
		soapObject.addProperty("page", "1");
		soapObject.addProperty("getcount", "false");
		soapObject.addProperty("order", "false");
		soapObject.addProperty("key", "YOUR_API_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport = new HttpTransportSE(
				"http://service.example:8765");
		try {
			String strSop = strNamespace + "/" + strMethodName;
			transport.call(strSop, envelope);
			SoapObject SoResult = (SoapObject) envelope.bodyIn;
			String strResult = SoResult.getProperty(0).toString();
			JSONObject strAll = new JSONObject(strResult);

			JSONArray nameList = strAll.getJSONArray("rows");
			for (int i = 0; i < nameList.length(); i++) {
				JSONObject jo = nameList.getJSONObject(i);
				// Rows whose id is an empty string are skipped entirely and add nothing to Arr.
				if (!jo.getString("id").toString().equals("")) {
					strYxMc = jo.getString("insunname").toString();
					strPm = jo.getString("ranking").toString();
					if (strPm.equals("")) {
						strPm = "0";
					}
					strZrs = jo.getString("zrs").toString();
					if (strZrs.equals("")) {
						strZrs = "0";
					}
					strKhRs = jo.getString("khrs").toString();
					if (strKhRs.equals("")) {
						strKhRs = "0";
					}

					strDqYdRs = jo.getString("ydrs").toString();
					if (strDqYdRs.equals("")) {
						strDqYdRs = "0";
					}
					// Note the crossover: averexamgls goes into strKhGl and averkhgls goes into
					// strWcGl, and they reach the item constructor in that order.
					strKhGl = jo.getString("averexamgls").toString();
					if (strKhGl.equals("")) {
						strKhGl = "0";
					}
					strWcGl = jo.getString("averkhgls").toString();
					if (strWcGl.equals("")) {
						strWcGl = "0";
					}
					strZsGl = jo.getString("mingls").toString();
					if (strZsGl.equals("")) {
						strZsGl = "0";
					}
					strZdGl = jo.getString("maxgls").toString();
					if (strZdGl.equals("")) {
						strZdGl = "0";
					}
					strZgl = jo.getString("khgls").toString();
					if (strZgl.equals("")) {
						strZgl = "0";
					}
					// id and dbrs have no "0" fallback and are parsed directly.
					Ibjid = Integer.valueOf(jo.getString("id").toString());
					Idbrs = Integer.valueOf(jo.getString("dbrs").toString());

					// 计算达标比例 达标人数/考核人数
					if (Idbrs == 0) {
						Ddbl = 0;
					} else {
						if (Integer.valueOf(strKhRs) == 0) {
							Ddbl = 0;
						} else {
							// Example: dbrs 18 and khrs 24 give 18/24 = 0.75, stored as 75.0. If
							// either count is 0, the rate stays 0.
							Ddbl = Double.valueOf(Idbrs)
									/ Double.valueOf(strKhRs);
							Ddbl = Ddbl * 100;
						}
					}

					item = new Item_Gx_YxPm(strYxMc, strPm, strZrs, strKhRs,
							strDqYdRs, strKhGl, strWcGl, strZsGl, strZdGl,
							strZgl, Ibjid, 0, "", Idbrs, Ddbl);
					Arr.add(item);
				}
			}
			// Success also posts what=xIndex with no arguments, the same as the failure messages
			// below, so only the list's contents tell the two apart.
			Message msg = new Message();
			msg.what = xIndex;
			mHandler.sendMessage(msg);

		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			mHandler.sendEmptyMessage(xIndex);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(xIndex);
		} catch (JSONException e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(xIndex);
		}

	}

}
