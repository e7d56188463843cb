/*
 * Worker thread that sends one new rental offer to the Ins_User_Serv_ClZl SOAP method and posts
 * the outcome to the caller's handler. The constructor only copies the form values. run sends them
 * all as strings, always with Zt 0, and maps the service's text answer to either the caller's
 * xindex or 99.
 */
package com.valroro.zlfw;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 车辆租赁信息发布: stores one rental offer (User_Serv_ClZl, zt=0) through Ins_User_Serv_ClZl.
 * Sends xindex when the service answers true, 99 otherwise.
 */
public class Data_ZlAdd extends Thread
{
	public Handler mHandler = new Handler();
	private int Iclid,Iyhid,Izlxz,Iywsj,xindex;
	private String strGsMc,strLxR,strLxDh,strQsRq,strJsRq,strLxDz,strSzCs,strZlSm;
	/**
	 * x is sent as Jd and y as Wd.
	 */
	private double Ddj,Dyj,x,y;

	public Data_ZlAdd(int Iclid,int Iyhid,int Izlxz,String strGsMc,String strLxR,String strLxDh,double Ddj,double Dyj,
			String strQsRq,String strJsRq,int Iywsj,String strLxDz,String strSzCs,String strZlSm,double x,double y,
			Handler mHandler,int xindex)
	{
		this.Iclid=Iclid;
		this.Iyhid=Iyhid;
		this.Izlxz=Izlxz;
		this.strGsMc=strGsMc;
		this.strLxR=strLxR;
		this.strLxDh=strLxDh;
		this.Ddj=Ddj;
		this.Dyj=Dyj;
		this.strQsRq=strQsRq;
		this.strJsRq=strJsRq;
		this.Iywsj=Iywsj;
		this.strLxDz=strLxDz;
		this.strSzCs=strSzCs;
		this.strZlSm=strZlSm;
		this.x=x;
		this.y=y;
		this.mHandler=mHandler;
		this.xindex=xindex;
	}

	@Override
	public void run()
	{
		super.run();
		SoapObject soapObject = new SoapObject("HYT_JYAC", "Ins_User_Serv_ClZl");
		// Numbers go as strings through String.valueOf, so a price of 120 arrives as "120.0".
		soapObject.addProperty("ClId", String.valueOf(this.Iclid));
		soapObject.addProperty("YhId", String.valueOf(this.Iyhid));
		soapObject.addProperty("ZlXz", String.valueOf(this.Izlxz));
		soapObject.addProperty("GsMc", this.strGsMc);
		soapObject.addProperty("LxR", this.strLxR);
		soapObject.addProperty("LxDh", this.strLxDh);
		soapObject.addProperty("Dj", String.valueOf(this.Ddj));
		soapObject.addProperty("Yj", String.valueOf(this.Dyj));
		soapObject.addProperty("QsRq", this.strQsRq);
		soapObject.addProperty("JsRq", this.strJsRq);
		soapObject.addProperty("YwSj", String.valueOf(this.Iywsj));
		soapObject.addProperty("LxDz", this.strLxDz);
		soapObject.addProperty("SzCs", this.strSzCs);
		soapObject.addProperty("ZlSm", this.strZlSm);
		soapObject.addProperty("Jd", String.valueOf(this.x));
		soapObject.addProperty("Wd", String.valueOf(this.y));
		// Zt 0 makes the offer current, which is the state that Data_WdZlLst types 0 and 2 select.
		soapObject.addProperty("Zt", "0");
		soapObject.addProperty("key","YOUR_SERVICE_KEY");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// The request is set both as bodyOut and through setOutputSoapObject; dotNet makes ksoap2
		// write the parameters in the form .NET services expect.
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport = new HttpTransportSE("http://soap-service.example:8765");
		try
		{
			transport.call("HYT_JYAC/Ins_User_Serv_ClZl", envelope);
			SoapObject xRe  = (SoapObject) envelope.bodyIn;
			Message msg = new Message();
			// Success is any "true" inside the answer text: "true" gives xindex, and "false" gives
			// 99 because it holds no "true".
			msg.what = xRe.getProperty(0).toString().indexOf("true")>=0 ? xindex : 99;
			mHandler.sendMessage(msg);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			mHandler.sendEmptyMessage(99);
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
			mHandler.sendEmptyMessage(99);
		}
	}
}
