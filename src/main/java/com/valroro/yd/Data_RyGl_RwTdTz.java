/*
 * Runs a SOAP call to the TY_Select_Sport operation on a worker thread, asking for rows of
 * T_Groups_Notice whose gid equals the id given to the constructor. Each JSON row becomes an
 * Item_ClTd_Gg appended to the list returned by ArrTdGg(). The caller builds the object with the
 * id, a Handler and a message code, then calls start(). It should read the list only after the
 * Handler receives that code. A network, XML or JSON failure sends 99 instead, and the list keeps
 * whatever rows were added before the failure.
 */
package com.valroro.yd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valroro.cltdgl.Item_ClTd_Gg;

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

public class Data_RyGl_RwTdTz extends Thread {
	private
	  int xindex,ICount,IsqCount,Iid,Iyhid,Itdid;
	private
	  String strGgSj,strGgNr,strTdNo;
	public
	  Handler mHandler=new Handler();
	private
      ArrayList<Item_ClTd_Gg> Arr=new ArrayList<Item_ClTd_Gg>();
	private Context Con;
	private String strWhe;
	private Item_ClTd_Gg item;
	/**
	 * The value i becomes Message.what on success, so one Handler can tell several loaders apart.
	 * Every failure path here sends 99.
	 */
	public Data_RyGl_RwTdTz(int tdid,Handler h,int i) {
		Itdid = tdid;
		mHandler = h;
		xindex = i;		 
	}	

	public ArrayList<Item_ClTd_Gg> ArrTdGg(){
		return Arr;
	}
	
	@Override
	public void run() {
		super.run();
		// Requests at most 100 rows from page 1, sorted by rtime with order true and getcount
		// false.
		SoapObject request = new SoapObject("HYT_JYAC", "TY_Select_Sport");
		request.addProperty("tabName", "T_Groups_Notice");
		request.addProperty("zd","id,gid,contents,rtime,recorder,state");
		request.addProperty("px", "rtime");
		request.addProperty("size", "100");
		request.addProperty("page", "1");
		// Itdid is an int, so only a number, possibly negative, is appended after " and gid=".
		request.addProperty("strWhere", " and gid=" + String.valueOf(Itdid));	
		request.addProperty("getcount","false");
		request.addProperty("order", "true");
		request.addProperty("key", "YOUR_SERVICE_KEY");
		SoapSerializationEnvelope evelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		evelope.bodyOut = request;  
		 evelope.dotNet = true;  
		 evelope.setOutputSoapObject(request);  
		  HttpTransportSE ht = new HttpTransportSE("http://soap.example:8765");
		  try {
			  String strSop="HYT_JYAC/TY_Select_Sport";
		   ht.call(strSop, evelope);
		   // The first property of the response body holds JSON text with a rows array; a missing
		   // rows key throws JSONException and ends in message 99.
		   SoapObject  result = (SoapObject)evelope.bodyIn;
		   String str= result.getProperty(0).toString();
		   ICount=0;
		   IsqCount=0;
		   JSONObject jontmp;
		   JSONArray jonArr;
		   
			   jontmp=new JSONObject(str); 
			   jontmp.length();
			   jonArr=jontmp.getJSONArray("rows");
			   for (int i=0;i<jonArr.length();i++){
			       jontmp=jonArr.getJSONObject(i);	   
			       ICount=ICount+1;
				   
				   strTdNo=jontmp.getString("gid").toString();
				   strGgSj=jontmp.getString("rtime").toString();
				   Iid=Integer.valueOf(jontmp.getString("id").toString());
				   strGgNr=jontmp.getString("contents").toString();				   
				   // Every item gets 0 as its second constructor argument, whatever the row
				   // contains.
				   Iyhid=0;
				   
				   item=new Item_ClTd_Gg(Iid,Iyhid,strGgSj,strGgNr);
				   Arr.add(item);				   
			   }
			   // Sent only after the loop has finished, so the list is complete when the Handler
			   // sees xindex.
			   Message mm = new Message();  
	           mm.what = xindex;  
	           mHandler.sendMessage(mm);	
				  
				  } catch (IOException e) {
					   System.out.println(e.getMessage());
					   e.printStackTrace();
					   Message mm = new Message();  
				          mm.what = 99;  
				          mHandler.sendMessage(mm);	
					 } catch (XmlPullParserException e) {
					   System.out.println(e.getMessage()); 
					   e.printStackTrace();
					   Message mm = new Message();  
				          mm.what = 99;  
				          mHandler.sendMessage(mm);	
					 }catch (JSONException e1) {
						   System.out.println(e1.getMessage());
						   e1.printStackTrace();
						   Message mm = new Message();  
					          mm.what = 99;  
					          mHandler.sendMessage(mm);	
				  }
	} 
}
