/*
 * Fetches a set of date ranges and distance limits for the user on its own thread. run() sends the
 * TY_Exc_Sport SOAP call with step 3, copies each JSON row's values into string fields, cuts the
 * four date values down to their date part, and posts an empty Message whose what is the
 * constructor's index. The getters hold server values only after that message; until then, or
 * after a failure, they return the defaults declared here.
 */
package com.valroro.yd;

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

public class Data_YdMain_3 extends Thread{
	public Handler mHandler=new Handler();  //消息处理器
	
	/**
	 * The date fields default to "". run() sets each one to the date part of the server value,
	 * with slashes turned into dashes.
	 */
	private String strKhQsRq="";  //考核开始日期
	private String strKhJsRq="";  //考核结束日期
	private String strKhGls="0"; //考核公里数
	private String strKhZdJls="0";  //最小有效记录公里数
	private String strKhZdPs="0";    // 最慢配速
	private String strKhZgPs="0";  //最快配速
	private String strKhRxGls="0"; //日最大跑步公里数
	private String strKhRgls="0";  //最低日公里数
	private String strKhZxGls="0"; //周最大跑步公里数
	private String strKhZgls="0";  //最低周公里数
	private String strKhYxGls="0"; //月最大跑步公里数
	private String strKhYgls="0";  //最低月公里数
	private String strKhWcGls="0";  //学期公里数
	private String strLsbjSl="0";
	/**
	 * This is the only int field. It is read with optInt, so a missing or non-numeric ismakeup
	 * gives 0 instead of throwing.
	 */
	private int Isfbk=0;  //是否允许补记
	private String strBkGls="0"; //补跑公里数
	private String strBkXs="0";  //补跑系数
	private String strBkWcGls="0"; //补跑完成公里数
	private String strBkQsRq="";  //补跑起始日期
	private String strBkJsRq="";  //补跑结束日期
    private String strKhZcJls="0";  //最大有效记录公里数
	
	private int Igxid;// 学校ID
	private long Uid;// 用户ID
	private int xIndex = 0; // 消息编号
	
	public Data_YdMain_3(long uid, int igxid,Handler M,int x){
		Igxid = igxid;
		Uid=uid;	
		mHandler=M;
		xIndex=x;
	}
	
	public String getstrBkJsRq(){return strBkJsRq;}
	public String getstrBkQsRq(){return strBkQsRq;}
	public String getstrBkWcGls(){return strBkWcGls;}
	public String getstrBkXs(){return strBkXs;}
	public String getstrBkGls(){return strBkGls;}
	public int getIsfbk(){return Isfbk;}
	public String getstrLsbjSl(){return strLsbjSl;}
	public String getstrKhQsRq(){return strKhQsRq;}
	public String getstrKhJsRq(){return strKhJsRq;}
	public String getstrKhGls(){return strKhGls;}
	public String getstrKhZdJls(){return strKhZdJls;}
	public String getstrKhZdPs(){return strKhZdPs;}
	public String getstrKhZgPs(){return strKhZgPs;}
	public String getstrKhRxGls(){return strKhRxGls;}
	public String getstrKhRgls(){return strKhRgls;}
	public String getstrKhZxGls(){return strKhZxGls;}
	public String getstrKhZgls(){return strKhZgls;}
	public String getstrKhYxGls(){return strKhYxGls;}
	public String getstrKhYgls(){return strKhYgls;}
	public String getstrKhWcGls(){return strKhWcGls;}
	public String getstrKhZcJls(){return strKhZcJls;}
	
