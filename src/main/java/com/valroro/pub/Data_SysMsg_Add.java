/*
 * Stores a system notice for a user through the Ins_Note_Sys service call on a worker thread. The
 * title and content come from the caller, while publisher and status are fixed. The handler
 * receives the constructor's index only when the reply's first property is exactly "true"; any
 * other reply, an IOException or an XmlPullParserException posts 105.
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

public class Data_SysMsg_Add extends Thread{//添加系统消息
	private long Uid;
	private String strSysTitle;
	private String strSysNr;
	private int xindex;
	public Handler mHandler=new Handler();
	private Message msg=new Message();
	private Context Con;
	public Data_SysMsg_Add(long Uid,String strSysTitle,String strSysNr,Context Con,Handler mHandler,int index)
	{
		this.mHandler=mHandler;
		this.Con=Con;
		this.Uid=Uid;
		this.strSysTitle=strSysTitle;
		this.strSysNr=strSysNr;
		this.xindex=index;
	}
	
	/**
	 * 重写run()方法，执行添加
	 * */
	public void run()
	{
		super.run();

		
		SoapObject obj=new SoapObject("HYT_JYAC","Ins_Note_Sys");//此处第一个参数是命名空间

		obj.addProperty("userid", String.valueOf(Uid));
		obj.addProperty("xxbt",strSysTitle );//消息标题
		obj.addProperty("xxnr", strSysNr);//消息内容
		// Every notice from this class carries the same publisher text, whatever the caller
		// passes.
		obj.addProperty("fbr", "系统消息");
		// Status is always sent as the string "0".
		obj.addProperty("zt", "0");
		obj.addProperty("key", "YOUR_SERVICE_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = obj;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(obj);
		HttpTransportSE ht = new HttpTransportSE("http://soap.example:8765");
		String strJsonAnswer;
		try {
			String strSop="HYT_JYAC/Ins_Note_Sys";
			ht.call(strSop, envelope);//与IP对应的web服务进行连接
			SoapObject result=(SoapObject)envelope.bodyIn;
			strJsonAnswer=result.getProperty(0).toString();
			// Exact, case-sensitive match; anything else, including an empty reply, is reported as
			// failure.
			if(strJsonAnswer.equals("true"))
			{
				msg.what=xindex;
				
			}else{//添加失败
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
			// The same 105 is used for a rejected insert and for a parse failure.
			msg.what=105;//异常
			this.mHandler.sendMessage(msg);
		}
	}
}
