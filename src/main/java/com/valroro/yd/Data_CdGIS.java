/*
 * Downloads the coordinate points for one cdid on a background thread. run requests up to 1000 x,y
 * rows through a SOAP TY_Select call and turns each row into a LatLng appended to Pts_Cd in the
 * order returned. It then sends what xindex to the caller's Handler. getPts_Cd returns the live
 * list, so read it after that message. On a caught network, XML or JSON failure the error is only
 * printed and no message is sent, so the caller is not notified.
 */
package com.valroro.yd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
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

public class Data_CdGIS extends Thread {
	public Handler mHandler = new Handler();
	private Context  Con;
	private int xindex;
	/**
	 * Substituted into the strWhere filter as "and cdid=N"; being an int, it adds only digits.
	 */
	private int Icdid;

	private AMap aMap;
	private LatLng Lg;
	private int Icount;
	private MapView Mp;
	private String strWhe;
	
	
	private ArrayList<LatLng> Pts_Cd = new ArrayList<LatLng>();
	
	private int IMytdCount; 
	private int IQttdCount; 
	
	public Data_CdGIS(int cdid,int i,Handler 	mh) {
		xindex = i;
		Icdid = cdid;
		mHandler = mh;
	}
	

	public ArrayList<LatLng> getPts_Cd(){
		return Pts_Cd;
	}
	
	public void run() {

		super.run();
		 
	SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select");
		rpc.addProperty("tabName", "Yd_CdSz_Zb");
		rpc.addProperty("zd", "x,y");
		rpc.addProperty("px", "id");
		// One page of at most 1000 rows; points beyond that are not fetched.
		rpc.addProperty("size", "1000");
		rpc.addProperty("page", "1");
		rpc.addProperty("strWhere", "and cdid="+String.valueOf(Icdid));
		rpc.addProperty("getcount", "false");
		rpc.addProperty("order", "false");
		rpc.addProperty("key", "JYAC");//密钥	

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc; //根据webservice的要求设置SoapEnvelope的属性，有两种，dotNet为真，.NET的 webservice，否则是JavaWebService 
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc); 
	    HttpTransportSE htse = new HttpTransportSE("http://wd.service.example:8765");
		
		try { 
			//注意soapaction的值正确性 
			String strSop = "HYT_JYAC" + "/" + "TY_Select";
			htse.call(strSop, envelope); 

			SoapObject response = (SoapObject) envelope.bodyIn; //内容的有关信息 			
			String strReturn = response.getProperty(0).toString();     

			
			
			// Counts the rows parsed in this run, so it ends equal to the number of points added.
			Icount=0;
			
			JSONObject json = new JSONObject(strReturn);
			int allRecord = json.length();
			//获取Json节点文字实例
			JSONArray jRows = json.getJSONArray("rows");
			for (int i = 0; i < jRows.length(); i++) {
				Icount++;				
				JSONObject jo = jRows.getJSONObject(i);
				//获取轨迹点坐标
				Lg= new LatLng(Double.parseDouble(jo.getString("x").toString()),Double.parseDouble(jo.getString("y").toString()));
				Pts_Cd.add(Lg);
			}
			//每次读取完轨迹点，发送消息
			Message xm=new Message();
			// Sent even when rows is empty, in which case Pts_Cd stays empty.
			xm.what=xindex;
			mHandler.sendMessage(xm);
			
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}catch (JSONException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}


	
	}


}