	public void run(){
		super.run(); 
		// 服务命名空间，TY_Exc_Sport 为调用的方法名；
		// tabname 传入存储过程 PRO_GetUserRunInfo_step 及其参数
		SoapObject request = new SoapObject("SPORT_SERVICE", "TY_Exc_Sport");
		// For Igxid 12 and Uid 3456 this sends PRO_GetUserRunInfo_step 12,3456,3.
		request.addProperty("tabname", "PRO_GetUserRunInfo_step "+String.valueOf(Igxid)+","+String.valueOf(Uid)
				+ ",3"); 
		request.addProperty("key", "YOUR_SERVICE_KEY");

		SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		sse.bodyOut = request;
		sse.dotNet = true;
		sse.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://sport-service.example:8765");
		try {
			String SOAP_ACTION = "SPORT_SERVICE/TY_Exc_Sport";
			ht.call(SOAP_ACTION, sse);
			if (!(sse.bodyIn instanceof SoapObject)) return;
			SoapObject so = (SoapObject) sse.bodyIn;
			String strJson = so.getProperty(0).toString();
			// 解析，转JSON
			JSONObject jsonObj = null;
			jsonObj=new JSONObject(strJson);
			//开始解析
			
			JSONArray jsonObjs=jsonObj.getJSONArray("rows");
			// Fields are overwritten for every row, so the last row's values are kept. No rows
			// means the defaults stay and the message is still posted.
			for(int i=0;i<jsonObjs.length();i++){
				jsonObj=jsonObjs.getJSONObject(i);
				strKhQsRq = jsonObj.getString("startdate").toString(); // 考核开始日期
				// Keeps the text before the first space and replaces every / with -, so a value
				// shaped yyyy/M/d H:mm:ss becomes yyyy-M-d. A value without a space is kept whole,
				// "" stays "", and month and day are not zero-padded.
				strKhQsRq=strKhQsRq.split(" ")[0].replace("/", "-");
				strKhJsRq = jsonObj.getString("enddate").toString(); // 考核结束日期
				strKhJsRq=strKhJsRq.split(" ")[0].replace("/", "-");
				strKhGls = jsonObj.getString("examkm").toString(); //考核公里数
				strKhZdJls = jsonObj.getString("mindisvalid").toString(); //最小有效记录公里数
				strKhZdPs = jsonObj.getString("speedmin").toString();  // 最慢配速
				strKhZgPs = jsonObj.getString("speedmax").toString(); //最快配速
				strKhRxGls = jsonObj.getString("maxkmday").toString(); //日最大跑步公里数
				strKhRgls = jsonObj.getString("daykm").toString(); //最低日公里数
				strKhZxGls = jsonObj.getString("maxkmweek").toString(); //周最大跑步公里数
				strKhZgls = jsonObj.getString("weekkm").toString(); //最低周公里数
				strKhYxGls = jsonObj.getString("maxkmmonth").toString(); //月最大跑步公里数
				strKhYgls = jsonObj.getString("monthkm").toString(); //最低月公里数
				strKhWcGls = jsonObj.getString("termkm").toString(); //学期公里数
				Isfbk = jsonObj.optInt("ismakeup", 0); //是否允许补记
				// Unlike ismakeup, every other key here is read with getString, so a missing one
				// throws JSONException and the message is not posted.
				strBkGls = jsonObj.getString("makeupgls").toString(); //补跑公里数
				strBkXs = jsonObj.getString("makeupcoefficient").toString(); //补跑系数
				strBkWcGls = jsonObj.getString("makeupdonegls").toString(); //补跑完成公里数
				strBkQsRq = jsonObj.getString("makeupsdate").toString(); //补跑起始日期
				strBkQsRq=strBkQsRq.split(" ")[0].replace("/", "-");
				strBkJsRq = jsonObj.getString("makeupedate").toString(); //补跑结束日期
				strBkJsRq=strBkJsRq.split(" ")[0].replace("/", "-");
				strLsbjSl = jsonObj.getString("cgradenum").toString();
				strKhZcJls = jsonObj.getString("maxdisvalid").toString();  //最大有效记录公里数
 			}
						
			// 更新主界面
			Message msg = new Message();	
			// The message carries only the index; the receiver reads the values through the
			// getters.
			msg.what=xIndex;
			mHandler.sendMessage(msg);				
			// 更新主界面结束	
			
		} catch (IOException e) {
			// Failures are only logged, and the receiver gets no message.
			System.out.println(e.getMessage());
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} 				
	}
}
