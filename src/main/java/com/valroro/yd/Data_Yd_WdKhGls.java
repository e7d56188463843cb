/*
 * Fetches one user's day, week and month mileage on a worker thread with a single SOAP query and
 * keeps each value, divided by 1000, for the three getters. When it is done, it posts a Message
 * with what set to the caller's index and arg1 set to 1 on success or 0 on a network, XML or JSON
 * failure. The getters should be read after that Message, and they stay 0 if no row arrived.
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

//我的-运动档案-里程
public class Data_Yd_WdKhGls extends Thread{
	public Handler mHandler = new Handler();
	private int Iqyid;
	private long Uid = 0;
	private String strWhe;
	private ArrayList<Item_YdMy> xInfo = new ArrayList<Item_YdMy>();
	private Item_YdMy xItem;
	private int xIndex;
	private double Dkhr = 0,Dkhz=0,Dkhy = 0;
	private Context Con;
	
	public Data_Yd_WdKhGls(long wdid,int ixcid,Handler he,int index){
		this.Iqyid=ixcid;
		this.Uid=wdid;
		this.mHandler=he;
		this.xIndex=index;
	}

	public double getDKhRgls(){
		return Dkhr;
	}
	
	public double getDKhZgls(){
		return Dkhz;
	}
	
	public double getDKhYgls(){
		return Dkhy;
	}
	public void run()  {
		super.run();
		SoapObject request;
		request = new SoapObject("HYT_JYAC", "TY_Select_Sport");
		// The table argument is a server-side function called with Iqyid and then Uid. For
		// example, ixcid 3 and wdid 42 give IFN_Mine_Statistic(3,42).
		request.addProperty("tabName","IFN_Mine_Statistic(" + String.valueOf(Iqyid) + "," + String.valueOf(Uid) + ")");
		request.addProperty("zd","daykm,weekkm,monthkm");
        request.addProperty("px","daykm");
        // Only one row is asked for, so the loop below normally runs at most once; if more rows
        // came, the last row's values would win.
        request.addProperty("size","1");                  //分页的大小
        request.addProperty("page","1");                 //第几页
        // The filter keeps only rows whose daykm is above -1000.
        request.addProperty("strWhere"," and daykm>-1000");
        request.addProperty("getcount","false");         //是否返回页数
        request.addProperty("order","true");
        request.addProperty("key", "YOUR_SERVICE_KEY"); 
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
        envelope.bodyOut = request;  
        envelope.dotNet = true; 
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE("http://sports-service.example:8765");
        try{
        	String strSop="HYT_JYAC/TY_Select_Sport";
        	 ht.call(strSop, envelope);
        	 SoapObject response = (SoapObject) envelope.bodyIn;  
             String result=response.getProperty(0).toString();
 			     JSONObject jo=new JSONObject(result);
 			    JSONArray ja=jo.getJSONArray("rows");
 			    for (int i=0;i<ja.length();i++){
 				    JSONObject jc=ja.getJSONObject(i);
					// Empty strings become 0 instead of reaching Double.valueOf, which would throw
					// on them.
					if (jc.getString("daykm").toString().equals("")){
						Dkhr=0;
					}
					else{
						// For example, daykm "3200" gives 3.2.
						Dkhr=Double.valueOf(jc.getString("daykm").toString())/1000;
					}
				
					if (jc.getString("weekkm").toString().equals("")){
						Dkhz=0;
					}
					else{
						Dkhz=Double.valueOf(jc.getString("weekkm").toString())/1000;
					}
					
				
					if (jc.getString("monthkm").toString().equals("")){
						Dkhy=0;
					}
					else{
						Dkhy=Double.valueOf(jc.getString("monthkm").toString())/1000;
					}
					
 			    }
        		Message msg=new Message();
        		msg.what=xIndex;
        		// arg1 is 1 even when rows was empty, and in that case all three totals keep their
        		// starting value of 0.
        		msg.arg1=1;
        		mHandler.sendMessage(msg);
			
				
        }catch(IOException e){
        	Message msg=new Message();
    		msg.what=xIndex;
    		msg.arg1=0;
    		mHandler.sendMessage(msg);
        }
        catch(XmlPullParserException e){
        	Message msg=new Message();
    		msg.what=xIndex;
    		msg.arg1=0;
    		mHandler.sendMessage(msg);
        }catch(JSONException e){
        	Message msg=new Message();
    		msg.what=xIndex;
    		msg.arg1=0;
    		mHandler.sendMessage(msg);
        }
	}
}
