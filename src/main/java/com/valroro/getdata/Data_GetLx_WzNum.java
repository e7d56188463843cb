/*
 * Counts rows of V_WzInfo_All matching a caller-supplied condition on a worker thread. run sends a
 * TY_Select SOAP request whose only column is count(*) aliased num and parses the JSON string in
 * the first result property. It then posts the given index to the handler, or 99 after a network,
 * SOAP or JSON failure. getIWzCount is meaningful only after the success message.
 */
package com.valroro.getdata;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_GetLx_WzNum extends Thread {
	public Handler mHandler = new Handler();
	private int xindex;
	private Context Con;
	/**
	 * Passed unchanged as strWhere, so the caller owns its syntax and quoting.
	 */
	private String strWhe;
	private int IWzCount;
	private int Ilxid ;
	private int ILxCount;
	private int Icount;

	/**
	 * 初始化数据
	 * @param Con
	 *            活动Activity
	 * @param strWhe
	 *            查询条件
	 * @param mHandler
	 *            消息处理
	 * @param index
	 *            成功时发送的消息值
	 */
	public Data_GetLx_WzNum(Context Con,String strWhe,
			 Handler mHandler,int index) {
		this.Con = Con;
		this.strWhe=strWhe;
		this.mHandler = mHandler;
		xindex=index;
	}
	
	public int getIWzCount(){
		return IWzCount;
	}
	

	// 子线程
	@Override
	public void run() {
		super.run();
				SoapObject request = new SoapObject("HYT_JYAC", "TY_Select");// 调用指定的Web
																// Service
				request.addProperty("tabName", "V_WzInfo_All");
				// count(*) yields one row, so a page size of 1 is enough.
				request.addProperty("zd", "count(*) as num");
				request.addProperty("px", "num");// 排序字段
				request.addProperty("size", "1");
				request.addProperty("page", "1");
				request.addProperty("strWhere", strWhe);
				request.addProperty("getcount", "false");
				request.addProperty("order", "true");
				request.addProperty("key", "JYAC");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapSerializationEnvelope.VER11);
				envelope.bodyOut = request;
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE transport = new HttpTransportSE("http://service.example:8765");
				try {
					String SOAP_ACTION = "HYT_JYAC/TY_Select";
					transport.call(SOAP_ACTION, envelope);
					SoapObject object = (SoapObject) envelope.bodyIn;// 由SoapObject类型可以知道返回的复杂信息
					String result = object.getProperty(0).toString();
					// Reset before parsing so an empty rows array reports 0.
					IWzCount=0;
					JSONObject jsonObj = new JSONObject(result);
					int pageCount = jsonObj.length();
					// 获取key为rows里面的数据
					JSONArray jsonArray = jsonObj.getJSONArray("rows");// 获取到rows这个键对应的数据

					for (int i = 0; i < jsonArray.length(); i++) {
						org.json.JSONObject jsontemp = jsonArray.getJSONObject(i);
						// The count arrives as text; for example, {"rows":[{"num":"7"}]} sets
						// IWzCount to 7. Non-numeric text throws NumberFormatException, which is
						// not among the caught types, so no message is sent.
						IWzCount=Integer.parseInt(jsontemp.getString("num").toString());
					}
					Message msg = new Message();
					msg.what = xindex;// 消息(一个整型值)
					mHandler.sendMessage(msg);
				}catch (IOException e) {
						System.out.println(e.getMessage());
						e.printStackTrace();
						Message msg = new Message();
						// 99 signals failure, so the handler must check what before reading
						// getIWzCount.
						msg.what = 99;
						mHandler.sendMessage(msg);

				}catch (XmlPullParserException e) {
						System.out.println(e.getMessage());
						e.printStackTrace();
						Message msg = new Message();
						msg.what = 99;
						mHandler.sendMessage(msg);
	
				}catch (JSONException e) {
						System.out.println(e.getMessage());
						e.printStackTrace();
						Message msg = new Message();
						msg.what = 99;
						mHandler.sendMessage(msg);
				}	

		}

}
