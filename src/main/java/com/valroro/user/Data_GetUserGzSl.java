/*
 * Counts the rows in User_Gz whose yhid equals the given user, on a background thread, and exposes
 * the total through getIGzSl. The aggregate query returns a single row with column sl. run parses
 * that value from its string form into Isl, then sends what equal to the constructor's Index. On
 * IO, XML or JSON failure it sends what = 99 and Isl stays 0.
 */
package com.valroro.user;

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

/**
 * 获取用户关注数量
 */
public class Data_GetUserGzSl extends Thread {

	public Handler mHandler = new Handler();
	private int xIndex;
	private long Uid;
	private String strSop;
	private int Isl;

	public Data_GetUserGzSl(long Id, Handler handler, int Index) {

		this.Uid = Id;
		this.mHandler = handler;
		this.xIndex = Index;
	}

	/**
	 * Only meaningful after the success message; read earlier, it returns 0.
	 */
	public int getIGzSl() {

		return this.Isl;

	}

	public void run() {
		super.run();

		SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select_With");
		rpc.addProperty("tabName", "User_Gz");
		// count(*) without grouping yields exactly one row, so ordering by sl and a page size of 1
		// do not change the result.
		rpc.addProperty("zd", "count(*) as sl");
		rpc.addProperty("px", "sl");
		rpc.addProperty("size", "1");
		rpc.addProperty("page", "1");
		// A Uid of 42 gives "and yhid=42", appended after the server's own condition.
		rpc.addProperty("strWhere", "and yhid=" + String.valueOf(Uid));
		rpc.addProperty("getcount", "false");
		rpc.addProperty("order", "true");
		rpc.addProperty("key", "API_KEY_PLACEHOLDER");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE("http://soap-service.example:8765");

		try {

			strSop = "HYT_JYAC" + "/" + "TY_Select_With";
			ht.call(strSop, envelope);
			SoapObject ArrObj = (SoapObject) envelope.bodyIn;

			String strContent = ArrObj.getProperty(0).toString();
			JSONObject JsonObj = new JSONObject(strContent);
			JsonObj.length();
			JSONArray JsonArr = JsonObj.getJSONArray("rows");
			for (int i = 0; i < JsonArr.length(); i++) {

				JSONObject job = JsonArr.getJSONObject(i);

				// sl arrives as text, for example "7", and Integer.valueOf turns it into 7 before
				// it is unboxed into Isl.
				this.Isl = Integer.valueOf(job.getString("sl").toString());

			}
			Message m = new Message();
			m.what = this.xIndex;
			this.mHandler.sendMessage(m);

		} catch (IOException e) {

			System.out.print(e.getMessage());
			e.printStackTrace();
			Message m = new Message();
			m.what = 99;
			this.mHandler.sendMessage(m);

		} catch (XmlPullParserException e) {

			e.printStackTrace();
			Message m = new Message();
			m.what = 99;
			this.mHandler.sendMessage(m);

		} catch (JSONException e) {

			Message m = new Message();
			m.what = 99;
			this.mHandler.sendMessage(m);
			e.printStackTrace();

		}
	}
}
