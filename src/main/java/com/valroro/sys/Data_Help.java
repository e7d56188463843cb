/*
 * Fetches help entries from the SOAP service on a worker thread and hands them to the caller
 * through a Handler. The caller builds the object with a module name, a handler and a result
 * index, starts it, and reads getxInfo() once a message arrives whose what equals that index. The
 * request asks TY_Select_With for up to 100 rows of page 1 of Ary_BzSc. The first property of the
 * reply is parsed as JSON, and its rows array becomes Adp_Help_Item objects. Network, XML and JSON
 * failures send what 99 instead.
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

public class Data_Help extends Thread {
	/**
	 * Scratch holders overwritten for every row of the reply; only the list keeps the results.
	 */
	private Adp_Help_Item xItem;
	private String strTitle, strUrl;
	private int xindex;
	private String strMkMc;

	// 帮助条目集合
	private ArrayList<Adp_Help_Item> xInfo = new ArrayList<Adp_Help_Item>();

	private Context Con; // 使用数据的上下文
	public Handler mHandler = new Handler();

	// 初始化值
	public Data_Help(String strMkMc, Handler mHandler, int index) {
		// The caller's handler replaces the field's default one, so every result message goes
		// there; index comes back as msg.what on success.
		this.mHandler = mHandler;
		this.xindex = index;
		this.strMkMc = strMkMc;
	}

	// 返回帮助条目集合
	public ArrayList<Adp_Help_Item> getxInfo() {
		// Returns the same list that run fills, not a copy. It is complete only after the success
		// message, and may hold the rows parsed before a JSON error.
		return xInfo;
	}

	@Override
	public void run() {
		super.run();
		SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select_With"); // 命名空间+方法名

		rpc.addProperty("tabName", "Ary_BzSc"); // 表名
		rpc.addProperty("zd", "bt,vurl"); // 字段
		rpc.addProperty("px", "px"); // 排序字段
		rpc.addProperty("size", "100"); // 每页数据大小
		rpc.addProperty("page", "1"); // 页数

		// An empty module name adds no mkmc filter. Otherwise each single quote is doubled, so a'b
		// is sent as mkmc='a''b'. A null name throws here, before the try block.
		if (strMkMc.equals("")) {
			rpc.addProperty("strWhere", "and zt=1 and scfl='安卓'"); // where条件
		} else {
			// where条件，单引号转义
			rpc.addProperty("strWhere", "and zt=1 and scfl='安卓'  and mkmc='"
					+ strMkMc.replace("'", "''") + "'");
		}

		rpc.addProperty("getcount", "false"); // 是否查询记录数
		rpc.addProperty("order", "false"); // 是否是倒序排序
		rpc.addProperty("key", "YOUR_SERVICE_KEY"); // 接口密钥

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		// 设置与.NET提供的WEBService保持较好的兼容性
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE("http://service.example:8765"); // Url

		try {
			String strSop = "HYT_JYAC/TY_Select_With";
			// Blocks this worker thread until the service answers or the transport fails with
			// IOException.
			ht.call(strSop, envelope);
			String result;
			SoapObject root = (SoapObject) envelope.bodyIn;

			result = root.getProperty(0).toString();
			JSONObject jsonMwsr;
			jsonMwsr = new JSONObject(result);

			jsonMwsr.length();

			JSONArray nameList;
			nameList = jsonMwsr.getJSONArray("rows");

			// An empty rows array still leads to the success message, with an empty list.
			for (int i = 0; i < nameList.length(); i++) {

				strTitle = "";
				strUrl = "";

				JSONObject recordJson = nameList.getJSONObject(i);

				strTitle = recordJson.getString("bt").toString();
				strUrl = recordJson.getString("vurl").toString();

				xItem = new Adp_Help_Item(strTitle, strUrl);

				xInfo.add(xItem);

			}
			Message msg = new Message();
			msg.what = xindex;
			mHandler.sendMessage(msg);

		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			// 连接服务器失败提示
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
