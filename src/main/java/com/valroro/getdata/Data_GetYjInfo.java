/*
 * Fetches a user's groups on a worker thread with a caller-supplied filter and exposes them as
 * index-aligned name and ID arrays plus a count. The count includes one trailing entry added after
 * the server rows, so callers should iterate up to getIYjCount. The handler receives the caller's
 * index on success. It receives what 99 when the reply body is not a SoapObject or when the call,
 * XML or JSON parsing fails.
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
 * 功能：获取分组信息：
 * 项目名：HYT_JYAC
 */
public class Data_GetYjInfo extends Thread{
	
	/**
	 * Before a successful run it is 0 while the arrays have 100 empty slots; afterwards it equals
	 * the array length.
	 */
	private int IYjCount; //分组数量
	private int[] iYjId=new int[100]; //分组ID
	private String[] strYjName=new String[100]; //分组名称
	private String strWhe;
	public Handler mHandler = new Handler();
	private Context Con;
	private int xindex;//消息编号
	private long Uid;
	public Data_GetYjInfo(Context context,long userId,String strWhe,Handler mHandler,
			int index){
		this.Con=context;
		this.Uid=userId;
		this.strWhe=strWhe;
		this.mHandler=mHandler;
		this.xindex=index;
	}
	
	public String[] getStrYjName(){
		return this.strYjName;
	}
	
	public int[] getIYjId(){
		return this.iYjId;
	}
	
	public int getIYjCount(){
		return this.IYjCount;
	}
	
	@Override
	public void run() {
		super.run();
		String strSop="HYT_JYAC/TY_Select",strMin="";		
    	String strUrl="http://service.example:8765";
    	
		//通过 HTTP 访问 WebService， 获取分组		
  	     SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select");
  	     rpc.addProperty("tabName","User_YjSet");
		 rpc.addProperty("zd","yjid,yjname");
		 rpc.addProperty("px","YjId");
		 rpc.addProperty("size","100");
		 rpc.addProperty("page","1");
		 // strWhe is passed to the service unchanged, so the caller builds the whole condition;
		 // Uid is not added to the query here.
		 rpc.addProperty("strWhere",strWhe);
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
           if (!(envelope.bodyIn instanceof SoapObject)) {
               Message msg = new Message();
               msg.what = 99;
               mHandler.sendMessage(msg);
               return;
           }
           SoapObject object = (SoapObject) envelope.bodyIn;

           //获取返回的结果
           strMin=object.getProperty(0).toString();
           IYjCount=0;
      	   JSONObject jsonObject = new JSONObject(strMin);
      	   int cc=jsonObject.length(); //计算长度
      	   JSONArray jsonArray = jsonObject.getJSONArray("rows");
		   // Sized at rows plus one so the trailing entry always fits; with zero rows both arrays
		   // have length 1.
		   strYjName=new String[jsonArray.length()+1];
		   iYjId=new int[jsonArray.length()+1];
		   
		   //将接受的数据解析成JSON数组
		   for(int i=0;i<jsonArray.length();i++){
			   // IYjCount doubles as the next free index, so after the loop it points at the spare
			   // slot.
			   IYjCount+=1;
   			   JSONObject JO=jsonArray.getJSONObject(i);
   			   strYjName[i]=JO.getString("yjname").toString();
   			   iYjId[i]=Integer.parseInt(JO.getString("yjid").toString());
		   }
		   //末尾追加一个“无”分组
		   strYjName[IYjCount]="无";
		   iYjId[IYjCount]=0;
		   // With 2 rows the trailing entry goes at index 2 and the count becomes 3, matching the
		   // array length.
		   IYjCount+=1;
           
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
	}
}
