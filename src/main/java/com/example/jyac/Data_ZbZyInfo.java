/*
 * Fetches the businesses inside a map area, given as eight corner coordinates plus a type, through
 * the getAroundInfo SOAP method on a worker thread. Each returned row becomes an Item_MapZyView
 * with a name, phone, ids and a LatLng, collected in the list that GetMapZyInfo returns. Every
 * outcome, whether a reply of "0", an error or a full list, ends with one message whose what is
 * xindex and whose arg1 is not set. The receiver therefore learns the result size only from the
 * list.
 */
package com.example.jyac;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_ZbZyInfo extends Thread {
	private double lx1,ly1,lx2,ly2,rx1,ry1,rx2,ry2;
	private String strLx;
	private Context Con;
	private int Ifl,Iclid,Iywid;
	private String strLxDh,strQzCs,strName;
	private Item_MapZyView xItem;
	private double Dx,Dy;
	private ArrayList<Item_MapZyView> ZyInfo=new ArrayList<Item_MapZyView>();
	public Handler mHandler=new Handler();
	private int xindex;
	LatLng lg,lga;
	CoordinateConverter converter;
	/**
	 * 加载地图商家信息
	 * @param lx1
	 * @param ly1
	 * @param lx2
	 * @param ly2
	 * @param rx1
	 * @param ry1
	 * @param rx2
	 * @param ry2
	 * @param strLx
	 * @param mHandler
	 * @param xindex Handler索引
	 */
	public Data_ZbZyInfo(double lx1,double ly1,double lx2,double ly2,double rx1,double ry1,double rx2,double ry2,
			 String strLx, Handler mHandler, int xindex) {
		this.lx1=lx1;
		this.ly1=ly1;
		this.lx2=lx2;
		this.ly2=ly2;
		this.rx1=rx1;
		this.ry1=ry1;
		this.rx2=rx2;
		this.ry2=ry2;
		this.strLx=strLx;
		this.mHandler=mHandler;
		this.xindex=xindex;
	}	
	
	public ArrayList<Item_MapZyView> GetMapZyInfo() {
		return ZyInfo;
	}
	
	@Override
	public void run() {	
		super.run();
		int i;
		String strSop, strRq;	
		SoapObject soapObject = new SoapObject("HYT_JYAC", "getAroundInfo");
		soapObject.addProperty("lx1", String.valueOf(lx1));
		soapObject.addProperty("ly1", String.valueOf(ly1));
		soapObject.addProperty("lx2", String.valueOf(lx2));
		soapObject.addProperty("ly2", String.valueOf(ly2));
		soapObject.addProperty("rx1", String.valueOf(rx1));
		soapObject.addProperty("ry1", String.valueOf(ry1));
		soapObject.addProperty("rx2", String.valueOf(rx2));
		soapObject.addProperty("ry2", String.valueOf(ry2));
		soapObject.addProperty("lx", strLx);
		soapObject.addProperty("key", "YOUR_API_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport = new HttpTransportSE(
				"http://soap.example:8765");
		try {
			strSop = "HYT_JYAC/getAroundInfo";
			transport.call(strSop, envelope);
			SoapObject soapResult = (SoapObject) envelope.bodyIn;
			strRq = soapResult.getProperty(0).toString();
			// A reply of exactly "0" means no data; the list stays empty and the message is still
			// sent.
			if(!strRq.equals("0")){
				JSONObject jsonObjs = new JSONObject(strRq);
				int iNums =jsonObjs.length();
				JSONArray arry = jsonObjs.getJSONArray("rows");
				JSONObject jsonObj;
				for (i = 0; i < arry.length(); i++) {
					jsonObj = arry.getJSONObject(i);
					strName=jsonObj.getString("ipt_userch").toString();
					strLxDh=jsonObj.getString("ipt_userlxdh").toString();
					// getString runs first and throws JSONException when the key is missing; for a
					// JSON null it returns the text "null", which the isNull test then sends to
					// the 0 default.
					if(!jsonObj.getString("ipt_jd").toString().equals("")&&
							!jsonObj.isNull("ipt_jd")){
						Dx=Double.valueOf(jsonObj.getString("ipt_jd").toString());
					}else{
						Dx=0;
					}
					if(!jsonObj.getString("ipt_wd").toString().equals("")&&
							!jsonObj.isNull("ipt_wd")){
						Dy=Double.valueOf(jsonObj.getString("ipt_wd").toString());
					}else{
						Dy=0;
					}
					// Missing numeric fields fall back to 0 instead of skipping the row, so every
					// parsed row is added.
					if(!jsonObj.getString("ipt_ywid").toString().equals("")&&
							!jsonObj.isNull("ipt_ywid")) {
						Iywid=Integer.valueOf(jsonObj.getString("ipt_ywid").toString());
					}else{
						Iywid=0;
					}
					// Unlike the other fields, this test has no isNull check; equals(null) is
					// false for any String, so only an empty value is replaced by an empty string.
					if(!jsonObj.getString("ipt_qzcs").toString().equals("")&&
							!jsonObj.getString("ipt_qzcs").toString().equals(null)) {
						strQzCs=jsonObj.getString("ipt_qzcs").toString();
					}else{
						strQzCs="";
					}
					if(!jsonObj.getString("ipt_lx").toString().equals("")&&
							!jsonObj.isNull("ipt_lx")) {
						Ifl=Integer.valueOf(jsonObj.getString("ipt_lx").toString());
					}else{
						Ifl=0;
					}
					if(!jsonObj.getString("ipt_clid").toString().equals("")&&
							!jsonObj.isNull("ipt_clid")) {
						Iclid=Integer.valueOf(jsonObj.getString("ipt_clid").toString());
					}else{
						Iclid=0;
					}
					// LatLng takes latitude then longitude, so ipt_wd is used as latitude and
					// ipt_jd as longitude; a row with blank coordinates lands at (0, 0).
					lg=new LatLng(Dy, Dx);	
					xItem=new Item_MapZyView(Iywid,Ifl,Iclid,strName,strQzCs,lg,strLxDh);
					ZyInfo.add(xItem);
				}
				Message msg = new Message();
				msg.what = xindex;
				mHandler.sendMessage(msg);	
			}else{
				Message msg = new Message();
				msg.what = xindex;
				mHandler.sendMessage(msg);	
			}
		} catch (IOException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = xindex;
			mHandler.sendMessage(msg);	
		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();	
			Message msg = new Message();
			msg.what = xindex;
			mHandler.sendMessage(msg);	
		} catch (JSONException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();	
			Message msg = new Message();
			msg.what = xindex;
			mHandler.sendMessage(msg);				
		} catch (RuntimeException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = xindex;
			mHandler.sendMessage(msg);
		}
	}
}
