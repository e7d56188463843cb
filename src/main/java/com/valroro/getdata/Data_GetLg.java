/*
 * Looks up one position on a worker thread: run sends a TY_Select SOAP request for a user row or a
 * vehicle row, parses the JSON string in the first result property, and stores a LatLng and a time
 * string. Callers start the thread and wait for a Handler message whose what is the given index,
 * or 99 after a network, SOAP or JSON failure. Only then should they read getLg and getstrSxSj.
 */
package com.valroro.getdata;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_GetLg  extends Thread{

	public Handler mHandler = new Handler();
	private Context Con;
	private int Lid;
	private int Itype;
	private String strName;
	private double x;
	private double y;
	/**
	 * Null until a row is parsed, so it stays null when rows is empty.
	 */
	private LatLng Lg;
	private int xindex;
	private CoordinateConverter converter;
	private String strSxSj;
	/**
	 * 初始化数据
	 * @param Con
	 *            活动Activity
	 * @param mHandler
	 *            消息处理
	 * @param Lid
	 *            用户ID或车辆ID
	 * @param Itype
	 *            查询类型，1：用户位置 其他：车辆位置
	 * @param index
	 *            成功时发送的消息值
	 * @param strName
	 *            车辆ID不大于0时按该名称查询
	 */
	public Data_GetLg(Context Con,
			 Handler mHandler,int Lid,int Itype,int index,String strName) {
		this.Con = Con;
		this.Lid=Lid;
		this.mHandler = mHandler;
		xindex=index;
		this.Itype=Itype;
		this.strName=strName;
	}
	
	public LatLng getLg(){
		return Lg;
	}

	public String getstrSxSj(){
		return strSxSj;
	}

	// 子线程
	@Override
	public void run() {
		super.run();
				SoapObject request = new SoapObject("HYT_JYAC", "TY_Select");// 调用指定的Web
																// Service
				if (Itype==1){
					request.addProperty("tabName", "User_Info");
					request.addProperty("zd", "x,y,uptime");
					request.addProperty("px", "x");// 排序字段
					request.addProperty("strWhere", "and userid=" + String.valueOf(Lid));
				}else{
					request.addProperty("tabName", "User_Info_MyCar");
					request.addProperty("zd", "Jd,Wd,sxsj");
					request.addProperty("px", "Jd");// 排序字段
					if (Lid>0){
						request.addProperty("strWhere", "and CLID=" + String.valueOf(Lid));
					}else{
						// 单引号转义，防止拼接进查询条件时被注入
						request.addProperty("strWhere", "and UserCh='" + String.valueOf(strName).replace("'", "''")+"'");
					}
				}

				// Up to 100 rows are requested, but the loop below keeps only the last one's
				// values.
				request.addProperty("size", "100");
				request.addProperty("page", "1");
				request.addProperty("getcount", "false");
				request.addProperty("order", "true");
				request.addProperty("key", "JYAC");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapSerializationEnvelope.VER11);
				envelope.bodyOut = request;
				// dotNet makes ksoap2 encode parameters the way .NET web services expect. The
				// action string must equal the request's namespace and method joined by a slash.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE transport = new HttpTransportSE("http://service.example:8765");
				try {
					String SOAP_ACTION = "HYT_JYAC/TY_Select";
					transport.call(SOAP_ACTION, envelope);
					SoapObject object = (SoapObject) envelope.bodyIn;// 由SoapObject类型可以知道
																		// 返回的复杂信息
					String result = object.getProperty(0).toString();
					// Created only after the call succeeds, and used only for vehicle rows.
					converter  = new CoordinateConverter(Con);  
					// CoordType.GPS 待转换坐标类型  
					converter.from(CoordinateConverter.CoordType.GPS);  
				
					JSONObject jsonObj = new JSONObject(result);
					int pageCount = jsonObj.length();
					// 获取key为rows里面的数据
					JSONArray jsonArray = jsonObj.getJSONArray("rows");// 获取到rows这个键对应的数据

					for (int i = 0; i < jsonArray.length(); i++) {
						org.json.JSONObject jsontemp = jsonArray.getJSONObject(i);
						if (Itype==1){
							// An empty coordinate becomes 0. Non-numeric text makes Double.valueOf
							// throw NumberFormatException, which none of the catch blocks take, so
							// no message is sent.
							if ( jsontemp.getString("x").toString().equals("") ){
								x = 0 ;
							}else{
								x = Double.valueOf( jsontemp.getString("x").toString() );
							}
							if ( jsontemp.getString("y").toString().equals("") ){
								y = 0 ;
							}else{
								y = Double.valueOf( jsontemp.getString("y").toString() );
							}
							// LatLng takes latitude first, so y is the latitude and x the
							// longitude.
							Lg = new LatLng(y, x);
							strSxSj=jsontemp.getString("uptime").toString();
						}else{
							// JSON keys are case-sensitive, so the response must use lowercase jd,
							// wd and sxsj despite the mixed case in the column list.
							if ( jsontemp.getString("jd").toString().equals("") ){
								x = 0 ;
							}else{
								x = Double.valueOf( jsontemp.getString("jd").toString() );
							}
							if ( jsontemp.getString("wd").toString().equals("") ){
								y = 0 ;
							}else{
								y = Double.valueOf( jsontemp.getString("wd").toString() );
							}
							strSxSj=jsontemp.getString("sxsj").toString();
							Lg = new LatLng(y, x);
							// Only a positive longitude is converted from GPS. For example, jd
							// "116.4" and wd "39.9" give LatLng(39.9, 116.4) and then its
							// converted value, while an empty jd keeps x = 0 unconverted.
							if ( x > 0 ){
								converter.coord(Lg);  
								Lg=converter.convert();
							}
						}
					}
					// Sent even when rows was empty, in which case getLg returns null.
					Message msg = new Message();
					msg.what = xindex;// 消息(一个整型值)
					mHandler.sendMessage(msg);
				}catch (IOException e) {
						System.out.println(e.getMessage());
						e.printStackTrace();
						Message msg = new Message();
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
