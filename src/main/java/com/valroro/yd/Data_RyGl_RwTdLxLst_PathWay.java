/*
 * Loads up to 100 rows of T_PlanLine_Pathway for one PLID through TY_Select_Sport on a worker
 * thread. It fills two lists that run in parallel: point names from pname, and LatLng points from
 * lat and lng, where index i of each list refers to the same row. The caller starts the thread,
 * waits for its code on the Handler, or 99 on failure, and then reads both getters.
 */
package com.valroro.yd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_RyGl_RwTdLxLst_PathWay extends Thread {	//查询路线途经点列表
	public Handler  mHandler = new Handler();
	private Context Con;
    private int xindex;
	private ArrayList<LatLng> xInfo=new ArrayList<LatLng>();	
	private ArrayList<String> xInfo_Name=new ArrayList<String>();
	
	private LatLng xItem;		//定位点
	private String strMkMc;
	private String strUrl;
	private String strTitle;
	private int Ilxid;		//路线ID
	
	/**
	 * MIlxid is used as the PLID in the request; MIndex is the success code and should differ from
	 * 99.
	 */
	public Data_RyGl_RwTdLxLst_PathWay(int MIlxid,Handler Handler,int MIndex)
	{		
		mHandler=Handler;
		xindex=MIndex;
		Ilxid=MIlxid;		
	}
	/**
	 * Entry i of this list matches entry i of getxInfo_Name() when the load succeeds.
	 */
	public ArrayList<LatLng> getxInfo()
	{
		return xInfo;
	}
	public ArrayList<String> getxInfo_Name()
	{
		return xInfo_Name;
	}
	
	@Override
	public void run()
	{
		super.run();
		SoapObject soapObject = new SoapObject(
				"HYT_JYAC",
				"TY_Select_Sport");
		soapObject.addProperty("tabName", "T_PlanLine_Pathway");
        soapObject.addProperty("zd","id,plid,pname,lng,lat");
        soapObject.addProperty("px", "id");
        soapObject.addProperty("size", "100");
        soapObject.addProperty("page", "1");
        // With Ilxid=4 the clause is " and PLID=4". Only page 1 of size 100 is fetched.
        soapObject.addProperty("strWhere", " and PLID=" + String.valueOf(Ilxid));
        soapObject.addProperty("getcount", "false");
        soapObject.addProperty("order", "false");
        soapObject.addProperty("key", "YOUR_API_KEY"); 
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport = new HttpTransportSE(
				"http://service.example:8765");
		final String SOAP_ACTION = "HYT_JYAC/TY_Select_Sport";
		try {
			transport.call(SOAP_ACTION, envelope);
			SoapObject bodyResult = (SoapObject) envelope.bodyIn;

			String str = bodyResult.getProperty(0).toString();			
			JSONObject json = new JSONObject(str);				
			json.length();            
			JSONArray nameList = json.getJSONArray("rows");			
			for (int i = 0; i < nameList.length(); i++) {
				JSONObject jsonObject = nameList.getJSONObject(i);
				// The name is added before the coordinates are parsed, so a bad lat or lng leaves
				// xInfo_Name one entry longer than xInfo when 99 is posted.
				xInfo_Name.add(jsonObject.getString("pname").toString());
				
				// LatLng takes lat first, then lng. Both must be numeric strings.
				xItem=new LatLng(Double.valueOf(jsonObject.getString("lat").toString()),Double.valueOf(jsonObject.getString("lng").toString()));
                xInfo.add(xItem);        
			}
			
			Message msg=new Message();
			msg.what=xindex;
			mHandler.sendMessage(msg);
        } catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg=new Message();
			msg.what=99;
			mHandler.sendMessage(msg); 		
		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg=new Message();
			msg.what=99;
			mHandler.sendMessage(msg);
		}catch (JSONException | NumberFormatException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg=new Message();
			msg.what=99;
			mHandler.sendMessage(msg);
		}		 
	}
	
}
