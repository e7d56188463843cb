/*
 * A background thread that posts comment text from user Uid on record xcid through the SOAP
 * operation Ins_Cy_Pl. If the service returns a positive number, the Handler gets what set to the
 * caller's code, obj set to the posted text and arg1 set to ipos, so the caller can show the new
 * comment in place. A zero or negative result, a network or XML failure, or a result that is not a
 * number all send what 102 instead.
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

public class Data_YjPl_Add extends Thread {

	public Handler mHandler = new Handler();
	private Context Con;
	private long Uid;
	private int xindex;
	private String strNr;
	private String strXcId;
	private int Ipos;
	
	public Data_YjPl_Add(long Uid, String nr,String xcid,Context context, Handler handler, int index,int ipos){
		this.mHandler = handler;
		Con=context;
		this.Uid=Uid;
		xindex = index;
		strNr=nr;
		Ipos=ipos;
		strXcId=xcid;
	}
	@Override
	public void run() {
		super.run();
		SoapObject request1 = new SoapObject("HYT_JYAC", "Ins_Cy_Pl");
		request1.addProperty("YhId", String.valueOf(Uid));
		request1.addProperty("CyID",strXcId);
		request1.addProperty("PlNr",strNr);
		request1.addProperty("key", "WEB_KEY_PLACEHOLDER");
		
		SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope1.bodyOut = request1;
		envelope1.dotNet = true;
		envelope1.setOutputSoapObject(request1);

		HttpTransportSE httpTransportSE1 = new HttpTransportSE("http://soap.service.example:8765");
		try {
			String strSop = "HYT_JYAC/Ins_Cy_Pl";
			httpTransportSE1.call(strSop, envelope1);
			SoapObject object = (SoapObject) envelope1.bodyIn;
			String strResult = object.getProperty(0).toString();
			// The first response property must be an integer string. For example, "1" takes the
			// success branch, "0" sends 102, and "abc" throws NumberFormatException, which is
			// caught below and also sends 102.
			int ICount = Integer.valueOf(strResult).intValue();
			if (ICount>0){
				Message message = new Message();
				message.what = xindex;
				// The posted text and the constructor's ipos come back unchanged, so the handler
				// gets the text without another fetch.
				message.obj=strNr;
				message.arg1=Ipos;
				mHandler.sendMessage(message);	
			}else{
				Message message = new Message();
				message.what = 102;
				mHandler.sendMessage(message);		
			}
			
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			
			Message message = new Message();
			message.what = 102;
			mHandler.sendMessage(message);	
		} catch (XmlPullParserException | NumberFormatException e) {
			e.printStackTrace();
			
			Message message = new Message();
			message.what = 102;
			mHandler.sendMessage(message);	
		}
	}

}
