/*
 * Checks through TY_Select_Two whether V_USER_CLGX holds a row linking user Uid to gxclid Puid,
 * and keeps its gxclzt status. The result lands in Izt with three meanings: -2 when the query or
 * parsing failed, -1 when no row came back, otherwise the status of the last row read in clgxid
 * order. The finally block posts what=xIndex in every case, and the handler then reads getIzt.
 */
package com.valroro.yd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_PdSfHy extends Thread {

	public Handler mHandler = new Handler();
	private Context Con;
	private long Uid; // userid

	private int Puid;
	private int xIndex;
	private int Izt;

	public int getIzt() {
		return Izt;
	}

	// 构造函数
	public Data_PdSfHy(Context con, long uid, int puid, int Index,
			Handler mHandler) {
		this.Con = con;
		this.Uid = uid;
		this.Puid = puid;
		this.mHandler = mHandler;
		this.xIndex = Index;
	}

	@Override
	public void run() {
		super.run();
		String strMethodName = "TY_Select_Two";
		String strNamespace = "HYT_JYAC";
	 
		SoapObject soapObject = new SoapObject(strNamespace, strMethodName);
		soapObject.addProperty("tabName", "V_USER_CLGX with(nolock)");
		soapObject.addProperty("zd", "clgxid,gxclzt");
		soapObject.addProperty("px", "clgxid");
		// Both ids are concatenated into the filter text: uid 5 and puid 9 give " userid=5 and
		// gxclid=9".
		soapObject.addProperty("strWhere", " userid=" + Uid + " and gxclid="
				+ String.valueOf(Puid));
		soapObject.addProperty("key", "YOUR_API_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport = new HttpTransportSE(
				"http://service.example:8765");
		Izt = -2; // 未能判断: 不当作无关系
		try {
			String strSop = strNamespace + "/" + strMethodName;

			transport.call(strSop, envelope);
			SoapObject SoResult = (SoapObject) envelope.bodyIn;
			String strResult = SoResult.getProperty(0).toString();
			JSONObject strAll = new JSONObject(strResult);
			int iCount = strAll.length();
			JSONArray nameList = strAll.getJSONArray("rows");
			// Set only after the reply parsed into a rows array, so -1 means an empty result
			// rather than an error.
			Izt = -1;

			for (int i = 0; i < nameList.length(); i++) {
				JSONObject jo = nameList.getJSONObject(i);
				// With several rows, the last one wins. A non-numeric gxclzt is not caught: Izt
				// keeps -1 or the previous row's value, the finally message is still posted, and
				// the exception then leaves run().
				Izt = Integer.parseInt(jo.getString("gxclzt"));
			}

		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		} catch (JSONException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		} finally {
			Message msg = new Message();
			msg.what = xIndex;
			mHandler.sendMessage(msg);
		}

	}

}
