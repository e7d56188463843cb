/*
 * Loads every collection point on one route on a worker thread and turns each row into an
 * Adp_Item_XlWz holding a LatLng, a type name and a point name. After start(), the handler gets
 * what equal to the given index once all rows are appended to PInfo. If the call or any parsing
 * fails, it gets what 99 instead. x and y are scratch fields reused for each row.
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
 * 功能：获取线路下采集点位置信息
 * 项目名：HYT_JYAC
 */
public class Data_GetXlWzGis extends Thread{
	
	private double x,y; //采集点坐标
	public Handler mHandler = new Handler();
	private Context Con;
	private int xindex;//消息编号
	private int Ixlid;
	/**
	 * Filled in row order by run(); getPGis returns this same list rather than a new one.
	 */
	public ArrayList<Adp_Item_XlWz> PInfo=new ArrayList<Adp_Item_XlWz>(); //采集点位置信息
	public Data_GetXlWzGis(Context context,int xlId,Handler mHandler,
			int index){
		this.Con=context;
		this.Ixlid=xlId;
		this.mHandler=mHandler;
		this.xindex=index;
	}
	
	public  ArrayList<Adp_Item_XlWz>  getPGis(){
		return PInfo;
	}
	
	@Override
	public void run() {
		super.run();
		String strSop="HYT_JYAC/TY_Select",strMin="";		
    	String strUrl="http://service.example:8765";
    	
	    //通过 HTTP 访问 WebService， 然后获取各采集点的位置信息
  	     SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select");
  	     rpc.addProperty("tabName","V_User_LxGl_Tj");
		 // Requests jd, wd, tjmc, and csmc renamed to tjlx, from V_User_LxGl_Tj for route Ixlid,
		 // ordered by tjid, as a single page of up to 100000 rows.
		 rpc.addProperty("zd","jd,wd,tjmc,csmc as tjlx");
		 rpc.addProperty("px","tjid");
		 rpc.addProperty("size","100000");
		 rpc.addProperty("page","1");
		 rpc.addProperty("strWhere","and XlId="+String.valueOf(Ixlid));
		 rpc.addProperty("getcount","false");
		 rpc.addProperty("order","true");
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
      	   JSONObject jsonObject = new JSONObject(strMin);
      	   int cc=jsonObject.length(); //计算长度
      	   JSONArray jsonArray = jsonObject.getJSONArray("rows");

		   //将接受的数据解析成JSON数组
		   for(int i=0;i<jsonArray.length();i++){
   			   JSONObject JO=jsonArray.getJSONObject(i);
			   // Coordinates arrive as strings, and Double.valueOf throws NumberFormatException (a
			   // RuntimeException caught below) for non-numeric text. A bad row therefore stops
			   // parsing, with earlier rows already in PInfo.
			   x=Double.valueOf(JO.getString("jd").toString());
			   y=Double.valueOf(JO.getString("wd").toString());
			   // The item takes the position, then tjlx, then tjmc; the service returns these keys
			   // in lowercase.
			   PInfo.add(new Adp_Item_XlWz(new LatLng(x,y),JO.getString("tjlx").toString(),JO.getString("tjmc").toString()));						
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
    	catch(RuntimeException e){
    		System.out.println(e.getMessage());
    		e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
    	}			
	}
}
