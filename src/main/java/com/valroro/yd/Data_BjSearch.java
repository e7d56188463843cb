/*
 * Looks up one record by a number on a background thread. run sends a SOAP request whose filter
 * matches the number against autonumber or cusnumber where state is 0. It parses the JSON "rows"
 * array from the first response property and copies the first row's fields into this object. The
 * result arrives through the caller's Handler: what xindex on a hit, and 100 when no row matches
 * or a caught failure occurs. Read the getters only after that message; start the thread with
 * start(), since run does blocking network I/O.
 */
package com.valroro.yd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_BjSearch extends Thread {
	private String Ibjno;
	public Handler mHandler = new Handler();
	private Context  Con;
	private int xindex;
	/**
	 * Filled only by run on a match; they stay null, and Istid stays 0, until then or when no row
	 * is found.
	 */
	private String strXzBjBm,strXxMc,strYxMc,strBjMc;
	private int Istid;
	public Data_BjSearch(String xbjno,Handler 	mh,int i) {
		Ibjno=xbjno;
		mHandler=mh;
		xindex=i;
	}
	public String getstrXzBjBm(){
		return strXzBjBm;
	}
	public String getstrbjno(){
		return Ibjno;
	}
	public String getstrXxMc(){
		return strXxMc;
	}
	public String getstrYxMc(){
		return strYxMc;
	}
	public String getstrBjMc(){
		return strBjMc;
	}
	public int getIstid(){
		return Istid;
	}
	public void run() {

		super.run();
		 
	//获取行政班级编号
	SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select_Sport");
		rpc.addProperty("tabName", "V_Institution_Info_3");
		rpc.addProperty("zd", "id,insname,ins2name,iname,autonumber,cusnumber,[state]");
		rpc.addProperty("px", "id");
		// size 1 and page 1 request a single row, so only the first match is ever read.
		rpc.addProperty("size", "1");
		rpc.addProperty("page", "1");
		// 单引号转义，防止拼接进查询条件时被注入
		String strBjNo = Ibjno == null ? null : Ibjno.replace("'", "''");
		rpc.addProperty("strWhere", " and state=0 and (autonumber='"+strBjNo+"' or cusnumber='"+strBjNo+"')");
		rpc.addProperty("getcount", "false");
		rpc.addProperty("order", "true");
		rpc.addProperty("key", "JYAC");//密钥	
    	
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc; //根据webservice的要求设置SoapEnvelope的属性，有两种，dotNet为真，.NET的 webservice，否则是JavaWebService 
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc); 
	    HttpTransportSE htse = new HttpTransportSE("http://wd.service.example:8765");
		
		try { 
			//注意soapaction的值正确性 
			String strSop = "HYT_JYAC" + "/" + "TY_Select_Sport";
			htse.call(strSop, envelope); 

			SoapObject response = (SoapObject) envelope.bodyIn; //内容的有关信息 			
			// The first property of the SOAP response body is JSON text holding a "rows" array.
			String strReturn = response.getProperty(0).toString();     



			JSONObject json = new JSONObject(strReturn);
			int allRecord = json.length();
	 			
			JSONArray jRows = json.getJSONArray("rows");
		
			Message xm=new Message();

			if(jRows.length()>0)
			{
				JSONObject jo = jRows.getJSONObject(0);

				strXxMc = jo.getString("insname").toString();
				strYxMc = jo.getString("ins2name").toString();
				strBjMc=jo.getString("iname").toString();
				// Fields are assigned before sendMessage, so a handler that reads the getters on
				// receipt sees them; the id comes back as text and is parsed here.
				Istid=Integer.valueOf(jo.getString("id").toString());
				strXzBjBm=jo.getString("cusnumber").toString();
				
				xm.what=xindex;
				mHandler.sendMessage(xm);

			}
			else
			{
				// 100 is the shared "nothing found or failed" code; the caught IOException,
				// XmlPullParserException and JSONException paths send the same value.
				xm.what=100;
				mHandler.sendMessage(xm);
			}
			
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message xm=new Message();
			xm.what=100;
			mHandler.sendMessage(xm);
			return;
		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message xm=new Message();
			xm.what=100;
			mHandler.sendMessage(xm);
			return;
		}catch (JSONException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message xm=new Message();
			xm.what=100;
			mHandler.sendMessage(xm);
			return;
		}


	
	}


}
