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
		SoapObject TyToad = new SoapObject("HYT_JYAC", "Ins_User_Serv_ClZl");
		TyToad.addProperty("ClId", String.valueOf(this.Iclid));
		TyToad.addProperty("YhId", String.valueOf(this.Iyhid));
		TyToad.addProperty("ZlXz", String.valueOf(this.Izlxz));
		TyToad.addProperty("GsMc", this.strGsMc);
		TyToad.addProperty("LxR", this.strLxR);
		TyToad.addProperty("LxDh", this.strLxDh);
		TyToad.addProperty("Dj", String.valueOf(this.Ddj));
		TyToad.addProperty("Yj", String.valueOf(this.Dyj));
		TyToad.addProperty("QsRq", this.strQsRq);
		TyToad.addProperty("JsRq", this.strJsRq);
		TyToad.addProperty("YwSj", String.valueOf(this.Iywsj));
		TyToad.addProperty("LxDz", this.strLxDz);
		TyToad.addProperty("SzCs", this.strSzCs);
		TyToad.addProperty("ZlSm", this.strZlSm);
		TyToad.addProperty("Jd", String.valueOf(this.x));
		TyToad.addProperty("Wd", String.valueOf(this.y));
		TyToad.addProperty("Zt", "0");
		TyToad.addProperty("key","YOUR_SERVICE_KEY");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = TyToad;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(TyToad);
		HttpTransportSE transport = new HttpTransportSE("http://soap-service.example:8765");
		try
		{
			transport.call("HYT_JYAC/Ins_User_Serv_ClZl", envelope);
			SoapObject xRe  = (SoapObject) envelope.bodyIn;
			Message msg = new Message();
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
