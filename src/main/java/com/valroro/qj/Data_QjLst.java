/*
 * Runs on a worker thread to fetch one page of a user's User_Qj rows through the SOAP method
 * TY_Select_With, sorted by qjsj. The reply's first property is JSON whose "rows" array is turned
 * into Item_QjInfo objects in XlInfo. On success the thread posts what = xindex with obj set to
 * itself, so the handler can call getXlInfo; any SOAP fault, I/O, XML or JSON failure posts what
 * 99 instead. The caller sets page and size in the constructor, then starts the thread and waits
 * for one of these messages.
 */
package com.valroro.qj;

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

/**
 * 圈警列表
 * 
 */

public class Data_QjLst extends Thread {

	private int ICount, Iqj;	// 记录数
	private long UserId;
	private Context Con;
	private Item_QjInfo item;
	@SuppressWarnings("unused")
	private int Iyhid,Izt=0,Iqjlx=0;// 用户ID,圈警状态,圈警类型0 紧急求救 1 普通
	private String strQsSJ = "", strJsSj = ""; // 求助开始时间 - 求助结束时间
	private String strBz = "", strNr = "";			// 备注,内容
	private double x,y;		// 坐标
 	public Handler mHandler = new Handler();
	@SuppressWarnings("unused")
	private int iType,Isize,Ipage;
	private ArrayList<Item_QjInfo> XlInfo = new ArrayList<Item_QjInfo>();
	private int xindex;
 
	public Data_QjLst(Context Con, long UserId, Handler mHandler, int index,int iType,int Ipage,int Isize) {
		this.Con = Con;
		this.UserId = UserId;
		this.mHandler = mHandler;
		this.xindex = index;
		this.iType=iType;
		this.Isize=Isize;
		this.Ipage=Ipage;
	}

	/**
	 * Filled by run(), so read it only after the success message arrives.
	 */
	public ArrayList<Item_QjInfo> getXlInfo() {
		return XlInfo;
	}
 
	public int getIcount() {
		return ICount;
	}

	@Override
	public void run() {

		super.run();

		SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select_With");

		soapObject.addProperty("tabName", "User_Qj");
		soapObject.addProperty("zd", "id,yhid,qjsj,qjzt,qjlx,jssj,x,y,qjnr");
		soapObject.addProperty("px", "qjsj");
		soapObject.addProperty("size", String.valueOf(Isize));  //每页
		soapObject.addProperty("page", String.valueOf(Ipage));	//页
		// The filter is a fragment starting with "and", built by appending UserId.
		soapObject.addProperty("strWhere", " and  yhid="+UserId);
		soapObject.addProperty("getcount", "false");
		soapObject.addProperty("order", "true");
		soapObject.addProperty("key", "JYAC");

		SoapSerializationEnvelope envelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);
 
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);

		HttpTransportSE transport = new HttpTransportSE("http://service.example:8765");

		try {
			String strSop = "HYT_JYAC/TY_Select_With";
			transport.call(strSop, envelope);

		 
			// A reply body that is not a SoapObject, such as a SOAP fault, posts 99 and stops
			// before any parsing.
			if (!(envelope.bodyIn instanceof SoapObject)) {
				Message msg = new Message();
				msg.what = 99;
				mHandler.sendMessage(msg);
				return;
			}

			SoapObject object9 = (SoapObject) envelope.bodyIn;

			// The first property of the reply is the JSON text.
			String str = object9.getProperty(0).toString();

			ICount = 0;
 
			JSONObject result = new JSONObject(str);

			int ILen = result.length();

			JSONArray nameList = result.getJSONArray("rows");

			for (int i = 0; i < nameList.length(); i++) {
		 
				JSONObject jsonObject2 = nameList.getJSONObject(i);

				// Numeric columns arrive as strings and are parsed with Integer.valueOf.
				Iqj= Integer.valueOf(jsonObject2.getString("id").toString());
				Iqjlx= Integer.valueOf(jsonObject2.getString("qjlx")	.toString());
				Iyhid= Integer.valueOf(jsonObject2.getString("yhid").toString());
				Izt= Integer.valueOf(jsonObject2.getString("qjzt").toString());
			 
				strQsSJ=jsonObject2.getString("qjsj").toString();
				strJsSj=jsonObject2.getString("jssj").toString();
				strNr =jsonObject2.getString("qjnr").toString();
				
				// Dates are normalised from slashes to dashes, e.g. "a/b/c" becomes "a-b-c"; an
				// empty value is left empty.
				if (!strQsSJ.equals("")) strQsSJ=strQsSJ.replace("/","-");

				if (!strJsSj.equals("")) strJsSj=strJsSj.replace("/","-");
 
				
				// An empty coordinate string becomes 0 instead of being parsed.
				if (jsonObject2.getString("x").toString().equals(""))
					x = 0;
				else
					x = Double.valueOf(jsonObject2.getString("x")	.toString());
		 
				
				if (jsonObject2.getString("y").toString().equals(""))
					y = 0;
				else
					y = Double.valueOf(jsonObject2.getString("y")	.toString());
		 

				// strBz is never set in this class, so every item gets an empty remark.
				item =new Item_QjInfo(Iqj,Iyhid,Izt,Iqjlx,strQsSJ,strJsSj,strBz,x,y,strNr);
				
				XlInfo.add(item);
 
			}

			Message msg = new Message();
			msg.what = xindex;
			// The thread object itself is the payload, so the receiver reads the list through
			// getXlInfo.
			msg.obj = this;
			mHandler.sendMessage(msg);

		} catch (IOException e) {
			
			
			System.out.println(e.getMessage());
			e.printStackTrace();
			
			// Every failure path posts the same what 99, so the handler cannot tell which stage
			// failed.
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);

		} catch (XmlPullParserException e) 
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
			
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
			
		} 
		catch (JSONException e) 
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
			
		}

	}

}
