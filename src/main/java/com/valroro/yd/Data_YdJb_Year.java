/*
 * Fetches one user's per-month step totals for a year from a SOAP service on a worker thread, then
 * reports back through an Android Handler. run() sends a TY_Select request, turns each JSON row
 * into an Item_ClLc entry in xInfo and posts a message whose what is the caller's index. The
 * caller then reads the list through getLc(). On failure the list is emptied and the same what
 * value is posted with the exception in obj, so a null obj marks success.
 */
package com.valroro.yd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valroro.mycar.Item_ClLc;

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

//按年加载每月步数
public class Data_YdJb_Year extends Thread {
	
	
    private Context Con; 
    public Handler mHandler = new Handler(); 
    private int Iyear=0;
    private int Imonth=0;
    private String strRq="";//日期
	private String strBs="";//步数
	private long Uid=0;//用户编号
	private Item_ClLc xItem;
	/**
	 * Only run() fills this list, and getLc() hands out this same list, so read it after the
	 * handler message arrives, not while the thread is still working.
	 */
	private ArrayList<Item_ClLc> xInfo=new ArrayList<Item_ClLc>();
	private int xIndex=0;
	
	/**
	 * The year comes first and the user id second, the reverse of the order used inside the query
	 * text.
	 */
	public Data_YdJb_Year(int pYear,long pUid,Handler pHandle,int pIndex){
		
		Iyear=pYear;	
		Uid=pUid;
		mHandler = pHandle; 
		xIndex=pIndex;

	}
	
    /**
     * Clearing first means a caller that reads getLc() after a failure sees an empty list, never a
     * partial one.
     */
    private void sendFail(Exception e){
		xInfo.clear();
		Message m = new Message();
		m.what = xIndex;
		m.obj = e;
		mHandler.sendMessage(m);
	}
	
    public ArrayList<Item_ClLc> getLc(){
		return xInfo;		
	}
	
	 @Override
	 public void run() {  
       super.run();
       
		SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select");
 		// The table argument is a call expression with the user id and year inlined, so user 42
 		// and year Y give A_IFN_Steps_Year(42,Y).
 		rpc.addProperty("tabName","A_IFN_Steps_Year("+String.valueOf(Uid)+","+String.valueOf(Iyear)+")");
 		rpc.addProperty("zd", "userid,ye,mon,snum");//字段
 		rpc.addProperty("px", "mon");//排序字段
 		// Only page 1 with up to 100 rows is requested, and any rows past that are not loaded.
 		rpc.addProperty("size", "100");//每页数量
 		rpc.addProperty("page", "1");//当前第几页
 		rpc.addProperty("strWhere", " and ye>0");//where条件
 		rpc.addProperty("getcount", "false");//return 只返回rows[]或连带页数
 		rpc.addProperty("order", "true");//false降序或true升序 		
 		rpc.addProperty("key", "API_KEY");

 		 
 		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
 		envelope.bodyOut = rpc;
 		envelope.dotNet = true;
 		envelope.setOutputSoapObject(rpc);
 		HttpTransportSE transport = new HttpTransportSE("http://service.example:8765");

 		try {
 			 //调用
 			 String strSop="HYT_JYAC/TY_Select";
 		 	 transport.call(strSop, envelope);
 			 SoapObject result = (SoapObject) envelope.bodyIn;
 			 String json=result.getProperty(0).toString();
 		     JSONObject jsonobjs = new JSONObject(json);   
 	    	 JSONArray objs = jsonobjs.getJSONArray("rows");	
 	    	 
 	    	 for(int i = 0; i < objs.length(); i++) {
	                JSONObject jo = objs.getJSONObject(i);
	                
	        	   	// The label joins year and month with a dash and no padding, so ye "Y" and mon
	        	   	// "3" give "Y-3".
	        	   	strRq=jo.getString("ye").toString()+"-"+jo.getString("mon").toString();
	        	   	
	        	   	strBs=jo.getString("snum").toString();
	                
	                xItem=new Item_ClLc(strRq,strBs);
	                xInfo.add(xItem);
	             }		
 	    	 
	    	
		    Message m = new Message();			  
			m.what = xIndex;
		    mHandler.sendMessage(m);
		    
		 } 
 		catch (IOException e) {
 			System.out.println(e.getMessage());
 			sendFail(e);
 			e.printStackTrace();

 		} catch (XmlPullParserException e) {
 			e.printStackTrace();
 			sendFail(e);

 		} catch (JSONException | ClassCastException e) {
			e.printStackTrace();
			sendFail(e);
		} 
	 		 
}  

}
