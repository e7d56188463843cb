/*
 * Creates one route record through the APP_Ins_User_LxGl SOAP call on a background thread and
 * reports the result to a Handler. The constructor only stores the name, description, visibility
 * flag, province, city, address, coordinates and type, and run sends them as string properties. A
 * non-zero reply is delivered in arg1 of a Message whose what is the caller's index; a
 * Data_CzRz_Add thread then logs the action with that id. A reply of "0" yields what 99, and any
 * exception yields what 102.
 */
package com.valroro.xlgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valroro.pub.Data_CzRz_Add;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_Xl_Add extends Thread {
	private long Uid;
	private Context Con;
	private int Ixlid=0;//线路ID
	private int xindex;// 消息编号
	public Handler mHandler = new Handler();
	private String strLxMc;
	private int Ilxtype;
	private String strLxMs;
	private String strSf;
	private String strCs;
	private String strDz;
	private int IsfGx;
	private String strJwd;
	public Data_Xl_Add(long Uid,int IsfGx,Context Con, Handler mHandler, int index,
			String strLxMc,int Ilxtype,String strLxMs,String strSf,String strCs,String strDz,
			String strJwd) {
		this.mHandler = mHandler;
		this.Con = Con;
		this.Uid=Uid;
		this.xindex = index;
		this.strLxMc=strLxMc;
		this.Ilxtype=Ilxtype;
		this.strLxMs=strLxMs;
		this.strSf=strSf;
		this.strCs=strCs;
		this.strDz=strDz;
		this.IsfGx=IsfGx;
		this.strJwd=strJwd;
	}

	public int getIxlid() {
		return Ixlid;
	}

	@Override
	public void run() {
		super.run();
		// 属性
		SoapObject soapObject = new SoapObject("HYT_JYAC","APP_Ins_User_LxGl");
		soapObject.addProperty("lxmc", strLxMc);
		soapObject.addProperty("userid", String.valueOf(Uid));
		soapObject.addProperty("bz", strLxMs);
		// IsfGx is sent as zt and Ilxtype as lxlx, both as decimal strings.
		soapObject.addProperty("zt", String.valueOf(IsfGx));
		soapObject.addProperty("jwd", strJwd);
		soapObject.addProperty("sf", strSf);
		soapObject.addProperty("cs", strCs);
		soapObject.addProperty("dz", strDz);
		soapObject.addProperty("lxlx", String.valueOf(Ilxtype));
		
		soapObject.addProperty("key", "JYAC");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;// 属性
		envelope.dotNet = true;// 是web service
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE httpse = new HttpTransportSE("http://service.example:8765");
		try {

			String strSop = "HYT_JYAC/APP_Ins_User_LxGl";
			httpse.call(strSop, envelope);
			SoapObject object = (SoapObject) envelope.bodyIn;

			// 返回新线路ID，"0" 表示失败
			String strDat = object.getProperty(0).toString();
			if (!strDat.equals("0")) {
				Message msg = new Message();
				// Integer.valueOf throws NumberFormatException for a non-numeric reply. That lands
				// in the second catch and sends 102 before any message is sent.
				msg.arg1 = Integer.valueOf(strDat);
				msg.what = xindex;
				mHandler.sendMessage(msg);
				
				// The log thread starts only after the success message is sent, and it parses the
				// same reply a second time for its id.
				new Data_CzRz_Add(Uid,"路线管理", 2,
						Integer.valueOf(strDat), "路线添加", "", "android").start();
			} else {
				Message msg = new Message();
				msg.what = 99;
				mHandler.sendMessage(msg);
			}
		} catch (IOException e) {

			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 102;
			mHandler.sendMessage(msg);
		} catch (XmlPullParserException | NumberFormatException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 102;
			mHandler.sendMessage(msg);
		}

	}
}
