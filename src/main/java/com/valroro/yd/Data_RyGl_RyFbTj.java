/*
 * Fetches member counts and coordinates on a worker thread from the table function
 * TFN_Distribution_MemberOnline, called with the five ids given to the constructor. When a city
 * name is given, the rows are narrowed to one usercs value. Each JSON row becomes an
 * Item_RyGl_RyFbTj holding id, usercs, usercq, a total, the offline and online counts, and
 * lat/lng, appended to the list from getLc(). The caller starts the thread and reads the list
 * after its Handler gets the index code. A network, XML or JSON failure sends 99.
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

public class Data_RyGl_RyFbTj extends Thread {
	private
	  int xIndex,Izrs,Ixxrs,Izxrs,Iid,Iqyid,Ifbid,Ibmid,Ixjid,Idtjb;
	private
      double Dx,Dy;
	private
	  String strWhe,strCsMc,strCqMc,strCs="";
	public
	  Handler mHandler=new Handler();	
	private
      ArrayList<Item_RyGl_RyFbTj> xInfo=new ArrayList<Item_RyGl_RyFbTj>();
	private
      Item_RyGl_RyFbTj xItem;
	private Context Con;
	
	 /**
	  * strWz must not be null: run() calls strCs.equals on it, and NullPointerException is not
	  * among the caught exceptions. An empty strWz means no usercs filter.
	  */
	 public Data_RyGl_RyFbTj(int Iqy,int Ifb,int Ibm,int Ixj,int Idtj,String strWz,Handler h,int i) {
		Iqyid=Iqy;
		Ifbid=Ifb;
		Ibmid=Ibm;
		Ixjid=Ixj;
		Idtjb=Idtj;		
		mHandler = h;
		xIndex = i;
		strCs=strWz;
	}	
	public ArrayList<Item_RyGl_RyFbTj> getLc(){
		return xInfo;
	}	
	
	@Override
	public void run() {
		super.run();
		SoapObject request = new SoapObject("HYT_JYAC", "TY_Select_Sport");
		// The five ids are spliced into the table name as call arguments; for example, ids
		// 3,0,0,0,1 give TFN_Distribution_MemberOnline(3,0,0,0,1).
		request.addProperty("tabName", "TFN_Distribution_MemberOnline(" + String.valueOf(Iqyid) + "," + 
                                      String.valueOf(Ifbid) + "," + String.valueOf(Ibmid) + "," + 
				                      String.valueOf(Ixjid) + "," + String.valueOf(Idtjb) + ")");
		request.addProperty("zd","id,usercs,usercq,onlinenum,offlinenum,lat,lng");
		request.addProperty("px", "usercs");
		// Asks for at most 500 rows on page 1, sorted by usercs with order false.
		request.addProperty("size", "500");
		request.addProperty("page", "1");
		if (strCs.equals("")){
        	request.addProperty("strWhere", " and id>0");
        }else{
        	// single quotes are doubled so the city name stays inside the SQL literal
        	request.addProperty("strWhere", " and id>0 and usercs='" + strCs.replace("'", "''") + "'");
        }		
		request.addProperty("getcount","false");
		request.addProperty("order", "false");
		request.addProperty("key", "YOUR_SERVICE_KEY");
		SoapSerializationEnvelope evelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		evelope.bodyOut = request;  
		 evelope.dotNet = true;  
		 evelope.setOutputSoapObject(request);  
		  HttpTransportSE ht = new HttpTransportSE("http://soap.example:8765");
		  try {
			  String strSop="HYT_JYAC/TY_Select_Sport";
		   ht.call(strSop, evelope);
		   SoapObject result = (SoapObject)evelope.bodyIn;  
  		   String strRet = result.getProperty(0).toString(); 
		   JSONObject jsonObjs = new JSONObject(strRet);  

           JSONArray jsonArray = jsonObjs.getJSONArray("rows"); 
           for (int i=0;i<jsonArray.length();i++){
        	   jsonObjs=jsonArray.getJSONObject(i);
        	   Iid=Integer.valueOf(jsonObjs.getString("id").toString());
        	   strCsMc=jsonObjs.getString("usercs").toString();
        	   strCqMc=jsonObjs.getString("usercq").toString();
        	   // The counts arrive as strings. Integer.valueOf throws NumberFormatException on
        	   // empty or non-numeric text, and that exception leaves run() uncaught, with no
        	   // message sent.
        	   Ixxrs=0+Integer.valueOf(jsonObjs.getString("offlinenum").toString());
        	   Izxrs=0+Integer.valueOf(jsonObjs.getString("onlinenum").toString());
        	   // Total is offline plus online; for example, 4 offline and 6 online give 10.
        	   Izrs=Ixxrs+Izxrs;
        	   // Unlike the member-detail loader, this one does not map an empty lat or lng to 0;
        	   // Double.valueOf throws instead.
        	   Dx=0+Double.valueOf(jsonObjs.getString("lat").toString());
           	   Dy=0+Double.valueOf(jsonObjs.getString("lng").toString());
        	   xItem=new Item_RyGl_RyFbTj(Iid,strCsMc,strCqMc,Izrs,Ixxrs,Izxrs,Dx,Dy);
        	   xInfo.add(xItem);
           }		   
           Message mm = new Message();  
          mm.what = xIndex;  
          mHandler.sendMessage(mm);
           
           
			  } catch (IOException e) {
				   System.out.println(e.getMessage());
				   e.printStackTrace();
				   mHandler.sendEmptyMessage(99);
				 } catch (XmlPullParserException e) {
					   e.printStackTrace();
					   mHandler.sendEmptyMessage(99);
					 } catch (JSONException e1) {
						   e1.printStackTrace();
						   mHandler.sendEmptyMessage(99);
	  }
		  
		 
	}

}
