/*
 * Loads one page of 20 followed users for yhid = Uid from V_User_Gz on a background thread,
 * optionally narrowed by a username search. Each row becomes an Item_GzR. Besides the view
 * columns, every row carries three subquery counts keyed by its gzrid: wzsl, lxsl and xcsl. The
 * caller starts the thread, waits for what equal to the given Index, then reads getArrGzr.
 * Failures report what = 100, not the 99 used by the other loaders here.
 */
package com.valroro.user;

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

/**
 * 获取用户关注的人
 */
public class Data_GetUserGz extends Thread {

	public Handler mHandler = new Handler();
	private int xIndex;
	private long Uid;
	private String strSop;
	private ArrayList<Item_GzR> ArrGzr = new ArrayList<Item_GzR>();
	/**
	 * These per-row string fields are scratch holders overwritten on every loop pass; only the
	 * Item_GzR objects in ArrGzr keep the values.
	 */
	private String strId;
	private String strGzrId;
	private String strYhId;
	private String strUserName;
	private String strUserTx;
	private String strGzSj;
	private String strWzSl;
	private String strLxSl;
	private String strXcSl;
	private int Ipage;
	private String strSearch;

	private Item_GzR Item;

	public Data_GetUserGz(long Id, String strSearch, int Page, Handler handler,
			int Index) {
		this.Uid = Id;
		this.mHandler = handler;
		this.xIndex = Index;
		this.strSearch = strSearch;
		this.Ipage = Page;
	}

	public ArrayList<Item_GzR> getArrGzr() {
		return this.ArrGzr;
	}

	public void run() {
		super.run();

		SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select_With");

		rpc.addProperty("tabName", "V_User_Gz");

		// Each subquery correlates on gzrid, so the three counts describe the followed user, and
		// shzt=1 limits them to rows in that state.
		rpc.addProperty(
				"zd",
				"gzid,username,usertx,yhid,gzrid,gzsj,(select count(*) from User_LxGl_Tj where shzt=1 and yhid=gzrid) as wzsl,(select count(*) from User_LxGl where shzt=1 and yhid=gzrid) as lxsl,(select count(*) from User_xcgl where shzt=1 and yhid=gzrid) as xcsl");

		rpc.addProperty("px", "gzsj");

		rpc.addProperty("size", 20);

		rpc.addProperty("page", String.valueOf(Ipage));

		// The literal "全部" means no name filter. Any other value is matched anywhere inside
		// username; a search of a'b becomes like '%a''b%'.
		if (strSearch.equals("全部")) {
			rpc.addProperty("strWhere", "and yhid=" + String.valueOf(Uid));
		} else {
			// 单引号转义，防止搜索词破坏查询条件
			rpc.addProperty("strWhere",
					"and yhid=" + String.valueOf(Uid)
							+ " and username like '%" + strSearch.replace("'", "''") + "%'");
		}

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

			// Each row must carry all nine keys read below. A missing key throws JSONException,
			// which stops the loop with the earlier items still in ArrGzr and sends 100.
			JSONArray JsonArr = JsonObj.getJSONArray("rows");

			for (int i = 0; i < JsonArr.length(); i++) {

				JSONObject job = JsonArr.getJSONObject(i);
				strId = job.getString("gzid").toString();
				strGzrId = job.getString("gzrid").toString();
				strYhId = job.getString("yhid").toString();
				strUserName = job.getString("username").toString();
				strUserTx = job.getString("usertx").toString();
				strGzSj = job.getString("gzsj").toString();
				strWzSl = job.getString("wzsl").toString();
				strLxSl = job.getString("lxsl").toString();
				strXcSl = job.getString("xcsl").toString();
				// Arguments go in the order gzid, gzrid, yhid, username, usertx, gzsj, wzsl, lxsl,
				// xcsl.
				Item = new Item_GzR(strId, strGzrId, strYhId, strUserName,
						strUserTx, strGzSj, strWzSl, strLxSl, strXcSl);
				ArrGzr.add(Item);

			}

			Message m = new Message();
			m.what = xIndex;
			this.mHandler.sendMessage(m);
		} catch (IOException e) {

			System.out.print(e.getMessage());
			e.printStackTrace();

			Message m = new Message();
			m.what = 100;
			this.mHandler.sendMessage(m);

		} catch (XmlPullParserException e) {

			e.printStackTrace();

			Message m = new Message();
			m.what = 100;
			this.mHandler.sendMessage(m);

		} catch (JSONException e) {

			// Unlike the other two failure branches, this one prints nothing before signalling.
			Message m = new Message();
			m.what = 100;
			this.mHandler.sendMessage(m);
		}

	}

}
