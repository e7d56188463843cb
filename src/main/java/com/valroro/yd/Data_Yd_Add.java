/*
 * Asks the service to create a running record for a user on lane cdid, with the iskh flag, and
 * reports the new id. On success the Handler gets what = xindex with the id in arg1, and getIpbid
 * returns it afterwards. Any failure sends what = 215.
 */
package com.valroro.yd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_Yd_Add extends Thread {

	private Context Con;
	private int Icdid;
	/**
	 * Holds 0 until a reply has been parsed.
	 */
	private int Ipbid=0;//运动的当前id
	private int Iiskh=0;
	private long Uid;
	public Handler mHandler = new Handler();
	private int xindex;
	
	public int getIpbid(){
		return Ipbid;
	}
	
	public Data_Yd_Add(long xUid,int xiskh,int cdId, Handler xHandler,int index){
		this.mHandler = xHandler;
		Icdid=cdId;
		Uid=xUid;
		Iiskh=xiskh;
		xindex=index;
	}
	@Override
	public void run() {
		super.run();
		SoapObject rpc = new SoapObject("APP_NS","Ins_Yd_CdPb_B");
		rpc.addProperty("yhid",String.valueOf(Uid));
		rpc.addProperty("cdid",String.valueOf(Icdid));
		// The lane id and iskh flag are sent as decimal text, like every other parameter.
		rpc.addProperty("iskh",String.valueOf(Iiskh));
		rpc.addProperty("key", "YOUR_SERVICE_KEY");
	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    envelope.bodyOut = rpc;
	    envelope.dotNet=true;
	    envelope.setOutputSoapObject(rpc);
	    HttpTransportSE aht = new HttpTransportSE("http://soap.service.example:8765");
	    try
	    {
	    	String strSop="APP_NS/Ins_Yd_CdPb_B";
	    	aht.call(strSop, envelope);
	    	SoapObject result=(SoapObject)envelope.bodyIn;
	    	String retVal=result.getProperty(0).toString();
	    	
	    	// Any integer reply, including 0 or a negative number, is reported as success here;
	    	// only non-integer text fails.
	    	Ipbid=Integer.valueOf(retVal);
	    	Message msg = new Message();
		    msg.what =xindex; 
		    msg.arg1=Integer.valueOf(retVal);//当前跑步记录ID 
		    mHandler.sendMessage(msg);//写入成功
	    }
	    catch (IOException e) {
	    	 System.out.println(e.getMessage());
		     e.printStackTrace();
		     Message msg = new Message();
			 msg.what = 215;
			 mHandler.sendMessage(msg);//写入失败
	    } 
	    catch (XmlPullParserException e) {
	    	e.printStackTrace();
	    	Message msg = new Message();
			msg.what = 215;
			mHandler.sendMessage(msg);//写入失败
		} 
	    catch (Exception e) {
	    	Message msg = new Message();
			msg.what = 215;
			mHandler.sendMessage(msg);//写入失败
		} 
	}
}
