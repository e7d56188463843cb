/*
 * Loads one page of follow records for user Uid from the view V_YdGz through the SOAP method
 * TY_Select_With on a background thread, and turns each row into an Item_YdGzMy. The caller starts
 * the thread and waits on its Handler. The message's what is the caller's index once all rows are
 * parsed, or 99 on a network, XML or JSON failure. The list is built on the worker thread, so read
 * it with getxInfo only after that message.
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
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_YdGzLst extends Thread {
	public Handler mHandler = new Handler();
	private int Iid; // 编号
	private String strGzR; // 关注人
	private String strGzSj; // 关注时间
	private String strGzTx; // 关注头像
	private String strGzRXb; // 关注人性别
	private int IgzrId; // 关注人编号
	private int Igzzt; // 关注状态
	private int Ipage; // 页数
	private long Uid; // 编号
	private Context Con;
	private int xindex;
	private ArrayList<Item_YdGzMy> xInfo = new ArrayList<Item_YdGzMy>();
	private Item_YdGzMy item;
	private String strNr;
	private int Izt;
	private int Ics;

	public Data_YdGzLst(long uid, Context con, Handler hander, int index,
			int ipage) {
		Con = con;
		mHandler = hander;
		this.xindex = index;
		Ipage = ipage;
		Uid = uid;
	}

	/**
	 * Returns the live list; rows added before an error stay in it.
	 */
	public ArrayList<Item_YdGzMy> getxInfo() {
		return xInfo;
	}

	@Override
	public void run() {
		super.run();
		SoapObject mysoapobject = new SoapObject("HYT_JYAC",
				"TY_Select_With");
		mysoapobject.addProperty("tabName", "V_YdGz");
		mysoapobject.addProperty("zd",
				"username,stname,userxb,usertx,gzsj,userid,gzrid,gzzt");
		mysoapobject.addProperty("px", "gzsj");
		// Pages hold 20 rows ordered by gzsj and include only records where gzrid equals Uid.
		mysoapobject.addProperty("size", "20");
		mysoapobject.addProperty("page", String.valueOf(Ipage));
		mysoapobject.addProperty("strWhere", "and gzrid=" + String.valueOf(Uid));
		mysoapobject.addProperty("getcount", "false");
		mysoapobject.addProperty("order", "true");
		mysoapobject.addProperty("key", "YOUR_SERVICE_KEY");
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		soapEnvelope.bodyOut = mysoapobject;
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(mysoapobject);
		HttpTransportSE myandroid = new HttpTransportSE(
				"http://soap-service.example:8765");
		try {
			String strSop = "HYT_JYAC/TY_Select_With";
			myandroid.call(strSop, soapEnvelope);
			SoapObject object = (SoapObject) soapEnvelope.bodyIn;
			String strReturn = object.getProperty(0).toString();
			JSONObject xJson = new JSONObject(strReturn);
			int zs = xJson.length();
			JSONArray xArray = xJson.getJSONArray("rows");
			for (int i = 0; i < xArray.length(); i++) {
				JSONObject object2 = xArray.getJSONObject(i);

				// The display name falls back to username when stname is blank: a row with stname
				// "" and username "A" gives strGzR "A", while a non-blank stname always wins.
				if (object2.getString("stname").toString().equals("")) {
					strGzR = object2.getString("username").toString();
				} else {
					strGzR = object2.getString("stname").toString();
				}
				strGzSj = object2.getString("gzsj").toString();
				strGzTx = object2.getString("usertx").toString();
				strGzRXb = object2.getString("userxb").toString();
				// userid becomes the id stored in the item; a non-numeric value throws
				// NumberFormatException, which is not among the exceptions caught below.
				IgzrId = Integer.parseInt(object2.getString("userid")
						.toString());
				// An empty gzzt counts as status 0; any other value is parsed as an integer.
				if (object2.getString("gzzt").toString().equals("")) {
					Igzzt = 0;
				} else {
					Igzzt = Integer.parseInt(object2.getString("gzzt")
							.toString());
				}
				item = new Item_YdGzMy(IgzrId, strGzR, strGzSj, strGzTx,
						strGzRXb, Igzzt);
				xInfo.add(item);
			}
			// The message carries no payload; the handler reads the list back through getxInfo.
			Message xmsg = new Message();
			xmsg.what = xindex;
			mHandler.sendMessage(xmsg);
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message xmsg = new Message();
			xmsg.what = 99;
			mHandler.sendMessage(xmsg);
		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message xmsg = new Message();
			xmsg.what = 99;
			mHandler.sendMessage(xmsg);
		} catch (JSONException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message xmsg = new Message();
			xmsg.what = 99;
			mHandler.sendMessage(xmsg);
		}
	}

}
