/*
 * Fetches one page of a user's carpool records from a SOAP service on a background thread and
 * turns each JSON row into an Item_WdPcInfo. The caller builds it with a Handler, a message code,
 * iType, page and page size, then calls start(). run() builds the TY_Select request, parses the
 * reply's "rows" array into XlInfo, and then posts one message. That message's what is the
 * caller's index on success, or 99 on a network, SOAP-parse or JSON failure. getXlInfo() should be
 * read only after that message, because the list is filled on this thread. The scalar fields are
 * scratch space that each row overwrites.
 */
package com.valroro.pcfw;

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

public class Data_WdPcLst extends Thread {
	private long UserId;
	private int iType;// 0当前拼车,1历史拼车
	private int Isize;
	private int Ipage;
	/**
	 * Sent as message.what on success. Failures always send 99, so an index of 99 would make
	 * success and failure look the same to the handler.
	 */
	private int xindex;

	/**
	 * The constructor fills this from Ipcid, but parsing replaces it with each row's pcid, so
	 * after run() it holds the last row's value.
	 */
	private int IPcId;
	private int IwdId;
	private String strPcUserName;
	private String strPcUserTx;
	private String strPcUserDh;
	private int Izt;
	private int Izfzt;
	private String strQzCs;
	private String strCfDd;
	private String strDdDd;
	private String strYjCfSj;
	private String strYjDdSj;
	private double D_Dj;
	private int Iyjlc;
	private int Iwdpk;
	private double D_WyKk;
	private double D_ZcFy;
	private String strZfSj;
	private String strYySj;
	private String strDdSj;
	private String strPcBz;
	private String strWdLy;
	private String strPcUserCh;
	/**
	 * Dx and Dy first hold the start coordinates and are then reused for the end coordinates, so
	 * each LatLng has to be built before the next pair is read.
	 */
	private double Dx = 0;
	private double Dy = 0;

	private int IfbrId;
	private int Ipclx;
	private int Idpzt;
	private double Isjsc;
	private int Iclid;
	private LatLng LgCf;
	private LatLng LgDd;

	private Item_WdPcInfo item;
	/**
	 * run() only appends to this list. Starting a second run on the same instance would add its
	 * rows after the first batch.
	 */
	private ArrayList<Item_WdPcInfo> XlInfo = new ArrayList<Item_WdPcInfo>();

	/**
	 * run() sets this to 0 before parsing, and the code shown never changes it afterwards.
	 */
	private int ICount;

	public ArrayList<Item_WdPcInfo> getXlInfo() {
		return XlInfo;
	}

	public int getIcount() {
		return ICount;
	}

	/**
	 * The field initializer runs before the constructor body, so this default Handler is always
	 * replaced by the constructor argument.
	 */
	public Handler mHandler = new Handler();

	private Context Con;

	/**
	 * The constructor only stores its arguments. No request is made until start() runs run() on
	 * the new thread.
	 */
	public Data_WdPcLst(Context Con, long Uid, Handler mHandler, int index,
			int iType, int Ipage, int Isize, int Ipcid) {
		this.Con = Con;
		this.UserId = Uid;
		this.mHandler = mHandler;
		this.xindex = index;
		this.iType = iType;
		this.Isize = Isize;
		this.Ipage = Ipage;
		this.IPcId = Ipcid;
	}

