/*
 * Runs as a worker thread that fetches the iname values of one table over SOAP, asking for up to
 * 100 rows, and exposes them as a String array. The caller starts it and reads getXyMc() after its
 * Handler receives what equal to the constructor's Index. Until run() assigns the array, getXyMc()
 * returns null. Every caught failure goes through notifyEmpty, so once the message arrives the
 * array is never null, though it may be empty.
 */
package com.valroro.yd;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class  Data_Gx_YxMc extends  Thread{
	/**
	 * The field initializer needs a Looper on the constructing thread; the constructor then
	 * replaces this Handler with hlr.
	 */
	public Handler mHandler = new Handler();  
	private  int Igxid;
	private  int xIndex;
	private  String[] strXy;

	public Data_Gx_YxMc(int Gxid,Handler hlr,int Index) {
		Igxid=Gxid;
		mHandler=hlr;
		xIndex=Index;
	}
	
	public String[] getXyMc() {
		return strXy;
	};
	
	@Override
	public void run() {
		super.run();
		SoapObject request = new SoapObject("HYT_JYAC","TY_Select_Sport");
		//Obtain Json 
		request.addProperty("tabName","T_Institution_Info_2");		
		request.addProperty("zd", "iname");
		request.addProperty("px", "iname");
	    request.addProperty("size","100");
	    request.addProperty("page","1");
		request.addProperty("strWhere","and iname<>''");
		request.addProperty("getcount","false");
	    request.addProperty("order","false");
		request.addProperty("key","YOUR_SERVICE_KEY");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE transport= new HttpTransportSE("http://service.example:8765");
		try{
			String strSop="HYT_JYAC/TY_Select_Sport";

			transport.call(strSop, envelope);
			SoapObject result = (SoapObject)envelope.bodyIn;
			String StrSon=result.getProperty(0).toString();
			JSONObject jsonObject=new JSONObject(StrSon);
			JSONArray jsonArray=jsonObject.getJSONArray("rows");
			// The array is sized to the row count before it is filled, so every index i in the
			// loop fits.
			strXy=new String[jsonArray.length()];
			
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject=jsonArray.getJSONObject(i);
				strXy[i]=jsonObject.getString("iname").toString();												
			}
			
			Message  msg = new Message();  
			msg.what = xIndex;  
			mHandler.sendMessage(msg);  
			
		}catch(IOException e){
			System.out.println(e.getMessage());
			e.printStackTrace();
			notifyEmpty();
		}catch (XmlPullParserException e) {  
			e.printStackTrace();
			notifyEmpty();
		}catch(JSONException e){
			e.printStackTrace();
			notifyEmpty();
		}
	}

	/**
	 * Replaces any partly filled array with a zero-length one, so callers can loop over the result
	 * without a null check, then sends the same message as success.
	 */
	private void notifyEmpty() {
		strXy=new String[0];
		Message  msg = new Message();  
		msg.what = xIndex;  
		mHandler.sendMessage(msg);  
	}
}
