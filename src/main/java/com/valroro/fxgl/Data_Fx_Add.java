/*
 * Runs one SOAP call on a background thread to submit a new entry (category plus content) for a
 * user, then reports the outcome to the caller's Handler. The reply's first property is a
 * pipe-separated string whose leading code decides the message. A code of 0 sends what set to the
 * caller's index, with the second field in arg1. Other codes, and network, XML or number-format
 * failures, send what 102 or 99. Callers construct it with their Handler and call start().
 */
package com.valroro.fxgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_Fx_Add extends Thread{

	public Handler mHandler=new Handler(); 
	/**
	 * One Message per instance, sent from whichever branch run takes, so a thread object can
	 * report only once.
	 */
	private Message msg =new Message();
	private long Uid;
	private Context Con;
	private String strType;
	private String strNr;
	private int xindex; 
	  public Data_Fx_Add(long Uid,String strtype,String strnr,Context Con,Handler mHandler,int index) { 
		  this.mHandler = mHandler; 
		  this.Con=Con;
		  this.Uid=Uid;
		  this.strType=strtype;
		  this.xindex=index;
		  this.strNr=strnr;
	  } 
   
	 @Override
	 public void run() { 
		super.run();
		String strSop = "HYT_JYAC/APP_Ins_Fx_Info";
		SoapObject object = new SoapObject("HYT_JYAC", "APP_Ins_Fx_Info");// 参数1：是命名空间，可以在项目属性的Web 服务界面中设置,查看wsdl服务或Test测试界面的目标命名空间，参数2：调用的方法
		object.addProperty("userid",Uid);// 参数是调用方法的传入参数名称
		object.addProperty("fxlb",strType);
		object.addProperty("fxnr",strNr);
		object.addProperty("key","YOUR_API_KEY");
		SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		env.bodyOut = object;
		env.dotNet = true;// 定义一个序列化的envelope. 调用.NET的WebService的时候要写上这一句，否则失败
		env.setOutputSoapObject(object);
		HttpTransportSE state = new HttpTransportSE("http://soap.example:8765");
		try{
			state.call(strSop, env);
			// 获取服务器响应返回的SoapObject
			SoapObject result = (SoapObject) env.bodyIn; 
			// 的result，再使用属性的名称去取得属性值
			String strMsg=result.getProperty(0).toString();
		
			// split takes a regex, so the pipe is escaped; a reply of "0|57" gives strM[0]="0" and
			// strM[1]="57".
			String[] strM=strMsg.split("\\|");

			//判断消息是否执行成功
			if (Integer.valueOf(strM[0])==0)			
			{

				msg.what=xindex;
				// On success arg1 carries the second field, for example 57 from "0|57".
				msg.arg1=Integer.valueOf(strM[1]);
				mHandler.sendMessage(msg);
			}
			else
			{
				//获取错误编码
					switch (Integer.valueOf(strM[0]))
					{
					// Code 1 maps to what 102; code 2 and every other nonzero code map to 99, all
					// with arg1 0.
					case 1:
						msg.arg1=0;
						msg.what=102;
						mHandler.sendMessage(msg);

							break;
					case 2:
						msg.arg1=0;
						msg.what=99;
						mHandler.sendMessage(msg);
						break;
					default:
						msg.arg1=0;
						msg.what=99;
						mHandler.sendMessage(msg);
						break;
					}
			}		
		}
		catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			//打印错误异常
			msg.what=99;
			mHandler.sendMessage(msg);
		}
		catch (XmlPullParserException | NumberFormatException e) {
			e.printStackTrace();
			//打印错误异常
			msg.what=99;
			mHandler.sendMessage(msg);
		}
	}	
}
