/*
 * Updates one row of the User_Info_MyCar table through a SOAP 1.1 call on a background thread,
 * then reports the result to the caller's Handler. The caller supplies the set clause and the row
 * id, then starts the thread. run builds the request, calls the service, and turns the reply, or
 * any network or XML failure, into message 2 or 3.
 */
package com.valroro.mycar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_ClEdit extends Thread {
	private Context Con;
	private String strCh;
	private String strUp;
	private long Uid;
	
	//Message值：2-修改成功；3-修改失败
	public Handler mHandler = new Handler();
	
	/**
	 * 修改车辆信息
	 * @param strCh 用户车号
	 * @param strUp 更新内容（set子句）
	 * @param handler 消息接受器
	 * @param Con 当前Activity
	 * @param UserID 车辆ID
	 */		
	public Data_ClEdit(String strCh, String strUp, Handler handler, Context Con,long UserID){
		this.Con = Con;
		this.strCh= strCh;
		this.strUp=strUp;
		// Replaces the Handler made by the field initializer, so every result reaches the caller's
		// handler.
		this.mHandler = handler;
		this.Uid = UserID;
	}
	 
	@Override
	public void run() {
		// No Runnable was passed to the Thread, so super.run does nothing and the code below is
		// the whole job.
		super.run();
		
		//创建SoapObject对象
		SoapObject request = new SoapObject("HYT_JYAC", "TY_Update");
		//添加方法中的参数
		request.addProperty("tabName", "User_Info_MyCar");
		request.addProperty("set", strUp);
		// strUp is sent as given, and the value passed as UserID becomes the row filter, e.g. 42
		// gives clid=42.
		request.addProperty("where", "clid="+Uid);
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
			String strSop="HYT_JYAC/TY_Update";
			
			ht.call(strSop, envelope); 
			//解析返回的数据
			SoapObject soapObject = (SoapObject)envelope.bodyIn;
			//取出第一项，我们所需要的数据
			String strTmp = soapObject.getProperty(0).toString();
			// Any reply that contains the lowercase text true counts as success, so true sends 2,
			// and false or an empty reply sends 3.
			if (strTmp.indexOf("true") >= 0)
			{
				android.os.Message m=new android.os.Message();
				m.what=2;
				mHandler.sendMessage(m);
			}
			else
			{
				android.os.Message m=new android.os.Message();
				m.what=3;
				mHandler.sendMessage(m);
			}
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			// Network and XML failures also send 3, so the handler gets exactly one of 2 or 3 for
			// each run.
			mHandler.sendEmptyMessage(3);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(3);
		}
	}
}
