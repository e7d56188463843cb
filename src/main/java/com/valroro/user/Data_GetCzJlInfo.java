/*
 * Runs on a background thread that loads one page of up to 100 rows from the User_Wdb_CzJl table
 * for a single user through a SOAP call, sorted by zfsj. The JSON text in the reply is turned into
 * Item_CzJl objects held in xInfo. When parsing finishes, a Message with what=xIndex and obj=this
 * goes to the caller's Handler, so the receiver can read the list through getCzJlInfo. An IO,
 * XML-parser or JSON error instead sends a Message with what=100 and no object.
 */
package com.valroro.user;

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

public class Data_GetCzJlInfo extends Thread {

	private Item_CzJl Item_CzJl;
	private ArrayList<Item_CzJl> xInfo = new ArrayList<Item_CzJl>();
	public Handler mHandler = new Handler();
	private Context Con;
	private long Uid;
	private int xIndex;
	private int page;

	private int Iid;
	private int Iczlx;
	private int Igmsl;
	private int Izssl;
	private int Ihdlx;
	private double Ddj;
	private double Dzj;

	private String strCzSj;
	private String strSop;
	/**
	 * Page defaults to 1.
	 */
	public Data_GetCzJlInfo(Context Context,long UserId,Handler handler,int index) {
		this(Context,UserId,handler,index,1);
	}

	public Data_GetCzJlInfo(Context Context,long UserId,Handler handler,int index,int page) {
		Con=Context;
		Uid=UserId;
		mHandler = handler;
		xIndex=index;
		this.page=page;
	}

	/**
	 * Returns the live list, which the worker thread fills, so read it only after the success
	 * message arrives.
	 */
	public ArrayList<Item_CzJl> getCzJlInfo() {
		return xInfo;
	}


	@Override
	public void run() {
		super.run();
		SoapObject Request = new SoapObject("HYT_JYAC", "TY_Select_With");
		Request.addProperty("tabName", "User_Wdb_CzJl");
		Request.addProperty("zd", "czid,yhid,gmsl,dj,sjje,zflx,zfsj,zssl,hdlx");
		Request.addProperty("px", "zfsj");
		Request.addProperty("size", "100");
		Request.addProperty("page", String.valueOf(page));
		// The user id is added as a decimal number, so UserId 42 gives "and yhid=42".
		Request.addProperty("strWhere", "and yhid="+Uid);
		Request.addProperty("getcount", "false");
		Request.addProperty("order", "true");
		Request.addProperty("key", "YOUR_SERVICE_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = Request;
		envelope.dotNet=true;
		envelope.setOutputSoapObject(Request);
		HttpTransportSE ht = new HttpTransportSE("http://soap.service.example:8765");
		try {
			strSop="HYT_JYAC/TY_Select_With";
			ht.call(strSop, envelope);
			SoapObject detail = (SoapObject) envelope.bodyIn;
			// The first property of the reply body holds JSON text whose "rows" array has one
			// object per record.
			String strdata = detail.getProperty(0).toString();

			JSONObject jsonObject = new JSONObject(strdata);
			jsonObject.length();

			JSONArray nameList = jsonObject.getJSONArray("rows");
			for (int i = 0; i < nameList.length(); i++) {
				jsonObject = nameList.getJSONObject(i);

				// Each row overwrites these fields before they are copied into a new Item_CzJl, so
				// the fields hold only the last row.
				strCzSj=jsonObject.getString("zfsj").toString();
				// Slashes become dashes, so "12/3/4" becomes "12-3-4". An empty value stays empty.
				if(!strCzSj.equals(""))
					strCzSj=strCzSj.replace("/","-");
				// Every numeric column is read as a string and parsed, so the JSON may carry
				// numbers as text.
				Iczlx=Integer.parseInt(jsonObject.getString("zflx").toString());
				Igmsl=Integer.parseInt(jsonObject.getString("gmsl").toString());
				Ihdlx=Integer.parseInt(jsonObject.getString("hdlx").toString());
				Ddj=Double.parseDouble(jsonObject.getString("dj").toString());
				Dzj=Double.parseDouble(jsonObject.getString("sjje").toString());
				Izssl=Integer.parseInt(jsonObject.getString("zssl").toString());
				Iid=Integer.parseInt(jsonObject.getString("czid").toString());
				Item_CzJl=new Item_CzJl(Iid, Igmsl, Izssl, Iczlx, Ihdlx, Ddj, Dzj, strCzSj);
				xInfo.add(Item_CzJl);
			}
			Message msg = new Message();
			msg.what=xIndex;
			// Passing this lets the handler call getCzJlInfo on the object that sent the message.
			msg.obj=this;
			mHandler.sendMessage(msg);
		} catch (IOException e) {
			System.out.print(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			// Failure code 100 tells the handler that no list was delivered.
			msg.what = 100;
			mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 100;
			mHandler.sendMessage(msg);
		} catch (JSONException e) {
			Message msg = new Message();
			msg.what = 100;
			mHandler.sendMessage(msg);
			e.printStackTrace();
		}
	}
}
