/*
 * Runs on a worker thread to fetch the members of one record Iqjid from V_Qj_Cy through
 * TY_Select_With, sorted by qjhyname. Each JSON row becomes an Item_QjInfo_Cy in XlInfo, and its
 * member id string is added to Arr at the same index. On success the thread posts what = xindex
 * with no obj, so the caller must keep the thread reference to read getXlInfo, getArrID and
 * getIcount. I/O, XML and JSON failures post what 99.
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
 * 圈警成员
 * 
 */

public class Data_QjLst_Cy extends Thread {

	private int ICount,Iyhid;	// 记录数
 	private int Iqjid;
	private Context Con;
	private long UserId;
	private Item_QjInfo_Cy item;
 	public Handler mHandler = new Handler();
 	private String strName,strTx,strDh;	//成员名称,头像,电话
 	/**
 	 * Parallel to XlInfo: index i in both lists comes from the same JSON row.
 	 */
 	private ArrayList<String> Arr = new ArrayList<String>();
	private ArrayList<Item_QjInfo_Cy> XlInfo = new ArrayList<Item_QjInfo_Cy>();
	private int xindex;
 
	/**
	 * Only the record id, handler and message code are set; the other fields stay at their
	 * defaults.
	 */
	public Data_QjLst_Cy(int Iqjid, Handler mHandler, int index) 
	{
		this.mHandler = mHandler;
		this.xindex = index;
		this.Iqjid=Iqjid;
	}

	public ArrayList<String> getArrID() {
		return Arr;
	}
	public ArrayList<Item_QjInfo_Cy> getXlInfo() {
		return XlInfo;
	}
 
	public int getIcount() 
	{
		return ICount;
	}

	@Override
	public void run() {

		super.run();

		SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select_With");

		soapObject.addProperty("tabName", "V_Qj_Cy");
		soapObject.addProperty("zd", "qjid,qjhyid,qjhyname,qjhydh,usertx");
		soapObject.addProperty("px", "qjhyname");
		// Fixed at page 1 of size 100, so at most 100 members are returned.
		soapObject.addProperty("size", "100");  //每页
		soapObject.addProperty("page", "1");	//页
		soapObject.addProperty("strWhere", "and qjid="+Iqjid);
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
			SoapObject object9 = (SoapObject) envelope.bodyIn;
			String str = object9.getProperty(0).toString();
			// Reset before parsing and then incremented once per row, so it ends equal to the
			// number of members read.
			ICount = 0;
 
			JSONObject result = new JSONObject(str);

			int ILen = result.length();

			JSONArray nameList = result.getJSONArray("rows");

			for (int i = 0; i < nameList.length(); i++) 
 
			{   
				ICount++;
				JSONObject jsonObject2 = nameList.getJSONObject(i);
				Iyhid=Integer.valueOf(jsonObject2.getString("qjhyid").toString());  	//成员ID
				strName=jsonObject2.getString("qjhyname").toString(); //成员名称
				strTx=jsonObject2.getString("usertx").toString(); //成员头像
				strDh=jsonObject2.getString("qjhydh").toString(); //成员电话
  			 
				// Each member is built with 0 as its last constructor argument.
				item=new Item_QjInfo_Cy(Iyhid,strName,strTx,strDh,0);
				XlInfo.add(item);
				// The id is stored as the raw string from the JSON, not the parsed int.
				Arr.add(jsonObject2.getString("qjhyid").toString());
 
 			}

			// The message carries no object; the data is read back from this thread through its
			// getters.
			Message msg = new Message();
			msg.what = xindex;
			mHandler.sendMessage(msg);

		} catch (IOException e) {
			
			
			System.out.println(e.getMessage());
			e.printStackTrace();
			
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
