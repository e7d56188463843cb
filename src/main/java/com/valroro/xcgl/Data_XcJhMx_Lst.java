/*
 * Loads the schedule entries of one plan from TY_Select_With on a worker thread, ordered by the
 * start-time column, and builds an Item_JhMx for each. On success the main-thread Handler gets a
 * Message with the given index in what, the caller's position in arg1, the row count in arg2 and
 * the list itself in obj. IO, XML and JSON failures send what 99 with no payload. Start it once
 * with start(); results can be read from the message or from getArrJhMx().
 */
package com.valroro.xcgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valroro.pub.Item_WzSel;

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

public class Data_XcJhMx_Lst extends Thread{
	private Item_JhMx item;
	private String strWzIds = "";
	/**
	 * A single empty list that every Item_JhMx built here receives by reference. All entries share
	 * it until setArrWz gives one of them its own.
	 */
	private ArrayList<Item_WzSel> ArrWz = new ArrayList<Item_WzSel>();
	public Handler mHandler = new Handler();// 用来获取主线程的handler
	private ArrayList<Item_JhMx> ArrJhMx = new ArrayList<Item_JhMx>();
	/**
	 * Counts the rows parsed in this run and is reported in arg2.
	 */
	private int Icount = 0;
	private int IjhmxId;
	private int IjhId;
	private int xindex;
	private int Ipos;
	private String strQsSj;
	private String strJsSj;
	private String strSm;

	public ArrayList<Item_JhMx> getArrJhMx(){ 
		return ArrJhMx;
	}

	public Data_XcJhMx_Lst(Context Con,int IjhId,Handler mHandler,int index,int Ipos) {
		this.IjhId = IjhId;
		this.mHandler = mHandler;
		this.xindex = index;
		this.Ipos = Ipos;
	}
	
	public void  run() {
		 super.run();


		 SoapObject soap = new SoapObject("HYT_JYAC", "TY_Select_With");
		 soap.addProperty("tabName","user_xcgl_mx_xx");
		 soap.addProperty("zd","id,xcjhid,xcjhmxsjqs,xcjhmxsjjs,xcjhmxsm");
		 soap.addProperty("px","xcjhmxsjqs");
		 soap.addProperty("size","100");
		 soap.addProperty("page","1");
		 // The plan id is the only filter. An id with no entries yields an empty list and a count
		 // of 0, yet still sends the success message.
		 soap.addProperty("strWhere"," and xcjhid="+String.valueOf(IjhId));
		 soap.addProperty("getcount","false");
		 soap.addProperty("order","false");
		 soap.addProperty("key","YOUR_SERVICE_KEY"); 
		 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		 envelope.bodyOut = soap;
		 envelope.dotNet = true;
		 envelope.setOutputSoapObject(soap);
		 HttpTransportSE ht = new HttpTransportSE("http://service.example:8765");

		 try {
		  String sop = "HYT_JYAC/TY_Select_With";
		  
		  ht.call(sop, envelope);
		  SoapObject so = (SoapObject)envelope.bodyIn ; 
		  String str = so.getProperty(0).toString();

		  JSONObject jlist = new JSONObject(str);
			 
				 int icount = jlist.length();
				 JSONArray array=jlist.getJSONArray("rows");
			  for(int i=0;i<array.length();i++){//遍历每行Json数据
					 JSONObject p = array.getJSONObject(i) ;
						Icount++;
						IjhmxId = Integer.valueOf(p.getString("id").toString());
						strQsSj = p.getString("xcjhmxsjqs").toString();
						// Keeps only hours and minutes: "08:30:00" splits into three parts and
						// becomes "08:30".
						String strs[]= strQsSj.split(":");
						strQsSj = strs[0] + ":" + strs[1];
						strJsSj = p.getString("xcjhmxsjjs").toString();
						strs = strJsSj.split(":");
						strJsSj = strs[0] + ":" + strs[1];
						// Applies the same unescaping and eight-space indentation used for
						// description text, so each line of the note starts indented.
						strSm = p.getString("xcjhmxsm").toString().replace("\\\\","\\");
						strSm = strSm.replace("\\r","\r");
						strSm = strSm.replace("\\”","”");
						strSm = "        " +  strSm.replace("\\n","\n        ");
						item = new Item_JhMx(IjhId,IjhmxId,strQsSj,strJsSj,strSm,ArrWz);

				 		ArrJhMx.add(item);
			  }		
				Message msg = new Message();
				msg.what = xindex;
				msg.arg1 = Ipos;
				msg.arg2 = Icount;
				// The list object itself is sent, so the receiver and getArrJhMx() see the same
				// entries.
				msg.obj = ArrJhMx;
				mHandler.sendMessage(msg);	
		    } catch (IOException e) {
		     System.out.println(e.getMessage());
		      e.printStackTrace();
		      Message msg = new Message();
		      msg.what = 99;
		      mHandler.sendMessage(msg);
		    } catch (XmlPullParserException e) {
		     System.out.println(e.getMessage());
		     e.printStackTrace();
		     Message msg = new Message();
		     msg.what = 99;
		     mHandler.sendMessage(msg);
		    } catch (JSONException e) {
			     System.out.println(e.getMessage());
			     e.printStackTrace();
			     Message msg = new Message();
			     msg.what = 99;
			     mHandler.sendMessage(msg);
			} 
	
}	
}
