/*
 * Loads up to 1000 rows of T_PlanLine_Point for one PLID through TY_Select_Sport on a worker
 * thread and turns each row's lat and lng into a LatLng. The caller starts the thread, waits for
 * its code on the Handler, or 99 on failure, and then reads getxInfo(). The points keep the order
 * in which the response lists them.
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

public class Data_RyGl_RwTdLxLst_Point extends Thread {	//查询路线点列表
	public Handler  mHandler = new Handler();
	private Context Con;
    private int xindex;
	private ArrayList<LatLng> xInfo=new ArrayList<LatLng>();	
	
	private LatLng xItem;		//定位点
	private String strMkMc;
	private String strUrl;
	private String strTitle;
	private int Ilxid;		//路线ID
	
	/**
	 * MIlxid becomes the PLID filter; MIndex is posted on success and should not be 99.
	 */
	public Data_RyGl_RwTdLxLst_Point(int MIlxid,Handler Handler,int MIndex)
	{		
		mHandler=Handler;
		xindex=MIndex;
		Ilxid=MIlxid;		
	}
	/**
	 * Returns the list this thread fills; read it only after the success message.
	 */
	public ArrayList<LatLng> getxInfo()
	{
		return xInfo;
	}
	
	@Override
	public void run()
	{
		super.run();
		SoapObject soapObject = new SoapObject(
				"HYT_JYAC",
				"TY_Select_Sport");
		soapObject.addProperty("tabName", "T_PlanLine_Point");
        soapObject.addProperty("zd","id,lng,lat");
        soapObject.addProperty("px", "id");
        // Only page 1 is requested, so a route with more than 1000 points is cut off at 1000.
        soapObject.addProperty("size", "1000");
        soapObject.addProperty("page", "1");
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

			// The first property of the response body is JSON text with a "rows" array.
			String str = bodyResult.getProperty(0).toString();			
			JSONObject json = new JSONObject(str);				
			json.length();            
			JSONArray nameList = json.getJSONArray("rows");			
			for (int i = 0; i < nameList.length(); i++) {
				JSONObject jsonObject = nameList.getJSONObject(i);
				
                // Blank or non-numeric coordinates throw NumberFormatException, which is
                // signalled as failure.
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
