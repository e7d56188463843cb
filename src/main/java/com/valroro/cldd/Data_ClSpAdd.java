/*
 * Sends one state change for a dispatch record to the remote SOAP operation Ins_Car_YcSq_Zt on a
 * background thread. The numeric reply is reported through a Handler. run() posts what=index with
 * arg1 set to the parsed reply, or what=99 on any failure.
 */
package com.valroro.cldd;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

//获取数据
public class Data_ClSpAdd extends Thread
{
	//入口参数
	public Handler mHandler=new Handler();
	private int IclrId;
	private int Izt;
	private int Icdid;
	private String strBz;
	private int xindex;

	/**
	 * id is sent as approverID, cdid as dispatchID, zt as state and bz as remark.
	 */
	public Data_ClSpAdd(int id, int cdid, int zt,String bz, Handler handler,int index)
	{
		IclrId = id;
		Izt = zt;
		Icdid = cdid;
		strBz = bz;
		mHandler = handler;
		xindex = index;
	}
   
	@Override
	public void run() 
	{
		super.run();
		SoapObject rpc = new SoapObject("HYT_JYAC", "Ins_Car_YcSq_Zt");
		rpc.addProperty("dispatchID", String.valueOf(Icdid));
		rpc.addProperty("approverID", String.valueOf(IclrId));
		rpc.addProperty("state", String.valueOf(Izt));
		rpc.addProperty("remark", strBz);
		rpc.addProperty("key", "JYAC");
		// 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);		
		HttpTransportSE ht = new HttpTransportSE("http://dispatch.example:8765");
		SoapObject soapObject8;
		String sop = null;
		try 
		{
			String SOAP_ACTION = "HYT_JYAC"+"/"+"Ins_Car_YcSq_Zt";
			ht.call(SOAP_ACTION, envelope);
			soapObject8 = (SoapObject)envelope.bodyIn;
			// 获取返回的数据
			sop = soapObject8.getProperty(0).toString();
			
			Message a=new Message();
			a.what=xindex;
			// The first reply property must be an integer string. For example, a reply of 1 gives
			// arg1=1, while a non-numeric reply throws and ends in the last catch with what=99.
			a.arg1=Integer.valueOf(sop);
			mHandler.sendMessage(a);	
		} 
		catch (IOException e) 
		{
			Message a=new Message();
			a.what=99;
			mHandler.sendMessage(a);	
		}
		catch (XmlPullParserException e) 
		{
			Message a=new Message();
			a.what=99;
			mHandler.sendMessage(a);	
		}
		catch (Exception e) 
		{
			// This catches every remaining exception, including a failed cast of the body or
			// number parse, so each run sends exactly one message.
			Message a=new Message();
			a.what=99;
			mHandler.sendMessage(a);	
		}
	}
}
