/*
 * Runs on its own thread to fetch one user's profile and running totals from a SOAP web service,
 * and keeps them as strings for the UI. run() makes a single TY_Exc_Sport call for step 1 of
 * PRO_GetUserRunInfo_step, parses the JSON text in the reply, copies each row's values into the
 * fields, then posts an empty Message whose what is the index given to the constructor. The
 * getters hold server values only after that message arrives; before it they return the defaults
 * declared here. Any network, XML or JSON failure is printed and no message is posted.
 */
package com.valroro.yd;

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

/**
 * Each instance does one fetch: run() overwrites the fields, and a Thread can be started only
 * once, so every refresh needs a new instance.
 */
public class Data_YdMain_1 extends Thread {
	/**
	 * The constructor replaces this with the Handler it is given, and run() posts its completion
	 * message there, so the message is handled on that Handler's thread.
	 */
	public Handler mHandler = new Handler(); // 消息处理器
	private String strUserName = "";// 用户名字
	private String strUserTx = "";// 用户头像
	private String strUserXb = "";// 用户性别
	private String strUserXh = "";// 用户学号
	private String strUserBh = "";// 用户班号
	private String strUserXx = "";// 用户学校
	private String strUserYx = "";// 用户院系
	private String strUserBj = "";// 用户班级

	/**
	 * These twelve fields start at "0" and are filled from the glsday through scyear keys; they
	 * stay "0" when the reply has no rows.
	 */
	private String strDtPbGl = "0";
	private String strDtXhKll = "0";
	private String strDtPbSc = "0";

	private String strDzPbGl = "0";
	private String strDzXhKll = "0";
	private String strDzPbSc = "0";

	private String strDyPbGl = "0";
	private String strDyXhKll = "0";
	private String strDyPbSc = "0";

	private String strDnPbGl = "0";
	private String strDnXhKll = "0";
	private String strDnPbSc = "0";
	/**
	 * run() fills these three ints from the state, authstate and authid keys; an empty state
	 * becomes 0, while authstate and authid go straight to Integer.valueOf.
	 */
	private int Ilszt = 0;// 授权状态
	private int IlsjrId = 0;// 授权ID
	private int Ijrbj = 0;// 当前进度

	/**
	 * strDtPbTs starts at "1" and run() resets it to "1" instead of reading a key, unlike the Dz,
	 * Dy and Dn Ts fields, which come from weekd, monthd and yeard.
	 */
	private String strDtPbTs = "1";
	private String strDtPbCs = "0";
	private String strDtPbCpCs = "0";
	private String strDtPbCpSc = "0";
	private String strDtPbCpGls = "0";
	private String strDtPbYpCs = "0";
	private String strDtPbYpSc = "0";
	private String strDtPbYpGls = "0";

	/**
	 * The Dz, Dy and Dn groups each have CpTs and YpTs fields that the Dt group lacks, filled from
	 * the keys ending in mornd and evend.
	 */
	private String strDzPbTs = "0";
	private String strDzPbCs = "0";
	private String strDzPbCpCs = "0";
	private String strDzPbCpSc = "0";
	private String strDzPbCpGls = "0";
	private String strDzPbYpCs = "0";
	private String strDzPbYpSc = "0";
	private String strDzPbYpGls = "0";
	private String strDzPbCpTs = "0";
	private String strDzPbYpTs = "0";

	private String strDyPbTs = "0";
	private String strDyPbCs = "0";
	private String strDyPbCpCs = "0";
	private String strDyPbCpSc = "0";
	private String strDyPbCpGls = "0";
	private String strDyPbYpCs = "0";
	private String strDyPbYpSc = "0";
	private String strDyPbYpGls = "0";
	private String strDyPbCpTs = "0";
	private String strDyPbYpTs = "0";

	private String strDnPbTs = "0";
	private String strDnPbCs = "0";
	private String strDnPbCpCs = "0";
	private String strDnPbCpSc = "0";
	private String strDnPbCpGls = "0";
	private String strDnPbYpCs = "0";
	private String strDnPbYpSc = "0";
	private String strDnPbYpGls = "0";
	private String strDnPbCpTs = "0";
	private String strDnPbYpTs = "0";

	private int Igxid;// 学校ID
	private long Uid;// 用户ID
	private int xIndex = 0;// 消息编号

