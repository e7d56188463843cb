/*
 * Loads every tjid/tjmc pair of V_User_LxGl_Tj for one yhid, sorted by tjmc, into two parallel
 * arrays on a worker thread. run sends a TY_Select SOAP request and parses the JSON string in the
 * first result property. For each row it fills Iwzid and strWzMc at the same index, then posts the
 * given index to the handler, or 99 after a network, SOAP or JSON failure.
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

public class Data_GetMyWz extends Thread{
	public Handler mHandler = new Handler();
	private int xindex;
	private Context Con;
	/**
	 * Public as well as returned by the getters; strWzMc[i] and Iwzid[i] always come from the same
	 * row.
	 */
	public String[] strWzMc;
	public int[] Iwzid;
	private int Iyhid;

	/**
	 * 初始化数据
	 * @param Con
	 *            活动Activity
	 * @param iyhid
	 *            用户ID
	 * @param mHandler
	 *            消息处理
	 * @param index
	 *            成功时发送的消息值
	 */
	public Data_GetMyWz(Context Con,int iyhid,
			 Handler mHandler,int index) {
		this.Con = Con;
		this.Iyhid=iyhid;
		this.mHandler = mHandler;
		xindex=index;
	}
	
	public String[] getStrWzMc(){
		return strWzMc;
	}
	
	public int[] getIntWzId(){
		return Iwzid;
	}

	// 子线程
	@Override
	public void run() {
		super.run();
				SoapObject request = new SoapObject("HYT_JYAC", "TY_Select");// 调用指定的Web
																// Service
				request.addProperty("tabName", "V_User_LxGl_Tj");
				request.addProperty("zd", "tjid,tjmc");
				request.addProperty("px", "tjmc");// 排序字段
				// Page 1 with size 10000 fetches the list in one call; rows beyond 10000 are not
				// requested.
				request.addProperty("size", "10000");
				request.addProperty("page", "1");
				request.addProperty("strWhere", "and yhid=" +  String.valueOf(Iyhid));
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
					SoapObject object = (SoapObject) envelope.bodyIn;// 由SoapObject类型可以知道
																		// 返回的复杂信息
					String result = object.getProperty(0).toString();
					JSONObject jsonObj = new JSONObject(result);
					int pageCount = jsonObj.length();
					// 获取key为rows里面的数据
					JSONArray jsonArray = jsonObj.getJSONArray("rows");// 获取到rows这个键对应的数据
					// Both arrays are sized from rows before the loop, so an empty result gives
					// zero-length arrays, not null.
					Iwzid=new int[jsonArray.length()];
					strWzMc = new String[jsonArray.length()];// 创建一个数组，长度为数据的长度

					for (int i = 0; i < jsonArray.length(); i++) {
						org.json.JSONObject jsontemp = jsonArray.getJSONObject(i);
						// tjid must be numeric text. For example, {"tjid":"12","tjmc":"A"} at i =
						// 0 sets Iwzid[0] = 12 and strWzMc[0] = "A". Otherwise
						// NumberFormatException escapes run and no message is sent.
						Iwzid[i]=Integer.valueOf(jsontemp.getString("tjid").toString());
						strWzMc[i] = jsontemp.getString("tjmc").toString();
					}
					Message msg = new Message();
					msg.what = xindex;// 消息(一个整型值)
					mHandler.sendMessage(msg);
				}catch (IOException e) {
						System.out.println(e.getMessage());
						e.printStackTrace();
						Message msg = new Message();
						// On failure the arrays may still be null, or allocated and only partly
						// filled.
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
