/*
 * Fetches one page of up to 20 rows from the Note_Sys table through the TY_Select_With SOAP
 * operation on a background thread, and keeps each row's xxbt text and numeric id in two parallel
 * arrays. Rows are filtered with zt=1 and ordered on FbSj. The caller builds it with a Handler and
 * a message code, starts it, and reads getstrTitle and getIid after the Handler receives a message
 * whose what equals that code. A message with what 99 means the call or the parsing failed.
 */
package com.valroro.bjgl;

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

public class Data_BjLst_Sys extends Thread {

	private Context Con;
	public Handler mHandler = new Handler();
	/**
	 * Both arrays start with 100 empty slots. After a successful run both are replaced, so index i
	 * of strTitle and of Iid always describe the same row.
	 */
	private String[] strTitle = new String[100];
	private int[] Iid = new int[100];
	private int ICount;
	private int xindex;
	private int Ipage;
	public Data_BjLst_Sys(Context context, Handler handler, int index,int page) {
		Con = context;
		mHandler = handler;
		xindex=index;
		Ipage=page;
	}

	public String[] getstrTitle(){
	    return strTitle;
	}
	
	public int[] getIid(){
	    return Iid;
	}
	
	@Override
	public void run() {
		super.run();
		SoapObject request = new SoapObject("HYT_JYAC", "TY_Select_With");
		request.addProperty("tabName", "Note_Sys");// 表名
		request.addProperty("zd", "id,XxBt,FbSj");// 字段名											
		request.addProperty("px", "FbSj");
		request.addProperty("size","20");
		request.addProperty("page", String.valueOf(Ipage));	
		request.addProperty("strWhere", "and zt=1");
		request.addProperty("getcount", "false");
		request.addProperty("order", "true");
		request.addProperty("key", "API_KEY_PLACEHOLDER");
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE ht = new HttpTransportSE("http://service.example:8765");
		try {
			String strSop = "HYT_JYAC/TY_Select_With";
			ht.call(strSop, envelope); // 请求服务
			SoapObject result = (SoapObject) envelope.bodyIn;
			// The service returns the JSON text as the first property of the response body, and
			// its rows array holds one object per record.
			String str = result.getProperty(0).toString();
			ICount=0;
			JSONObject jsonObj = new JSONObject(str);		
			int count = jsonObj.length();
			JSONArray jsl = jsonObj.getJSONArray("rows");
			// Both arrays are sized to the row count before filling. A page with 3 rows gives
			// arrays of length 3, and an empty rows array gives empty arrays rather than the
			// 100-slot defaults.
			strTitle=new String[jsl.length()];
			Iid=new int[jsl.length()];
			for(int i=0;i<jsl.length();i++){
				ICount++;
				JSONObject jName = jsl.getJSONObject(i);
				String str2 = jName.getString("xxbt").toString();
				strTitle[i]=str2;
				// The id arrives as a string and is parsed here. A non-numeric id throws
				// NumberFormatException, which the RuntimeException branch reports as what 99,
				// leaving the arrays only partly filled.
				Iid[i]=Integer.parseInt(jName.getString("id").toString());
			}
			Message msg = new Message();
			// what carries the constructor's index, so one Handler can tell several loaders apart.
			msg.what = xindex;
			mHandler.sendMessage(msg);
		} catch (IOException e) {
			// Every failure branch logs the error and then sends what 99 without setting arg1.
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
		} catch (JSONException | RuntimeException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
		}

	}
}
