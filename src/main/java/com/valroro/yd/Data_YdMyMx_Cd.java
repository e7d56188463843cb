/*
 * Loads the per-lap rows of one running record, identified by the id given to the constructor,
 * from a SOAP table function. Each row becomes an Item_YdMyMx_Cd in a list, and the caller's
 * Handler is signalled with the given index. The usage pattern is construct, start, wait for the
 * message, then read getLc().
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

public class Data_YdMyMx_Cd extends Thread {
	private Context Con;
	public Handler mHandler = new Handler();
	private ArrayList<Item_YdMyMx_Cd> xInfo=new ArrayList<Item_YdMyMx_Cd>();
	
	private String strQsSj;
	private String strJsSj;
	private String strCdMc;
	private int Ibs;
	private int ISc;
	/**
	 * Lid first holds the record id used to build the request, then is overwritten by each row's
	 * id while parsing, so after run it holds the last lap's id.
	 */
	private int Lid;
	private int Ipbzt;
	private int Ims;
	private int Icdid;
	
	private int xIndex;
	
	private String strWhe;
	private Item_YdMyMx_Cd xItem;
	
	/**
	 * Returns the list being filled by run, not a copy.
	 */
	public ArrayList<Item_YdMyMx_Cd> getLc() { 
		return xInfo; 
    }
	
	/**
	 * A blank string gives 0; otherwise the text is parsed as a double and truncated toward zero,
	 * so "1234.9" gives 1234 and "-0.5" gives 0. Non-numeric text throws NumberFormatException.
	 */
	private int toInt(String s) {
		if (s.trim().equals("")) return 0;
		return (int) Double.parseDouble(s);
	}
	
	public Data_YdMyMx_Cd(int xlid, Handler xHandler,int Index) {
		Lid=xlid;
		this.mHandler=xHandler;
		this.xIndex=Index;
	}
	
	@Override
	public void run() {
		super.run();
		SoapObject rpc = new SoapObject("APP_NS","TY_Select");
		// The record id is embedded in the function call, e.g. FN_UserRunData_EveryCircle(15).
		// Rows are sorted by id, and " and id>0" keeps only positive ids.
		rpc.addProperty("tabName","FN_UserRunData_EveryCircle("+String.valueOf(Lid)+")");
		rpc.addProperty("zd", "id,wcgls,sc,isrun,wcbs,qssj,jssj,cdid,cdmc");
		rpc.addProperty("px", "id");
		rpc.addProperty("size", "100");
		rpc.addProperty("page", "1");
		rpc.addProperty("strWhere", " and id>0");
		rpc.addProperty("getcount","false");
		rpc.addProperty("order","true");
		rpc.addProperty("key", "YOUR_SERVICE_KEY");
	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    envelope.bodyOut = rpc;
	    envelope.dotNet=true;
	    envelope.setOutputSoapObject(rpc);
	    HttpTransportSE aht = new HttpTransportSE("http://soap.service.example:8765");
	    try
	    {
	    	String strSop="APP_NS/TY_Select";
	    	aht.call(strSop, envelope);
	    	SoapObject result=(SoapObject)envelope.bodyIn;
	    	String retVal=result.getProperty(0).toString();
	    	JSONObject json=new JSONObject(retVal);
	    	JSONArray Ja=json.getJSONArray("rows");
	    	for (int i = 0; i < Ja.length(); i++) { 
		    	JSONObject j=Ja.getJSONObject(i);
		    	strQsSj=j.getString("qssj").toString();//开始时间
		    	strJsSj=j.getString("jssj").toString();//结束时间
		    	// isrun, id and cdid go through Integer.valueOf, so they must be whole-number
		    	// text. Only wcgls and sc accept blanks or decimals via toInt, and a blank wcbs
		    	// becomes 0.
		    	Ipbzt=Integer.valueOf(j.getString("isrun").toString());//跑步状态
		    	Ims=toInt(j.getString("wcgls").toString());//公里数
		    	ISc=toInt(j.getString("sc").toString());//时长
		    	Lid=Integer.valueOf(j.getString("id").toString());//id
		    	Icdid=Integer.valueOf(j.getString("cdid").toString());//车道ID
		    	strCdMc=j.getString("cdmc").toString();//车道名称
		    	if(j.getString("wcbs").toString().equals("")){
		    		Ibs=0;//步数
		    	}
		    	else Ibs=Integer.valueOf(j.getString("wcbs").toString());//步数
		    	xItem=new Item_YdMyMx_Cd(Lid, strQsSj, strJsSj, Ipbzt,Ims, Ibs, ISc, Icdid, strCdMc);
		    	xInfo.add(xItem);
	        }
	    	// Sent only after all rows are parsed; on a caught exception the trace is printed and
	    	// no message is sent.
	    	Message msg = new Message(); 
			msg.what = xIndex; 
			mHandler.sendMessage(msg);
	    }
	    catch (IOException e) {
		 System.out.println(e.getMessage());
	     e.printStackTrace();
	    } 
	    catch (XmlPullParserException e) {
		  e.printStackTrace();
		} 
	    catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
