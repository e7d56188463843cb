/*
 * Runs on a worker thread to load the points of one route, Ixlid, from User_LxGl_Mx through
 * TY_Select. It converts each row's jd and wd into a LatLng for AMap. Points are appended to PInfo
 * in xlmxid order. On success the Handler gets what set to xindex; on a network, XML or JSON
 * failure it gets what 99. Callers read PInfo, directly or through getPGis, after the xindex
 * message.
 */
package com.valroro.getdata;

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

public class Data_GetXlGis  extends Thread{
	public Handler mHandler = new Handler();
	private Context Con=null; 
	private int Ixlid;
	private int xindex;
	/**
	 * x and y are scratch values for the row being parsed: longitude from jd and latitude from wd.
	 */
	private double x;
	private double y;
	/**
	 * Public and never cleared by this class, so every parsed point accumulates here. getPGis
	 * returns this same list, not a copy.
	 */
	public ArrayList<LatLng> PInfo = new ArrayList<LatLng>();  
	  
	public Data_GetXlGis(Context context,int ixlid,Handler mhandler,int index){
	    Con=context;
	    Ixlid=ixlid;
	    mHandler=mhandler;
	    xindex = index;
	}	 
	
	public ArrayList<LatLng> getPGis(){
		return PInfo;
	}
			 
	 @Override
	 public void run() {
		super.run();
			
		final String SOAP_ACTION = "HYT_JYAC/TY_Select";
		final String NAMESPACE = "HYT_JYAC";
		final String METHOD_NAME = "TY_Select";
		final String URL = "http://soap-service.example:8765";
		 
		SoapObject soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		soapObject.addProperty("tabName", "User_LxGl_Mx");// 传递参数
		soapObject.addProperty("zd", "jd,wd");
		soapObject.addProperty("px", "xlmxid");
		// size 100000 on page 1 lets one call return up to 100000 points, sorted on xlmxid.
		soapObject.addProperty("size", "100000");
		soapObject.addProperty("page", "1");
	    String strWhere="";

		// For example, Ixlid 7 gives the filter and xlid=7.
		strWhere = "and xlid="+String.valueOf(Ixlid);

	    soapObject.addProperty("strWhere", strWhere);
	    soapObject.addProperty("getcount", "false");
	    soapObject.addProperty("order", "false");
	    soapObject.addProperty("key", "JYAC");
	    
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);  // 指定SOAP 版本                
		soapEnvelope.bodyOut = soapObject;                        
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(soapObject);
		HttpTransportSE ht = new HttpTransportSE(URL);      // 指定WebService    所在位置            
							 
		try {
			// 调用WebService
			ht.call(SOAP_ACTION, soapEnvelope);
			SoapObject resultSo = (SoapObject)soapEnvelope.bodyIn;// 接受服务器回应的数据			
			String result = resultSo.getProperty(0).toString();
			
			JSONObject astrobject = new JSONObject(result);  
	        astrobject.length();  
	        JSONArray nameAry = astrobject.getJSONArray("rows");

	        // jd为经度，wd为纬度
	        for (int i = 0; i < nameAry.length(); i++) {  
	        	JSONObject nameObject = nameAry.getJSONObject(i);  
	        	// Double.valueOf throws NumberFormatException on an empty or non-numeric jd or wd.
	        	x=Double.valueOf(nameObject.getString("jd").toString());
	        	y=Double.valueOf(nameObject.getString("wd").toString());
	        	// LatLng takes latitude first, so y (wd) comes before x (jd). For example, jd
	        	// 120.1 and wd 30.2 become LatLng(30.2, 120.1).
	        	PInfo.add(new LatLng(y,x));  

	        }  
	        
			// 发送消息通知Handler
			Message msg = new Message();
			msg.what = xindex;
			mHandler.sendMessage(msg);
		    			    
		} 
		catch (IOException e) {
			String strMessage = e.getMessage();
			System.out.println(strMessage);
			e.printStackTrace();
			Message msg = new Message();
			// Any points parsed before the failure remain in PInfo.
			msg.what = 99;
			mHandler.sendMessage(msg);
		}
		catch (XmlPullParserException e) {
			String strMessage = e.getMessage();
			System.out.println(strMessage);
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
		}
		catch (JSONException e) {
			String strMessage = e.getMessage();
			System.out.println(strMessage);
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
		} 	
 	}

}
