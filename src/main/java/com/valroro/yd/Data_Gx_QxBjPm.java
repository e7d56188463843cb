/*
 * Fetches per-unit sports statistics for one region and institution through a SOAP call on a
 * worker thread, turns each JSON row into an Item_Gx_YxPm and appends it to Arr. The caller builds
 * the thread with its Handler and an index, starts it, and reads getInfo once a message whose what
 * equals that index arrives. Success and every caught failure post that same code, so the handler
 * can tell them apart only by what Arr holds.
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

public class Data_Gx_QxBjPm extends Thread {
	private int xIndex = 0;
	private int regionId;// 区县Id
	private int institutionId;// 院系Id
	public Handler mHandler = new Handler();
	private String strYxMc = "";// 学校名称
	private String strPm = "";// 排名
	private String strZrs = "";// 总人数
	private String strKhRs = "";// 考核人数
	private String strDqYdRs = "";// 当前已打分人数
	private String strKhGl = "";// 考核公里
	private String strWcGl = "";// 总人均测量公里
	private String strZsGl = "";
	private String strZdGl = "";
	private String strZgl = "";// 总测量公里数
	private int Idbrs = 0;// 达标人数
	private double ratio = 0;// 比率
	private int institutionItemId = 0;// 学校Id
	private Item_Gx_YxPm item;
	private int Itmp = 0;

	public ArrayList<Item_Gx_YxPm> getInfo() {
		return Arr;
	}

	/**
	 * Filled only by run and handed out as this same list by getInfo, so it is complete only once
	 * the completion message has been sent.
	 */
	private ArrayList<Item_Gx_YxPm> Arr = new ArrayList<Item_Gx_YxPm>();

	/**
	 * 区县班级排名
	 * 
	 * @param regionId
	 *            区县ID
	 * @param institutionId
	 *            院系ID
	 * @param t_index
	 *            线程索引
	 */
	public Data_Gx_QxBjPm(int regionId, int institutionId, Handler h,
			int t_index) {
		this.regionId = regionId;
		this.institutionId = institutionId;
		mHandler = h;
		xIndex = t_index;
	}

	@Override
	public void run() {
		super.run();

		// 通过SoapObject 传递一个包含要调用的方法等信息的SoapObject对象
		SoapObject rpc_s = new SoapObject("HYT_JYAC", "TY_Select_Sport");

		// The table argument calls a server-side function with both ids spliced in as text plus
		// the fixed arguments 0 and 3; region 12 and institution 7 give
		// IFN_SportsStatistic_Ins(12,7,0,3).
		rpc_s.addProperty("tabName",
				"IFN_SportsStatistic_Ins("
						+ String.valueOf(regionId) + ","
						+ String.valueOf(institutionId) + ",0,3)");

		// Each JSON row carries exactly these keys; the loop reads them by name, and a missing key
		// makes getString throw a JSONException that ends the whole parse.
		rpc_s.addProperty(
				"zd",
				"ins3name,ranking,zrs,khrs,ydrs,averexamgls,averkhgls,mingls,maxgls,khgls,dbrs,id");
		// 排序字段
		rpc_s.addProperty("px", "ins3name");
		// 分页大小
		rpc_s.addProperty("size", "500");
		// 页码
		rpc_s.addProperty("page", "1");
		// 条件
		rpc_s.addProperty("strWhere", "and id>0");
		// 是否要记录总数
		rpc_s.addProperty("getcount", "false");
		// 是否需要排序
		rpc_s.addProperty("order", "true");
		// 密码
		rpc_s.addProperty("key", "YOUR_SERVICE_KEY");

		// 创建一个SoapSerializationEnvelope类的对象，并传入SOAP协议的版本号，从而构建SOAP请求信息
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// 设置SoapSerializationEnvelope对象传出的SoapObject
		envelope.bodyOut = rpc_s;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc_s); // 将包含参数等信息的SoapObject对象设置为SoapSerializationEnvelope对象的传出对象信息
		// 创建一个HttpTransportSE对象，传递WebService服务器的链接
		HttpTransportSE httpSE = new HttpTransportSE(
				"http://soap.service.example:8765");
		// 调用WebService
		try {
			String methodNameSpace = "HYT_JYAC/";
			String soapActionName = methodNameSpace + rpc_s.getName();
			httpSE.call(soapActionName, envelope);

			// 获取WebService的返回结果
			SoapObject o = (SoapObject) envelope.bodyIn;

			// The first response property is JSON text whose rows array holds one object per unit.
			String resultJSONStr = o.getProperty(0).toString(); // 获取字符串
			JSONObject dataList = new JSONObject(resultJSONStr);
			JSONArray jsonArray = dataList.getJSONArray("rows"); // 获取行

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject rowObject = jsonArray.getJSONObject(i);
				strYxMc = rowObject.getString("ins3name").toString();
				strPm = rowObject.getString("ranking").toString();
				// Blank figures become "0" so no item holds an empty value and the Integer.valueOf
				// calls on strKhRs below can parse it.
				if (strPm.equals(""))
					strPm = "0";
				strZrs = rowObject.getString("zrs").toString();
				if (strZrs.equals(""))
					strZrs = "0";
				strKhRs = rowObject.getString("khrs").toString();
				if (strKhRs.equals(""))
					strKhRs = "0";
				strDqYdRs = rowObject.getString("ydrs").toString();
				if (strDqYdRs.equals(""))
					strDqYdRs = "0";
				strKhGl = rowObject.getString("averexamgls").toString();
				if (strKhGl.equals(""))
					strKhGl = "0";
				strWcGl = rowObject.getString("averkhgls").toString();
				if (strWcGl.equals(""))
					strWcGl = "0";
				strZsGl = rowObject.getString("mingls").toString();
				if (strZsGl.equals(""))
					strZsGl = "0";
				strZdGl = rowObject.getString("maxgls").toString();
				if (strZdGl.equals(""))
					strZdGl = "0";
				strZgl = rowObject.getString("khgls").toString();
				if (strZgl.equals(""))
					strZgl = "0";
				String strDbrs = rowObject.getString("dbrs").toString();
				Idbrs = strDbrs.equals("") ? 0 : Integer.valueOf(strDbrs);
				// Pass rate in percent: the double cast avoids integer division, and both zero
				// checks return 0 instead of dividing by zero; dbrs 45 and khrs 50 give 45 / 50 =
				// 0.9, then 90.0.
				if (Idbrs == 0) {
					ratio = 0;
				} else {
					if (Integer.valueOf(strKhRs) == 0) {
						ratio = 0;
					} else {
						ratio = (double) Idbrs / Integer.valueOf(strKhRs);
						ratio = ratio * 100;
					}
				}

				institutionItemId = Integer.valueOf(rowObject.getString("id")
						.toString());
				// The scratch fields are copied into a fresh item here, so overwriting them on the
				// next row leaves earlier items unchanged.
				item = new Item_Gx_YxPm(strYxMc, strPm, strZrs, strKhRs,
						strDqYdRs, strKhGl, strWcGl, strZsGl,
						strZdGl, strZgl, institutionItemId, 0, "",Idbrs,ratio);
				Arr.add(item);
			}
			Message msg = new Message();
			msg.what = xIndex;
			mHandler.sendMessage(msg);

		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			// Posting the success code here leaves Arr empty, or holding the rows parsed before a
			// JSONException, when the handler reads it.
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
