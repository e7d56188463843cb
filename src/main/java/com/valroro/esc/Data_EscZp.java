/*
 * Loads up to 100 photo records for one business item and photo type from the generic table-select
 * SOAP service, on a background thread. run() filters by ywid and ywlx, joins each JSON row into a
 * comma-separated string and appends it to a list, then signals the Handler with xIndex. Failures
 * also signal xIndex, so after the message the list may be empty or hold only the rows parsed
 * before a JSON error. Callers read it with getArrClZp once the message arrives.
 */
package com.valroro.esc;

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

public class Data_EscZp extends Thread 
{
	 /**
	  * Filled only by run(). Each entry is "zp,zplst,clzpid" in that order.
	  */
	 private ArrayList<String> ArrZp =new ArrayList<String>();
	 public Handler mHandler = new Handler(); 
	 private Context Con;
	 private int Iclid;
	 private int Izplx;
	 private int xIndex;
	 
	 public Data_EscZp(Context Con,int Iclid,int Izplx,Handler mHandler,int xIndex)
	 {
		 this.Con=Con;
		 this.Iclid=Iclid;
		 this.Izplx=Izplx;
		 this.mHandler=mHandler;
		 this.xIndex=xIndex;
	 }
	 
	 /**
	  * Returns the list object itself, so it shows whatever run() has appended so far.
	  */
	 public ArrayList<String> getArrClZp()
	 {
		 return this.ArrZp;
	 }
	 
	 @Override
	 public void run()
	 {
		super.run();
		SoapObject rpc = new SoapObject("HYT_JYAC","TY_Select");
		 rpc.addProperty("tabName", "User_Info_MyCar_Zp");
		 rpc.addProperty("zd", "clzpid,zp,zplst");
		 rpc.addProperty("px", "clzpid");
		 // One page of 100 rows is requested, so records beyond the first 100 in clzpid order are
		 // not fetched.
		 rpc.addProperty("size", "100");
		 rpc.addProperty("page", "1");
		 // With Iclid 12 and Izplx 3, the filter reads "and ywid=12 and ywlx=3".
		 rpc.addProperty("strWhere","and ywid="+String.valueOf(this.Iclid)+" and ywlx="+String.valueOf(this.Izplx));
		 rpc.addProperty("getcount", "false");
		 rpc.addProperty("order", "true");
		 
		 rpc.addProperty("key","YOUR_SERVICE_KEY");
		 
	     SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	     
	     envelope.bodyOut = rpc;
		 // 设置与.NET提供的WebService保持较好的兼容性
		 envelope.dotNet = true;
		 envelope.setOutputSoapObject(rpc);
		 HttpTransportSE httpTransportSE = new HttpTransportSE("http://soap-service.example:8765");
		 
		 try
		 {
			 String strSop ="HYT_JYAC/TY_Select";
			 
		   	 httpTransportSE.call(strSop, envelope);
		   	 
		   	SoapObject object  = (SoapObject) envelope.bodyIn;
			Object obj = object.getProperty(0); 
			
			String strReturn=obj.toString();
			
            JSONObject jsonObj = new JSONObject(strReturn);
		
		
		    
		    JSONArray nameList = jsonObj.getJSONArray("rows");

			for (int i = 0; i < nameList.length(); i++) 
			{

				JSONObject x_jsonObj = nameList.getJSONObject(i);
				
				// Example: zp "a.jpg", zplst "a_s.jpg" and clzpid 7 give "a.jpg,a_s.jpg,7".
				// Splitting on commas only recovers the three parts when the values contain no
				// commas.
				String strZp=x_jsonObj.getString("zp").toString()+","+x_jsonObj.getString("zplst").toString()+","+x_jsonObj.getString("clzpid").toString();
			
				this.ArrZp.add(strZp);
			}
			Message msg = new Message(); 
			 
			msg.what = this.xIndex; 
			mHandler.sendMessage(msg); 
		    
		    
		    
		    
		   	} 
			catch (IOException e) 
		   	{
			   	System.out.println(e.getMessage());
			   	// Unlike the other loaders, errors here send the same code as success, so the
			   	// Handler gets the same what with an empty or partial list.
			   	mHandler.sendEmptyMessage(this.xIndex);
		    	e.printStackTrace();
			    
			} 
			catch (XmlPullParserException e) 
			{
				e.printStackTrace();
				mHandler.sendEmptyMessage(this.xIndex);
			} catch (JSONException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(this.xIndex);
			}
		}
	          
	
}