	@Override
	public void run() {
		super.run();
		// The namespace and the method name are joined below as namespace + "/" + method to form
		// the SOAP action passed to transport.call.
		final String SERVICE_NS = "HYT_JYAC";
		final String SERVICE_URL = "http://api.carpool.example:8765";
		String METHOD_NAME = "TY_Select";

		SoapObject request = new SoapObject(SERVICE_NS, METHOD_NAME);
		request.addProperty("tabName", "V_User_PcLsJl_A");
		// The loop below reads its keys from these columns. If a row lacks a key, getString throws
		// JSONException, which ends parsing and posts 99.
		request.addProperty(
				"zd",
				"pcrid,fbrxm,fbrlxdh,fbrtx,pcid,yhid,userch,ddsj,fcsj,fcdz,dddz,pcfy,pcbz,yjlc,cfcs,ddcs,pcrzfje,pcrzfsj,pcrzfzt,pcrzt,pcrkkbfb,pcrrs,pcrsjddsj,pcrpcly,pcrwykk,qrzfsj,bpcid,xlid,DpZt,sysc,clid,fcx,fcy,ddx,ddy");
		request.addProperty("px", "pcrzfsj");

		// Every property, including the page size and page number, is sent as a string.
		request.addProperty("size", String.valueOf(Isize));
		request.addProperty("page", String.valueOf(Ipage));

		// iType picks the filter: 0 adds pcrzt=0 and 1 adds pcrzt=1. Any other value adds no
		// strWhere property at all, so only the remaining properties are sent.
		switch (iType) {
		case 0:// 当前拼车
			request.addProperty("strWhere", "and pcrid=" + UserId
					+ " and pcrzt=0");
			break;

		case 1:// 历史拼车
			request.addProperty("strWhere", "and pcrid=" + UserId
					+ " and pcrzt=1");
			break;
		}
		request.addProperty("getcount", "false");
		request.addProperty("order", "false");
		request.addProperty("key", "JYAC");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = request;
		// dotNet=true sets ksoap2's .NET-style encoding. bodyOut and setOutputSoapObject both
		// point at the same request object.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		String strSop;
		HttpTransportSE transport = new HttpTransportSE(SERVICE_URL);
		try {
			strSop = SERVICE_NS + "/" + METHOD_NAME;
			transport.call(strSop, envelope);
			// The reply body's first property is taken as JSON text holding a "rows" array.
			SoapObject result = (SoapObject) envelope.bodyIn;
			String strDataJson = result.getProperty(0).toString();
			ICount = 0;

			JSONObject jsonobject = new JSONObject(strDataJson);
			jsonobject.length();
			JSONArray jsonArray = jsonobject.getJSONArray("rows");

			// Each row becomes one Item_WdPcInfo. An empty rows array adds nothing, but the
			// success message is still posted.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject _temp = jsonArray.getJSONObject(i);
				// Integer.valueOf is used here with no empty check, so pcid, bpcid, pcrzt,
				// pcrzfzt, yhid, clid and pcrrs must hold integer text. A NumberFormatException is
				// not among the caught types, so the thread would end without posting any message.
				IPcId = Integer.valueOf(_temp.getString("pcid").toString());
				IwdId = Integer.valueOf(_temp.getString("bpcid").toString());
				strYySj = _temp.getString("pcrzfsj").toString();
				// Slashes become dashes, so "a/b/c" turns into "a-b-c". strDdSj below keeps its
				// original form in this class.
				strYySj = strYySj.replace("/", "-");
				strZfSj = _temp.getString("qrzfsj").toString();
				strZfSj = strZfSj.replace("/", "-");
				strDdSj = _temp.getString("pcrsjddsj").toString();
				strPcBz = _temp.getString("pcbz").toString();
				strWdLy = _temp.getString("pcrpcly").toString();
				Izt = Integer.valueOf(_temp.getString("pcrzt").toString());
				Izfzt = Integer.valueOf(_temp.getString("pcrzfzt").toString());
				IfbrId = Integer.valueOf(_temp.getString("yhid").toString());

				// Optional numeric columns: an empty string maps to 0 instead of being parsed.
				if (_temp.getString("sysc").toString().equals("")) {
					Isjsc = 0;
				} else {
					Isjsc = Double.valueOf(_temp.getString("sysc").toString());
				}
				if (_temp.getString("dpzt").toString().equals("")) {
					Idpzt = 0;
				} else {
					Idpzt = Integer.valueOf(_temp.getString("dpzt").toString());
				}
				if (_temp.getString("xlid").toString().equals("")) {
					Ipclx = 0;
				} else {
					Ipclx = Integer.valueOf(_temp.getString("xlid").toString());
				}

				if (_temp.getString("pcrzfje").toString().equals("")) {
					D_ZcFy = 0;
				} else {
					D_ZcFy = Double
							.valueOf(_temp.getString("pcrzfje").toString());
				}
				if (_temp.getString("pcrwykk").toString().equals("")) {
					D_WyKk = 0;
				} else {
					D_WyKk = Double.valueOf(_temp.getString("pcrwykk").toString());
				}
				if (_temp.getString("fcx").toString().equals("")) {
					Dx = 0;
				} else {
					Dx = Double.valueOf(_temp.getString("fcx").toString());
				}
				if (_temp.getString("fcy").toString().equals("")) {
					Dy = 0;
				} else {
					Dy = Double.valueOf(_temp.getString("fcy").toString());
				}
				// The start point is built from fcx and fcy before ddx and ddy overwrite Dx and
				// Dy. The x value fills LatLng's latitude argument and y fills longitude.
				LgCf = new LatLng(Dx, Dy);

				if (_temp.getString("ddx").toString().equals("")) {
					Dx = 0;
				} else {
					Dx = Double.valueOf(_temp.getString("ddx").toString());
				}
				if (_temp.getString("ddy").toString().equals("")) {
					Dy = 0;
				} else {
					Dy = Double.valueOf(_temp.getString("ddy").toString());
				}
				LgDd = new LatLng(Dx, Dy);

				if (_temp.getString("pcfy").toString().equals("")) {
					D_Dj = 0;
				} else {
					D_Dj = Double.valueOf(_temp.getString("pcfy").toString());
				}

				strPcUserName = _temp.getString("fbrxm").toString();
				strPcUserDh = _temp.getString("fbrlxdh").toString();
				strPcUserTx = _temp.getString("fbrtx").toString();
				// A non-empty fbrtx gets the fixed host prefixed. An empty one stays empty rather
				// than becoming a bare host.
				if (!strPcUserTx.equals("")) {
					strPcUserTx = "http://203.0.113.10:8803/" + strPcUserTx;
				}
				strPcUserCh = _temp.getString("userch").toString();
				Iclid = Integer.valueOf(_temp.getString("clid").toString());

				Iwdpk = Integer.valueOf(_temp.getString("pcrrs").toString());
				// cfcs and ddcs are joined with a dash, so "A" and "B" give "A-B".
				strQzCs = _temp.getString("cfcs").toString() + "-"
						+ _temp.getString("ddcs").toString();
				if (_temp.getString("yjlc").toString().equals("")) {
					Iyjlc = 0;
				} else {
					Iyjlc = Integer.valueOf(_temp.getString("yjlc").toString());
				}

				strYjCfSj = _temp.getString("fcsj").toString();
				strYjCfSj = strYjCfSj.replace("/", "-");
				strYjDdSj = _temp.getString("ddsj").toString();
				strCfDd = _temp.getString("fcdz").toString();
				strDdDd = _temp.getString("dddz").toString();

				// Each parsed value reaches the item only through its position in this argument
				// list. The literal 0 after Isjsc is passed for every row, whatever the row holds.
				item = new Item_WdPcInfo(IPcId, IwdId, strPcUserCh,
						strPcUserName, strPcUserDh, strPcUserTx, strQzCs,
						strCfDd, strDdDd, strYjCfSj, strYjDdSj, D_Dj, Iyjlc,
						Iwdpk, D_WyKk, D_ZcFy, strYySj, strZfSj, strDdSj,
						strPcBz, strWdLy, Izt, Izfzt, IfbrId, Ipclx, Idpzt,
						Isjsc, 0, Iclid, LgCf, LgDd);
				XlInfo.add(item);
			}
			// Posted only after every row has been added to XlInfo.
			Message message = new Message();
			message.what = xindex;
			mHandler.sendMessage(message);
		} catch (IOException e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = 99;
			mHandler.sendMessage(message);
		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message message = new Message();
			message.what = 99;
			mHandler.sendMessage(message);
		} catch (JSONException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message message = new Message();
			message.what = 99;
			mHandler.sendMessage(message);
		}
	}
}
