/*
 * Fetches the reviewed members of a class on a background thread and wraps each one in an
 * Item_Gx_XsSh. run() chooses the source and filter by class type. For type 0 it reads
 * V_Member_Ordinary restricted to state 0 and the class id; otherwise it calls
 * IFN_Member_Unofficial with the institution and class ids and filters on unstate 0. Rows are
 * sorted by name, capped at 500 and turned into items, and the Handler then gets the caller's
 * index as what, whether the call succeeded or a caught exception occurred.
 */
package com.valroro.yd;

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

//-----------------------班级中已审核的人员
public class Data_Gx_BjRySh extends Thread{
	private int Iqyid;
	private int Ibjid;
	/**
	 * Also copied into every item, together with the class id.
	 */
	private int Ibjlx;
	private String strWhe;	
	private int Ixz;
	private String strXsXm;
	private String strXsXh;
	private String strXsTx;
	private String strXsXb;
	private int Ixsid;
	private int id;
	
	public Handler mHandler=new Handler();
	private int xIndex;
	private Item_Gx_XsSh xItem;
	private ArrayList<Item_Gx_XsSh> xInfo=new ArrayList<Item_Gx_XsSh>();
	
	public Data_Gx_BjRySh(int bjid,int bjlx,int qyid,Handler hand,int idx){
		Iqyid=qyid;
		Ibjid=bjid;
		Ibjlx=bjlx;
		mHandler=hand;
		xIndex=idx;
	}
	
	public ArrayList<Item_Gx_XsSh> getInfo()
	{
		return xInfo;
	}
	@Override
	public void run() {
		 super.run();
		String TableName="V_Member_Ordinary";
		String Strzd="oname,osex,wdid,onumber,id,usertx";
		String Strpx="oname";
		int Ipage=1;
		int Isize=500;
		String strSop="";
		final SoapObject rpc=new SoapObject("HYT_JYAC", "TY_Select_Sport");
		// Type 0 reads the plain member view; its class restriction goes into strWhere below
		// instead of a function argument.
		if(Ibjlx==0)
		{
			TableName="V_Member_Ordinary";
		}
		else {
			// For example, qyid 5 and bjid 12 give IFN_Member_Unofficial(5,12).
			TableName="IFN_Member_Unofficial("+String.valueOf(Iqyid)+","+
					String.valueOf(Ibjid)+")";
		}
		rpc.addProperty("tabName", TableName);
		rpc.addProperty("zd", Strzd);
		rpc.addProperty("px", Strpx);
		rpc.addProperty("size", String.valueOf(Isize));
		rpc.addProperty("page", String.valueOf(Ipage));
		// The filter must match the source chosen above, so both branches test the same Ibjlx.
		if(Ibjlx==0)
		{
			// For class 12 this sends " and id>0 and state=0 and ins3id=12".
			rpc.addProperty("strWhere", " and id>0 and state=0 and ins3id="+String.valueOf(Ibjid));
		}
		else
		{
			rpc.addProperty("strWhere", " and id>0 and unstate = 0");
		}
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
	           final JSONArray aryVal2 = jsonObj.getJSONArray("rows");
	           for (int i = 0; i < aryVal2.length(); i++) { 
	        	   
	        	   final JSONObject jsonObj2 = aryVal2.getJSONObject(i);
	        	   // The display name carries the sex in brackets, so a name with sex 男 becomes
	        	   // "name(男)"; the sex is also kept on its own in strXsXb.
	        	   strXsXm=jsonObj2.getString("oname").toString()+"("+jsonObj2.getString("osex").toString()+")";
	        	   strXsXb=jsonObj2.getString("osex").toString();
	        	   strXsTx=jsonObj2.getString("usertx").toString();
	        	   // wdid and id must be integer strings for Integer.valueOf to parse them.
	        	   Ixsid=Integer.valueOf(jsonObj2.getString("wdid").toString());
	        	   strXsXh=jsonObj2.getString("onumber").toString();
	        	   id=Integer.valueOf(jsonObj2.getString("id").toString());	        	  
	        	   // The last argument is always 0 for items built here.
	        	   xItem=new Item_Gx_XsSh(strXsXm, strXsXb, strXsTx, strXsXh, Ixsid, Ibjid, Ibjlx, id, 0);
	        	   xInfo.add(xItem);	        	  
	           }
	           final Message msg=new Message();		
				msg.what=xIndex;
				mHandler.sendMessage(msg);			
		}
		catch(IOException e)
		{
			// Error paths send the same what as success, so getInfo() then holds only the rows
			// parsed before the failure.
			final Message msg=new Message();		
			msg.what=xIndex;
			mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			final Message msg=new Message();		
			msg.what=xIndex;
			mHandler.sendMessage(msg);
		} catch (final JSONException e) {
			final Message msg=new Message();		
			msg.what=xIndex;
			mHandler.sendMessage(msg);
		}
	}
}
