/*
 * Records a login on a background thread: run() sends the user id and the X and Y values given to
 * the constructor to the Ins_User_Login_His SOAP method and ignores the result. Network or XML
 * parse failures post what = 102 to mHandler.
 */
package com.example.jyac;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_Login_Rec extends Thread {
	private int Iuid;
	private double x;
	private double y;
	private Context Con;
	
	/**
	 * This Handler is bound to the Looper of the thread that creates the object, and the
	 * constructor never replaces it, so failure messages go there unless a caller assigns this
	 * public field.
	 */
	public Handler mHandler = new Handler();
	public Data_Login_Rec(int IKhId,double bx,double by) {
		Iuid=IKhId;
		x=bx;
		y=by;
	}

	@Override
	public void run() {
		super.run();
		
		String METHOD_NAME = "Ins_User_Login_His";
	
		// 命名空间
		String NAMESPACE = "HYT_JYAC";
		// EndPoint
		String ENDPOINT ="http://service.example:8765";  
		// SOAP Action
		String METHOD = NAMESPACE + "/" + METHOD_NAME;
		// 指定WebService的命名空间和调用的方法名
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
	
		// 设置需调用WebService接口需要传入的参数
		rpc.addProperty("UserID", String.valueOf(Iuid));
		rpc.addProperty("X", String.valueOf(x));
		rpc.addProperty("Y", String.valueOf(y));
		rpc.addProperty("key", "JYAC");
		// 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
	
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		// 设置是否调用的是.Net开发的WebService
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		
		HttpTransportSE ht = new HttpTransportSE(ENDPOINT);
		// Exceptions other than the two caught below, such as a null response body, are not caught
		// and end this thread.
		try {
			// 调用WebService
			ht.call(METHOD, envelope);
			// 获取返回的数据
			SoapObject object = (SoapObject) envelope.bodyIn;
			// 获取返回的结果
			String res = object.getProperty(0).toString();
			
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
	 		 msg.what = 102;
	 		 mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			Message msg = new Message();
	 		 msg.what = 102;
	 		 mHandler.sendMessage(msg);
		}
	}

}
