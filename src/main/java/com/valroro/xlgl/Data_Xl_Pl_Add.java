/*
 * Posts comment text with sf and cs values for one lxid and user to APP_Ins_User_LxGl_Pl on a
 * worker thread, then tells the caller's Handler whether it was stored. The text is URL-encoded in
 * the constructor, matching the URL decoding that Data_Xl_Pl_Lst applies to plnr.
 */
package com.valroro.xlgl;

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

public class Data_Xl_Pl_Add extends Thread {

	public Handler mHandler = new Handler();
	private int lxid;
	private String strSf;//省份
	private String strCs;//城市
	private int Ipos;//位置信息
	private int Isl;//数量
	private Context Con;
	
	private int xindex;
	
	private String strNr;	
	
	private long Uid;

	public Data_Xl_Pl_Add(long Uid, String strPlNr, int xlid, Context con,Handler mHandler,int index,String IstrSf,String IstrCs,int IPos,int Isl)
	{
		this.mHandler = mHandler;
		this.Con = con;
		this.Uid = Uid;
		this.xindex=index;
		this.strNr=strPlNr;//输入框输入的信息
		// UTF-8 URL encoding turns spaces into "+" and reserved or non-ASCII characters into
		// percent escapes, so "a b" becomes "a+b". If the charset were rejected, the raw text
		// assigned just above is kept.
		try {
			this.strNr=URLEncoder.encode(strPlNr, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}		
		this.lxid=xlid;
		this.strSf=IstrSf;
		this.strCs=IstrCs;
		this.Ipos=IPos;
		this.Isl=Isl;
	}
	
	
	public void run() {
		super.run();
		final String SOAP_ACTION = "HYT_JYAC/APP_Ins_User_LxGl_Pl";
		final String METHOD_NAME = "APP_Ins_User_LxGl_Pl";		
		SoapObject soapObject = new SoapObject("HYT_JYAC", METHOD_NAME);
		soapObject.addProperty("lxid", this.lxid);
		soapObject.addProperty("yhid", this.Uid);
		// tjid and zt are always sent as "0" from this class.
		soapObject.addProperty("tjid", "0");
		soapObject.addProperty("zt", "0");
		soapObject.addProperty("sf", this.strSf);
		soapObject.addProperty("cs", this.strCs);
		soapObject.addProperty("plnr",this.strNr);//得到要发消息的字符串
		soapObject.addProperty("key","JYAC");		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);		
		HttpTransportSE transport = new HttpTransportSE("http://service.example:8765");				
		try {
			transport.call(SOAP_ACTION, envelope);
			SoapObject object2 = (SoapObject) envelope.bodyIn;
			String strResults = object2.getProperty(0).toString();
			
			if(strResults.equals("true")){				
				Message msg = new Message(); 
				msg.what = xindex;
				// On "true" the message returns the encoded text in obj, not the typed text, along
				// with Ipos in arg1 and Isl in arg2 so the handler can update the right row. Other
				// replies and both exceptions give what 102.
				msg.obj=strNr;
				msg.arg1=this.Ipos;
				msg.arg2=this.Isl;
				mHandler.sendMessage(msg);
			}	
			else{
				Message msg = new Message(); 
				msg.what = 102;
				mHandler.sendMessage(msg);
			}
			
			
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
