/*
 * Fetches up to 100 places attached to one schedule entry for one user on a worker thread. It
 * calls the TY_Select method over a table expression and wraps each row in an Item_WzSel. Success
 * posts a Message with the given index in what, Ipos_s in arg1, Ipos in arg2 and the WzInfo list
 * in obj. IO, XML and JSON failures post what 99 with nothing attached. The two positions pass
 * through unchanged so the receiver can match the list to its request.
 */
package com.valroro.xcgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valroro.pub.Item_WzSel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_XcJhWz_Lst extends Thread {
	private Item_WzSel item;
	private String strWzIds = "";
	private String strWzPic;
	private String strWzPicLst;
	private int ItjId;
	private String strWzMc;
	private String strWzMs;
	private String strWzLx;
	/**
	 * Starts at 0 and counts parsed rows; it is not sent in the message.
	 */
	private int ICount;
	private double Dx;
	private double Dy;
	private int Isel;
	private int Isfsc;
	
	
	public Handler mHandler = new Handler();// 用来获取主线程的handler
	private ArrayList<Item_WzSel> WzInfo = new ArrayList<Item_WzSel>();
	private int IjhmxId;
	private int xindex;
	private int Ipos;
	private long Uid;
	private int Ipos_s;
	

	public ArrayList<Item_WzSel> getWzInfo(){
		return WzInfo;
	}

	public Data_XcJhWz_Lst(Context Con,long Uid,int IjhmxId,Handler mHandler,int index,int Ipos,int Ipos_s) {
		this.IjhmxId = IjhmxId;
		this.mHandler = mHandler;
		this.xindex = index;
		this.Uid = Uid;
		this.Ipos = Ipos;
		this.Ipos_s = Ipos_s;
	}
	
	public void  run() {
		 super.run();

		 SoapObject soap = new SoapObject("HYT_JYAC", "TY_Select");
		 // The table name is built as a call on the user id and the entry id, so Uid 7 and IjhmxId
		 // 42 give "FN_WzInFo_JhMx_One(7,42)". The strWhere clause keeps only rows with a positive
		 // tjid.
		 soap.addProperty("tabName","FN_WzInFo_JhMx_One("+String.valueOf(Uid) + "," +String.valueOf(IjhmxId)+")");
		 soap.addProperty("zd","id,tjid,sf,cs,tjmc,csmc,zpdz,zpdz_lst,x,y,sfsc,sffxr,fxzt,bz");
		 soap.addProperty("px","tjmc");
		 soap.addProperty("size","100");
		 soap.addProperty("page","1");
		 soap.addProperty("strWhere"," and tjid>0");
		 soap.addProperty("getcount","false");
		 soap.addProperty("order","true");
		 soap.addProperty("key","YOUR_SERVICE_KEY");
		 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		 envelope.bodyOut = soap;
		 envelope.dotNet = true;
		 envelope.setOutputSoapObject(soap);
		 HttpTransportSE ht = new HttpTransportSE("http://service.example:8765");

		 try {

		  String sop = "HYT_JYAC/TY_Select";

		  ht.call(sop, envelope);
		  SoapObject so = (SoapObject)envelope.bodyIn ;
		  String str = so.getProperty(0).toString();

		  JSONObject jlist = new JSONObject(str);

			 int icount = jlist.length();
			 JSONArray array=jlist.getJSONArray("rows");
		  for(int i=0;i<array.length();i++){//遍历每行Json数据
			  JSONObject p = array.getJSONObject(i) ;
			    ICount++;
			    // Fields are reset first so that nothing from the previous row survives into this
			    // one.
			    strWzMc = "";
			    strWzLx = "";
			    strWzMs = "";
			    strWzPic = "";
			    strWzPicLst = "";
			    ItjId = 0;
			    Dx = 0;
			    Dy = 0;
			    Isfsc = 0;
			    Isel = 0;
				strWzMc = p.getString("tjmc").toString();
				// Unescapes the text and indents every line by eight spaces, so "a\nb" becomes two
				// indented lines.
				strWzMs = p.getString("bz").toString().replace("\\\\","\\");
				strWzMs = strWzMs.replace("\\r","\r");
				strWzMs = strWzMs.replace("\\”","”");
				strWzMs = "        " +  strWzMs.replace("\\n","\n        ");
				ItjId = Integer.parseInt(p.getString("tjid").toString());
				// Isel comes from the row's id column, not from tjid, and is passed as the last
				// constructor argument.
				Isel = Integer.parseInt(p.getString("id").toString());
				// Coordinates are rounded to six decimals with Locale.US so the dot separator
				// always parses. Dx is read from the "y" column and Dy from the "x" column.
				Dx = Double.parseDouble(String.format(Locale.US,"%.6f",Double.valueOf(p.getString("y").toString())));
				Dy = Double.parseDouble(String.format(Locale.US,"%.6f",Double.valueOf(p.getString("x").toString())));
				strWzLx = p.getString("csmc").toString();
				strWzPic = p.getString("zpdz").toString();
				strWzPicLst = p.getString("zpdz_lst").toString();
				Isfsc = Integer.parseInt(p.getString("sfsc").toString());
				item = new Item_WzSel(ItjId,strWzMc,strWzLx,strWzMs,strWzPic,strWzPicLst,Dx,Dy,Isfsc,Isel);
		 		WzInfo.add(item);

		  }

		  Message msg = new Message();
		   
		  // arg1 carries Ipos_s and arg2 carries Ipos, the reverse of their order in the
		  // constructor.
		  msg.arg1 = Ipos_s;
		  msg.arg2 = Ipos;
		  msg.obj = WzInfo;
		  msg.what = xindex;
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
