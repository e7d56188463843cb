/*
 * Loads one page of up to 20 nearby resources of a given class, sorted by distance from the given
 * point, through the TY_Select SOAP method on a worker thread. Each row becomes an Item_ZbLst
 * appended to the list that GetZbInfo returns, and a message with what=xindex is posted when done.
 * A Thread can be started only once, so each instance loads one page, and another page needs a new
 * instance.
 */
package com.example.jyac;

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

public class Data_ZbLst  extends Thread {
	private Handler mHandler=new Handler();
	private int xindex;
	private Context Con;
	private String strX,strY,strLx,strFl,strTmp;
	private int Ipage;
	private Item_ZbLst xItem;
	private int Ipic,Iid,Isp,Ijl;
	private String strSLx;
	private String strTitle;
	private String strPic;
	private ArrayList<Item_ZbLst> ZbInfo=new ArrayList<Item_ZbLst>();
	private String strYx,strYy;
	
	/**
	 * 加载周边热点数据，每次加载20条
	 * @param strYx 纬度
	 * @param strYy 经度
	 * @param strSLx  二级分类
	 * @param Ipage 热点数据加载页
	 * @param mHandler
	 * @param xindex
	 */
	public Data_ZbLst(String strYx,String strYy, String strSLx,int Ipage, Handler mHandler, int xindex) {
		this.mHandler=mHandler;
		this.strYx=strYx;
		this.xindex=xindex;
		this.strYy=strYy;
		this.strSLx=strSLx;
		this.Ipage=Ipage;
	}

	public ArrayList<Item_ZbLst> GetZbInfo() {
		return ZbInfo;
	}
	
	@Override
	public void run() {	
		super.run();
		String strSop, strRq;
		// Row count sent as arg1 on success; an empty page gives 0.
		int Icount=0;
		SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select");
		// The coordinate strings are pasted into the function call as they are, so "30.1" and
		// "120.2" give FN_MyAroundResource_One(30.1,120.2); they must be plain numeric text.
		soapObject.addProperty("tabName", "FN_MyAroundResource_One("+strYx+","+strYy+")");
		soapObject.addProperty("zd", "classname,zyid,zymc,lng,lat,distance,typeName,numpic,numvedio,zpdz,tmp");
		soapObject.addProperty("px","distance");
		soapObject.addProperty("size", "20");
		soapObject.addProperty("page", String.valueOf(Ipage));
		// Only rows in class strSLx that have at least one picture and a positive longitude are
		// returned; strSLx is wrapped in single quotes as given.
		soapObject.addProperty("strWhere", "and classname='"+strSLx+"' and numpic>0 and lng>0");
		soapObject.addProperty("getcount", "false");
		soapObject.addProperty("order", "false");		
		soapObject.addProperty("key", "YOUR_API_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport = new HttpTransportSE(
				"http://soap.example:8765");		
		try {
			strSop = "HYT_JYAC/TY_Select";
			transport.call(strSop, envelope);
			SoapObject soapResult = (SoapObject) envelope.bodyIn;
			strRq = soapResult.getProperty(0).toString();
			JSONObject jsonObjs = new JSONObject(strRq);
			int iNums =jsonObjs.length();
			JSONArray arry = jsonObjs.getJSONArray("rows");
			Icount=arry.length();
			JSONObject jsonObj;
			int i;
			for (i = 0; i < arry.length(); i++) {
				jsonObj = arry.getJSONObject(i);
				Ipic=Integer.valueOf(jsonObj.getString("numpic").toString());
				Iid=Integer.valueOf(jsonObj.getString("zyid").toString());
				Isp=Integer.valueOf(jsonObj.getString("numvedio").toString());
				// Each numeric field is parsed as an int, so a value with a decimal point throws
				// NumberFormatException and is handled by the RuntimeException branch.
				Ijl=Integer.valueOf(jsonObj.getString("distance").toString());
				strTitle=jsonObj.getString("zymc").toString();
				strX=jsonObj.getString("lat").toString();
				strY=jsonObj.getString("lng").toString();
				strPic=jsonObj.getString("zpdz").toString();
				strLx=jsonObj.getString("typename").toString();
				strFl=jsonObj.getString("classname").toString();
				strTmp=jsonObj.getString("tmp").toString();
				xItem=new Item_ZbLst(strTitle,strX,strY,strPic,strLx,strFl,Ipic, Isp, Ijl,Iid,strTmp);
				// Items keep the server's distance order.
				ZbInfo.add(xItem);
			}			
			Message msg = new Message();
			msg.arg1 = Icount;
			msg.what = xindex;
			mHandler.sendMessage(msg);				
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = xindex;
			mHandler.sendMessage(msg);				
		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();	
			Message msg = new Message();
			msg.what = xindex;
			mHandler.sendMessage(msg);				
		} catch (JSONException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();	
			Message msg = new Message();
			msg.what = xindex;
			mHandler.sendMessage(msg);				
		}
	}
}
