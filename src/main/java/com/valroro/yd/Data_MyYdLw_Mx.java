/*
 * Loads one page of the gift records given to a user through the SOAP query TY_Select on the table
 * function TFN_YdNs_MyGiver. run() sends the user id and the constructor's string as the
 * function's arguments and asks for 20 rows of the given page, ordered by zssj. It parses every
 * JSON row into an Item_WdLw_Mx appended to xInfo. A single message follows: what=xIndex when all
 * rows parse, or 215 on any exception.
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

public class Data_MyYdLw_Mx extends Thread {

	public Handler mHandler = new Handler();
	private Item_WdLw_Mx myLw;
	private int IlwzsId;
	private int Ilwjz;
	private int IzsrId;

	private String strZsrSex;
	private String strZsrName;
	private String strZsrTx;
	private String strZsLy;
	private String strZsSj;

	private String strLwNo;
	private String strLwBm;
	private String strLwMc;
	private int IlwId;
	private int Izszt;

	private int Iuid;
	/**
	 * Sent unchanged as the page parameter. Each run fetches one page only, and a Thread can be
	 * started once, so each further page needs a new instance.
	 */
	private int Ipage = 0;
	private int xIndex;
	CoordinateConverter converter;

	private String strSop = "";

	// 构造函数
	public Data_MyYdLw_Mx(int uid, String strName, int iPage, Handler mHandler,
			int xIndex) {
		this.mHandler = mHandler;
		this.xIndex = xIndex;
		this.Iuid = uid;
		this.strLwBm = strName;
		this.Ipage = iPage;
	}

	public ArrayList<Item_WdLw_Mx> getLwBaseInfo() {
		return xInfo;
	}

	/**
	 * Appended on the worker thread and handed out live by getLwBaseInfo, so read it after the
	 * xIndex message. On failure it holds the rows parsed before the error.
	 */
	private ArrayList<Item_WdLw_Mx> xInfo = new ArrayList<Item_WdLw_Mx>();

	@Override
	public void run() {
		// 初始化基本数据
		super.run();
		String strMethodName = "TY_Select";
		String strNamespace = "HYT_JYAC";
	 
		SoapObject soapObject = new SoapObject(strNamespace, strMethodName);
		// Both arguments are pasted in as text, so strName must already be in the form the server
		// function takes: uid 7 and "3" give "TFN_YdNs_MyGiver(7,3 )".
		soapObject.addProperty(
						"tabName",
						"TFN_YdNs_MyGiver("
								+ Iuid + "," + strLwBm + " )");
		soapObject.addProperty("zd",
						"lwzsid,givername,sex,zsly,zssj,lwmc,lwjz,zszt,lwno,lwid,givertx,zsrid");
		soapObject.addProperty("px", "zssj");
		soapObject.addProperty("size", "20");
		soapObject.addProperty("page", String.valueOf(Ipage));
		soapObject.addProperty("strWhere", "and lwzsid>0");
		soapObject.addProperty("getcount", "false");
		soapObject.addProperty("order", "true");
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
				// Five fields are parsed as integers with no blank fallback. An empty or
				// non-numeric value ends the loop and posts 215.
				IlwzsId = Integer.parseInt(jo.getString("lwzsid").toString());
				strZsrName = jo.getString("givername").toString();
				strZsrSex = jo.getString("sex").toString();
				strZsLy = jo.getString("zsly").toString();
				strZsSj = jo.getString("zssj").toString();
				strLwNo = jo.getString("lwno").toString();
				Izszt = Integer.parseInt(jo.getString("zszt").toString());
				Ilwjz = Integer.parseInt(jo.getString("lwjz").toString());
				IlwId = Integer.parseInt(jo.getString("lwid").toString());
				IzsrId = Integer.parseInt(jo.getString("zsrid").toString());

				strLwMc = jo.getString("lwmc").toString();
				strZsrTx = jo.getString("givertx").toString();
				myLw = new Item_WdLw_Mx(IlwzsId, strZsrName, strZsrSex, strZsLy,
							strZsSj, strLwNo, Izszt, Ilwjz, IlwId, strLwMc,
							strZsrTx,IzsrId);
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