	/**
	 * Only stores its arguments; no request is made until the thread is started. x becomes
	 * msg.what, which lets the receiving Handler tell this fetch's completion apart from other
	 * messages it gets.
	 */
	public Data_YdMain_1(long uid, int igxid, Handler M, int x) {
		Igxid = igxid;
		Uid = uid;
		mHandler = M;
		xIndex = x;
	}

	public String getstrUserName() {
		return strUserName;
	}

	public String getstrUserTx() {
		return strUserTx;
	}

	public String getstrUserXb() {
		return strUserXb;
	}

	public String getstrUserXh() {
		return strUserXh;
	}

	public String getstrUserBh() {
		return strUserBh;
	}

	public String getstrUserXx() {
		return strUserXx;
	}

	public String getstrUserYx() {
		return strUserYx;
	}

	public String getstrUserBj() {
		return strUserBj;
	}

	public String getstrDtPbGl() {
		return strDtPbGl;
	}

	public String getstrDtXhKll() {
		return strDtXhKll;
	}

	public String getstrDtPbSc() {
		return strDtPbSc;
	}

	public String getstrDzPbGl() {
		return strDzPbGl;
	}

	public String getstrDzXhKll() {
		return strDzXhKll;
	}

	public String getstrDzPbSc() {
		return strDzPbSc;
	}

	public String getstrDyPbGl() {
		return strDyPbGl;
	}

	public String getstrDyXhKll() {
		return strDyXhKll;
	}

	public String getstrDyPbSc() {
		return strDyPbSc;
	}

	public String getstrDnPbGl() {
		return strDnPbGl;
	}

	public String getstrDnXhKll() {
		return strDnXhKll;
	}

	public String getstrDnPbSc() {
		return strDnPbSc;
	}

	/**
	 * Returns 0 both before the fetch has finished and when the server sent an empty state.
	 */
	public int getIjrbj() {
		return Ijrbj;
	}

	public int getIlszt() {
		return Ilszt;
	}

	public int getIlsjrId() {
		return IlsjrId;
	}

	public String getstrDtPbTs() {
		return strDtPbTs;
	}

	public String getstrDtPbCs() {
		return strDtPbCs;
	}

	public String getstrDtPbCpCs() {
		return strDtPbCpCs;
	}

	public String getstrDtPbCpSc() {
		return strDtPbCpSc;
	}

	public String getstrDtPbCpGls() {
		return strDtPbCpGls;
	}

	public String getstrDtPbYpCs() {
		return strDtPbYpCs;
	}

	public String getstrDtPbYpSc() {
		return strDtPbYpSc;
	}

	public String getstrDtPbYpGls() {
		return strDtPbYpGls;
	}

	public String getstrDzPbTs() {
		return strDzPbTs;
	}

	public String getstrDzPbCs() {
		return strDzPbCs;
	}

	public String getstrDzPbCpCs() {
		return strDzPbCpCs;
	}

	public String getstrDzPbCpSc() {
		return strDzPbCpSc;
	}

	public String getstrDzPbCpGls() {
		return strDzPbCpGls;
	}

	public String getstrDzPbYpCs() {
		return strDzPbYpCs;
	}

	public String getstrDzPbYpSc() {
		return strDzPbYpSc;
	}

	public String getstrDzPbYpGls() {
		return strDzPbYpGls;
	}

	public String getstrDyPbTs() {
		return strDyPbTs;
	}

	public String getstrDyPbCs() {
		return strDyPbCs;
	}

	public String getstrDyPbCpCs() {
		return strDyPbCpCs;
	}

	public String getstrDyPbCpSc() {
		return strDyPbCpSc;
	}

	public String getstrDyPbCpGls() {
		return strDyPbCpGls;
	}

	public String getstrDyPbYpCs() {
		return strDyPbYpCs;
	}

	public String getstrDyPbYpSc() {
		return strDyPbYpSc;
	}

	public String getstrDyPbYpGls() {
		return strDyPbYpGls;
	}

	public String getstrDnPbTs() {
		return strDnPbTs;
	}

	public String getstrDnPbCs() {
		return strDnPbCs;
	}

	public String getstrDnPbCpCs() {
		return strDnPbCpCs;
	}

	public String getstrDnPbCpSc() {
		return strDnPbCpSc;
	}

