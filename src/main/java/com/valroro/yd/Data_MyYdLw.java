/*
 * Fetches the gifts a user holds through the SOAP query TY_Select_Two on the table function
 * IFN_YdNs_MyGift, sorted by lwid. run() turns each JSON row into an Item_WdLw, collects the items
 * in xInfo and sums the lwsl quantities into Icount. One message is posted per run: what=xIndex
 * after all rows parse, or 215 for any exception thrown inside the try.
 */
package com.valroro.yd;

import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.CoordinateConverter;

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

public class Data_MyYdLw extends Thread {

	public Handler mHandler = new Handler();
	private Item_WdLw myLw;
	private int Iid = 0;
	private int Ilwno = 0;
	private int IlwIx = 0;
	private int InewLwSl;

	private String strLwSl;
	private String strLwJz;

	private String strLwMc = "";
	private String strPic = "";
	private String strLwSm = "";
	private int Icount = 0;
	private int Iuid;
	private int xIndex;
	CoordinateConverter converter;

	/**
	 * Running total of lwsl over the rows parsed so far; rows with lwsl "3" and "2" give 5. It is
	 * never reset, so it only means something for a single run.
	 */
	public int getIcount() {
		return Icount;
	}

	private String strSop = "";

	// 构造函数
	public Data_MyYdLw(int uid, Handler mHandler, int xIndex) {
		this.mHandler = mHandler;
		this.xIndex = xIndex;
		this.Iuid = uid;
	}

	public ArrayList<Item_WdLw> getLwBaseInfo() {
		return xInfo;
	}

	/**
	 * Filled on the worker thread; read it through getLwBaseInfo after the handler sees xIndex.
	 * Rows parsed before a failure stay in it.
	 */
	private ArrayList<Item_WdLw> xInfo = new ArrayList<Item_WdLw>();

	@Override
	public void run() {
		// 初始化基本数据
		super.run();
		String strMethodName = "TY_Select_Two";
		String strNamespace = "HYT_JYAC";
	 
		SoapObject soapObject = new SoapObject(strNamespace, strMethodName);
		// The user id is written straight into the function call text: uid 7 gives
		// "IFN_YdNs_MyGift (7)".
		soapObject.addProperty("tabName",
				"IFN_YdNs_MyGift (" + Iuid + ")");
		soapObject.addProperty("zd", "lwid,lwmc,lwjz,lwsl,lwno,lwsm,newlwsl");
		soapObject.addProperty("px", "lwid asc");
		soapObject.addProperty("strWhere", " lwid>0");
		soapObject.addProperty("key", "YOUR_API_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport = new HttpTransportSE(
				"http://service.example:8765");
		try {
			strSop = strNamespace + "/" + strMethodName;
			transport.call(strSop, envelope);
			SoapObject SoResult = (SoapObject) envelope.bodyIn;
			String strResult = SoResult.getProperty(0).toString();
			JSONObject strAll = new JSONObject(strResult);
			int itmp = strAll.length();
			JSONArray nameList = strAll.getJSONArray("rows");

			for (int i = 0; i < nameList.length(); i++) {
				JSONObject jo = nameList.getJSONObject(i);
				strLwMc = jo.getString("lwmc").toString();
				Iid = Integer.parseInt(jo.getString("lwid").toString());
				strLwSl = jo.getString("lwsl").toString();
				Ilwno = Integer.parseInt(jo.getString("lwno").toString());
				strLwJz = jo.getString("lwjz").toString();
				// A blank newlwsl counts as 0, while lwid, lwno and lwsl have no such fallback.
				if(jo.getString("newlwsl").toString().equals("")){
					InewLwSl=0;
				}else{
					InewLwSl= Integer.valueOf(jo.getString("newlwsl").toString());
				}
				// An unparsable lwsl throws here, so that row changes neither Icount nor xInfo.
				Icount = Icount + Integer.valueOf(strLwSl);
				myLw = new Item_WdLw(Iid, strLwMc, strLwJz, strLwSl, Ilwno,
						InewLwSl);
				xInfo.add(myLw);
			}
			Message msg = new Message();
			msg.what = xIndex;
			mHandler.sendMessage(msg);
		} catch (IOException e) {
			Message msg = new Message();
			msg.what = 215;
			mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			Message msg = new Message();
			msg.what = 215;
			mHandler.sendMessage(msg);
		} catch (JSONException e) {
			Message msg = new Message();
			msg.what = 215;
			mHandler.sendMessage(msg);
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 215;
			mHandler.sendMessage(msg);
		}

	}

}
