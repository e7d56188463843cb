/*
 * Looks up a vehicle by its id on a background thread and reads back its id, plate and GjCcZq
 * value for the caller. The caller starts the thread and reads the getters once message 1 arrives.
 * Until then getStrCh returns null and getIgjCc returns 0. No message is sent when the call, the
 * XML or the JSON fails, so a caller waiting only for 1 hears nothing in those cases.
 */
package com.valroro.mycar;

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

public class Data_ClInfo_ID extends Thread {
	private Context Con;
	private long Lclid;
	private String strCh;

	private int Igjcc;
	
	/**
	 * 按车辆ID获取车辆信息
	 * @param Con 当前Activity
	 * @param Clid 车辆ID
	 * @param handler 消息接受器
	 */	
	public Data_ClInfo_ID(Context Con, long Clid
			,Handler handler) {
		this.Con = Con;
		// Lclid starts as the requested id and is overwritten with the clid the server returns.
		this.Lclid = Clid;
		this.mHandler = handler;
	}

	public long getLclid() {
		return Lclid;
	}		
	
	public int getIgjCc() {
		return Igjcc;
	}
	
	public String getStrCh() {
		return strCh;
	}
	
	@Override
	public void run() {
		super.run();
		
		//创建SoapObject对象
		SoapObject request = new SoapObject("HYT_JYAC", "TY_Select_With");
		//添加方法中的参数
		request.addProperty("tabName", "User_Info_MyCar");
		request.addProperty("zd",
				"clid,userch,GjCcZq");
		request.addProperty("px", "userch");
		request.addProperty("size", "1");
		request.addProperty("page", "1");
		// Lclid is a long, so the filter holds only digits, e.g. and clid=17.
		request.addProperty("strWhere", "and clid="+String.valueOf(Lclid));
		request.addProperty("getcount", "false");
		request.addProperty("order", "true");
		request.addProperty("key", "API_KEY_PLACEHOLDER");
		//创建envelope soap封装对象，并用远程调用的soap版本号，并初始化；
		//远程调用传入SoapEnvelope.VER11或者SoapEnvelope.VER12这两个世纪存在的版本号。                                                                                                       
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope (SoapEnvelope.VER11);
		//映射要传到服务器的对象。第一只参数为空，传入的对象或者属性将不被添加。
		envelope.bodyOut = request;

		//设置与.Net提供的webService保持较好的兼容性
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
	
		//使用HttpTransportSE去连接服务器                          
		HttpTransportSE ht = new HttpTransportSE("http://service.example:8765");
		try {
			String strSop="HYT_JYAC/TY_Select_With";
				
			ht.call(strSop, envelope); 
			//解析返回的数据
			SoapObject soapObject = (SoapObject)envelope.bodyIn;
			//取出第一项，我们所需要的数据
			String strTmp = soapObject.getProperty(0).toString();
		
			JSONObject reader = new JSONObject(strTmp);
			JSONArray readerarr = reader.getJSONArray("rows");
			//无记录时此处抛出JSONException，不发送消息
			JSONObject reN = readerarr.getJSONObject(0);
			Igjcc=Integer.valueOf(reN.getString("GjCcZq").toString());
			Lclid=Long.valueOf(reN.getString("clid").toString());
			strCh=reN.getString("userch").toString();
			
			// The three fields are set before message 1 is sent, so the handler can read them at
			// once.
			Message m=new Message();
			m.what=1;
			this.mHandler.sendMessage(m);
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	//Message值：1-查询成功
	public Handler mHandler = new Handler();

}
