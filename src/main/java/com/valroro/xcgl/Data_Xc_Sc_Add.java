/*
 * Asks the Ins_XcGl_Sc SOAP method, on a worker thread, to record the itinerary id against the
 * user id, and reports the outcome to the main-thread Handler. Only a reply whose first property
 * reads exactly "true" sends what equal to the given index. Any other reply, and IO or XML parse
 * failures, send 106. The receiver therefore cannot tell a refused request from a network error.
 */
package com.valroro.xcgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_Xc_Sc_Add  extends Thread {
	private long Uid;
	private int xindex;
	private int Ixcid;
	private  Context Con;
	public Handler mHandler = new Handler();// 用来获取主线程的handler
	public Data_Xc_Sc_Add(long Uid,int IXcId,Context Con,Handler mHandler,int index) {
		this.mHandler = mHandler;
		this.Con = Con;
		this.Uid = Uid;
		this.xindex=index;
		this.Ixcid = IXcId;
	}
	public void  run() {
		 super.run();
			 SoapObject soap = new SoapObject("HYT_JYAC", "Ins_XcGl_Sc");
			 soap.addProperty("YhID",String.valueOf(Uid));
			 soap.addProperty("XcID",String.valueOf(Ixcid));
			 soap.addProperty("key","YOUR_SERVICE_KEY");

			 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			 envelope.bodyOut = soap;
			 envelope.dotNet = true;
			 envelope.setOutputSoapObject(soap);
			 HttpTransportSE ht = new HttpTransportSE("http://service.example:8765");

			 try {
			  String sop = "HYT_JYAC/Ins_XcGl_Sc";
			  ht.call(sop, envelope);

			   SoapObject so = (SoapObject)envelope.bodyIn ;
			   String str = so.getProperty(0).toString();
			   // The comparison is case-sensitive, so "True" or "1" also count as failure.
			   if(str.equals("true")){
				   Message msg = new Message();
				   msg.what = xindex;
				   mHandler.sendMessage(msg);
			   }else{
				   Message msg = new Message();
				   msg.what = 106;// 表示错误
				   mHandler.sendMessage(msg);
			   }
			    } catch (IOException e) {
			     System.out.println(e.getMessage());
				   Message msg = new Message();
				   msg.what = 106;// 表示错误
				   mHandler.sendMessage(msg);
			      e.printStackTrace();

			    } catch (XmlPullParserException e) {
			     e.printStackTrace();
				   Message msg = new Message();
				   msg.what = 106;// 表示错误
				   mHandler.sendMessage(msg);
			    }
	}
}
