/*
 * Runs one SOAP request on its own thread for the first row of Ary_WdbJg, sorted on Gj and limited
 * to rows with gj above zero, then parses the JSON text the service returns. The three parsed
 * values are kept in fields for the getters, which should be read only after the Handler receives
 * a message whose what equals the xIndex given to the constructor. An IO, XML or JSON failure
 * sends what 100 instead and leaves the fields unset. Use start() rather than run(), so the
 * network call stays off the UI thread.
 */
package com.valroro.user;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 查询位动币设置
 */
public class Data_AryWdb extends Thread {
	public Handler mHandler = new Handler();
	/**
	 * Written on the worker thread before the success message is sent, so the Handler's code sees
	 * the parsed values once that message arrives.
	 */
	private int xIndex,Izssl;
    private double Ddj;
    private String strSop,strZsSm;
 
	public Data_AryWdb(Handler H,int xI) {
	    	mHandler = H;
	    	xIndex=xI;
	  }
	
  		public int getIzssl(){
  			return Izssl;
  		}
  		
  		public double getDdj(){
  			return Ddj;
  		}
  		
  		public String getStrZsSm(){
  			return strZsSm;
  		}
		@Override
		public void run() {
		super.run();
		
		// Namespace and method name; strSop joins them with a slash to form the SOAPAction passed
		// to call.
		SoapObject objRequest = new SoapObject("HYT_JYAC","TY_Select_With");
		objRequest.addProperty("tabName", "Ary_WdbJg");
		objRequest.addProperty("zd","Gj,ZsMs,ZsSm");
		objRequest.addProperty("px","Gj");
		// size 1 and page 1 request only the first row, getcount false asks for no total, and
		// order is sent as given.
		objRequest.addProperty("size", "1");
	    objRequest.addProperty("page", "1");
	    objRequest.addProperty("strWhere"," and gj>0");
	    objRequest.addProperty("getcount", "false");
	    objRequest.addProperty("order", "true");
	    objRequest.addProperty("key", "API_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.bodyOut = objRequest;
		// dotNet true makes ksoap2 build the request in the form .NET web services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(objRequest);
		HttpTransportSE transport = new HttpTransportSE("http://server.example:8765");
		{		           
		    try {
		    	strSop="HYT_JYAC"+"/"+"TY_Select_With";
		        transport.call(strSop, envelope);
		        //获取返回的数据
		        SoapObject object = (SoapObject) envelope.bodyIn;
		        //获取返回的结果
	   			String result = object.getProperty(0).toString();
	   			JSONObject row = new JSONObject(result);
	   			row.length();
	   			JSONArray Jobs = row.getJSONArray("rows");
	   			// Only index 0 is read, so an empty rows array throws JSONException and is
	   			// reported as failure 100.
	   			JSONObject j=Jobs.getJSONObject(0);
	   			strZsSm=j.getString("zssm").toString();
	   			// zsms and gj arrive as text, and non-numeric text throws NumberFormatException,
	   			// which is not one of the exception types caught below.
	   			Izssl=Integer.parseInt(j.getString("zsms").toString());
	   			Ddj=Double.parseDouble(j.getString("gj").toString());
								        
		        Message msg = new Message();
		        // Success uses the caller's xIndex as what, so one Handler can tell several of
		        // these requests apart.
		        msg.what =xIndex;
		        mHandler.sendMessage(msg);
		        
			} catch (IOException e) {
				System.out.print(e.getMessage());
				e.printStackTrace(); 
				Message msg = new Message();
	            // 100 is the single failure code shared by all three caught exception types.
	            msg.what = 100;
	            mHandler.sendMessage(msg);
			}
			catch (XmlPullParserException e) {
								e.printStackTrace();
								Message msg = new Message();
					            msg.what = 100;
					            mHandler.sendMessage(msg);
					        }catch (JSONException e) {
					        	Message msg = new Message();
					            msg.what = 100;
					            mHandler.sendMessage(msg);
					       }
	       
		}
	}

}
