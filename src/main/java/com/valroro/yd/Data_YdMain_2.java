/*
 * Fetches the user's rankings and group sizes on its own thread. run() makes the same TY_Exc_Sport
 * SOAP call as Data_YdMain_1 but with step 2, copies six rank and count values from each JSON row
 * into string fields, and then posts an empty Message whose what is the constructor's index. The
 * values are final only once that message arrives; on any failure nothing is posted.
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

public class Data_YdMain_2 extends Thread{
	public Handler mHandler=new Handler();  //消息处理器
	
	/**
	 * All six fields start at "0" and never end up empty, because a blank value from the server is
	 * stored as "0".
	 */
	private String strUserBjPm="0";  //班级排名
	private String strUserQbRs="0";  //班级人数
	private String strUserYxPm="0"; //院系排名
	private String strUserYxRs="0";  //院系人数
	private String strUserQxPm="0"; //全校排名
	private String strUserQxRs="0";  //全校人数
	
	
	private int Igxid;// 学校ID
	private long Uid;// 用户ID
	private int xIndex = 0; // 消息编号
	
	public Data_YdMain_2(long uid, int igxid,Handler M,int x){
		Igxid = igxid;
		Uid=uid;	
		mHandler=M;
		xIndex=x;
	}
	public String getstrUserBjPm(){return strUserBjPm;}
	public String getstrUserQbRs(){return strUserQbRs;}
	public String getstrUserYxPm(){return strUserYxPm;}
	public String getstrUserYxRs(){return strUserYxRs;}	
	public String getstrUserQxPm(){return strUserQxPm;}
	public String getstrUserQxRs(){return strUserQxRs;}
	public void run(){
		super.run(); 
		// 服务命名空间，TY_Exc_Sport 为调用的方法名；
		// tabname 传入存储过程 PRO_GetUserRunInfo_step 及其参数
		SoapObject request = new SoapObject("SPORT_SERVICE", "TY_Exc_Sport");
		// For Igxid 12 and Uid 3456 this sends PRO_GetUserRunInfo_step 12,3456,2.
		request.addProperty("tabname", "PRO_GetUserRunInfo_step "+String.valueOf(Igxid)+","+String.valueOf(Uid)
				+ ",2"); 
		request.addProperty("key", "YOUR_SERVICE_KEY");

		SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		sse.bodyOut = request;
		sse.dotNet = true;
		sse.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://sport-service.example:8765");
		try {
			String SOAP_ACTION = "SPORT_SERVICE/TY_Exc_Sport";
			ht.call(SOAP_ACTION, sse);
			// Unlike the other two fetchers, this one prints a non-SoapObject body before
			// returning; still no message is posted.
			if (!(sse.bodyIn instanceof SoapObject)) {
				System.out.println(String.valueOf(sse.bodyIn));
				return;
			}
			SoapObject so = (SoapObject) sse.bodyIn;
			String strJson = so.getProperty(0).toString();
			// 解析，转JSON
			JSONObject jsonObj = null;
			jsonObj=new JSONObject(strJson);
			//开始解析
			
			JSONArray jsonObjs=jsonObj.getJSONArray("rows");
			// The last row wins. An empty rows array keeps the "0" defaults and still posts the
			// message.
			for(int i=0;i<jsonObjs.length();i++){
				jsonObj=jsonObjs.getJSONObject(i);
				//排名信息
				if(jsonObj.getString("rankbj").toString().equals("")) strUserBjPm="0"; else strUserBjPm=jsonObj.getString("rankbj").toString();
				if(jsonObj.getString("bjrs").toString().equals("")) strUserQbRs="0"; else strUserQbRs=jsonObj.getString("bjrs").toString();
				if(jsonObj.getString("rankyx").toString().equals("")) strUserYxPm="0"; else strUserYxPm=jsonObj.getString("rankyx").toString();
				if(jsonObj.getString("yxrs").toString().equals("")) strUserYxRs="0"; else strUserYxRs=jsonObj.getString("yxrs").toString();
				if(jsonObj.getString("rankgx").toString().equals("")) strUserQxPm="0"; else strUserQxPm=jsonObj.getString("rankgx").toString();
				if(jsonObj.getString("gxrs").toString().equals("")) strUserQxRs="0"; else strUserQxRs=jsonObj.getString("gxrs").toString();	
			}
						
			// 更新主界面
			Message msg = new Message();	
			msg.what=xIndex;
			mHandler.sendMessage(msg);				
			// 更新主界面结束	
			
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} 				
	}
	
}
