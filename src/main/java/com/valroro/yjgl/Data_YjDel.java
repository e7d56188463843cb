/*
 * Runs a background thread that asks a SOAP web service to delete the User_YjSet rows for one
 * YjId, then posts the result to the caller's Handler. On success the message's what field carries
 * the caller's index, and on failure it carries 100, so an index of 100 cannot be told apart from
 * failure.
 */
package com.valroro.yjgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_YjDel extends  Thread{
   private Context Con;
   private int Iyjid;
   private int index;
   public Handler mHandler = new Handler();
   public Data_YjDel(int yjid,Handler mhandler,int index){
	   this.Iyjid=yjid;
	   this.mHandler=mhandler;
	   
	   this.index=index;
   }
	@Override   
	public void run() {
		super.run();
		SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Delete");
		soapObject.addProperty("tabName", "User_YjSet");
		// Builds a where clause such as YjId=42 for the generic TY_Delete operation.
		soapObject.addProperty("where", "YjId="+Iyjid);
		
		soapObject.addProperty("key", "YOUR_SERVICE_KEY");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = soapObject;
		// dotNet makes ksoap2 encode the request in the style .NET services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		String url="http://webservice.example:8765";//这里输入那个webservice路径
		HttpTransportSE transport = new HttpTransportSE(url);
		try {
			String strSop="HYT_JYAC/TY_Delete";
			transport.call(strSop, envelope);
			SoapObject object = (SoapObject) envelope.bodyIn;
			// The reply's first property is the service's result. Only the exact string 1 counts
			// as success, and any other value maps to 100.
			String str=object.getProperty(0).toString();
			
			Message msg=new Message();
			msg.what=str.equals("1")?index:100;
			mHandler.sendMessage(msg);
			} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			// A network or parse failure also sends 100, so the handler still hears about the
			// failure.
			Message msg=new Message();
			msg.what=100;
			mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			Message msg=new Message();
			msg.what=100;
			mHandler.sendMessage(msg);
		}
	}

}
