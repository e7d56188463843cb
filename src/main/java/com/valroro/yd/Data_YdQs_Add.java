/*
 * Asks the service to insert a detail record under running record Ipbid and reports the outcome
 * through the Handler. A positive reply sends what = xindex with the new id in arg1, and that id
 * is also kept for getIpbqsid. A non-positive reply sends 99. I/O, XML or number-parsing failures
 * send 102.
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

public class Data_YdQs_Add extends Thread {
	
	private Context Con;
	private int Ipbid;
	public Handler mHandler = new Handler();
	private long Uid;
	/**
	 * Stays 0 unless the service returns a positive id.
	 */
	private int IpbqsId=0;
	private int xindex;
	
	public int getIpbqsid(){
		return IpbqsId;
	}

	public Data_YdQs_Add(int xId, Handler xHandler, int index) {
		this.mHandler = xHandler;
		Ipbid=xId;
		xindex=index;
	}

	@Override
	public void run() {
		super.run();
		SoapObject rpc = new SoapObject("APP_NS","Ins_Yd_CdPb_Mx");
		rpc.addProperty("pbid",String.valueOf(Ipbid));
		rpc.addProperty("key", "YOUR_SERVICE_KEY");
	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    envelope.bodyOut = rpc;
	    envelope.dotNet=true;
	    envelope.setOutputSoapObject(rpc);
	    HttpTransportSE aht = new HttpTransportSE("http://soap.service.example:8765");
	    try
	    {
	    	String strSop="APP_NS/Ins_Yd_CdPb_Mx";
	    	aht.call(strSop, envelope);
	    	SoapObject result=(SoapObject)envelope.bodyIn;
	    	String retVal=result.getProperty(0).toString();
	    	// The reply text must be an integer: "0" or "-1" leads to code 99, and non-numeric
	    	// text throws NumberFormatException, which is handled below as 102.
	    	if(Integer.valueOf(retVal)>0){//大于0 写入成功，返回的就是当前ID.如果状态小于0 或者等于0都算写入不成功
	    		IpbqsId=Integer.valueOf(retVal);
	    	    Message msg = new Message();
			    msg.what =xindex; 
			    msg.arg1=Integer.valueOf(retVal);//当前跑步记录ID 
			    mHandler.sendMessage(msg);//写入成功
	    	}
	    	else{
	    		Message msg = new Message();
				msg.what = 99;
				mHandler.sendMessage(msg);//写入失败
	    	}
	    }
	    catch (IOException e) {
	    	 System.out.println(e.getMessage());
		     e.printStackTrace();
		     Message msg = new Message();
				msg.what = 102;
				mHandler.sendMessage(msg);//写入失败
	    } 
	    catch (XmlPullParserException | NumberFormatException e) {
	    	e.printStackTrace();
	    	Message msg = new Message();
			msg.what = 102;
			mHandler.sendMessage(msg);//写入失败
		} 
	}
}
