/*
 * Fetches three relationship counts for one user from the SOAP service's TY_Select call and hands
 * them to the caller's Handler. run() sends the query, parses the JSON reply and stores the "sl"
 * value of each row, then sends xIndex with this object attached, so the handler reads the counts
 * through the getters. Any empty reply or IO, XML or JSON failure sends message 2 instead.
 */
package com.valroro.clgxgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_GetUserGxTj extends Thread {

	public Handler mHandler = new Handler();
	private Context Con;
	private int xIndex;
	private long Uid;

	/**
	 * Set only inside run(). Each stays null if the reply has fewer rows than its index.
	 */
	private String strHySl;
	private String strDshSl;
	private String strDtgSl;

	public Data_GetUserGxTj(Context Con, long Uid, int xIndex, Handler mHandler) {
		this.Con = Con;
		this.Uid = Uid;
		this.mHandler = mHandler;
		this.xIndex = xIndex;
	}

	public String getstrHySl() {
		return this.strHySl;
	}

	public String getstrDshSl() {
		return this.strDshSl;

	}

	public String getstrDtgSl() {
		return this.strDtgSl;
	}

	@Override
	public void run() {
		super.run();
		// 连接服务
		SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select");

		// The table name is a function call built from the user id, e.g. Uid 42 gives
		// "Fn_User_Hy(42)". Only the "sl" field is asked for, on the first page of up to 100 rows.
		soapObject.addProperty("tabName", "Fn_User_Hy(" + String.valueOf(Uid)
				+ ")");
		soapObject.addProperty("zd", "sl");
		soapObject.addProperty("px", "id");
		soapObject.addProperty("size", "100");
		soapObject.addProperty("page", "1");
		soapObject.addProperty("strWhere", "and id>0");
		soapObject.addProperty("getcount", "false");
		soapObject.addProperty("order", "false");
		soapObject.addProperty("key", "YOUR_SERVICE_KEY");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = soapObject;

		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport = new HttpTransportSE("http://soap.example:8765");

		try {
			String strSop = "HYT_JYAC/TY_Select";
			transport.call(strSop, envelope);
			Object body = envelope.bodyIn;
			// Sends 2 and returns early when the body is not a SoapObject, has no properties or
			// has a null first property, before any cast or index could fail.
			if (!(body instanceof SoapObject)
					|| ((SoapObject) body).getPropertyCount() == 0
					|| ((SoapObject) body).getProperty(0) == null) {
				Message msg = new Message();
				msg.what = 2;
				mHandler.sendMessage(msg);
				return;
			}
			SoapObject result = (SoapObject) body;
			String str = result.getProperty(0).toString();

			JSONObject jsonObj = new JSONObject(str);
			jsonObj.length();
			// The reply text must be a JSON object holding a "rows" array. A missing key or
			// malformed text throws JSONException and ends in message 2.
			JSONArray nameList = jsonObj.getJSONArray("rows");

			// 依次为好友数、待审核数、待通过数
			for (int i = 0; i < nameList.length(); i++) {
				JSONObject jsonObject2 = nameList.getJSONObject(i);

				// Rows past index 2 are read but ignored.
				switch (i) {
				case 0:
					strHySl = jsonObject2.getString("sl").toString();
					break;
				case 1:
					strDshSl = jsonObject2.getString("sl").toString();
					break;
				case 2:
					strDtgSl = jsonObject2.getString("sl").toString();
					break;
				}

			}
			Message msg = new Message();
			msg.what = xIndex;
			// The thread object travels as obj. The counts are written before sendMessage, so the
			// handler sees them through the getters.
			msg.obj = this;
			mHandler.sendMessage(msg);
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 2;
			mHandler.sendMessage(msg);

		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 2;
			mHandler.sendMessage(msg);
		} catch (JSONException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 2;
			mHandler.sendMessage(msg);
		}
	}
}
