/*
 * Fetches one page of up to ten vehicle alarm rows for a company through the TY_Select SOAP call
 * on a worker thread and turns each JSON row into an Adp_Bj_Item in BjInfo. Callers start the
 * thread and read getBjInfo when the handler receives the index they passed. Any failure sends 99
 * instead. Rows are appended to the instance's own list, so reusing an instance would pile pages
 * together.
 */
package com.valroro.cldd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.model.LatLng;
import com.valroro.bjgl.Adp_Bj_Item;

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

public class Data_ClDd_ClBjLst extends Thread{
	private String strTitle="";
	private int Iid=0;
	private String strSj="";//事件时间
	private String strSm="";//事件说明
	private int IJkLx=0;//事件类型Id
	private int Izt=0;//状态
    private LatLng Lg;//位置（定位）
	private Adp_Bj_Item item;
	private ArrayList<Adp_Bj_Item> BjInfo=new ArrayList<Adp_Bj_Item>();
	public Handler mHandler=new Handler();
	private Context Con;
	private int xindex;
    private int Iqyid;
    private int Ipage;
    private String strWhe;
	/**
	 * index is the what code sent on success. strWhe is passed as strWhere without change.
	 */
	public Data_ClDd_ClBjLst(Context Con,Handler mHandler,int index,int page,int Iqyid,String strWhe){
		this.Con=Con;
		this.mHandler=mHandler;
		this.xindex=index;
        this.Ipage=page;
        this.Iqyid=Iqyid;
        this.strWhe=strWhe;
	}
	
	/**
	 * Filled by run on the worker thread. Read it only after the success message, because the list
	 * is not synchronized.
	 */
	public ArrayList<Adp_Bj_Item> getBjInfo() {
		return BjInfo;
	}
	private int ICount;
	
	@Override
	public void run() {
		super.run();
		SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select");
        // The company id becomes the function argument, so 12 gives
        // SubSys_Company_VehicleAlarm_IFN(12). Rows come sorted by alarmtime, ten per page.
        soapObject.addProperty("tabName","SubSys_Company_VehicleAlarm_IFN("+String.valueOf(Iqyid)+")");
        soapObject.addProperty("zd","id,userch,lat,lng,typenote,note,[state],alarmtype,alarmtime");
        soapObject.addProperty("px","alarmtime");
        soapObject.addProperty("size", "10");
        soapObject.addProperty("page",String.valueOf(Ipage));
        soapObject.addProperty("strWhere",strWhe);
        soapObject.addProperty("getcount", "false");
        soapObject.addProperty("order", "true");
        soapObject.addProperty("key", "YOUR_API_KEY");
        

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);

		HttpTransportSE transport = new HttpTransportSE("http://service.example:8765");
		try {
			String strSop = "HYT_JYAC/TY_Select";			
			transport.call(strSop, envelope);					
			SoapObject object9 = (SoapObject) envelope.bodyIn;
			String strResult=object9.getProperty(0).toString();
			// Reset on each run, then counts the rows parsed.
			ICount=0;
        	JSONObject jsonO = new JSONObject(strResult);
        	jsonO.length();
        	JSONArray nameArray = jsonO.getJSONArray("rows");
			for(int i=0; i < nameArray.length();i++) {
				ICount++;
                JSONObject jsonO2 = nameArray.getJSONObject(i);
                this.strTitle=jsonO2.getString("userch").toString();
                // Numeric columns arrive as strings and are parsed here. A non-numeric value
                // throws NumberFormatException, which the RuntimeException branch turns into 99,
                // while rows parsed before it stay in BjInfo.
                this.Iid=Integer.parseInt(jsonO2.getString("id").toString());
                this.strSj=jsonO2.getString("alarmtime").toString();
                this.strSm=jsonO2.getString("note").toString();
                this.IJkLx=Integer.parseInt(jsonO2.getString("alarmtype").toString());
                this.Izt=Integer.parseInt(jsonO2.getString("state").toString());
                //纬度,经度
                this.Lg= new LatLng(Double.parseDouble(jsonO2.getString("lat").toString()),Double.parseDouble(jsonO2.getString("lng").toString()));
				item=new Adp_Bj_Item(this.Iid,this.strSj,this.strTitle,"",this.strSm,this.IJkLx,this.Izt,this.Lg,0,0);
			    this.BjInfo.add(item);									
			}	
			Message msg=new Message();
			msg.what=xindex;
			mHandler.sendMessage(msg);
        } catch(IOException e) {
          System.out.println(e.getMessage());
          e.printStackTrace();
          Message msg=new Message();
		  msg.what=99;
		  mHandler.sendMessage(msg);
        } catch(XmlPullParserException e) {
          System.out.println(e.getMessage());
          e.printStackTrace();
          Message msg=new Message();
		  msg.what=99;
		  mHandler.sendMessage(msg);
        }  catch(JSONException | RuntimeException e) {
    	  System.out.println(e.getMessage());
    	  e.printStackTrace();
    	  Message msg=new Message();
		  msg.what=99;
		  mHandler.sendMessage(msg);
      }
	}	

}
