/*
 * Runs on its own thread to ask the SOAP web service whether a Yd_CdPb row with a given id exists,
 * after an optional delay. run builds a TY_Select_Two request, reads the first property of the
 * response body as JSON and checks its "rows" array, recording 1, 0 or -1 in Izt. Every path that
 * reaches a catch or finishes parsing posts exactly one message whose what is the constructor's
 * index, so the receiver must call getIzt() to tell found, not found and failure apart.
 */
package com.valroro.pub;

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

public class Data_PdYdPbNo extends Thread{//按id查询Yd_CdPb中是否存在该记录
	private String strWhe;
	private int Icount;
	/**
	 * Izt=0未查到该id的记录
	 * Izt=1查到该id的记录
	 * Izt=-1查询失败(网络或数据解析异常)
	 * */
	private int Izt=0;
	private int Ipbid;
	private int Isj=0;
	private int xindex;
	/**
	 * Replaced by the constructor argument, so results are delivered on whatever thread that
	 * handler belongs to.
	 */
	public Handler mHandler=new Handler();
	/**
	 * 构造函数，index作为回调消息的what值，Isj为查询前的延时(毫秒)
	 * */
	public Data_PdYdPbNo(int Ipbid,int Isj,Context Con,Handler mHandler,int index)
	{
		this.Ipbid=Ipbid;
		this.mHandler=mHandler;
		this.xindex=index;
		this.Isj=Isj;
	}
	/**返回查询状态*/
	public int getIzt()
	{
		// Written on the worker thread before the message is posted; read it only after the
		// callback arrives, since until then it holds its initial 0, which looks the same as "not
		// found".
		return Izt;
	}
	
	/**
	 * 重写run()方法，执行查询
	 * */
	public void run()
	{
		super.run();
		try{
			// An Isj of 0 means no delay; an interrupt only cuts the wait short, and the query
			// still runs.
			Thread.sleep(Isj);
		}catch(InterruptedException e){
			e.printStackTrace();
		}
		SoapObject obj=new SoapObject("HYT_JYAC","TY_Select_Two");//此处第一个参数是命名空间

		obj.addProperty("tabName", "Yd_CdPb with(nolock)");
		obj.addProperty("zd", "id");
		obj.addProperty("px", "id");
		// Builds the filter from the id, e.g. Ipbid 42 gives " id=42".
		obj.addProperty("strWhere", " id="+String.valueOf(Ipbid));
		obj.addProperty("key", "YOUR_SERVICE_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = obj;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(obj);
		HttpTransportSE ht = new HttpTransportSE("http://soap.example:8765");
		String strJsonAnswer;
		try {
			String strSop="HYT_JYAC/TY_Select_Two";
			ht.call(strSop, envelope);//与IP对应的web服务进行连接
			SoapObject result=(SoapObject)envelope.bodyIn;
			// The reply's first property is JSON text; if it has no "rows" array, getJSONArray
			// throws JSONException and Izt becomes -1.
			strJsonAnswer=result.getProperty(0).toString();
			Icount=0;
			//解析json数据
			JSONObject jsonObject;
			jsonObject = new JSONObject(strJsonAnswer);
			jsonObject.length();
			JSONArray jsonArray = jsonObject.getJSONArray("rows");
			//通过JSONarry的length判断有没有查询到数据
			if(jsonArray.length()>0)
			{
				// Any row counts as existing, e.g. one matching row gives length 1 and Izt 1.
				Izt=1;
			}else{
				Izt=0;
			}
			Message msg=new Message();
			msg.what=xindex;
			this.mHandler.sendMessage(msg);
		}catch (IOException e){
			// Failures send the same what as success, so Izt is the only sign of the error.
			Izt=-1;
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg=new Message();
			msg.what=xindex;
			this.mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			Izt=-1;
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg=new Message();
			msg.what=xindex;
			this.mHandler.sendMessage(msg);
		} catch (JSONException e) {
			Izt=-1;
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg=new Message();
			msg.what=xindex;
			this.mHandler.sendMessage(msg);
		}
	}
}