	public String getstrDnPbCpGls() {
		return strDnPbCpGls;
	}

	public String getstrDnPbYpCs() {
		return strDnPbYpCs;
	}

	public String getstrDnPbYpSc() {
		return strDnPbYpSc;
	}

	public String getstrDnPbYpGls() {
		return strDnPbYpGls;
	}

	public String getstrDnPbCpTs() {
		return strDnPbCpTs;
	}

	public String getstrDnPbYpTs() {
		return strDnPbYpTs;
	}

	public String getstrDyPbCpTs() {
		return strDyPbCpTs;
	}

	public String getstrDyPbYpTs() {
		return strDyPbYpTs;
	}

	public String getstrDzPbCpTs() {
		return strDzPbCpTs;
	}

	public String getstrDzPbYpTs() {
		return strDzPbYpTs;
	}

	/**
	 * Blocks on the network for the whole call, so it has to run as this thread's body through
	 * start(). It must not be called directly on the Android main thread, where network access is
	 * forbidden.
	 */
	public void run() {
		super.run();
		// 服务命名空间，TY_Exc_Sport 为调用的方法名；
		// tabname 传入存储过程 PRO_GetUserRunInfo_step 及其参数
		SoapObject request = new SoapObject("SPORT_SERVICE", "TY_Exc_Sport");
		// The procedure name and its three arguments travel as one comma-separated string. For
		// Igxid 12 and Uid 3456 it reads PRO_GetUserRunInfo_step 12,3456,1; Data_YdMain_2 and
		// Data_YdMain_3 send 2 and 3 as the last argument and parse different keys.
		request.addProperty("tabname", "PRO_GetUserRunInfo_step " + String.valueOf(Igxid) + "," + String.valueOf(Uid)
				+ ",1");
		request.addProperty("key", "YOUR_SERVICE_KEY");

		SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		sse.bodyOut = request;
		// dotNet makes ksoap2 encode the request parameters in the style an ASP.NET service
		// expects.
		sse.dotNet = true;
		sse.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://sport-service.example:8765");
		try {
			String SOAP_ACTION = "SPORT_SERVICE/TY_Exc_Sport";
			ht.call(SOAP_ACTION, sse);
			// Any body that is not a SoapObject ends the thread quietly with no message posted, so
			// the Handler never hears about this fetch.
			if (!(sse.bodyIn instanceof SoapObject)) return;
			SoapObject so = (SoapObject) sse.bodyIn;
			// The first property of the response carries the whole result as JSON text, which is
			// expected to be an object with a rows array.
			String strJson = so.getProperty(0).toString();
			// 解析，转JSON
			JSONObject jsonObj = null;
			jsonObj = new JSONObject(strJson);
			// 开始解析

			JSONArray jsonObjs = jsonObj.getJSONArray("rows");
			// Every row overwrites the same fields, so with several rows the last one wins. With
			// no rows the fields keep their defaults, yet the message is still posted.
			for (int i = 0; i < jsonObjs.length(); i++) {
				jsonObj = jsonObjs.getJSONObject(i);
				// getString throws JSONException when a key is missing. The catch below then skips
				// the message, leaving fields already copied from this row updated and the rest
				// unchanged.
				strUserName = jsonObj.getString("username").toString();
				// A non-empty avatar value is treated as a relative path, and the next statement
				// prefixes it with the image server's base; an empty value stays empty.
				strUserTx = jsonObj.getString("usertx").toString();
				// 完整头像路径
				if (!strUserTx.equals(""))
					strUserTx = "http://sport-service.example:8803/" + strUserTx;
				strUserXb = jsonObj.getString("userxb").toString();
				// 用户信息
				strUserXh = jsonObj.getString("onumber").toString(); // 学号
				strUserBh = jsonObj.getString("cusnumber").toString(); // 班号
				strUserXx = jsonObj.getString("insname").toString(); // 学校
				strUserYx = jsonObj.getString("ins2name").toString(); // 院系
				strUserBj = jsonObj.getString("ins3name").toString(); // 班级
				// An empty state string is mapped to 0 because Integer.valueOf would throw on it:
				// "" gives 0, and "3" gives 3.
				if (jsonObj.getString("state").toString().equals(""))
					Ijrbj = 0; // 当前进度
				else
					Ijrbj = Integer.valueOf(jsonObj.getString("state").toString()); // 当前进度
				Ilszt = Integer.valueOf(jsonObj.getString("authstate").toString()); // 授权状态
				IlsjrId = Integer.valueOf(jsonObj.getString("authid").toString()); // 授权ID

				// 日、周、月、年跑步统计
				strDtPbGl = jsonObj.getString("glsday").toString();
				strDtXhKll = jsonObj.getString("kllday").toString();
				strDtPbSc = jsonObj.getString("scday").toString();
				strDzPbGl = jsonObj.getString("glsweek").toString();
				strDzXhKll = jsonObj.getString("kllweek").toString();
				strDzPbSc = jsonObj.getString("scweek").toString();
				strDyPbGl = jsonObj.getString("glsmonth").toString();
				strDyXhKll = jsonObj.getString("kllmonth").toString();
				strDyPbSc = jsonObj.getString("scmonth").toString();
				strDnPbGl = jsonObj.getString("glsyear").toString();
				strDnXhKll = jsonObj.getString("kllyear").toString();
				strDnPbSc = jsonObj.getString("scyear").toString();

				strDtPbTs = "1";
				strDtPbCs = jsonObj.getString("dayt").toString();
				strDtPbCpCs = jsonObj.getString("daymornt").toString();
				strDtPbCpSc = jsonObj.getString("daymornsc").toString();
				strDtPbCpGls = jsonObj.getString("daymorngls").toString();
				strDtPbYpCs = jsonObj.getString("dayevent").toString();
				strDtPbYpSc = jsonObj.getString("dayevensc").toString();
				strDtPbYpGls = jsonObj.getString("dayevengls").toString();
				strDzPbTs = jsonObj.getString("weekd").toString();
				strDzPbCs = jsonObj.getString("weekt").toString();
				strDzPbCpCs = jsonObj.getString("weekmornt").toString();
				strDzPbCpSc = jsonObj.getString("weekmornsc").toString();
				strDzPbCpGls = jsonObj.getString("weekmorngls").toString();
				strDzPbYpCs = jsonObj.getString("weekevent").toString();
				strDzPbYpSc = jsonObj.getString("weekevensc").toString();
				strDzPbYpGls = jsonObj.getString("weekevengls").toString();
				strDzPbCpTs = jsonObj.getString("weekmornd").toString();
				strDzPbYpTs = jsonObj.getString("weekevend").toString();
				strDyPbTs = jsonObj.getString("monthd").toString();
				strDyPbCs = jsonObj.getString("montht").toString();
				strDyPbCpCs = jsonObj.getString("monthmornt").toString();
				strDyPbCpSc = jsonObj.getString("monthmornsc").toString();
				strDyPbCpGls = jsonObj.getString("monthmorngls").toString();
				strDyPbYpCs = jsonObj.getString("monthevent").toString();
				strDyPbYpSc = jsonObj.getString("monthevensc").toString();
				strDyPbYpGls = jsonObj.getString("monthevengls").toString();
				strDyPbCpTs = jsonObj.getString("monthmornd").toString();
				strDyPbYpTs = jsonObj.getString("monthevend").toString();
				strDnPbTs = jsonObj.getString("yeard").toString();
				strDnPbCs = jsonObj.getString("yeart").toString();
				strDnPbCpCs = jsonObj.getString("yearmornt").toString();
				strDnPbCpSc = jsonObj.getString("yearmornsc").toString();
				strDnPbCpGls = jsonObj.getString("yearmorngls").toString();
				strDnPbYpCs = jsonObj.getString("yearevent").toString();
				strDnPbYpSc = jsonObj.getString("yearevensc").toString();
				strDnPbYpGls = jsonObj.getString("yearevengls").toString();
				strDnPbCpTs = jsonObj.getString("yearmornd").toString();
				strDnPbYpTs = jsonObj.getString("yearevend").toString();
			}

			// 更新主界面
			Message msg = new Message();
			// what carries the constructor's index. The message has no payload, so the receiver
			// must read the results back through the getters.
			msg.what = xIndex;
			mHandler.sendMessage(msg);
			// 更新主界面结束

		} catch (IOException e) {
			// Failures are only logged and no message is posted, so the receiver sees no reply
			// rather than an error.
			System.out.println(e.getMessage());
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
