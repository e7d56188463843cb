/*
 * Sends one text message through an external SOAP SMS service on a worker thread and reports the
 * result under the caller's index. On a reply, the message carries the code in arg1, arg2 set to 1
 * or 0 depending on whether the reply text contains success, and a status text in obj. On network
 * errors, XML errors or a non-SoapObject reply, it sends the same what and arg1 but leaves arg2 at
 * 0 and obj null.
 */
package com.valroro.getdata;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 功能：调用短信 Web Service
 * 项目名：HYT_JYAC
 */
public class Data_SendMSM extends Thread{
	
	private String[] strTdName=new String[100];
	private String strMSMweb="http://203.0.113.10:9001/services/userApi?wsdl"; //短信Web Service接口
	private String strUser,strPwd,strSjh,strNr;
	private String strTable;
	private int xindex,IYzM;//消息编号，验证码
	private long Uid;
	private String strWhe;
	private int Icount;
	public Handler mHandler = new Handler();
	private Context Con;
	
	public Data_SendMSM(Context context,String user,String pwd,String nr,String mobile,int myzm,
			Handler mHandler,int index){
		this.Con=context;
		this.mHandler=mHandler;
		this.xindex=index;
		
		this.strUser=user;
		this.strPwd=pwd;
		this.strNr=nr;
		this.strSjh=mobile;
		// myzm is not part of the request; it is only echoed back in arg1 so the receiver can
		// match the result.
		this.IYzM=myzm;
	}

	@Override
	public void run() {
		super.run();		
		
		//构造短信发送请求
  	     SoapObject rpc = new SoapObject("http://webservice.api.clsoftware.com", "sendSms");
  	     rpc.addProperty("username",strUser);
		 rpc.addProperty("password",strPwd);
		 // Fixed options are smstype 1 and isLongSms 0; the content and mobile number are sent as
		 // given.
		 rpc.addProperty("smstype","1");
		 rpc.addProperty("content",strNr);
		 rpc.addProperty("mobile",strSjh);
		 rpc.addProperty("isLongSms ","0");

  	     SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
  	     envelope.bodyOut=rpc;
  	     envelope.dotNet = true;
  	     envelope.setOutputSoapObject(rpc);
  	     HttpTransportSE ht=new HttpTransportSE(strMSMweb);
 	    try{
    	   //调用WebService  
  		   ht.call("http://webservice.api.clsoftware.com/sendSms", envelope);

           //获取返回的数据  
           if (!(envelope.bodyIn instanceof SoapObject)) {
               // Turning a non-SoapObject body into an IOException routes it through the same
               // failure path as network errors.
               throw new IOException(String.valueOf(envelope.bodyIn));
           }
           SoapObject object = (SoapObject) envelope.bodyIn;

           //获取返回的结果
           String strMin=object.getProperty(0).toString();
           
		   Message msg = new Message();
		   msg.what = xindex;
		   
		   //根据返回结果设置短信发送状态
		   if(strMin.contains("success")){
			   msg.arg1 = IYzM;
			   msg.arg2 = 1;
			   msg.obj = "短信发送成功！";			   
		   }
		   else{  
			   msg.arg1 = IYzM;
			   msg.arg2 = 0;
			   msg.obj = "短信发送失败！";
		   }
		   mHandler.sendMessage(msg);
    	}
    	catch(IOException e)
    	{
    		System.out.println(e.getMessage());
    		e.printStackTrace();
			Message msg = new Message();
			msg.what = xindex;
			msg.arg1 = IYzM;
			mHandler.sendMessage(msg);
    	}
    	catch (XmlPullParserException e) {
    		System.out.println(e.getMessage());
    		e.printStackTrace();
			Message msg = new Message();
			msg.what = xindex;
			msg.arg1 = IYzM;
			mHandler.sendMessage(msg);
    	}
	}
}
