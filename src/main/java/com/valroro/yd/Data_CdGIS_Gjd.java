/*
 * Runs a SOAP TY_Select request on its own thread for the key points of the fleet given by Icdid,
 * turns each returned row into an Item_PqGjd, and then signals the caller's Handler. The caller
 * builds it, calls start(), and reads getPts_Cd_Gjd() once a message whose what equals xindex
 * arrives. The list is filled on the worker thread, so reading it before that message can see a
 * partial result. Network, SOAP and JSON failures are only logged, and no message is sent in that
 * case.
 */
package com.valroro.yd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.example.jyac.Item_PqGjd;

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

public class Data_CdGIS_Gjd extends Thread {
	private AMap aMap;
	private MapView Mp;
	private LatLng Lg;
	public Handler mHandler = new Handler();
	/**
	 * Holds one entry per returned row, in the server's ascending id order, each built with a
	 * second argument of 0.
	 */
	private ArrayList<Item_PqGjd> Pts_Cd = new ArrayList<Item_PqGjd>();	
	private Context Con;
	private int Icount,xindex,IMytdCount,IQttdCount,Icdid;
		
	private String strWhe;
	/**
	 * Index_ becomes the what of the completion message, so one Handler can tell several loaders
	 * apart.
	 */
	public Data_CdGIS_Gjd(int IcdId_,int Index_,Handler mHandler_)
	{
		this.xindex=Index_;
		this.Icdid=IcdId_;
		this.mHandler=mHandler_;
	}
	public ArrayList<Item_PqGjd> getPts_Cd_Gjd()
	{
		return Pts_Cd;
	}
	@Override
	public void run() {
		super.run();
		
		//获取车队关键点坐标	
		SoapObject soapObject=new SoapObject("HYT_JYAC", "TY_Select");
		soapObject.addProperty("tabName", "Yd_CdSz_KeyPoint");//表名
		soapObject.addProperty("zd", "x,y");			//字段
		soapObject.addProperty("px", "id");				//排序字段										
		soapObject.addProperty("size", "1000");							//每页条数
		soapObject.addProperty("page", "1");			//页码
		// Only page 1 of up to 1000 rows is requested, so a fleet with more key points yields only
		// its first 1000 by id.
		soapObject.addProperty("strWhere", "and cdid="+String.valueOf(Icdid));	//条件
		soapObject.addProperty("getcount","false");		//是否要算出总数	
		soapObject.addProperty("order", "false");		//排序方式（false:升序，true:降序）
		soapObject.addProperty("key", "YOUR_SERVICE_KEY");			//密钥
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut=soapObject;
		envelope.dotNet=true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport=new HttpTransportSE("http://service.example:8765");
		try {		
			String strSop="HYT_JYAC/TY_Select";			
			
	    	//调用WebService			
			transport.call(strSop, envelope);
			//返回值解析
    		SoapObject result=(SoapObject)envelope.bodyIn;	
			String aa=result.getProperty(0).toString();
			Icount=0;
			JSONObject josljRow=new JSONObject(aa);
			josljRow.length();
			JSONArray josljRows=josljRow.getJSONArray("rows");
			for(int i=0;i<josljRows.length();i++)
			{
				Icount++;
				JSONObject jsaRow =josljRows.getJSONObject(i);
				// Column x is passed as latitude and y as longitude; for example, x=31.2 and
				// y=121.5 give LatLng(31.2, 121.5).
				Lg = new LatLng(Double.parseDouble(jsaRow.getString("x").toString()),Double.parseDouble(jsaRow.getString("y").toString()));

				Pts_Cd.add(new Item_PqGjd(Lg,0));
			}			
			Message newmsg = new Message();						
			// Sent only after every row has been added, so the receiver sees the complete list;
			// with zero rows it still arrives, with an empty list.
			newmsg.what=xindex;
			mHandler.sendMessage(newmsg);
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		} catch (JSONException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}	


}
