/*
 * Loads one page of system messages for a user from the SOAP service on a worker thread. Note_Sys
 * rows are requested 20 per page and sorted by fbsj with order set to true. Each row becomes an
 * Adp_SysMsg_Item built from its title, publish time, ydcs count, id, zt and content. The caller
 * starts the thread and reads getxInfo() once a message arrives whose what equals the index.
 * Failures send what 99 instead.
 */
package com.valroro.sys;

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

public class Data_SysNr extends Thread {
	private Context Con; // 使用数据的上下文
	public Handler mHandler = new Handler();
	private int Ipage;
	private String strTitle, strRq, strNr;
	private int Ics, Iid;

	private int ICount;
	private int Izt;

	private long Uid;

	private int xindex;

	// 系统消息集合
	private ArrayList<Adp_SysMsg_Item> xInfo = new ArrayList<Adp_SysMsg_Item>();
	/**
	 * Holds only the last item built; callers read the list, not this field.
	 */
	private Adp_SysMsg_Item item;

	// 初始化值
	public Data_SysNr(long Uid, Context Con, Handler mHandler, int index,
			int page) {
		this.Con = Con;
		this.mHandler = mHandler;
		this.xindex = index;
		this.Ipage = page;
		this.Uid = Uid;
	}

	// 返回系统消息集合
	public ArrayList<Adp_SysMsg_Item> getxInfo() {
		// Returns the list that run fills, not a copy; read it only after the completion message.
		return xInfo;
	}

	@Override
	public void run() {
		super.run();

		SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select_With"); // 命名空间+方法名

		rpc.addProperty("tabName", "Note_Sys"); // 表名
		rpc.addProperty("zd", "id,xxbt,xxnr,fbsj,ydcs,zt"); // 字段
		rpc.addProperty("px", "fbsj"); // 排序字段
		rpc.addProperty("size", "20"); // 每页数据大小
		// The page number is sent as text, so page 3 becomes "3"; each page holds at most 20 rows.
		rpc.addProperty("page", String.valueOf(Ipage)); // 页数
		// A positive Uid filters to that user, so 42 gives "and userid=42". Zero or a negative Uid
		// falls back to userid=0.
		if (Uid > 0) {
			rpc.addProperty("strWhere", "and userid=" + String.valueOf(Uid));
		} else {
			rpc.addProperty("strWhere", "and userid=0");
		}

		rpc.addProperty("getcount", "false"); // 是否查询记录数
		rpc.addProperty("order", "true"); // 是否是倒序排序
		rpc.addProperty("key", "YOUR_SERVICE_KEY"); // 接口密钥

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		// 设置与.NET提供的WEBService保持较好的兼容性
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE("http://service.example:8765"); // Url

		try {
			String strSop = "HYT_JYAC/TY_Select_With";
			ht.call(strSop, envelope);
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			String result;
			result = soapObject.getProperty(0).toString();

			ICount = 0;
			JSONObject jsonMwsr;
			jsonMwsr = new JSONObject(result);

			jsonMwsr.length();
			JSONArray nameList;
			nameList = jsonMwsr.getJSONArray("rows");

			for (int i = 0; i < nameList.length(); i++) {
				ICount = ICount + 1;
				// Scratch fields are cleared before each row, so each item is built only from the
				// current row's columns.
				strTitle = "";
				strRq = "";
				strNr = "";
				Ics = 0;
				Iid = 0;
				JSONObject recordJson = nameList.getJSONObject(i);
				strTitle = recordJson.getString("xxbt").toString();
				strNr = recordJson.getString("xxnr").toString();
				strRq = recordJson.getString("fbsj").toString();
				// ydcs, id and zt arrive as strings and are parsed to int. The constructor takes
				// title, date, ydcs, id, zt, content, an order that differs from the column list
				// sent in zd.
				Ics = Integer.parseInt(recordJson.getString("ydcs").toString());
				Iid = Integer.parseInt(recordJson.getString("id").toString());
				Izt = Integer.parseInt(recordJson.getString("zt").toString());

				item = new Adp_SysMsg_Item(strTitle, strRq, Ics, Iid, Izt,
						strNr);
				xInfo.add(item);

			}

			// Sent only after every row has been added to the list.
			Message msg = new Message();
			msg.what = xindex;
			mHandler.sendMessage(msg);

		} catch (IOException e) {
			// Each failure path sends what 99, not xindex, so the caller tells failure apart from
			// success by the message code.
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			// /服务连接出错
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
