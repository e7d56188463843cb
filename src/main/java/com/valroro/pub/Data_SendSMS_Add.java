/*
 * Asks the SOAP service to send an SMS notification on a worker thread, passing the phone number
 * and text through SMS_Notification. The handler receives the constructor's index only when the
 * reply's first property is exactly "success"; any other reply, an IOException or an
 * XmlPullParserException posts 105.
 */
package com.valroro.pub;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_SendSMS_Add extends Thread{//发送短信通知
	private String strMsmPhone;
	private String strMsmNr;


	private int xindex;
	public Handler mHandler=new Handler();
	private Message msg=new Message();
	private Context Con;
	/**
	 * Argument order is phone number first, then content, which is reversed from how they are
	 * stored.
	 */
	public Data_SendSMS_Add(String strMsmPhone,String strMsmNr,Handler mHandler,int index)
	{
		this.mHandler=mHandler;
		this.strMsmNr=strMsmNr;//内容
		this.strMsmPhone=strMsmPhone;//号码
		this.xindex=index;
	}
	
	/**
	 * 重写run()方法，执行发送
	 * */
	public void run()
	{
		super.run();
		SoapObject obj=new SoapObject("HYT_JYAC","SMS_Notification");//此处第一个参数是命名空间
		obj.addProperty("phonenum", strMsmPhone);
		obj.addProperty("msgcontent",strMsmNr );
		obj.addProperty("key", "YOUR_SERVICE_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = obj;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(obj);
		HttpTransportSE ht = new HttpTransportSE("http://soap.example:8765");
		String strJsonAnswer;
		try {
			String strSop="HYT_JYAC/SMS_Notification";
			ht.call(strSop, envelope);//与IP对应的web服务进行连接
			SoapObject result=(SoapObject)envelope.bodyIn;
			strJsonAnswer=result.getProperty(0).toString();
			// This call expects "success", unlike the message calls in this package, which expect
			// "true"; the match is exact and case-sensitive.
			if(strJsonAnswer.equals("success"))
			{
				msg.what=xindex;
				
			}else{//发送失败
				// A refused send and a network error both produce 105, so the receiver cannot tell
				// them apart.
				msg.what=105;//异常
			}
			this.mHandler.sendMessage(msg);
			
		}catch (IOException e){
			System.out.println(e.getMessage());
			e.printStackTrace();
			msg.what=105;//异常
			this.mHandler.sendMessage(msg);
			
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			msg.what=105;//异常
			this.mHandler.sendMessage(msg);
		}
	}
}
