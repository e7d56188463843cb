/*
 * Loads every media row for one item from the V_User_XcGl_Zp_ALL view through TY_Select_With and
 * keeps each column in its own parallel list, exposed through the getters. run() fills the lists
 * and then sends what=xindex to the caller's Handler. A network, XML or JSON failure sends what=99
 * instead. The getters return the live lists, so they should be read only after that message
 * arrives; at that point index i in all eight lists describes the same row.
 */
package com.valroro.xcgl;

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

public class Data_XcGl_Video extends Thread {
	private String strWhe;
	private int ICount;

	/**
	 * These are parallel lists: run() appends one entry to each list per row, in the same order.
	 */
	private ArrayList<String> ArrYwLx = new ArrayList<String>();
	public int Ixcid;
	private int Ijhid;
	private ArrayList<String> ArrYwID = new ArrayList<String>();
	private ArrayList<String> ArrSpDz = new ArrayList<String>();
	private ArrayList<String> ArrSpSj = new ArrayList<String>();
	private ArrayList<String> ArrSpZp = new ArrayList<String>();
	private ArrayList<String> ArrSpSm = new ArrayList<String>();
	private ArrayList<String> ArrSpDzSl = new ArrayList<String>();
	private String strDz = "";
	private String strDz_Lst = "";
	private String strMc = "";
	private String strBz = "";
	private Context Con;

	private int xindex;
	private ArrayList<String> ArrPlSl = new ArrayList<String>();

	public Handler mHandler = new Handler();

	/**
	 * A jhid of 0 means no jhid filter is applied; any other value narrows the query to that jhid.
	 */
	public Data_XcGl_Video(int xcid, int jhid, Context con, Handler h_act, int ixdex) {

		Con = con;
		mHandler = h_act;
		xindex = ixdex;
		Ixcid = xcid;
		Ijhid = jhid;
	}

	public ArrayList<String> GetArrPlSl() {
		return ArrPlSl;
	}

	public ArrayList<String> GetArrYwLx() {
		return ArrYwLx;
	}

	public ArrayList<String> GetArrYwID() {
		return ArrYwID;
	}

	public ArrayList<String> GetArrSpDz() {
		return ArrSpDz;
	}

	public ArrayList<String> GetArrSpSj() {
		return ArrSpSj;
	}

	public ArrayList<String> GetArrSpZp() {
		return ArrSpZp;
	}

	public ArrayList<String> GetArrSpSm() {
		return ArrSpSm;
	}

	public ArrayList<String> GetArrSpDzSl() {
		return ArrSpDzSl;
	}

	public void run() {
		super.run();
		SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select_With");

		rpc.addProperty("tabName", "V_User_XcGl_Zp_ALL");
		rpc.addProperty("zd",
				" xcid,zptype,zpid,zpdz,zpdz_lst,zpsm,vediotime,dzsl,plnum");
		rpc.addProperty("px", "zpid");
		// Asks for up to 10000 rows in one page. This value is sent as an int, while the other
		// paging values are sent as strings.
		rpc.addProperty("size", 10000);
		rpc.addProperty("page", "1");
		// Both filters begin with " and ", the form strWhere takes in every query here. For
		// example, xcid 5 with jhid 0 gives " and xcid=5 and zytype=1", and jhid 3 appends " and
		// jhid=3".
		if (Ijhid == 0)
			rpc.addProperty("strWhere", " and xcid=" + String.valueOf(Ixcid)
					+ " and zytype=1");
		else
			rpc.addProperty("strWhere", " and xcid=" + String.valueOf(Ixcid)
					+ " and zytype=1 and jhid=" + String.valueOf(Ijhid));
		rpc.addProperty("getcount", "false");
		rpc.addProperty("order", "true");
		rpc.addProperty("key", "JYAC");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);

		HttpTransportSE httpTranstation = new HttpTransportSE(
				"http://ws.service.example:8765");

		try {
			String soapAction = "HYT_JYAC/TY_Select_With";
			httpTranstation.call(soapAction, envelope);
			SoapObject reuslt = (SoapObject) envelope.bodyIn;
			String ret_sg = reuslt.getProperty(0).toString();
			ICount = 0;
			JSONObject jsonObj = new JSONObject(ret_sg);
			jsonObj.length();
			JSONArray jsonArray = jsonObj.getJSONArray("rows");

			// If a column is missing, the JSONException leaves the loop partway through. Earlier
			// columns of that row may already have been appended, leaving lists of unequal length,
			// and 99 is sent instead of xindex.
			for (int i = 0; i < jsonArray.length(); i++) {
				ICount += 1;
				JSONObject message_key = jsonArray.getJSONObject(i);

				ArrSpDz.add(message_key.getString("zpdz").toString());
				ArrSpZp.add(message_key.getString("zpdz_lst").toString());
				ArrSpSj.add(message_key.getString("vediotime").toString());
				ArrSpSm.add(message_key.getString("zpsm").toString());
				ArrSpDzSl.add(message_key.getString("dzsl").toString());
				ArrYwLx.add(message_key.getString("zptype").toString());
				ArrYwID.add(message_key.getString("zpid").toString());
				ArrPlSl.add(message_key.getString("plnum").toString());
			}

			// This is sent even when rows is empty, so a success message can mean zero entries.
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
