/*
 * Posts a score for one XlId/WzId pair on behalf of user YhId through APP_Ins_User_LxGl_Pf on a
 * worker thread. It then posts one message to the caller's Handler: index on success and 106 on
 * any failure.
 */
package com.valroro.xlgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_Xl_Pf_Add extends Thread {

	public Handler mHandler = new Handler();
	private Context Con;
	
	private int xindex;//消息编号
	private int Ilxid;
	private int Iwzid;
	private int Ifs;//分数
	private int Ipos;//位置
	private int Isl;//数量	
	private long Uid;

	/**
	 * Constructor argument names differ from the SOAP names: lxid is sent as XlId, Itjid as WzId,
	 * Uid as YhId and ifs as Fs, each converted to a string.
	 */
	public Data_Xl_Pf_Add(long Uid, int lxid, int Itjid, int ifs, Context con,Handler mHandler,int index,String strSf,String strCs,int Ipos,int Isl)
	{
		this.mHandler = mHandler;
		this.Con = con;
		this.Uid = Uid;
		this.xindex=index;
		this.Ilxid=lxid;
		this.Iwzid=Itjid;
		this.Ifs=ifs;
		this.Ipos=Ipos;
		this.Isl=Isl;
	}
	
	//增加评分信息
	public void run() {
		super.run();
		final String SOAP_ACTION = "HYT_JYAC/APP_Ins_User_LxGl_Pf";
		final String METHOD_NAME = "APP_Ins_User_LxGl_Pf";		
		SoapObject soapObject = new SoapObject("HYT_JYAC", METHOD_NAME);
		soapObject.addProperty("XlId",String.valueOf(this.Ilxid));
		soapObject.addProperty("WzId",String.valueOf(this.Iwzid));
		soapObject.addProperty("YhId",String.valueOf(this.Uid));	
		soapObject.addProperty("Fs",String.valueOf(this.Ifs));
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
			
			// Success requires the reply to be exactly "true". arg1 then echoes Ipos so the
			// handler knows which list position was scored; for example, Ipos 3 comes back as arg1
			// 3. Any other reply and both exceptions give what 106 with no position.
			if(strResults.equals("true")){				
				Message msg = new Message(); 
				msg.what = xindex;
				msg.arg1=Ipos;
				mHandler.sendMessage(msg);
			}	
			else{
				Message msg = new Message(); 
				msg.what = 106;
				mHandler.sendMessage(msg);
			}
			
			
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			
			Message msg = new Message(); 
			msg.what = 106;
			mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {			
			e.printStackTrace();			
			Message msg = new Message(); 
			msg.what = 106;
			mHandler.sendMessage(msg);
		}
	}
}
