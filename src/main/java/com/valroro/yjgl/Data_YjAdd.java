/*
 * Background thread that creates a record for a user from a name, a remark and the jwd text
 * through APP_Ins_User_YjSet. It reports the result to the caller's Handler: what=index when the
 * reply indicates success, and 101 on rejection or on a network or XML failure.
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

public class Data_YjAdd extends  Thread{
   private Context Con;
   private String strYjName;
   private int xindex;
   private long Uid;
   private String strYjBz;
   private String strJwd;
   public Handler mHandler = new Handler();
   /**
    * index is the what code sent back on success, so the caller chooses how the result is
    * recognized.
    */
   public Data_YjAdd(long uid,String yjname,String yjbz,String jwd,Context con,Handler mhandler,int index){
	   this.strYjName=yjname;
	   this.mHandler=mhandler;
	   this.Con=con;
	   this.Uid=uid;
	   this.strYjBz=yjbz;
	   this.strJwd=jwd;
	   this.xindex=index;
   }
	@Override
	public void run() {
		super.run();
		SoapObject soapObject = new SoapObject("HYT_JYAC", "APP_Ins_User_YjSet");
		soapObject.addProperty("userid",this.Uid);
		soapObject.addProperty("yjname",this.strYjName);
		soapObject.addProperty("bz", this.strYjBz);
		soapObject.addProperty("jwd", this.strJwd);
		
		soapObject.addProperty("key", "YOUR_SERVICE_KEY");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		String url="http://webservice.example:8765";//这里输入那个webservice路径
		HttpTransportSE transport = new HttpTransportSE(url);
		try {
			String strSop="HYT_JYAC/APP_Ins_User_YjSet";
			transport.call(strSop, envelope);
			SoapObject object = (SoapObject) envelope.bodyIn;
			String strJsonRet=object.getProperty(0).toString();
			// Success means the reply text contains "true" anywhere; any other reply is reported
			// as 101.
			if(strJsonRet.indexOf("true")>=0){
			Message msg=new Message();
			msg.what=xindex;
			mHandler.sendMessage(msg);
			}
			else{
				Message msg=new Message();
				msg.what=101;
				mHandler.sendMessage(msg);
				}
			
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg=new Message();
			msg.what=101;
			mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			Message msg=new Message();
			msg.what=101;
			mHandler.sendMessage(msg);
		}
	}

}
