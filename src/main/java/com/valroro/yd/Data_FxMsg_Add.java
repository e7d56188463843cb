/*
 * Sends one message record to the APP_Ins_Yd_FxMsg service on a worker thread. The constructor
 * copies sender, receiver, title, content, source and status values into fields, and URL-encodes
 * the content when the type is 0. run() then posts those fields as string SOAP properties. On
 * success the caller's Handler gets a message whose what is the constructor's index; on any
 * failure it gets what 215. Callers therefore have to keep their own indexes distinct from 215.
 */
package com.valroro.yd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_FxMsg_Add extends Thread{
	private Context Con;
	public Handler mHandler= new Handler();		
	private int Iuid,Ijsrid,Ifxlx,IxxLy,Iyysc,Ifxzt,xindex;
	private String 	strUserName,strUserXb,strUserTx,strJsrName,strJsrXb,strJsrTx,strFxTitle,strFsNr,strXxLySm,strTmp;
	/**
	 * sFxlx is the message type: type 0 content is URL-encoded here, which matches the
	 * URL-decoding that Data_FxMsg_Lst and Data_FxMsg_Lst_Loc apply on read. Other types are
	 * stored as given, for example the Base64 picture data that Data_FxMsg_Lst decodes for type 2.
	 */
	public Data_FxMsg_Add(int scUid,String suserName,String suserSex,String suserTx,int sJsrid,String sJsrName,
			String sJsrXb,String sJsrTx,int sFxlx,String sFxTitle,String strNr,
			int sxxLy,String sxxSubLy,int sYysc,int sTzt,String strTmp,Handler mHandler_,int ixindex_){
		this.mHandler = mHandler_;		
		this.Iuid=scUid;
		this.strUserName=suserName;
		this.strUserXb=suserSex;
		this.strUserTx=suserTx;
		this.Ijsrid=sJsrid;
		this.strJsrName=sJsrName;
		this.strJsrXb=sJsrXb;
		this.strJsrTx=sJsrTx;
		this.Ifxlx=sFxlx;
		this.strFxTitle=sFxTitle;
		this.strFsNr=strNr;
		if(sFxlx==0)
		{
			try {
				// If encoding throws, strFsNr keeps the raw text assigned just above, so the
				// message is still sent unencoded.
				this.strFsNr=URLEncoder.encode(strNr, "utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		this.IxxLy=sxxLy;
		this.strXxLySm=sxxSubLy;
		this.Iyysc=sYysc;
		this.Ifxzt=sTzt;
		this.strTmp=strTmp;
		xindex=ixindex_;	//调用线程的位置标识，以便对哪个线程进行处理
	}
	
	@Override
	public void run() {
		super.run();
		//访问网络
		SoapObject soapObject=new SoapObject("HYT_JYAC", "APP_Ins_Yd_FxMsg");//第二个参数是存储过程的名称，第一个参数是在哪个命名空间中
		soapObject.addProperty("usermc", this.strUserName);//存储过程参数
		soapObject.addProperty("usertx", this.strUserTx);
		soapObject.addProperty("usersex", this.strUserXb);
		soapObject.addProperty("jsrmc", this.strJsrName);
		soapObject.addProperty("jsrtx", this.strJsrTx);
		soapObject.addProperty("jsrsex", this.strJsrXb);
		// Numeric fields go out as decimal strings; for example, a source of 3 is sent as "3".
		soapObject.addProperty("xxly", String.valueOf(this.IxxLy));
		soapObject.addProperty("xxlysm", this.strXxLySm);
		soapObject.addProperty("fxtitle", this.strFxTitle);
		soapObject.addProperty("yysc", String.valueOf(this.Iyysc));
		soapObject.addProperty("UserID", String.valueOf(this.Iuid));
		soapObject.addProperty("JsrId", String.valueOf(this.Ijsrid));
		soapObject.addProperty("FxNr",this.strFsNr);
		soapObject.addProperty("FxZt", String.valueOf(this.Ifxzt));
		soapObject.addProperty("FxLx", String.valueOf(this.Ifxlx));
		soapObject.addProperty("tmp", this.strTmp);
		soapObject.addProperty("key", "YOUR_SERVICE_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut=soapObject;
		envelope.dotNet=true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport=new HttpTransportSE("http://service.example:8765");
		try {		
			String strSop="HYT_JYAC/APP_Ins_Yd_FxMsg";			
			//调用WebService			
			transport.call(strSop, envelope);
			//返回值解析
    		SoapObject result=(SoapObject)envelope.bodyIn;	
			// The reply is read but its content is not examined, so any call that completes counts
			// as success.
			result.getProperty(0).toString();
			Message newmsg = new Message();						
			newmsg.what=xindex;
			mHandler.sendMessage(newmsg);		
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message newmsg = new Message();						
			newmsg.what=215;
			mHandler.sendMessage(newmsg);	
		} 
		catch (XmlPullParserException e) {
			e.printStackTrace();
			Message newmsg = new Message();						
			newmsg.what=215;
			mHandler.sendMessage(newmsg);	
		}
		catch(Exception e)
		{
			// Reached for anything else thrown during the call, such as the cast of bodyIn, so the
			// Handler always receives either xindex or 215.
			Message newmsg = new Message();						
			newmsg.what=215;
			mHandler.sendMessage(newmsg);	
		}
	}
	
}
