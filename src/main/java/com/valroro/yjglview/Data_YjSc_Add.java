/*
 * A background thread that records user Uid against record xcid through the SOAP operation
 * Ins_Cy_Sc. If the service returns a positive integer, the Handler gets what set to the caller's
 * code with no obj or args. A zero or negative result, a network or XML failure, or a result that
 * is not a number all send what 106 instead, so the caller sees exactly one message per run.
 */
package com.valroro.yjglview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_YjSc_Add extends Thread {

	public Handler mHandler = new Handler();
	private Context Con;
	private long Uid;
	private int Ixcid;
	private int xindex;

	
	public Data_YjSc_Add(long Uid, int xcid,Context context, Handler handler, int index){
		this.mHandler = handler;
		Con=context;
		this.Uid=Uid;
		xindex = index;
		Ixcid=xcid;
	}
	@Override
	public void run() {
		super.run();
		SoapObject request1 = new SoapObject("HYT_JYAC", "Ins_Cy_Sc");
		request1.addProperty("UserID", String.valueOf(Uid));
		// The int id is sent as its decimal string, as the user id is on the line above.
		request1.addProperty("CyID", String.valueOf(Ixcid));
		request1.addProperty("key", "WEB_KEY_PLACEHOLDER");
		
		SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope1.bodyOut = request1;
		envelope1.dotNet = true;
		envelope1.setOutputSoapObject(request1);

		HttpTransportSE httpTransportSE1 = new HttpTransportSE("http://soap.service.example:8765");
		try {
			String strSop = "HYT_JYAC/Ins_Cy_Sc";
			httpTransportSE1.call(strSop, envelope1);
			SoapObject object = (SoapObject) envelope1.bodyIn;
			String strResult = object.getProperty(0).toString();
			// "1" gives the success message and "0" gives 106. Text that is not a number throws
			// NumberFormatException, which is caught below and also gives 106.
			int ICount = Integer.valueOf(strResult).intValue();
			if (ICount>0){
				Message message = new Message();
				message.what = xindex;
				mHandler.sendMessage(message);	
			}else{
				Message message = new Message();
				message.what = 106;
				mHandler.sendMessage(message);		
			}
			
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			
			Message message = new Message();
			message.what = 106;
			mHandler.sendMessage(message);	
		} catch (XmlPullParserException | NumberFormatException e) {
			e.printStackTrace();
			
			Message message = new Message();
			message.what = 106;
			mHandler.sendMessage(message);	
		}
	}

}
