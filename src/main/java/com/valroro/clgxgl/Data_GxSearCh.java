/*
 * Looks up one User_Info row by the account string given to the constructor, using the
 * TY_Select_With SOAP method on a worker thread. It parses the JSON reply and stores the user's
 * fields for the caller to read through the getters. run() fills every field before it sends the
 * success code chosen by the caller, so the getters hold data only after that message arrives. A
 * missing row or any caught failure sends code 2 instead and leaves the fields unset.
 * getStrUserDhHm and getStrUserDh both return the constructor's string, not a value from the
 * reply.
 */
package com.valroro.clgxgl;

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

public class Data_GxSearCh extends Thread {
	private String strCh;
	public Handler mHandler = new Handler();// 消息接受器
	private Context Con;
	private String strUserNc;
	private String strUserSsCs;
	private String strUserDhHm;
	private long Uid;
	private String strUserTx;
	private int Iuid;
	/**
	 * The caller supplies this success code, while every failure path uses the fixed code 2
	 * instead.
	 */
	private int xindex;// 成功时发送的消息码

	public Data_GxSearCh(String ch, Context context, Handler handler,
			int mindex) {
		strCh = ch;
		
		mHandler = handler;
		Con = context;
		xindex = mindex;

	}

	public String getStrUserNc() {
		return strUserNc;
	}

	public String getStrUserSsCs() {
		return strUserSsCs;
	}

	public String getStrUserDhHm() {
		return strCh;
	}

	public String getStrUserTx() {
		return strUserTx;
	}
	public String getStrUserDh() {
		return strCh;
	}

	public int getIuid() {
		return Iuid;
	}

	// 转义SQL字符串字面量中的单引号
	private static String escapeSql(String s) {
		// Doubles each single quote so the value stays inside the quoted literal, so o'k becomes
		// o''k; null is returned as null.
		return s == null ? null : s.replace("'", "''");
	}

	public void run() {
		super.run();

		String nameSpace = "HYT_JYAC";// //命名空间
		// 3、指定WebService的命名空间和调用的方法名
		String methodName = "TY_Select_With";
		SoapObject request = new SoapObject(nameSpace, methodName);

		// 4、设置调用WebService接口需要传入的参数

		request.addProperty("tabName", "User_Info");
		request.addProperty("zd", "userid,username,usertx,usersf,usercs");
		request.addProperty("px", "userid");
		// Asks for up to 100 rows from page 1, but only the first row of the reply is read below.
		request.addProperty("size", "100");
		request.addProperty("page", "1");
		// Builds an appended condition, so account 138 gives "and userdlzh='138'". A null account
		// becomes the text 'null' inside the quotes, because string concatenation turns null into
		// "null".
		request.addProperty("strWhere", "and userdlzh='" + escapeSql(strCh) + "'");
		request.addProperty("getcount", "false");
		request.addProperty("order", "true");

		request.addProperty("key", "API_KEY_PLACEHOLDER");

		// 5、生成调用WebService方法的SOAP请求信息。并指定SOAP的版本(SoapEnvelope.VER11)
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = request;
		envelope.setOutputSoapObject(request);
		// 设置是否调用的是.Net开发的WebService，是（true），否（false）
		 envelope.dotNet = true;
		// 6、使用HttpTransportSE方式调用WebService
		HttpTransportSE transport = new HttpTransportSE("http://wd.example:8765");
		try {
			String tem = nameSpace + "/" + methodName;
			
			transport.call(tem, envelope);
			// 获取调用WebService方法的返回值
			if (envelope.bodyIn instanceof SoapFault)
				throw (SoapFault) envelope.bodyIn;
			SoapObject detail = (SoapObject) envelope.bodyIn;
			
			String strr = detail.getProperty(0).toString();
		   
			// ----解析json-----
			JSONObject jsonObjectt = new JSONObject(strr);

			int nn = jsonObjectt.length();
			
			// The reply must be a JSON object holding a "rows" array. A missing key or non-JSON
			// text throws JSONException, which is reported as code 2.
			JSONArray jsonObjects = jsonObjectt.getJSONArray("rows");
			
			if (jsonObjects.length() > 0) {
				JSONObject jsonObject2 = jsonObjects.getJSONObject(0);

				strUserNc = jsonObject2.getString("username").toString();
				// The location string joins usersf and usercs with a dash, so "A" and "B" give
				// "A-B".
				strUserSsCs = jsonObject2.getString("usersf").toString() + "-"
						+ jsonObject2.getString("usercs").toString();
				strUserTx = jsonObject2.getString("usertx").toString();
				// A non-empty avatar path is prefixed with the image host, and an empty one stays
				// empty.
				if (!strUserTx.equals(""))
					strUserTx = "http://wd.example:8803/" + strUserTx;
				// userid arrives as a JSON string and is parsed to an int here before the success
				// message is sent.
				Iuid = Integer.parseInt(jsonObject2.getString("userid")
						.toString());
				Message m = new Message();
				m.what = xindex;
				mHandler.sendMessage(m);

			} else {
				Message m = new Message();
				m.what = 2;
				mHandler.sendMessage(m);
			}
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message m = new Message();
			m.what = 2;
			mHandler.sendMessage(m);
		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message m = new Message();
			m.what = 2;
			mHandler.sendMessage(m);
		} catch (JSONException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message m = new Message();
			m.what = 2;
			mHandler.sendMessage(m);
		}

	}

}
