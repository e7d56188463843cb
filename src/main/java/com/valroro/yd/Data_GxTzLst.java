/*
 * Loads one page of notices for an institution id from the SOAP service on a background thread and
 * stores them as Adp_SysMsg_Item objects. run() asks table t_notice for up to 20 rows of the
 * requested page, filtered by insid and sorted on rtime, and maps each JSON row to an item. On
 * success the Handler gets a message whose what is the index passed in. Any caught failure sends
 * 99 instead, so the receiver can tell the two outcomes apart and should read getxInfo() only
 * after the success message.
 */
package com.valroro.yd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valroro.sys.Adp_SysMsg_Item;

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

public class Data_GxTzLst extends Thread{
	/**
	 * Institution id, appended to the filter as "and insid=<id>".
	 */
	private int Iqyid;
	private String strTitle="";
	private String strRq="";
	private String strNr="";
	private int Ics=0;
	public Handler mHandler=new Handler();
	private int xindex;
	private int Ipage;
	private int ICount=0;
	private int id=0;
	private int Izt=0;
	private Adp_SysMsg_Item item;
	private Context Con;
	private ArrayList<Adp_SysMsg_Item> xInfo=new ArrayList<Adp_SysMsg_Item>();
	public Data_GxTzLst(int qyid,Context con,Handler hand,int idx,int page){
		Con=con;
		mHandler=hand;
		xindex=idx;
		Ipage=page; 
		Iqyid=qyid;
	}
	public ArrayList<Adp_SysMsg_Item> getxInfo()
	{
		return xInfo;
	}
	@Override
	public void run() {
		 // Thread.run does nothing here, since no Runnable was given to the Thread constructor.
		 super.run();
		String TableName="t_notice";
		String Strzd="id,insid,title,contents,rtime,isusing";
		String Strpx="rtime";
		// Fixed page size of 20 rows per call; only the page number comes from the constructor.
		int Isize=20;		
		// The filter is a fragment starting with "and", as in the other requests here; for
		// example, id 7 gives "and insid=7".
		String strTjZd="and insid="+String.valueOf(Iqyid);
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
			// Counts the rows of this response only, so it is reset before parsing starts.
			ICount=0;
			final JSONObject jsonObj = new JSONObject(obj111);
	           jsonObj.length();
	           final JSONArray aryVal2 = jsonObj.getJSONArray("rows");
	           for (int i = 0; i < aryVal2.length(); i++) { 
	           	ICount++;
	           	final JSONObject jsonObj2 = aryVal2.getJSONObject(i);
	        	strTitle=jsonObj2.getString("title").toString();
	        	strNr= jsonObj2.getString("contents").toString();
	        	strRq=jsonObj2.getString("rtime").toString();	        	
	        	// Ics is always 0 for the items built here.
	        	Ics=0;
	        	id=Integer.parseInt(jsonObj2.getString("id").toString());
	        	// isusing must be an integer string for parseInt, as must id.
	        	Izt=Integer.parseInt(jsonObj2.getString("isusing").toString());
	        	   item=new Adp_SysMsg_Item(strTitle, strRq, Ics, id, Izt,strNr);	      	   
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
			// 99 marks a failed request; the receiver can tell it from success only if the
			// caller's index is not also 99.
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
