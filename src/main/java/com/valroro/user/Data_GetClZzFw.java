/*
 * Looks up one active row of Ary_ClZzFw by its zzfwmc name on a background thread and keeps its
 * dwdj value as a double. run sends a filtered SOAP select for at most one row with zt=1, parses
 * the JSON reply, stores the value and then posts what=index to the caller's Handler. getDdj
 * should be read only after that message, because Ddj stays 0.0 until run has parsed it.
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

public class Data_GetClZzFw extends Thread {

	public Handler mHandler = new Handler();
	private int xIndex;
	private double Ddj;
	private String strSop;
	private String strName;
	public Data_GetClZzFw(Handler handler,int index,String Name) {
		mHandler = handler;
		xIndex=index;
		strName=Name;
	}

	public double getDdj() {
		return Ddj;
	}


	@Override
	public void run() {
		super.run();
		SoapObject Request = new SoapObject("HYT_JYAC", "TY_Select_With");
		Request.addProperty("tabName", "Ary_ClZzFw");
		// zd lists the columns to return; only dwdj is read from the reply.
		Request.addProperty("zd", "zzfwid,zzfwmc,mrsl,zzfwdw,dwsl,dwdj,bzsm,fwlx,fwno");
		Request.addProperty("px", "zzfwid");
		// size 1 and page 1 limit the reply to the first matching row in zzfwid order.
		Request.addProperty("size", "1");
		Request.addProperty("page", "1");
		// single quotes are doubled so the name cannot break out of the SQL literal
		Request.addProperty("strWhere", " and zt=1 and zzfwmc='"+String.valueOf(strName).replace("'", "''")+"'");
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
			strSop = "HYT_JYAC/TY_Select_With";
			ht.call(strSop, envelope);

			SoapObject detail = (SoapObject) envelope.bodyIn;
			String strdata = detail.getProperty(0).toString();
			String ziduan = "";
			JSONObject jsonObject = new JSONObject(strdata);
			jsonObject.length();

			JSONArray nameList = jsonObject.getJSONArray("rows");
			// An empty rows array makes getJSONObject(0) throw JSONException, so a name with no
			// active match ends in what=100 rather than a 0.0 price.
			jsonObject = nameList.getJSONObject(0);
			ziduan=jsonObject.getString("dwdj").toString();
			// dwdj arrives as text and is parsed here; for example "12.5" becomes 12.5.
			Ddj=Double.parseDouble(ziduan);
			Message msg = new Message();
			msg.what = xIndex;
			mHandler.sendMessage(msg);
		} catch (IOException e) {
			System.out.print(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			// All three failure kinds post the same what=100 and leave Ddj unchanged.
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
