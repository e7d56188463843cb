/*
 * Queries the same SOAP select operation as the other loaders, here for the one-id table
 * expression IFN_Ins2_Online, on a worker thread. Each JSON row becomes an Item_RyGl_YxSx, and the
 * caller's Handler is notified. After start(), the caller waits for a message whose what equals
 * the Index given to the constructor, then reads getLc(). A failure of the call or the parsing
 * sends what=215 and leaves the list with whatever rows were already added.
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

public class Data_RyGl_FbSxQk extends Thread {

	private int Iqyid;
	private Context Con;
	private String strWhe;
	public Handler mHandler = new Handler();
	private int xIndex;

	private int Iid;
	private String strYxMc;
	private String strBmMc;
	private int Izrs;
	private int Ijrrs;
	private int Izxrs;
	private double Dsxl;

	private Item_RyGl_YxSx xItem;
	private ArrayList<Item_RyGl_YxSx> xInfo = new ArrayList<Item_RyGl_YxSx>();

	public Data_RyGl_FbSxQk(int xqyid, Handler tHandler, int Index) {
		Iqyid = xqyid;
		mHandler = tHandler;
		xIndex = Index;
	}

	/**
	 * Returns the live list, not a copy. It is complete only after the success message, because
	 * run() appends all rows before sending it.
	 */
	public ArrayList<Item_RyGl_YxSx> getLc() {
		return xInfo;
	}

	@Override
	public void run() {
		super.run();

		/**
		 **************** 连接WebService 查询数据 ****************
		 */
		String strSop = "HYT_JYAC/TY_Select_Sport";
		SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select_Sport");
		// Only one id is passed: for example, Iqyid=4 gives IFN_Ins2_Online(4). Here px names
		// peronline rather than a name column.
		rpc.addProperty("tabName", "IFN_Ins2_Online(" + String.valueOf(Iqyid) + ")");
		rpc.addProperty("zd",
				"insid,ins2id,ins2name,joinnum,onlinenum,zrs,peronline");
		rpc.addProperty("px", "peronline");
		rpc.addProperty("size", "100");
		rpc.addProperty("page", "1");
		rpc.addProperty("strWhere", " and insid>0");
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
			JSONArray nameList = json.getJSONArray("rows");
			for (int i = 0; i < nameList.length(); i++) {
				JSONObject obj = nameList.getJSONObject(i);
				Iid = Integer.valueOf(obj.getString("ins2id").toString());
				strYxMc = obj.getString("ins2name").toString();
				// These rows carry no second name, so strBmMc is set to an empty string for every
				// item instead of keeping a value from an earlier row.
				strBmMc = "";
				Izrs = Integer.valueOf(obj.getString("zrs").toString());
				Ijrrs = Integer.valueOf(obj.getString("joinnum").toString());
				Izxrs = Integer.valueOf(obj.getString("onlinenum").toString());
				Dsxl = Double.valueOf(obj.getString("peronline").toString());

				xItem = new Item_RyGl_YxSx(Iid, strYxMc, strBmMc, Izrs, Ijrrs,
						Izxrs, Dsxl);
				xInfo.add(xItem);
			}

			// Sent only after every row is parsed, so the receiver can read getLc() at once. An
			// empty rows array still sends this message, with an empty list.
			Message msg = new Message();
			msg.what = xIndex;
			mHandler.sendMessage(msg);

		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			mHandler.sendEmptyMessage(215);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(215);
		} catch (JSONException e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(215);
		}

	}
}
