/*
 * Fetches up to 500 rows from the TY_Select_Sport SOAP operation on a worker thread, turns each
 * JSON row into an Item_RyGl_RySx and reports to the caller's Handler. The caller creates the
 * object with two ids, a Handler and a message code, calls start(), and reads getLc() once that
 * code arrives. run() fills the list before it posts the message, so the list is complete by then.
 * Each row is parsed into scratch fields that the next row overwrites.
 */
package com.valroro.yd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Worker thread that loads the devices of one group for one company and posts msg.what=xIndex on
 * success and 99 on any caught failure.
 */
public class Data_RyGl_RwTdCarLst extends Thread	//查询数据列表Thread
{
	/**
	 * Overwritten by the constructor argument, so every result message goes to the caller's
	 * Handler.
	 */
	public Handler  mHandler = new Handler();
	private int xIndex;
	private int Itdid=0;				//图斗ID
	private int Igxid=0;				//公司ID
	
	private ArrayList<Item_RyGl_RySx> xInfo=new ArrayList<Item_RyGl_RySx>();
	
	private Item_RyGl_RySx xItem;
	
	private int Iid;
	private String strRyMc;
	private String strRyXb;
	private String strRyZb;
	private String strRyDh;
	private String strRyTx;
	private String strSxSj;
	private String strYxMc;
	private String strBmMc;
	private String strSzSf;
	private String strSzCs;
	private String strSzCq;
	private String strWhe;
	private int Izxzt;
	private double Dx,Dy;
	
	private Context Con;
		
	/**
	 * The arguments come as Mtdid then MIgxid, but the query puts Igxid first: (7, 2) yields
	 * IFN_Groups_Device(2,7). Index should not be 99, because run() posts 99 on failure and the
	 * caller could not tell the two apart.
	 */
	public Data_RyGl_RwTdCarLst(int Mtdid,int MIgxid,Handler mhandler,int Index )
	{
		Itdid=Mtdid;
		Igxid=MIgxid;
		mHandler=mhandler;
		xIndex=Index;
    }
			
	/**
	 * Returns the list itself rather than a copy, so read it only after the message with code
	 * xIndex arrives.
	 */
	public ArrayList<Item_RyGl_RySx> getLc()
	{
		return xInfo;
	}
	
	@Override
	public void run()
	{
		// The constructor passes no Runnable, so Thread.run does nothing here.
		super.run();
		
		SoapObject soapObject = new SoapObject(
				"HYT_JYAC",
				"TY_Select_Sport");
		soapObject.addProperty("tabName", "IFN_Groups_Device(" + String.valueOf(Igxid) + "," + String.valueOf(Itdid) + ")");
        soapObject.addProperty("zd","clid,userch,sxsj,isonline,assstate,clztnote,ddlng,ddlat,jklx");
        soapObject.addProperty("px", "userch");
        soapObject.addProperty("size", "500");
        soapObject.addProperty("page", "1");
        // Only rows with assstate=0 are asked for, and only page 1 of size 500, so any further
        // rows are not fetched.
        soapObject.addProperty("strWhere", " and assstate=0");
        soapObject.addProperty("getcount", "false");
        soapObject.addProperty("order", "false");
        soapObject.addProperty("key", "YOUR_API_KEY"); 
        
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = soapObject;
		// dotNet=true makes ksoap2 encode the request the way it does for .NET web services.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport = new HttpTransportSE(
				"http://service.example:8765");
		final String SOAP_ACTION = "HYT_JYAC/TY_Select_Sport";
		try {
			transport.call(SOAP_ACTION, envelope);
			SoapObject bodyResult = (SoapObject) envelope.bodyIn;

			// The first property of the response body is JSON text, and its "rows" array holds one
			// object per record.
			String str = bodyResult.getProperty(0).toString();
			
			JSONObject json = new JSONObject(str);
			
			JSONArray nameList = json.getJSONArray("rows");
			
			
			for (int i = 0; i < nameList.length(); i++) {
				JSONObject jsonObject = nameList.getJSONObject(i);
				//列表只需要前把数据
				Iid=Integer.valueOf(jsonObject.getString("clid").toString());
				strRyMc=jsonObject.getString("userch").toString();
				strRyXb=jsonObject.getString("jklx").toString();
				strRyZb="";
				strRyDh="";
				strRyTx="";
				strSxSj=jsonObject.getString("sxsj").toString();
				strYxMc="";
				strBmMc="";
				strSzSf="1";
				strSzCs="";
				strSzCq="";
				Izxzt=Integer.valueOf(jsonObject.getString("isonline").toString());						
                // An empty ddlat or ddlng string becomes 0. For example, ddlat "" and ddlng
                // "116.4" give Dx=0 and Dy=116.4.
                if (jsonObject.getString("ddlat").toString().equals(""))
                {
                	Dx=0;
                }
                else
                {
                	Dx=Double.valueOf(jsonObject.getString("ddlat").toString());
                }
                if (jsonObject.getString("ddlng").toString().equals(""))
                {
                	Dy=0;
                }
                else
                {
                	Dy=Double.valueOf(jsonObject.getString("ddlng").toString());
                }
                xItem=new Item_RyGl_RySx(Iid,strRyMc,strRyXb,strRyZb,strRyDh,strRyTx ,strSxSj,strYxMc,strBmMc,strSzSf,strSzCs,strSzCq,Izxzt,Dx,Dy);
                xInfo.add(xItem);
			}
			//发送完成消息给主进程
			Message msg=new Message();
			msg.what=xIndex;
			mHandler.sendMessage(msg);
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			mHandler.sendEmptyMessage(99);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(99);
		}catch (JSONException e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(99);
		} 
	}
}
