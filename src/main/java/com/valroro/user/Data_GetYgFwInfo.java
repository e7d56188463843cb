/*
 * Loads one page of 20 records from view V_UserAllZzFw for a user on a background thread, using
 * the SOAP TY_Select_With call ordered by jlrq. Each JSON row becomes an Item_YgFw. Two date
 * fields are combined into one period string, jlrq is cut to its date part, and three numeric
 * fields are parsed as ints. Results go to xInfo, and a Message with what equal to the caller's
 * index and obj equal to this is posted. The caught failures post what=100 instead.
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

public class Data_GetYgFwInfo extends Thread {
	public Handler mHandler = new Handler();
	private String strSop, strJlRq, strFwMc, strFwZq, strFwDx, strFwDw;
	private int fwSc, id, fwNo, page;
	private ArrayList<Item_YgFw> xInfo = new ArrayList<Item_YgFw>();
	private Item_YgFw ygFwItem;// 服务记录对象
	private long Uid;
	private int xIndex;
	private Context Con;

	public Data_GetYgFwInfo(Context Con, long Uid, Handler mhandler, int index, int page) {
		this.Con = Con;
		this.Uid = Uid;
		this.mHandler = mhandler;
		this.xIndex = index;
		this.page = page;
	}

	/**
	 * Returns the list that run appends to, so read it after the success message.
	 */
	public ArrayList<Item_YgFw> getYgFwInfo() {
		return this.xInfo;
	}

	public void run() {
		super.run();
		SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select_With");
		rpc.addProperty("tabName", "V_UserAllZzFw");// 要查询的表或视图
		rpc.addProperty("zd", "id,userid,zzfwmc,zzfwsl,fwdx,qsrq,jsrq,jlrq,fwno,zzfwdw"); // 要查询的字段
		rpc.addProperty("px", "jlrq"); // 排序字段
		rpc.addProperty("size", "20"); // 要查询条目数
		rpc.addProperty("page", String.valueOf(this.page)); // 要查询页数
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
				strFwDx = oj.getString("fwdx").toString();
				strFwMc = oj.getString("zzfwmc").toString();
				String strQs = oj.getString("qsrq").toString();
				// A non-empty date keeps only the part before the first space, with slashes turned
				// into dashes. An empty date stays empty.
				if (!strQs.equals("")) {
					strQs = strQs.substring(0, strQs.indexOf(" "));
					strQs = strQs.replace("/", "-");
				}
				String strJs = oj.getString("jsrq").toString();
				if (!strJs.equals("")) {
					strJs = strJs.substring(0, strJs.indexOf(" "));
					strJs = strJs.replace("/", "-");
				}
				// Joins the start and end dates with 到, so an empty end date gives the start date
				// followed by 到 and nothing after it.
				strFwZq = strQs + " 到 " + strJs;
				strJlRq = oj.getString("jlrq").toString();
				if (!strJlRq.equals(""))

				{
					strJlRq = strJlRq.substring(0, strJlRq.indexOf(" "));
					strJlRq = strJlRq.replace("/", "-");
				}
				// Integer.parseInt throws NumberFormatException on text that is not a whole
				// number. That exception is not among the caught types, so such a row ends the
				// thread without posting any message.
				fwSc = Integer.parseInt(oj.getString("zzfwsl").toString());
				id = Integer.parseInt(oj.getString("id").toString());
				fwNo = Integer.parseInt(oj.getString("fwno").toString());
				strFwDw = oj.getString("zzfwdw").toString();
				// The argument order here is id, zzfwsl, fwno, then the text fields, which differs
				// from the order the keys are read in.
				ygFwItem = new Item_YgFw(id, fwSc, fwNo, strFwMc, strFwZq, strFwDx, strJlRq, strFwDw);
				xInfo.add(ygFwItem);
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
