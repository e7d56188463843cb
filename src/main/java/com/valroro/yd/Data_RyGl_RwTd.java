/*
 * Loads per-group statistics from the table expression IFN_Groups_Statistic on a worker thread,
 * converting each JSON row into an Item_RyGl_RwTd and notifying a Handler the caller supplies. The
 * caller passes an id and a user id, calls start(), and reads the list from ArrRwTd() after
 * receiving a message whose what equals its Index. Any failure of the SOAP call, the XML reply or
 * the JSON parsing sends what=99 instead. Rows parsed before a failure remain in the list.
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

public class Data_RyGl_RwTd extends Thread {

	private int Iqyid;
	private int Iuid;
	private Context Con;
	private String strWhe;
	public Handler mHandler = new Handler();
	private int xindex;

	private String strFzr;
	private String strFzrDh;
	private String strRwzMc;
	private int Irwzid;
	private int Icysl;
	private int Iclsl;
	private int Ilxsl;
	private int Ifjsl;
	private int Itzsl;
	private String strBz;
	private String strJtsj;
	private int Izt;
	private int Irzsl;

	private Item_RyGl_RwTd item;
	private ArrayList<Item_RyGl_RwTd> Arr = new ArrayList<Item_RyGl_RwTd>();

	public Data_RyGl_RwTd(int xqyid, int xrygh, Handler tHandler,
			int Index) {
		Iqyid = xqyid;
		Iuid = xrygh;
		mHandler = tHandler;
		xindex = Index;
	}

	/**
	 * Returns the same list that run() appends to, so reading it before the success message can
	 * give a partial result.
	 */
	public ArrayList<Item_RyGl_RwTd> ArrRwTd() {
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
		// For example, Iqyid=3 and Iuid=40 give IFN_Groups_Statistic(3,40).
		rpc.addProperty("tabName", "IFN_Groups_Statistic(" + String.valueOf(Iqyid) + ","
				+ String.valueOf(Iuid) + ")");
		// All thirteen columns listed here are read below. Dropping one makes getString throw
		// JSONException on every row.
		rpc.addProperty("zd",
						"id,gname,oname,userlxdh,membernum,gpsnum,linenum,attachnum,noticenum,tasknum,ctime,gremarks,state");
		rpc.addProperty("px", "id");
		rpc.addProperty("size", "100");
		rpc.addProperty("page", "1");
		rpc.addProperty("strWhere", " and id>0");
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
				// Every numeric column passes through getString and then Integer.valueOf, so the
				// service may send these values either as JSON numbers or as numeric strings.
				Irwzid = Integer.valueOf(obj.getString("id").toString());
				strRwzMc = obj.getString("gname").toString();
				strFzr = obj.getString("oname").toString();
				strFzrDh = obj.getString("userlxdh").toString();
				Icysl = Integer.valueOf(obj.getString("membernum").toString());
				Iclsl = Integer.valueOf(obj.getString("gpsnum").toString());
				Ilxsl = Integer.valueOf(obj.getString("linenum").toString());
				Ifjsl = Integer.valueOf(obj.getString("attachnum").toString());
				Itzsl = Integer.valueOf(obj.getString("noticenum").toString());
				Irzsl = Integer.valueOf(obj.getString("tasknum").toString());
				strBz = obj.getString("gremarks").toString();
				strJtsj = obj.getString("ctime").toString();
				Izt = Integer.valueOf(obj.getString("state").toString());

				// The argument order differs from the parse order: gremarks, ctime and state
				// follow noticenum, and tasknum comes last. Keep this sequence in step with the
				// Item_RyGl_RwTd constructor.
				item = new Item_RyGl_RwTd(Irwzid, strRwzMc, strFzr, strFzrDh,
						Icysl, Iclsl, Ilxsl, Ifjsl, Itzsl, strBz, strJtsj, Izt,
						Irzsl);
				Arr.add(item);
			}

			// Sent after the loop whether or not rows came back. An empty rows array yields an
			// empty list with the success code.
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
