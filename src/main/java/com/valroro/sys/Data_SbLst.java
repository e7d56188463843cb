/*
 * Loads one page of device records from the SOAP service on a worker thread for a list display.
 * The caller passes a handler, a result index and a page number, starts the thread, and reads
 * getSbInfo() once a message arrives whose what equals the index. Each JSON row of Sb_Info yields
 * an Item_SbInfo with its id, model, description and image fields, plus a fixed brand string.
 * Network, XML and JSON failures send what 99 instead.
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

public class Data_SbLst extends Thread {
	private Context Con; // 使用数据的上下文
	public Handler mHandler = new Handler();
	private int Ipage;
	private String strTitle;
	private int Iid;

	private int ICount;
	private int Idlslx;
	private String strDq;
	private double x, y;
	/**
	 * Per-row scratch values, reset at the top of each loop pass before they are read from the
	 * row.
	 */
	private String strSbPp, strSbXh, strSbMs, strSbTp;

	private Item_SbInfo item;

	// 索引值
	private int xindex;

	// 设备信息集合
	private ArrayList<Item_SbInfo> SbInfo = new ArrayList<Item_SbInfo>();

	// 初始化值
	public Data_SbLst(Context Con, Handler mHandler, int index, int page) {
		this.Con = Con;
		this.mHandler = mHandler;
		this.xindex = index;
		Ipage = page;
	}

	// 返回设备信息集合
	public ArrayList<Item_SbInfo> getSbInfo() {
		// Returns the list that run appends to, not a copy. A Thread can only be started once, so
		// each page needs a new instance with its own list.
		return SbInfo;
	}

	@Override
	public void run() {
		super.run();

		SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select_With"); // 命名空间+方法名
		rpc.addProperty("tabName", "Sb_Info"); // 表名
		rpc.addProperty("zd", "sbid,sbxh,gnms,sbtp"); // 字段
		rpc.addProperty("px", "sbid"); // 排序字段
		rpc.addProperty("size", "20"); // 每页数据大小
		// Pages hold 20 rows, and the page number is sent as text, so page 2 becomes "2".
		rpc.addProperty("page", String.valueOf(Ipage)); // 页数
		// sbid>0 leaves out rows whose id is zero or negative.
		rpc.addProperty("strWhere", "and sbid>0"); // where条件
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
			ht.call(strSop, envelope);
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			String result;
			result = soapObject.getProperty(0).toString();

			// Set to zero only after the service has answered; it ends equal to the number of rows
			// parsed.
			ICount = 0;
			JSONObject jsonMwsr;
			jsonMwsr = new JSONObject(result);

			jsonMwsr.length();
			JSONArray nameList;
			nameList = jsonMwsr.getJSONArray("rows");

			for (int i = 0; i < nameList.length(); i++) {
				ICount = ICount + 1;
				Iid = 0;
				strSbPp = "";
				strSbXh = "";
				strSbMs = "";
				strSbTp = "";
				JSONObject recordJson = nameList.getJSONObject(i);
				// Every column arrives as a string, so sbid must hold decimal digits to be parsed
				// into an int.
				Iid = Integer.parseInt(recordJson.getString("sbid").toString());
				strSbPp = "星辰科技";
				strSbXh = recordJson.getString("sbxh").toString();
				strSbMs = recordJson.getString("gnms").toString();
				strSbTp = recordJson.getString("sbtp").toString();

				// The brand is always the fixed string set just above, not a column of the reply.
				item = new Item_SbInfo(Iid, strSbPp, strSbXh, strSbMs, strSbTp);

				SbInfo.add(item);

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
