/*
 * Runs as a background thread and fetches a single Note_Sys notice by id from the SOAP service's
 * generic select method. The service returns a JSON string whose "rows" array is read into the
 * title, body, date and read-count fields. It then posts the caller's code to the caller's
 * handler, or 99 on a network, XML or JSON failure. Callers must wait for that message before
 * using the getters, because run fills the fields on this thread.
 */
package com.valroro.bjgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

//消息通知界面,标题,阅读次数,时间,内容
public class Data_BjInfo_SysNr extends Thread {
	private String strTitle; // 标题
	private String strRq;
	private String strNr;
	private int Ics;// 阅读次数

	private int ICount; // 总数
	private Context Con;
	private int xindex; // mHandler传递的参数
	/**
	 * This placeholder handler is always replaced by the one passed to the constructor.
	 */
	public Handler mHandler = new Handler();
	private int Iid;

	public Data_BjInfo_SysNr(Context Con, Handler mHandler, int index, int Iid) {
		this.Con = Con;
		this.mHandler = mHandler;
		this.xindex = index;
		this.Iid = Iid;
	}

	public String getstrTitle() {
		return strTitle;
	}

	public String getStrNr() {
		return strNr;
	}

	public int getIcs() {
		return Ics;
	}

	public String getStrRq() {
		return strRq;
	}

	@Override
	public void run() {
		super.run();
		SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select_With");
		rpc.addProperty("tabName", "Note_Sys");
		rpc.addProperty("zd", "id,xxbt,xxnr,fbsj,ydcs");
		rpc.addProperty("px", "FbSj");
		rpc.addProperty("size", "30"); // 每次加载30条
		rpc.addProperty("page", "1");
		// The filter is a fragment starting with "and", built from the numeric id, so it can only
		// select that one id.
		rpc.addProperty("strWhere", "and id=" + Iid);
		rpc.addProperty("getcount", "false"); // 获取总数
		rpc.addProperty("order", "true"); // 顺序还是倒序
		rpc.addProperty("key", "YOUR_SERVICE_KEY");

		// 生成调用Webservice方法的SOAP请求信息,并指定SOAP的版本
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		// 调用的是.Net开发的Webservice
		envelope.dotNet = true;

		envelope.setOutputSoapObject(rpc);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example:8765");

		try {
			String strSop = "HYT_JYAC/TY_Select_With";
			ht.call(strSop, envelope);
			// In ksoap2, SoapFault extends IOException, so a service fault ends in the IOException
			// branch and posts 99.
			if (envelope.bodyIn instanceof SoapFault) {
				throw (SoapFault) envelope.bodyIn;
			}
			SoapObject result = (SoapObject) envelope.bodyIn;
			String str = result.getProperty(0).toString();

			ICount = 0;
			JSONObject da = new JSONObject(str);
			da.length();
			JSONArray nameList = da.getJSONArray("rows");
			// Each row overwrites the same fields, so if several rows come back the last one wins.
			// With zero rows the fields stay null or 0, yet the success code is still posted.
			for (int i = 0; i < nameList.length(); i++) {
				ICount++;
				JSONObject jb = nameList.getJSONObject(i);
				strTitle = jb.getString("xxbt").toString();
				strNr = jb.getString("xxnr").toString();
				strRq = jb.getString("fbsj").toString();
				Ics = Integer.parseInt(jb.getString("ydcs").toString()); // 阅读次数

			}

			// The fields are all written before this send, so the handler sees complete values.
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
		} catch (JSONException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
		}

	}

}
