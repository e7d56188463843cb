/*
 * Reads the assessment standards for one id from the SOAP service on a background thread and
 * stores them as Item_Gx_KhBz objects. run() calls the table function IFN_Examine_Standard with
 * the constructor's id and asks for up to 100 rows sorted by insid. It parses each row's name,
 * type, and male and female distance and pace limits as integers. The Handler then receives the
 * caller's index as what, while any caught failure sends 99 instead, so getxInfo() is meaningful
 * only after the index arrives.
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
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_Gx_KhBz extends Thread{
	/**
	 * Fields ending in _M hold the male columns and those ending in _G the female ones, as mapped
	 * in run().
	 */
	private int Ikhgl_M;
	private int IkhpsZd_M;
	private int IkhpsZc_M;
	private int Ikhgl_G;
	private int IkhpsZd_G;
	private int IkhpsZc_G;
	
	private String strKhMc ="";
	private String strKhLx="";
	public Handler mHandler=new Handler();
	private int xindex;	
	private int IgxId;
	private Context Con;
	private Item_Gx_KhBz item;
	private ArrayList<Item_Gx_KhBz> xInfo=new ArrayList<Item_Gx_KhBz>();
	public Data_Gx_KhBz(int Igxid,Handler hand,int idx)
	{	
		mHandler=hand;
		xindex=idx;
		IgxId=Igxid;
	}
	public ArrayList<Item_Gx_KhBz> getxInfo()
	{
		return xInfo;
	}
	@Override
	public void run() {
		 super.run();
		// The id goes straight into the function call, so 3 gives IFN_Examine_Standard(3).
		String TableName="IFN_Examine_Standard("+IgxId+")";
		String Strzd="insid,ename,etype,kmmale,pacemalemin,pacemalemax,kmfemale,pacefemalemin,pacefemalemax";
		String Strpx="insid";
		int Ipage=1;
		// A single page of up to 100 rows; any further standards are not read.
		int Isize=100;
		// Excludes rows whose insid is zero or negative.
		String strTjZd=" and insid>0";		
		String strSop="";	
		final SoapObject rpc=new SoapObject("HYT_JYAC", "TY_Select_Sport");
		rpc.addProperty("tabName", TableName);
		rpc.addProperty("zd", Strzd);
		rpc.addProperty("px", Strpx);
		rpc.addProperty("size", String.valueOf(Isize));
		rpc.addProperty("page", String.valueOf(Ipage));
		rpc.addProperty("strWhere", strTjZd);
		rpc.addProperty("getcount", "false");
		rpc.addProperty("order","true");
		rpc.addProperty("key", "YOUR_SERVICE_KEY");		
		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut=rpc;
		envelope.dotNet=true;
		envelope.setOutputSoapObject(rpc);
		final HttpTransportSE ht=new HttpTransportSE("http://ws.example:8765");
		try{
			strSop="HYT_JYAC/TY_Select_Sport";
			ht.call(strSop, envelope);
			final SoapObject dataInfo=(SoapObject) envelope.bodyIn;
			final String obj111=dataInfo.getProperty(0).toString();					
			final JSONObject jsonObj = new JSONObject(obj111);
	           jsonObj.length();
	           final JSONArray aryVal2 = jsonObj.getJSONArray("rows");
	           for (int i = 0; i < aryVal2.length(); i++) { 	           	
	           	final JSONObject jsonObj2 = aryVal2.getJSONObject(i);
	        	strKhMc=jsonObj2.getString("ename").toString();
	        	strKhLx= jsonObj2.getString("etype").toString();
	        	// Each limit is parsed with parseInt, so the service must send whole-number
	        	// strings such as "5" rather than "5.0".
	        	Ikhgl_M=Integer.parseInt( jsonObj2.getString("kmmale").toString());
	        	// The min column goes to IkhpsZd_M and the max column to IkhpsZc_M, and the
	        	// constructor receives them in that order.
	        	IkhpsZd_M=Integer.parseInt( jsonObj2.getString("pacemalemin").toString());
	        	IkhpsZc_M=Integer.parseInt( jsonObj2.getString("pacemalemax").toString());
	        	Ikhgl_G=Integer.parseInt( jsonObj2.getString("kmfemale").toString());
	        	IkhpsZd_G=Integer.parseInt( jsonObj2.getString("pacefemalemin").toString());
	        	IkhpsZc_G=Integer.parseInt( jsonObj2.getString("pacefemalemax").toString());
	        	// Argument order is name, type, then male distance, min pace and max pace, then
	        	// the same three for female.
	        	item=new Item_Gx_KhBz(strKhMc, strKhLx, Ikhgl_M, IkhpsZd_M, IkhpsZc_M, Ikhgl_G, IkhpsZd_G, IkhpsZc_G);
	           	xInfo.add(item);
	           }			
	           final Message msg=new Message();		
				msg.what=xindex;
				mHandler.sendMessage(msg);		
		}
		catch(IOException e)
		{
		  System.out.println(e.getMessage());
		  e.printStackTrace();
		  final Message msg=new Message();						
			// 99 tells the receiver the request failed, in place of the caller's index.
			msg.what=99;
			mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			  e.printStackTrace();
			  final Message msg=new Message();						
				msg.what=99;
				mHandler.sendMessage(msg);			
		} catch (final JSONException e) {
			System.out.println(e.getMessage());
			  e.printStackTrace();
			  final Message msg=new Message();						
			msg.what=99;
			mHandler.sendMessage(msg);
		}
	}
}
