/*
 * Fetches the ordered boundary points of one group on a worker thread using TY_Select_Two, which
 * here takes no paging, count or order parameters. Each row's yjx and yjy become a LatLng appended
 * to Pts_Yj in YjMxId order, and Icount tracks how many rows were read. The handler gets the
 * caller's index on success and 99 on any exception.
 */
package com.valroro.getdata;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.model.LatLng;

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

/**
 * 功能：获取分组中各边沿点坐标：
 * 项目名：HYT_JYAC
 */
public class Data_GetYjGIS extends Thread{
	
	/**
	 * Appended to by run() and returned directly by getPts_Yj, so read it only after the success
	 * message.
	 */
	private ArrayList<LatLng> Pts_Yj=new ArrayList<LatLng>(); //边沿点坐标
	private LatLng Lg;
	private int IMytdCount,IQttdCount;
	private int Iyjid,Icount; //分组ID，点数
	private String strWhe;
	public Handler mHandler = new Handler();
	private Context Con;
	private int xindex;//消息编号
	
	public Data_GetYjGIS(Context context,int yjid,Handler mHandler,
			int index){
		this.Con=context;
		this.Iyjid=yjid;
		this.mHandler=mHandler;
		this.xindex=index;
	}
	
	public  ArrayList<LatLng>  getPts_Yj(){
		return Pts_Yj;
	}
	
	@Override
	public void run() {
		super.run();
		String strSop="HYT_JYAC/TY_Select_Two",strMin="";		
    	String strUrl="http://service.example:8765";
    	
		//通过 HTTP 访问 WebService， 获取防区坐标		
  	     SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select_Two");
  	     // The table name carries a with(nolock) hint. strWhere here is a bare condition on YjId,
  	     // without the leading and that the TY_Select calls use.
  	     rpc.addProperty("tabName","User_YjSet_Mx with(nolock)");
		 rpc.addProperty("zd","YjX,YjY");
		 rpc.addProperty("px","YjMxId");
		 rpc.addProperty("strWhere"," YjId="+Iyjid);
		 rpc.addProperty("key","YOUR_SERVICE_KEY");

  	     SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
  	     envelope.bodyOut=rpc;
  	     envelope.dotNet = true;
  	     envelope.setOutputSoapObject(rpc);
  	     HttpTransportSE ht=new HttpTransportSE(strUrl);
 	    try{
    	   //调用WebService  
  		   ht.call(strSop, envelope);
  		   
           //获取返回的数据  
           SoapObject object = (SoapObject) envelope.bodyIn;

           //获取返回的结果
           strMin=object.getProperty(0).toString();
           // Reset before parsing and incremented once per row, so after success it equals the
           // number of points added in this run.
           Icount=0;
      	   JSONObject jsonObject = new JSONObject(strMin);
      	   int cc=jsonObject.length(); //计算长度
      	   JSONArray jsonArray = jsonObject.getJSONArray("rows");
		   
		   //将接受的数据解析成JSON数组
		   for(int i=0;i<jsonArray.length();i++){
			   Icount+=1;
   			   JSONObject JO=jsonArray.getJSONObject(i);

   			   //获取防区坐标
   			   Lg=new LatLng(Double.parseDouble(JO.getString("yjx").toString()),
   					   Double.parseDouble(JO.getString("yjy").toString()));
   			   Pts_Yj.add(Lg);      			   
		   }
           
		   Message msg = new Message();
		   msg.what = xindex;
		   mHandler.sendMessage(msg);
    	}
    	catch(IOException e)
    	{
    		System.out.println(e.getMessage());
    		e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
    	}
    	catch (XmlPullParserException e) {
    		System.out.println(e.getMessage());
    		e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
    	}
    	catch(JSONException e){
    		System.out.println(e.getMessage());
    		e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
    	}
    	catch(Exception e){
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
    	}
	}
}
