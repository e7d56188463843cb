/*
 * Fetches step targets on a worker thread. run() sends one SOAP query for the T_Institution_Info
 * table, parses the JSON "rows" array in the reply, and stores stepsday, stepsweek, stepsmonth and
 * stepsyear as ints. When it finishes it posts a Message whose what is the constructor's index, or
 * 99 if the call, the XML or the JSON fails. Read the getters only after that message arrives.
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

public class Data_Gx_KhBz_Jb extends Thread {
	
	private Context context;
	private int Irbs=0;
	private int Izbs=0;
	private int stepsMonth=0;
	private int Inbs=0;
	public Handler mHandler=new Handler();
	private int xindex=0;
	private int institutionId=0;
	
	/**
	 * Keeps the Handler and the success code; the request is sent only when start() makes the new
	 * thread call run().
	 */
	public Data_Gx_KhBz_Jb(int institutionId,Handler mHandler,int index){
		this.mHandler=mHandler;
		this.xindex=index;
		this.institutionId=institutionId;
	}
	
	/**
	 * 日步数
	 * @return
	 */
	public int getIrbs(){
		return Irbs;
	}
	
	/**
	 * 周步数
	 * @return
	 */
	public int getIzbs(){
		return Izbs;
	}
	
	/**
	 * 月步数
	 * @return
	 */
	public int getIybs(){
		return stepsMonth;
	}
	
	/**
	 * 年步数
	 * @return
	 */
	public int getInbs(){
		return Inbs;
	}

	@Override
	public void run() {
		super.run();
		SoapObject detail = new SoapObject("HYT_JYAC", "TY_Select_Sport");  //动作
		detail.addProperty("tabName", "T_Institution_Info");
		detail.addProperty("zd", "id,stepsday,stepsweek,stepsmonth,stepsyear");
		detail.addProperty("px", "id");
		// size 1 with page 1 asks for a single row ordered by id, so the loop below normally runs
		// at most once.
		detail.addProperty("size", "1");
		detail.addProperty("page", "1");
		detail.addProperty("strWhere", " and id>0");
		detail.addProperty("getcount", "false");
		detail.addProperty("order", "true");
		detail.addProperty("key", "YOUR_API_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// bodyOut and setOutputSoapObject both point the envelope at the same request object.
		envelope.bodyOut = detail;                        //要告诉被调用方法的外部类型,方法的参数,这样会在传值的时候自动封装类型
		envelope.dotNet = true;
		envelope.setOutputSoapObject(detail);
		HttpTransportSE androidHttpTransport = new HttpTransportSE("http://server.example:8765"); //路径
		try {
			String strSop = "HYT_JYAC/TY_Select_Sport";                     //SoapObject,命名空间,方法名称
			androidHttpTransport.call(strSop, envelope);
			SoapObject object1 = (SoapObject) envelope.bodyIn;
			String str = object1.getProperty(0).toString();
			JSONObject jsonObject = new JSONObject(str);
			jsonObject.length();
			JSONArray jsons = jsonObject.getJSONArray("rows");
			JSONObject obj;
			for (int i = 0; i < jsons.length(); i++) {
				obj = jsons.getJSONObject(i);
				// Integer.valueOf parses each count from its string form; with zero rows all four
				// stay 0 and success is still posted.
				Irbs=Integer.valueOf(obj.getString("stepsday").toString());
				Izbs=Integer.valueOf(obj.getString("stepsweek").toString());
				stepsMonth=Integer.valueOf(obj.getString("stepsmonth").toString());
				Inbs=Integer.valueOf(obj.getString("stepsyear").toString());
				
			}
			
			// Posted after all four fields are written, so the receiver can read them as soon as
			// it gets xindex.
			Message msg = new Message();
			msg.what = xindex;
			mHandler.sendMessage(msg);

		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			// 99 marks failure in every catch block, which keeps it apart from the index the
			// caller chose for success.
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
