/*
 * Loads one page of up to 10 rows from the V_ClWzInfo view through the TY_Select_With SOAP call on
 * its own thread. Each row becomes an Adp_Bj_Item that is appended to the list returned by
 * getBjInfo. The caller's strWhere filters the rows, and wzsj orders them. When the loop finishes,
 * the Handler gets a message whose what is the constructor's index. Any network, XML, JSON or
 * number-parsing failure sends what 99 instead.
 */
package com.valroro.bjgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.model.LatLng;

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

public class Data_BjLst_Wz extends Thread {

	private Context Con;
	public Handler mHandler = new Handler();
	private int ICount;
	private int xindex;
	private int Ipage;
	/**
	 * The list is only appended to and never cleared, so a fresh instance per page keeps pages
	 * apart. If a failure happens partway through, the rows parsed so far stay in the list.
	 */
	private ArrayList<Adp_Bj_Item> BjInfo = new ArrayList<Adp_Bj_Item>();
	private Adp_Bj_Item item;
	/**
	 * These fields hold the current row only and are overwritten on each loop pass before the item
	 * is built from them.
	 */
	private String strTitle;
	private int Iid;
	private String strSj = "";
	private String strSm = "";
	private int IJkLx = 0;
	private int Izt = 0;
	private LatLng Lg;
	private String strWzXz = "";
	private int Ikf = 0;
	private int Ifk = 0;
	private long Uid;
	private String strWhe;
	
	public Data_BjLst_Wz(Context context, Handler handler, int index,int page,
			long Uid1,String strWhere) {
		Con = context;
		mHandler = handler;
		xindex = index;
		Ipage = page;
		Uid = Uid1;
		strWhe=strWhere;
	}

	public ArrayList<Adp_Bj_Item> getBjInfo() {
		return BjInfo;
	}

	@Override
	public void run() {
		super.run();
		SoapObject request = new SoapObject("HYT_JYAC", "TY_Select_With");
		request.addProperty("tabName", "V_ClWzInfo");// 表名
		request.addProperty("zd",
				"userch,id,wzxw,wzdd,wzsj,wzdm,wzkf,wzfk,jd,wd,zt");// 字段名
		request.addProperty("px", "wzsj");
		request.addProperty("size", "10");
		request.addProperty("page", String.valueOf(Ipage));
		// strWhere is passed through unchanged, so the caller's text alone decides which rows come
		// back.
		request.addProperty("strWhere", strWhe);
		request.addProperty("getcount", "false");
		request.addProperty("order", "true");
		request.addProperty("key", "API_KEY_PLACEHOLDER");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE ht = new HttpTransportSE("http://service.example:8765");
		try {
			String strSop = "HYT_JYAC/TY_Select_With";
			ht.call(strSop, envelope); // 请求服务
			SoapObject result = (SoapObject) envelope.bodyIn;
			String str = result.getProperty(0).toString();
			ICount = 0;
			JSONObject jsonObj = new JSONObject(str);
			int count = jsonObj.length();
			JSONArray jsl = jsonObj.getJSONArray("rows");
			for (int i = 0; i < jsl.length(); i++) {
				ICount++;
				JSONObject jName = jsl.getJSONObject(i);

				strTitle = jName.getString("userch").toString();
				Iid = Integer.parseInt(jName.getString("id").toString());
				strSj = jName.getString("wzsj").toString();
				strSm = jName.getString("wzdd").toString();
				// IJkLx is fixed at 1 for every row here, while Data_BjLst_Yj reads it from the
				// row.
				IJkLx = 1;
				Izt = Integer.parseInt(jName.getString("zt").toString());
				// LatLng takes latitude first, so wd is used as the latitude and jd as the
				// longitude.
				Lg = new LatLng(Double.parseDouble(jName.getString("wd").toString()),  
						Double.parseDouble(jName.getString("jd").toString()));
				strWzXz=jName.getString("wzxw").toString();
				// wzkf and wzfk are parsed as ints. Text such as "2.5" or an empty string throws
				// NumberFormatException, which stops the loop and sends what 99.
				Ikf=Integer.parseInt(jName.getString("wzkf").toString());
				Ifk=Integer.parseInt(jName.getString("wzfk").toString());

		
				item = new Adp_Bj_Item(Iid, strSj, strTitle,strWzXz, strSm, IJkLx,
						Izt, Lg,Ikf,Ifk);
				BjInfo.add(item);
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
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
		} catch (JSONException | NumberFormatException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
		}

	}
}
