/*
 * Worker thread that asks TY_Select for the user's counts of current (zt=0) and past (zt=1) rental
 * offers. It stores them for getIdqsl and getIlssl. Its message carries no obj, so the caller
 * reads the counts from the thread object it started, after the xindex message arrives.
 */
package com.valroro.zlfw;

import android.content.Context;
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

/**
 * 租赁发布统计: how many of the user's rental offers are current (zt=0) and past (zt=1).
 * Sends xindex when counted, 99 when the call fails.
 */
public class Data_ZlCount extends Thread
{
	 private Context Con;
	 private long UserId;
	 public Handler mHandler = new Handler();
	 private int xindex;
	 /**
	  * Both counts stay 0 until run has parsed a row.
	  */
	 private int Idqsl;
	 private int Ilssl;

	 public Data_ZlCount(Context Con,long Uid,Handler mHandler,int index)
	 {
		 this.Con=Con;
		 this.UserId=Uid;
		 this.mHandler=mHandler;
		 this.xindex=index;
	 }

	 public int getIdqsl()
	 {
		 return this.Idqsl;
	 }

	 public int getIlssl()
	 {
		 return this.Ilssl;
	 }

	 @Override
	 public void run()
	 {
		 super.run();
		 SoapObject rpc = new SoapObject("HYT_JYAC","TY_Select");
		 rpc.addProperty("tabName", "user_serv_clzl");
		 // The counts come from two subqueries in the column list, so every returned row carries
		 // the same pair; only one row is fetched (size 1, page 1).
		 rpc.addProperty("zd", "clzlid,(select count(*) from user_serv_clzl where yhid="+String.valueOf(this.UserId)+" and zt=0) as dqsl,(select count(*) from user_serv_clzl where yhid="+String.valueOf(this.UserId)+" and zt=1) as lssl");
		 rpc.addProperty("px", "clzlid");
		 rpc.addProperty("size", "1");
		 rpc.addProperty("page", "1");
		 // Any row of the table will do; if the table has no rows at all, the loop never runs and
		 // both counts stay 0.
		 rpc.addProperty("strWhere","and clzlid>0");
		 rpc.addProperty("getcount", "false");
		 rpc.addProperty("order", "true");
		 rpc.addProperty("key","YOUR_SERVICE_KEY");

		 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		 envelope.bodyOut = rpc;
		 envelope.dotNet = true;
		 envelope.setOutputSoapObject(rpc);
		 HttpTransportSE httpTransportSE = new HttpTransportSE("http://soap-service.example:8765");
		 try
		 {
			 httpTransportSE.call("HYT_JYAC/TY_Select", envelope);
			 SoapObject object  = (SoapObject) envelope.bodyIn;
			 JSONObject jsonObj = new JSONObject(object.getProperty(0).toString());
			 JSONArray nameList = jsonObj.getJSONArray("rows");
			 for (int i = 0; i < nameList.length(); i++)
			 {
				 JSONObject x_jsonObj = nameList.getJSONObject(i);
				 // The counts come back as strings; with a single row, the loop sets them once.
				 this.Idqsl=Integer.valueOf(x_jsonObj.getString("dqsl"));
				 this.Ilssl=Integer.valueOf(x_jsonObj.getString("lssl"));
			 }
			 Message msg = new Message();
			 msg.what = this.xindex;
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
		 catch (JSONException e)
		 {
			 e.printStackTrace();
			 mHandler.sendEmptyMessage(99);
		 }
	 }
}
