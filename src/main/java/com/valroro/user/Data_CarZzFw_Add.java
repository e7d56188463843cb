/*
 * Inserts one service record for a car through a SOAP call on a background thread and reports the
 * outcome to the caller's Handler. The constructor only stores the inputs. Starting the thread
 * runs run(), which adds a timestamp taken at that moment, sends the request and posts a single
 * Message. Its what field is the caller's index when the service answers the text true, and 105
 * otherwise.
 */
package com.valroro.user;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_CarZzFw_Add extends Thread {
	
	private  Context Con;
	private int Iclid;
	private int Izzfwid;
	private int IzzfwSl;
	private String strQsRq;
	private String strJsRq;
	private String strJlr;
	private long Uid;
	private int xindex;
	public Handler mHandler = new Handler();
	/**
	 * One Message per instance, filled and sent once on whichever path run takes.
	 */
	private Message msg=new Message();
	public Data_CarZzFw_Add(int ClId,int ZzFwId,int ZzSl,String  QsRq,String JsRq,String  Jlr,Context context,Handler handler,int ii) {
		mHandler=handler;
		Con=context;
		Iclid=ClId;
		Izzfwid=ZzFwId;
		IzzfwSl=ZzSl;
		strQsRq=QsRq;
		strJsRq=JsRq;
		strJlr=Jlr;
		xindex=ii;
	}
	
	@Override
	public void run() {
		super.run();
		Date Dt;
		Dt = new Date();
		// JlRq is the device's local clock when the thread runs, in 24-hour form, not a value
		// passed in by the caller.
		SimpleDateFormat matter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String strRq=matter2.format(Dt);
		SoapObject Request = new SoapObject("HYT_JYAC", "Ins_User_Info_MyCar_ZzFw");

		Request.addProperty("CLID", String.valueOf(Iclid));
		Request.addProperty("ClFwID", String.valueOf(Izzfwid));
		Request.addProperty("ZzFwSl",String.valueOf(IzzfwSl));
		Request.addProperty("QsRq", strQsRq);
		Request.addProperty("JsRq", strJsRq);
		// Zt is always sent as "0"; the caller cannot set it.
		Request.addProperty("Zt", "0");
		Request.addProperty("JlR", strJlr);
		Request.addProperty("JlRq", strRq);
		Request.addProperty("key", "YOUR_SERVICE_KEY");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = Request;
		envelope.dotNet=true;
		envelope.setOutputSoapObject(Request);
		HttpTransportSE ht = new HttpTransportSE("http://soap.service.example:8765");
		String strSop;
		try {
			strSop="HYT_JYAC/Ins_User_Info_MyCar_ZzFw";
			ht.call(strSop, envelope);

			SoapObject detail = (SoapObject) envelope.bodyIn;
			String strdata = detail.getProperty(0).toString();
			// Only the exact text true counts as success; false, empty or any other reply takes
			// the 105 path with arg1 set to 0.
			if (strdata.equals("true"))
			{
				msg.what=xindex;
				mHandler.sendMessage(msg);
		     }
			else
			 {

			     msg.arg1 = 0;
			     msg.what = 105;
			     mHandler.sendMessage(msg);
		      }
	
		} catch (IOException e) {
			// Network and XML parse failures post the same 105 code as a rejected insert, so the
			// receiver cannot tell them apart.
			System.out.println(e.getMessage());
			e.printStackTrace();
		     msg.what=105;
		     mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		     msg.what=105;
		     mHandler.sendMessage(msg);
		}

		
	}

}
