/*
 * Fetches one user's route list on a worker thread through a SOAP select call and reports back
 * through a Handler message. The caller passes a user ID and a message index, then calls start().
 * Once its handler sees what equal to that index, the caller reads the paired name and ID arrays
 * from the getters. Network, XML, JSON, cast and number errors send what 99 instead.
 */
package com.valroro.getdata;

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

/**
 * 功能：获取线路名称：
 * 项目名：HYT_JYAC
 */
public class Data_GetXlName extends Thread{
	
	/**
	 * Starts as 100 nulls; a successful run replaces it with an array one longer than the row
	 * count, index-aligned with Ilid.
	 */
	private String[] strTitleName=new String[100]; //线路名称
	private int[] Ilid=new int[100]; //线路ID
	
	public Handler mHandler = new Handler();
	private Context Con;
	private int xindex;//消息编号
	private long Uid;
	
	public Data_GetXlName(Context context,long userId,Handler mHandler,
			int index){
		this.Con=context;
		this.Uid=userId;
		this.mHandler=mHandler;
		this.xindex=index;
	}
	
	/**
	 * Returns the field itself, so it is only meaningful after the success message arrives.
	 */
	public String[] getStrTitle(){
		return strTitleName;
	}
	public int[] getIid(){
		return Ilid;
	}
	
	@Override
	public void run() {
		super.run();
		String strSop="HYT_JYAC/TY_Select",strMin="";		
    	String strUrl="http://service.example:8765";
    	
		//通过 HTTP 访问 WebService， 获取线路名称		
  	     SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select");
  	     // Asks for LxId and LxMc from User_LxGl, ordered by LxId, as the first page of at most
  	     // 100 rows, limited to rows whose YhId equals Uid.
  	     rpc.addProperty("tabName","User_LxGl");
		 rpc.addProperty("zd","LxId,LxMc");
		 rpc.addProperty("px","LxId");
		 rpc.addProperty("size","100");
		 rpc.addProperty("page","1");
		 rpc.addProperty("strWhere","and YhId="+String.valueOf(Uid));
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
      	   // The first property of the reply is JSON text whose rows hold the lowercase keys lxmc
      	   // and lxid.
      	   JSONObject jsonObject = new JSONObject(strMin);
      	   int cc=jsonObject.length(); //计算长度
      	   JSONArray jsonArray = jsonObject.getJSONArray("rows");
		   // Each array gets one extra slot for the trailing entry: with 3 rows both arrays have
		   // length 4, and index 3 gets ID 0.
		   strTitleName=new String[jsonArray.length()+1];
		   Ilid=new int[jsonArray.length()+1];
		   
		   //将接受的数据解析成JSON数组
		   for(int i=0;i<jsonArray.length();i++){
   			   JSONObject JO=jsonArray.getJSONObject(i);
			   strTitleName[i]=JO.getString("lxmc").toString();
			   Ilid[i]=Integer.parseInt(JO.getString("lxid").toString());
		   }
		   strTitleName[jsonArray.length()]="无";  //末尾追加一项“无”
		   Ilid[jsonArray.length()]=0; 
		   
           //通知主窗体线路名称已获取
		   Message msg = new Message();
		   msg.what = xindex;
		   mHandler.sendMessage(msg);		   
    	}
    	catch(IOException e)
    	{
    		System.out.println(e.getMessage());
    		e.printStackTrace();
			// Every failure sends what 99 with no payload, whatever xindex was.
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
    	catch(ClassCastException e){
    		System.out.println(e.getMessage());
    		e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
    	}
    	catch(NumberFormatException e){
    		System.out.println(e.getMessage());
    		e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
    	}			
	}
}
