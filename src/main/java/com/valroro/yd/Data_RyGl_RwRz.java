/*
 * Fetches log entries of V_Groups_Task for one group on a worker thread, optionally narrowed to
 * one user, and turns each JSON row into an Item_RyGl_RyRz. The constructor stores the group id, a
 * user id, a filter mode, and the Handler with its success code. start() performs the query, and
 * ArrTdRz() exposes the collected list once the Handler receives that code. Transport, XML or JSON
 * failures send what=99.
 */
package com.valroro.yd;

import android.content.Context;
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

public class Data_RyGl_RwRz extends Thread {

	private int Itdid;
	private int Iuid;
	private int Itype;
	private Context Con;
	private String strWhe;
	public Handler mHandler = new Handler();
	private int xindex;

	private String strRyMc;
	private String strRzNr;
	private String strTdNo;
	private String strTmp;
	private int Iid;
	private String strRzSj;
	private String strRyTx;
	private String strRwMc;
	private String strDwMc;
	private int Ispsl;
	private int Ipicsl;
	private int Itmp;

	private Item_RyGl_RyRz item;
	private ArrayList<Item_RyGl_RyRz> Arr = new ArrayList<Item_RyGl_RyRz>();

	/**
	 * xqyid is stored as Itdid and used as the gid filter value. xrygh becomes Iuid, which is used
	 * as wdid only when xtype is not zero.
	 */
	public Data_RyGl_RwRz(int xqyid, int xrygh, int xtype, Handler tHandler,
			int Index) {
		Itdid = xqyid;
		Iuid = xrygh;
		Itype = xtype;
		mHandler = tHandler;
		xindex = Index;
	}

	public ArrayList<Item_RyGl_RyRz> ArrTdRz() {
		return Arr;
	}

	@Override
	public void run() {
		super.run();

		/**
		 **************** 连接WebService 查询数据 ****************
		 */
		String strSop = "HYT_JYAC/TY_Select_Sport";
		SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select_Sport");
		rpc.addProperty("tabName", "V_Groups_Task");
		rpc.addProperty("zd", "id,oname,gname,iname,usertx,rtime,contents,insid,gid,wdid");
		// Entries are requested with px set to rtime and order true, with size 100 and page 1.
		rpc.addProperty("px", "rtime");
		rpc.addProperty("size", "100");
		rpc.addProperty("page", "1");
		// Mode 0 lists every entry of the group, and any other value adds the user. For example,
		// Itdid=5, Iuid=12 and Itype=1 give " and gid=5 and wdid=12".
		if (Itype == 00) {
			rpc.addProperty("strWhere", " and gid=" + String.valueOf(Itdid));
		} else {
			rpc.addProperty("strWhere", " and gid=" + String.valueOf(Itdid)
					+ " and wdid=" + String.valueOf(Iuid));
		}
		rpc.addProperty("getcount", "false");
		rpc.addProperty("order", "true");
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
			for (int i = 0; i < nameList.length(); i++) {
				JSONObject obj = nameList.getJSONObject(i);
				// A row missing any of the seven keys read here throws JSONException. That stops
				// the loop and sends what=99, while items from earlier rows stay in Arr.
				strRyMc = obj.getString("oname").toString();
				strRzSj = obj.getString("rtime").toString();
				strRyTx = obj.getString("usertx").toString();
				strRwMc = obj.getString("gname").toString();
				strDwMc = obj.getString("iname").toString();
				strRzNr = obj.getString("contents").toString();
				Iid = Integer.valueOf(obj.getString("id").toString());

				// The last four arguments are always 0, 0, 0 and an empty string; nothing from the
				// row feeds them.
				item = new Item_RyGl_RyRz(Iid, strRyMc, strRzSj, strRyTx,
						strRwMc, strDwMc, strRzNr, 0, 0, 0, "");
				Arr.add(item);

			}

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
