/*
 * Fetches on a worker thread the vehicles belonging to one team through the SOAP select service
 * and turns each JSON row into an Adp_ClTd_Cl_Item. The constructor takes the team id, the handler
 * and the success code; start() runs the query. When done, run posts the success code, or 99 if a
 * network, XML or JSON error was caught. Afterwards getXinfo, getIcount and getStrClID hold the
 * results. The string fields and the int fields other than ICount are per-row scratch values
 * reused on each loop pass.
 */
package com.valroro.cltdgl;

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

public class Data_TdClLst extends Thread {

	private Adp_ClTd_Cl_Item Item;
	private int Itdid;
	private String strClName,strClID,strUserName,strTdMc;
	/**
	 * Always false when an item is built, so every item starts with this flag cleared.
	 */
	private boolean BClName;
	private int ICount;
	private Context Con;
	private int xindex;
	public Handler mHandler = new Handler();
	private int Idxid,Ijklx,Izt,UserId;
	private ArrayList<Adp_ClTd_Cl_Item> xInfo = new ArrayList<Adp_ClTd_Cl_Item>();
	public ArrayList<Adp_ClTd_Cl_Item> getXinfo() {
		return this.xInfo;
	}
	/**
	 * The dxid values of all rows joined, each followed by "-", for example rows 12 and 34 give
	 * "12-34-".
	 */
	public String getStrClID() {
		return this.strClID;
	}
	public int getIcount() {
		return this.ICount;
	}
	public int getItdid() {
		return this.Itdid;
	}
	// 初始化
	public Data_TdClLst(Context X,int Itid,Handler mH,int xIndex)
	{
		this.Con = X;
		this.Itdid = Itid;
		this.mHandler = mH;
		this.xindex = xIndex;
	}
	
	@Override
	public void run() {
		super.run();
		//获取车队车辆
		SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select_With");
		soapObject.addProperty("tabName", "V_tdclinfo_A");
		soapObject.addProperty("zd", "yhid,TdMc,Cph,clzt,UserName,dxid,JkLx");
		soapObject.addProperty("px", "Cph");
		// Page size 100 on page 1, so at most 100 vehicles come back.
		soapObject.addProperty("size", "100");
		soapObject.addProperty("page",  "1");
		soapObject.addProperty("strWhere", "and tdbh="+ this.Itdid);
		soapObject.addProperty("getcount", "false");
		soapObject.addProperty("order", "true");
		soapObject.addProperty("key", "YOUR_SERVICE_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);

		HttpTransportSE ht = new HttpTransportSE("http://soap.service.example:8765");
		try {
			String strSop = "HYT_JYAC/TY_Select_With";
			ht.call(strSop, envelope);
			SoapObject result = (SoapObject) envelope.bodyIn;
			String str = result.getProperty(0).toString(); // 返回json字符串List
			this.ICount = 0;
			JSONObject json = new JSONObject(str);
			json.length();
			JSONArray jsonArray = json.getJSONArray("rows");
			strClID= "";
			for (int i = 0; i < jsonArray.length(); i++) {
				ICount+=1;
				JSONObject jsonObject2 = jsonArray.getJSONObject(i);
				// Scratch values are reset at the start of each row before being overwritten from
				// the JSON.
				strClName="";
				strUserName="";
				BClName=false;
				strTdMc="";
				Izt=0;
				Idxid=0;
				UserId=0;
				strClName = jsonObject2.getString("cph").toString();
				// Keys are read in lower case even though the requested field list mixes cases, so
				// the code relies on the reply using lower-case keys.
				strUserName = jsonObject2.getString("username").toString();
				strTdMc = jsonObject2.getString("tdmc").toString();
				// parseInt throws NumberFormatException on an empty or non-numeric clzt or yhid.
				// That exception is not among those caught below.
				Izt =  Integer.parseInt(jsonObject2.getString("clzt")) ;
				UserId =  Integer.parseInt(jsonObject2.getString("yhid")) ;
				// An empty dxid becomes 0 rather than being parsed, which would throw.
				if(!jsonObject2.getString("dxid").equals(""))
				{
					Idxid =  Integer.parseInt(jsonObject2.getString("dxid")) ;
				}
				else
				{
					Idxid =  0;
				}
				// jklx gets the same empty-means-0 rule. Both branches assign Ijklx, so no value
				// from the previous row carries over.
				if(!jsonObject2.getString("jklx").equals(""))
				{
					Ijklx =  Integer.parseInt(jsonObject2.getString("jklx"));
				}
				else
					Ijklx =0;
				// Appends the raw dxid text, so an empty dxid adds a bare "-". For example "12",
				// "" and "34" give "12--34-".
				strClID +=jsonObject2.getString("dxid")+"-";
				Item  = new Adp_ClTd_Cl_Item(strUserName,UserId,strClName,Idxid,Izt,strTdMc,BClName,Ijklx);
				xInfo.add(Item);
			}
			if(strClID.indexOf("-")>0)
			{
				strClID.substring(1,strClID.length()-1);
			}
			// Posted only after the whole array is processed; the handler should read getXinfo
			// after receiving this code.
			Message msg = new Message();
			msg.what = xindex;
			mHandler.sendMessage(msg);

		} catch (IOException e) {

			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			this.mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {

			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			this.mHandler.sendMessage(msg);
		} catch (JSONException e) {

			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			this.mHandler.sendMessage(msg);
		}
		
	}

}
