/*
 * Runs a SOAP select call on a background thread for one table filtered by city text, counts the
 * rows in the JSON reply, and notifies the caller's Handler when it is done. The caller builds it
 * with a Handler, a message code and the filter text, starts it, and reads getIcount after the
 * message arrives. On success the message's what holds the caller's code; on an I/O, XML or JSON
 * failure it holds 99.
 */
package com.valroro.sys;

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

public class Data_XsFwCount_Dd extends Thread {
	private Context Con;
	private String strSerach, strSpx, strType;
	private long UserId;

	// 返回handle值
	public Handler mHandler = new Handler();

	// 结果消息索引
	private int xindex;

	/**
	 * Row count from the reply's "rows" array, set in run and read through getIcount; it stays 0
	 * when the reply cannot be parsed.
	 */
	private int ICount;
	private String strScs;

	// 初始化值
	public Data_XsFwCount_Dd(Context Con, Handler mHandler, int index,
			String strScs) {
		this.Con = Con;
		this.mHandler = mHandler;
		this.xindex = index;
		this.strScs = strScs;
	}

	/**
	 * Meaningful only after the Handler has received the success message, because run sets the
	 * count just before sending it.
	 */
	public int getIcount() {
		return this.ICount;
	}

	@Override
	public void run() {
		super.run();

		// 单引号转义
		String strLike = strScs == null ? "" : strScs.replace("'", "''");

		SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select_With"); // 命名空间+方法名
		rpc.addProperty("tabName", "Dls_Info"); // 表名
		rpc.addProperty("zd", "dlsmc"); // 字段
		rpc.addProperty("px", "dlsmc"); // 排序字段
		// Only page 1 with a size of 1000 is requested, and getcount is false, so the result is
		// the length of that page rather than a separate total.
		rpc.addProperty("size", "1000"); // 每页数据大小
		rpc.addProperty("page", "1"); // 页数
		// The filter has each single quote doubled and sits between % wildcards, so "O'Brien"
		// gives cs like '%O''Brien%'; a null filter gives '%%'.
		rpc.addProperty("strWhere", "and zt=0 and dlslx=0  and cs like '%"
				+ strLike + "%' and dlsdj=1"); // where条件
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

			String result = soapObject.getProperty(0).toString();

			// Reset before parsing, so a JSON failure below still leaves a count of 0.
			ICount = 0;
			// 将string型result转成json处理
			JSONObject jsonMwsr;

			jsonMwsr = new JSONObject(result);

			jsonMwsr.length();

			JSONArray nameList;
			nameList = jsonMwsr.getJSONArray("rows");

			ICount = nameList.length();
			Message msg = new Message();
			// The caller's index marks success, so passing 99 as the index would make success look
			// the same as failure.
			msg.what = xindex;
			mHandler.sendMessage(msg);

		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();

			Message msg = new Message();
			// 99 is the failure code the caller checks; the same value is sent for each of the
			// three caught exception types.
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
