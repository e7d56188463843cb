/*
 * Runs one SOAP query on a background thread to learn whether a user id has any matching rows, and
 * keeps the answer in a flag. It then posts a Message to the caller's Handler: its what is the
 * constructor's index on success, or 99 on any failure. Read getB_Bs only after the success
 * message arrives.
 */
package com.valroro.qj;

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

public class Data_Qj_Bs extends Thread{

	private boolean B_Bs=false;//代表有没有请假标识，true：有标识，false：没有标识
	public Handler mHandler=new Handler();
	private int xindex;
	private long Uid;
	public boolean getB_Bs() {
		return B_Bs;
	}

	/**
	 * Start this with start(), not run(), so the network call happens off the thread that owns the
	 * handler.
	 */
	public Data_Qj_Bs(long Uids,Handler handler,int indexs) {
		mHandler=handler;
		xindex=indexs;
		Uid=Uids;
	}

	@Override
	public void run() {
		super.run();		
		SoapObject request = new SoapObject("HYT_JYAC", "TY_Select_Two");
		request.addProperty("tabName", "v_qj_hyqj with(nolock)");
		request.addProperty("zd", "id");
		request.addProperty("px", "id");
		// The user id is appended to the filter text, so only rows with qjzt=0 for that id count.
		request.addProperty("strWhere", " qjzt=0 and yhid="+Uid);
		request.addProperty("key", "YOUR_SERVICE_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope (SoapEnvelope.VER11);  
        envelope.bodyOut = request;  
        // With dotNet set, ksoap2 encodes the parameters the way .NET services expect.
        envelope.dotNet = true;  
        envelope.setOutputSoapObject(request);         
        HttpTransportSE transport = new  HttpTransportSE("http://service.example:8765");  
        try {
			String strSop="HYT_JYAC/TY_Select_Two";
		    transport.call(strSop, envelope);			 
		    // A SOAP fault comes back as another bodyIn type; the failed cast falls to the last
		    // catch and is reported as 99.
		    SoapObject object = (SoapObject) envelope.bodyIn;		
		    String str = object.getProperty(0).toString();
		    JSONObject result=new JSONObject(str);
		    result.length();
			JSONArray arry=result.getJSONArray("rows");
		    // Any returned row sets the flag; the count itself is not kept.
		    if (arry.length()>0) {
		    	B_Bs=true;
			}
		    else{
		    	B_Bs=false;
		    }		
		    // The message is sent only after the flag is written, so the receiver can read it when
		    // handling the message.
		    Message msg = new Message();  
	        msg.what = xindex;  
	        mHandler.sendMessage(msg);  
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			// On failure the flag keeps its earlier value, false unless already set.
			Message msg = new Message();  
	        msg.what = 99;  
	        mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();  
	        msg.what = 99;  
	        mHandler.sendMessage(msg);
		} catch (JSONException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();  
	        msg.what = 99;  
	        mHandler.sendMessage(msg);
		}catch(Exception ex){
			Message msg = new Message();  
	        msg.what = 99;  
	        mHandler.sendMessage(msg);
		}
	}
}
