/*
 * Runs a paged SOAP query on its own thread (TY_Select_With, view V_Vdb_HqJl, 100 rows per page,
 * filtered by user id) and turns each JSON row into an Item_Wdb_HqJl. The caller starts the thread
 * and waits for a Message whose what equals the index it passed. It then casts obj back to this
 * object and reads getXInfo. A network, SOAP parse or JSON failure sends what=100 with no obj
 * instead.
 */
package com.valroro.user;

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

public class Data_GetWdbHqJl extends Thread {
	public Handler mHandler = new Handler();
	private String strSop, strId, strHqSj, strHqSm, strHqLx, strWdbSl;
	private ArrayList<Item_Wdb_HqJl> xInfo = new ArrayList<Item_Wdb_HqJl>();
	private Item_Wdb_HqJl item;
	private int xIndex, Uid, page;

	/**
	 * Uses the first page.
	 */
	public Data_GetWdbHqJl(int Uid, Handler mhandler, int index) {
		this(Uid, mhandler, index, 1);
	}

	public Data_GetWdbHqJl(int Uid, Handler mhandler, int index, int page) {
		this.mHandler = mhandler;
		this.xIndex = index;
		this.Uid = Uid;
		this.xIndex = index;
		this.page = page;
	}

	/**
	 * Returns the same list the worker thread fills, so read it only after the success message.
	 * After a JSON failure partway through the loop, it may still hold the rows added so far.
	 */
	public ArrayList<Item_Wdb_HqJl> getXInfo() {
		return this.xInfo;
	}

	public void run() {
		super.run();
		SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select_With");
		rpc.addProperty("tabName", "V_Vdb_HqJl");// 要查询的表或视图
		rpc.addProperty("zd", "srid,sjje,srsm,hqlx,srsj"); // 要查询的字段
		rpc.addProperty("px", "srid"); // 排序字段
		rpc.addProperty("size", "100"); // 要查询条目数
		rpc.addProperty("page", String.valueOf(this.page)); // 要查询页数
		// The filter is sent as raw text with a leading and, so Uid 42 becomes and yhid=42.
		rpc.addProperty("strWhere", "and yhid=" + String.valueOf(Uid)); // 查询条件
		rpc.addProperty("getcount", "false");
		rpc.addProperty("order", "true");
		rpc.addProperty("key", "JYAC");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		// The ksoap2 dotNet flag formats the call for a .NET-style service.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE("http://soap.example:8765");
		try {
			strSop = "HYT_JYAC/TY_Select_With";
			// Blocks on the network, which is why it runs inside the thread's run.
			ht.call(strSop, envelope);
			SoapObject object = (SoapObject) envelope.bodyIn;
			// The reply's first property carries the JSON text. A missing rows array or field
			// makes getJSONArray or getString throw JSONException, which lands in the failure
			// branch.
			String result = object.getProperty(0).toString();
			// 将查询出的数据转换为JSONObject对象 后续解析
			JSONObject jsonObject;
			jsonObject = new JSONObject(result);
			// 查询出的数据
			int l = jsonObject.length();
			JSONArray jsonObjs = jsonObject.getJSONArray("rows");
			for (int i = 0; i < jsonObjs.length(); i++) {
				JSONObject oj = jsonObjs.getJSONObject(i);
				strId = oj.getString("srid").toString();
				strHqLx = oj.getString("hqlx").toString();
				strHqSm = oj.getString("srsm").toString();
				strWdbSl = oj.getString("sjje").toString();
				strHqSj = oj.getString("srsj").toString();
				item = new Item_Wdb_HqJl(strHqSj, strHqLx, strHqSm, strWdbSl, strId);
				xInfo.add(item);

			}
			Message mesage = new Message();
			mesage.what = xIndex; // 成功
			mesage.obj = this;
			mHandler.sendMessage(mesage);
		} catch (IOException e1) {
			System.out.print(e1.getMessage());
			e1.printStackTrace();
			Message mesage = new Message();
			mesage.what = 100; // 失败
			mHandler.sendMessage(mesage);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			Message mesage = new Message();
			mesage.what = 100; // 失败
			mHandler.sendMessage(mesage);
		} catch (JSONException e) {
			Message mesage = new Message();
			mesage.what = 100; // 失败
			mHandler.sendMessage(mesage);
			e.printStackTrace();
		}
	}
}
