/*
 * Loads up to 500 member rows on a worker thread from the table function IFN_Member_Ordinary for
 * one qyid, filtered by a where fragment the caller supplies. Each row is mapped into an
 * Item_RyGl_RySx with name, sex, contact details, unit names, location names, online state and
 * coordinates. The caller starts the thread, waits for its Handler to get the index code, then
 * reads getLc(). A network, XML or JSON failure sends 215.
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

public class Data_RyGl_RyWzMx extends Thread {
	private
	  int xIndex,Iid,Izxzt,Iqyid;
	private
      double Dx,Dy;
	private
	  String strWhe,strRyMc,strRyXb,strRyZb,strRyDh,strRyTx,strSxSj,strYxMc,strBmMc,strSzSf,strSzCs,strSzCq;
	public
	  Handler mHandler=new Handler();	
	private
      ArrayList<Item_RyGl_RySx> xInfo=new ArrayList<Item_RyGl_RySx>();
	private
      Item_RyGl_RySx xItem;
	private Context Con;
	
	/**
	 * wheres is sent unchanged as strWhere. The other loaders pass fragments that begin with " and
	 * ", such as " and id>0".
	 */
	public Data_RyGl_RyWzMx(int qyid,String wheres,Handler h,int i) {
		Iqyid=qyid;
		strWhe = wheres;
		mHandler = h;
		xIndex = i;		
	}	
	
	public ArrayList<Item_RyGl_RySx> getLc(){
		return xInfo;
	}	
	
	@Override
	public void run() {
		super.run();
		SoapObject request = new SoapObject("HYT_JYAC", "TY_Select_Sport");
        //全部人员
		request.addProperty("tabName", "IFN_Member_Ordinary(" + String.valueOf(Iqyid) + ")");
		// The zd list names the columns read below; if a column is dropped here, getString throws
		// JSONException on the first row.
		request.addProperty("zd","wdid,oname,osex,userzb,userlxdh,usertx,uptime,ins2name,ins3name,usersf,usercs,usercq,isonline,lat,lng");
		request.addProperty("px", "oname");
		request.addProperty("size", "500");
		request.addProperty("page", "1");
		request.addProperty("strWhere", strWhe);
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
        	   Iid=Integer.valueOf(jsonObjs.getString("wdid").toString());
        	   strRyMc=jsonObjs.getString("oname").toString();
        	   strRyXb=jsonObjs.getString("osex").toString();
        	   strRyZb=jsonObjs.getString("userzb").toString();
        	   strRyDh=jsonObjs.getString("userlxdh").toString();
           	   strRyTx=jsonObjs.getString("usertx").toString();
           	   // uptime fills the seventh constructor slot; the alarm loader puts alarmnumday in
           	   // that same slot.
           	   strSxSj=jsonObjs.getString("uptime").toString();
           	   strYxMc=jsonObjs.getString("ins2name").toString();
        	   strBmMc=jsonObjs.getString("ins3name").toString();
        	   strSzSf=jsonObjs.getString("usersf").toString();
        	   strSzCs=jsonObjs.getString("usercs").toString();
           	   strSzCq=jsonObjs.getString("usercq").toString();
           	   // isonline must be integer text; otherwise Integer.valueOf throws
           	   // NumberFormatException, which is not caught.
           	   Izxzt=Integer.valueOf(jsonObjs.getString("isonline").toString());
        	   // An empty lat or lng becomes 0, so members without a position still produce an
        	   // item; other non-numeric text still throws NumberFormatException.
        	   Dx=jsonObjs.getString("lat").toString().equals("") ? 0 : Double.valueOf(jsonObjs.getString("lat").toString());
           	   Dy=jsonObjs.getString("lng").toString().equals("") ? 0 : Double.valueOf(jsonObjs.getString("lng").toString());
        	   xItem=new Item_RyGl_RySx(Iid,strRyMc,strRyXb,strRyZb,strRyDh,strRyTx,strSxSj,strYxMc,strBmMc,strSzSf,strSzCs,strSzCq,Izxzt,Dx,Dy);
        	   xInfo.add(xItem);
           }		   
           Message mm = new Message();  
          mm.what = xIndex;  
          mHandler.sendMessage(mm);
           
           
			  } catch (IOException e) {
				   System.out.println(e.getMessage());
				   e.printStackTrace();
				   // 215 is this loader's failure code, which keeps its failures apart from the 99
				   // sent by the notice and distribution loaders when they share a Handler.
				   mHandler.sendEmptyMessage(215);
				 } catch (XmlPullParserException e) {
					   e.printStackTrace();
					   mHandler.sendEmptyMessage(215);
					 } catch (JSONException e1) {
						   e1.printStackTrace();
						   mHandler.sendEmptyMessage(215);
	  }
		  
		 
	}

}
