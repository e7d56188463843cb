/*
 * Background thread that fetches up to 100 photo records for one vehicle, where ywid equals Iid,
 * through a SOAP TY_Select call, then parses the JSON rows into four lists. When run ends it posts
 * index on success, or 99 on any failure, to the caller's Handler. The getters return the live
 * lists, so read them only after that message. A failure partway keeps whatever was appended
 * before it.
 */
package com.valroro.xcgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 二手车照片(照片列表页面用): 读取该车辆(ywid)的照片, 成功发 index, 失败发99.
 */
public class Data_Esc_Photo extends Thread {
	public Handler mHandler = new Handler();
	private int xindex;
	private int Iid;
	/**
	 * Each parsed row appends in order to Arr, Arr_lst, ArrMc and ArrBz, so for complete rows the
	 * same index refers to the same photo in all four.
	 */
	private ArrayList<String> Arr = new ArrayList<String>();
	private ArrayList<String> Arr_lst = new ArrayList<String>();
	private ArrayList<String> ArrMc = new ArrayList<String>();
	private ArrayList<String> ArrBz = new ArrayList<String>();

	public Data_Esc_Photo(int Iid, Context Con, Handler mHandler, int index) {
		this.Iid = Iid;
		this.mHandler = mHandler;
		this.xindex = index;
	}

	public ArrayList<String> GetArrPic() {
		return Arr;
	}

	public ArrayList<String> GetArrPic_Lst() {
		return Arr_lst;
	}

	public ArrayList<String> GetArrMc() {
		return ArrMc;
	}

	public ArrayList<String> GetArrBz() {
		return ArrBz;
	}

	@Override
	public void run() {
		super.run();
		SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select");
		rpc.addProperty("tabName", "User_Info_MyCar_Zp");
		rpc.addProperty("zd", "clzpid,zp,zplst,zpsm");
		rpc.addProperty("px", "clzpid");
		rpc.addProperty("size", "100");
		rpc.addProperty("page", "1");
		// Iid passes through String.valueOf, so only digits follow ywid= in the filter.
		rpc.addProperty("strWhere", " and ywid=" + String.valueOf(Iid));
		rpc.addProperty("getcount", "false");
		rpc.addProperty("order", "true");
		rpc.addProperty("key", "YOUR_SERVICE_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE("http://service.example:8765");
		Message msg = new Message();
		try {
			ht.call("HYT_JYAC/TY_Select", envelope);
			String str = ((SoapObject) envelope.bodyIn).getProperty(0).toString();
			JSONArray rows = new JSONObject(str).getJSONArray("rows");
			for (int i = 0; i < rows.length(); i++) {
				JSONObject p = rows.getJSONObject(i);
				Arr.add("http://service.example:8803/" + p.getString("zp"));
				Arr_lst.add("http://service.example:8803/" + p.getString("zplst"));
				ArrMc.add(p.getString("zp"));
				// optString gives an empty string for a missing caption, while the getString calls
				// above throw and send the thread to the 99 path.
				ArrBz.add(p.optString("zpsm"));
			}
			// Set only after every row has been parsed, so a failure partway still reports 99.
			msg.what = xindex;
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 99;
		}
		mHandler.sendMessage(msg);
	}
}
