/*
 * Checks whether a query against a table returns at least one row. run sends a TY_Select request
 * asking for the first page of up to 100 rows, without a count, and parses the reply's first
 * property as a JSON object. Izt becomes 1 when the rows array is non-empty and 0 otherwise, and
 * the caller's index is then posted. Any network, XML or JSON failure posts 101 instead and leaves
 * Izt unchanged. The handler reads the answer through GetIzt after the index arrives.
 */
package com.valroro.pub;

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

public class Data_GgPdOnly extends Thread {
	/**
	 * This is the result flag: 1 means rows exist and 0 means none. It stays 0 for a fresh
	 * instance whose request failed.
	 */
	private int Izt;
	/**
	 * Building this object requires a Looper on the constructing thread.
	 */
	public Handler mHandler=new Handler();
	private Context Con;
	private String strWhe,strTable,strZd,strPx;
	private long Uid;
	private int xindex;
	public Data_GgPdOnly(Context con,long UserID,String strWher,Handler handler,int index,String strZdx,String strTablex,String strPxx){
		Con=con;
		Uid=UserID;
		strWhe=strWher;
		mHandler=handler;
		xindex=index;
		strZd=strZdx;
		strTable=strTablex;
		strPx=strPxx;
	}
	/**
	 * Read this only after the index message arrives; Izt is written before sendMessage, so the
	 * handler thread sees the final value.
	 */
	public int GetIzt(){
		return Izt;
	}
	@Override 
	public void run() {
	    super.run(); 
	 // 方法名称
	    final SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select");
	 // 参数名称
	    soapObject.addProperty("tabName", strTable);
	    soapObject.addProperty("zd", strZd);
	    soapObject.addProperty("px", strPx);
	    // Only existence matters, so one page is enough, and the 100-row limit caps the reply
	    // size.
	    soapObject.addProperty("size", "100");
	    soapObject.addProperty("page", "1");
	    soapObject.addProperty("strWhere", strWhe);
	    soapObject.addProperty("getcount", "false");
	    soapObject.addProperty("order", "true");
	    soapObject.addProperty("key", "YOUR_SERVICE_KEY");
	    final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    envelope.bodyOut = soapObject;
	    envelope.dotNet = true;  
	    envelope.setOutputSoapObject(soapObject);
	    // 中间运输管道
	    final HttpTransportSE transport = new HttpTransportSE("http://soap.example:8765");
 
	    try { 
	        // 命名空间+方法名称,执行调用WebService
	     String strSop="HYT_JYAC/TY_Select";         
	     transport.call(strSop, envelope);
	     
	        // 获取返回的数据
	        final SoapObject object = (SoapObject) envelope.bodyIn;
	        String str= object.getProperty(0).toString();
            JSONArray jsonObjs; 
	        final JSONObject result = new JSONObject(str);  
	        result.length();
	        // The reply must be an object with a rows array. For example, {"rows":[]} gives Izt 0
	        // and {"rows":[{...}]} gives 1, while a reply without rows throws JSONException and
	        // yields 101.
	        jsonObjs= result.getJSONArray("rows");
	        if(jsonObjs.length()>0){
	        	  Izt=1;
	        }else{
	        	Izt=0;
	        }
            
	        Message msg=new Message();
            msg.what=xindex;
            mHandler.sendMessage(msg);
	    } catch (IOException e) {
	        System. out.println(e.getMessage());
	        e.printStackTrace();
	        Message msg=new Message();
            // 101 is the fixed failure code, so the caller's index must differ from it to tell the
            // outcomes apart.
            msg.what=101;
            mHandler.sendMessage(msg);
	    } catch (XmlPullParserException e) {
	    	System. out.println(e.getMessage());
	        e.printStackTrace();
	        Message msg=new Message();
            msg.what=101;
            mHandler.sendMessage(msg);
	    } catch (JSONException e) {
	    	System. out.println(e.getMessage());
	        e.printStackTrace();
	        Message msg=new Message();
            msg.what=101;
            mHandler.sendMessage(msg);
	    } 
	}
}
