/*
 * Submits a device-replacement record to the remote service on a background thread; the record
 * holds the old and new device numbers, a vehicle id and a user id. The server's reply is parsed
 * as an integer and passed to the caller's Handler in arg1, under the code the caller chose. Any
 * network, XML or number-parse failure sends 105 instead.
 */
package com.valroro.mycar;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_ClSbGh extends Thread {
	private long Uid;
	private int IDxId;

	private String strYsbm;
	private String strXsbm;
	private int xIndex;
	/**
	 * 提交设备更换记录
	 * @param DxId 车辆ID
	 * @param UserID 用户ID
	 * @param strYsbm 原设备编号
	 * @param strXsbm 新设备编号
	 * @param handler 消息接受器
	 * @param Index 提交完成时的消息值
	 */	
	public Data_ClSbGh(int DxId, long UserID,String strYsbm,String strXsbm,
			Handler handler, int Index) {
		this.strYsbm = strYsbm;
		this.strXsbm=strXsbm;
		// Replaces the default Handler from the field initializer, so both the result and the
		// failure code reach the caller.
		this.mHandler = handler;
		this.Uid = UserID;
		this.IDxId=DxId;
		this.xIndex=Index;
	}
	
	//Message值：105-提交失败；xIndex-提交完成，arg1为服务器返回值
	public Handler mHandler = new Handler();

	@Override
	public void run() {
		super.run();
		
		//创建SoapObject对象
		SoapObject request = new SoapObject("HYT_JYAC", "Ins_New_SbGhJL");
		//添加方法中的参数
		request.addProperty("NewSbBh", strXsbm);
		request.addProperty("OldSbBh", strYsbm);
		// Both ids are sent as decimal text, e.g. DxId 12 becomes 12 and UserID 3005 becomes 3005.
		request.addProperty("CLID", String.valueOf(IDxId));
		request.addProperty("YHID", String.valueOf(Uid));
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
			String strSop="HYT_JYAC/Ins_New_SbGhJL";
			ht.call(strSop, envelope); 
			//解析返回的数据
			SoapObject soapObject = (SoapObject)envelope.bodyIn;
			//取出第一项，我们所需要的数据
			String strTmp = soapObject.getProperty(0).toString();
			
			Message m=new Message();
			m.what=xIndex;
			// A reply of 1 gives arg1=1. A reply that is not a number throws
			// NumberFormatException, which is caught below and reported as 105.
			m.arg1=Integer.valueOf(strTmp);
			this.mHandler.sendMessage(m);
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message m=new Message();
			m.what=105;
			this.mHandler.sendMessage(m);
		} catch (XmlPullParserException | NumberFormatException e) {
			e.printStackTrace();
			Message m=new Message();
			m.what=105;
			this.mHandler.sendMessage(m);
		}
	}
	

}
