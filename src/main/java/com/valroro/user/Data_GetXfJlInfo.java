/*
 * Fetches one page of 20 records from view V_JfJl_UserAll for a user on a background thread, using
 * the same SOAP TY_Select_With call ordered by jlsj. Each JSON row becomes an Item_XfJl appended
 * to xInfo. On success the Handler gets a Message with what set to the caller's index and obj set
 * to this, so the handler can cast it and call getXfJlInfo. An IOException, XmlPullParserException
 * or JSONException sends what=100 with no obj instead.
 */
package com.valroro.user;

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

public class Data_GetXfJlInfo extends Thread {
	public Handler mHandler = new Handler();
	private String strSop, strXfRq, strXfMc, strXfFs, strXfEd, strXfDx, strBz,strXfLx;
	private ArrayList<Item_XfJl> xInfo = new ArrayList<Item_XfJl>();
	private Item_XfJl xfJlItem;// 消费记录对象
	private long Uid;
	private int xIndex, id, page;
	private Context Con;

	public Data_GetXfJlInfo(Context Con, long Uid, Handler mhandler, int index, int page) {
		this.Con = Con;
		this.Uid = Uid;
		this.mHandler = mhandler;
		this.xIndex = index;
		this.page = page;
	}

	/**
	 * Returns the list that run fills, which is only complete once the success message arrives.
	 */
	public ArrayList<Item_XfJl> getXfJlInfo() {
		return this.xInfo;
	}

	public void run() {
		super.run();
		SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select_With");
		rpc.addProperty("tabName", "V_JfJl_UserAll");// 要查询的表或视图
		rpc.addProperty("zd", "jfdx,xfmc,zflx,xfje,jlsj,bzsm,zclx"); // 要查询的字段
		rpc.addProperty("px", "jlsj"); // 排序字段
		rpc.addProperty("size", "20"); // 每页要查询的条目数
		rpc.addProperty("page", String.valueOf(this.page)); // 要查询的页数
		// Uid is a long concatenated directly into the filter, so 1001 yields and userid=1001.
		rpc.addProperty("strWhere", "and userid=" + this.Uid); // 查询条件
		rpc.addProperty("getcount", "false");
		rpc.addProperty("order", "true");
		rpc.addProperty("key", "JYAC");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE("http://soap.example:8765");
		try {
			strSop = "HYT_JYAC/TY_Select_With";
			ht.call(strSop, envelope);
			SoapObject object = (SoapObject) envelope.bodyIn;
			String result = object.getProperty(0).toString();
			// 将查询出的数据转换为JSONObject对象 后续解析
			JSONObject jsonObject;
			jsonObject = new JSONObject(result);
			// 查询出的数据
			int l = jsonObject.length();
			JSONArray jsonObjs = jsonObject.getJSONArray("rows");
			for (int i = 0; i < jsonObjs.length(); i++) {
				JSONObject oj = jsonObjs.getJSONObject(i);
				strXfRq = oj.getString("jlsj").toString();
				// An empty timestamp is kept as it is. Otherwise the text before the first space
				// is kept and slashes become dashes, so a value like Y/M/D h:m:s turns into Y-M-D.
				if (!strXfRq.equals("")) {
					strXfRq = strXfRq.substring(0, strXfRq.indexOf(" "));
					strXfRq=strXfRq.replace("/", "-");					
				}
				strBz = oj.getString("bzsm").toString();
				strXfDx = oj.getString("jfdx").toString();
				strXfEd = oj.getString("xfje").toString();
				strXfFs = oj.getString("zflx").toString();
				strXfLx = oj.getString("zclx").toString();
				strXfMc = oj.getString("xfmc").toString();
				// The constructor takes the fields in a different order than they are read: date,
				// xfmc, zclx, zflx, xfje, jfdx, then bzsm.
				xfJlItem = new Item_XfJl(strXfRq, strXfMc, strXfLx, strXfFs, strXfEd, strXfDx, strBz);
				xInfo.add(xfJlItem);
			}
			// The success message is posted only after the whole array is parsed, so on success
			// the handler never sees a half-built list.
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
