/*
 * Fetches one institution's exam settings on a worker thread from a SOAP service whose reply
 * carries a JSON string with a "rows" array. run() builds the request, calls the service, copies
 * each row's fields into plain fields, and then posts a Message whose what is the index given to
 * the constructor. On a network, XML or JSON failure it posts what = 99 instead. Read the getters
 * only after that message arrives, because run() writes the fields on the worker thread and the
 * Message is the only signal that they are filled.
 */
package com.valroro.yd;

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

public class Data_Gx_KhBz_Dq extends Thread {
	
	private Context context;
	private String strKhQs="";
	private String strKhJs="";
	private int minDistanceMale=0;
	private int maxDistance=0;
	private int maxKmPerDay=0;
	public Handler mHandler=new Handler();
	private int xindex=0;
	private int institutionId=0;
	
	/**
	 * Only stores where to report and the id used in the query; nothing is fetched until start()
	 * makes the new thread call run().
	 */
	public Data_Gx_KhBz_Dq(int institutionId,Handler mHandler,int index){
		this.mHandler=mHandler;
		this.xindex=index;
		this.institutionId=institutionId;
	}
	
	/**
	 * 开始日期
	 * @return
	 */
	public String getstrKhQs(){
		return strKhQs;
	}
	
	/**
	 * 结束日期
	 * @return
	 */
	public String getstrKhJs(){
		return strKhJs;
	}
	
	/**
	 * 最小里程
	 * @return
	 */
	public int getIkhDcZdGl(){
		return minDistanceMale;
	}
	
	/**
	 * 最大里程
	 * @return
	 */
	public int getIkhDcZcGl(){
		return maxDistance;
	}
	
	/**
	 * 每天最大里程
	 * @return
	 */
	public int getIkhRx(){
		return maxKmPerDay;
	}

	@Override
	public void run() {
		super.run();
		SoapObject detail = new SoapObject("HYT_JYAC", "TY_Select_Sport");  //动作
		// The institution id is spliced into the function-call text, so institutionId 7 gives
		// "IFN_Examine(7)".
		detail.addProperty("tabName", "IFN_Examine(" + String.valueOf(institutionId) + ")");
		detail.addProperty("zd", "id,esdate,eedate,etmindismale,etmindisfemale,etmaxdis,maxkmday");
		detail.addProperty("px", "id");
		detail.addProperty("size", "100");
		detail.addProperty("page", "1");
		detail.addProperty("strWhere", "and id>0");
		detail.addProperty("getcount", "false");
		detail.addProperty("order", "true");
		detail.addProperty("key", "YOUR_API_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = detail;                        //要告诉被调用方法的外部类型,方法的参数,这样会在传值的时候自动封装类型
		// dotNet makes ksoap2 encode the call in the style a .NET web service expects.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(detail);
		HttpTransportSE androidHttpTransport = new HttpTransportSE("http://server.example:8765"); //路径
		try {
			String strSop = "HYT_JYAC/TY_Select_Sport";                       //SoapObject,命名空间,方法名称
			androidHttpTransport.call(strSop, envelope);
			SoapObject object1 = (SoapObject) envelope.bodyIn;
			// The first property of the reply body holds the whole result as a single JSON string.
			String str = object1.getProperty(0).toString();
			JSONObject jsonObject = new JSONObject(str);
			jsonObject.length();
			JSONArray jsons = jsonObject.getJSONArray("rows");
			JSONObject obj;
			// Each row overwrites the same fields, so with several rows only the last row's values
			// remain; with no rows the fields keep their defaults and success is still posted.
			for (int i = 0; i < jsons.length(); i++) {
				obj = jsons.getJSONObject(i);
				strKhQs=obj.getString("esdate").toString();
				if(!strKhQs.equals("")){
					// Skipped for an empty value; otherwise it keeps only the text before the
					// first space and turns every slash into a dash.
					strKhQs=strKhQs.substring(0,strKhQs.indexOf(" "));
					strKhQs=strKhQs.replace("/", "-");
				}
				strKhJs=obj.getString("eedate").toString();
				if(!strKhJs.equals("")){
					strKhJs=strKhJs.substring(0,strKhJs.indexOf(" "));
					strKhJs=strKhJs.replace("/", "-");
				}
				// The three distances arrive as strings and are parsed, so the service must send
				// whole numbers here.
				minDistanceMale=Integer.parseInt(obj.getString("etmindismale").toString());
				maxDistance=Integer.parseInt(obj.getString("etmaxdis").toString());
				maxKmPerDay=Integer.parseInt(obj.getString("maxkmday").toString());
			}
			
			// Sent only after the loop ends, so a receiver that sees xindex can read every getter.
			Message msg = new Message();
			msg.what = xindex;
			mHandler.sendMessage(msg);

		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			// 99 is the failure code shared by all three catch blocks, letting one Handler tell
			// failure apart from the index-coded success.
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
		}
		
	}
}
