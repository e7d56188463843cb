/*
 * Fetches several pending counts and one text value for a user in a single TY_Select_Two SOAP call
 * on a worker thread, optionally after a delay. The column list is a sum plus aliased scalar
 * subqueries, and run copies each alias from the returned row into a field, turning empty values
 * into 0. Every outcome, including failure, posts the same index. The handler therefore just reads
 * the getters, whose fields start at "0" or 0.
 */
package com.valroro.getdata;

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

public class Data_GetNoteSl  extends Thread{

	public Handler mHandler = new Handler();
	private int xindex;
	/**
	 * These defaults are what the getters return when the call fails before a row is parsed.
	 */
	private String strNoteSl = "0";
	private String strXxSl = "0";
	private String strPcSl = "0";
	private String strTdNoteSl = "0";
	private String strHyWclSl="0";
	private String strTdcyWclSl="0";

	private int Iwdlwsl =0;
	private   int Igzwdrsl=0;
	private  int Ifxsl=0;
	/**
	 * Taken as returned, without the empty-to-0 step the counts get.
	 */
	private String strSbLy="";

	private long Lid;
	private String strTdNo;

	private int Isj=0;
	/**
	 * 初始化数据
	 * @param lid
	 *            用户ID
	 * @param isj
	 *            查询前等待的毫秒数
	 * @param strTdNo
	 *            团队编号，为空时按0查询
	 * @param mHandler
	 *            消息处理
	 * @param index
	 *            发送的消息值
	 */
	public Data_GetNoteSl(long lid,int isj,String strTdNo,Handler mHandler,int index) {
		this.mHandler = mHandler;
		xindex=index;
		this.Lid=lid;
		this.Isj=isj;
		this.strTdNo=strTdNo;
		// A null strTdNo throws NullPointerException here. An empty one becomes "0", so the tdno
		// subquery compares against '0' rather than ''.
		if (this.strTdNo.equals("")){
			this.strTdNo="0";
		}
	}
	
	public int getIwdlwsl(){
		return Iwdlwsl;
	}
	
	public  int getIgzwdrsl(){
		return Igzwdrsl;
	}
	
	public  int getIfxsl(){
		return Ifxsl;
	}
	
	public String getstrHyWclSl(){
		return strHyWclSl;
	}
	
	public String getstrTdcyWclSl(){
		return strTdcyWclSl;
	}

	public String getNoteSl() {
		return strNoteSl;
	}
	
	public String getMyXxSl(){
		return strXxSl;
	}
	
	public String getPcSl(){
		return strPcSl;
	}
	
	public String getstrTdNoteSl(){
		return strTdNoteSl;
	}
	
	public String getstrSbLy(){
		return strSbLy;
	}

	// 子线程
	@Override
	public void run() {
		super.run();
		// Isj is a delay in milliseconds. An interrupt only logs, and the query then runs
		// immediately.
		if (Isj>0){
			try {				
				sleep(Isj);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		SoapObject request = new SoapObject("HYT_JYAC", "TY_Select_Two");// 调用指定的Web
		// Service
		request.addProperty("tabName", "V_Bj_WdTj with(nolock)");
		// Each alias here must match a key read in the loop below. Lid goes in as digits, and
		// strTdNo is quoted with its single quotes doubled.
		request.addProperty("zd", "sum(sl) as bjsl," +
				"(select count(*) from note_sys where zt=0 and userid="+String.valueOf(Lid)+") as xxsl," +
				"(select count(*) from ClTd_TzGg where tdno='"+strTdNo.replace("'", "''")+"') as tdnotesl," +
				"(select count(*) as hysl from user_info_clgx where gxclzt=0 and gxclid="+String.valueOf(Lid)+") as hysl," +
				"(select count(*) from V_TdCyInfo where cjrid="+String.valueOf(Lid)+" and cyzt=3) as tdcysl," +
				"(select count(*) from yd_fxmsg where jsrid="+String.valueOf(Lid)+" and fxzt=0) as fxsl," +
				"(select count(*) from yd_lwzs where jsrid="+String.valueOf(Lid)+" and zszt=0) as lwsl," +
				"(select count(*) from yd_ydgz where gzrid="+String.valueOf(Lid)+" and gzzt=0) as gzsl," +
				"(select sbly from user_info where userid="+String.valueOf(Lid)+") as sbly");
		request.addProperty("px", "xxsl");// 排序字段

		request.addProperty("strWhere","" + " userid=" + String.valueOf(Lid));
		request.addProperty("key", "JYAC");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE transport = new HttpTransportSE("http://service.example:8765");
		try {
			String SOAP_ACTION = "HYT_JYAC/TY_Select_Two";
			transport.call(SOAP_ACTION, envelope);
			SoapObject object = (SoapObject) envelope.bodyIn;// 由SoapObject类型可以知道
																// 返回的复杂信息
			String result = object.getProperty(0).toString();
			JSONObject jsonObj = new JSONObject(result);
			int pageCount = jsonObj.length();
			// 获取key为rows里面的数据
			JSONArray jsonArray = jsonObj.getJSONArray("rows");// 获取到rows这个键对应的数据
			
			// Each row overwrites every field, so the last row's values are kept.
			for (int i = 0; i < jsonArray.length(); i++) {
				org.json.JSONObject jsontemp = jsonArray.getJSONObject(i);
				// An empty value is stored as "0". For example, bjsl "" makes getNoteSl return
				// "0", while "5" stays "5".
				if ( jsontemp.getString("bjsl").toString().equals("") ){
					strNoteSl="0";
				}else{
					strNoteSl=jsontemp.getString("bjsl").toString();
				}
				if ( jsontemp.getString("xxsl").toString().equals("") ){
					strXxSl="0";
				}else{
					strXxSl=jsontemp.getString("xxsl").toString();
				}
				if ( jsontemp.getString("tdnotesl").toString().equals("") ){
					strTdNoteSl="0";
				}else{
					strTdNoteSl=jsontemp.getString("tdnotesl").toString();
				}
				if ( jsontemp.getString("hysl").toString().equals("") ){
					strHyWclSl="0";
				}else{
					strHyWclSl=jsontemp.getString("hysl").toString();
				}
				if ( jsontemp.getString("tdcysl").toString().equals("") ){
					strTdcyWclSl="0";
				}else{
					strTdcyWclSl=jsontemp.getString("tdcysl").toString();
				}
				// These three are parsed to int. Non-numeric text throws NumberFormatException,
				// which the final catch takes, keeping the fields set so far.
				if ( jsontemp.getString("lwsl").toString().equals("") ){
					Iwdlwsl=0;
				}else{
					Iwdlwsl=Integer.valueOf(jsontemp.getString("lwsl").toString());
				}
				if ( jsontemp.getString("gzsl").toString().equals("") ){
					Igzwdrsl=0;
				}else{
					Igzwdrsl=Integer.valueOf(jsontemp.getString("gzsl").toString());
				}
				if ( jsontemp.getString("fxsl").toString().equals("") ){
					Ifxsl=0;
				}else{
					Ifxsl=Integer.valueOf(jsontemp.getString("fxsl").toString());
				}
				strSbLy=jsontemp.getString("sbly").toString();

			}
			Message msg = new Message();
			msg.what = xindex;// 消息(一个整型值)
			mHandler.sendMessage(msg);
		}catch (IOException e) {
					System.out.println(e.getMessage());
					e.printStackTrace();
					Message msg = new Message();
					// Failure still sends xindex rather than 99, so to the receiver a failed
					// lookup looks the same as one returning the defaults.
					msg.what = xindex;// 消息(一个整型值)
					mHandler.sendMessage(msg);
		}catch (XmlPullParserException e) {
					System.out.println(e.getMessage());
					e.printStackTrace();
					Message msg = new Message();
					msg.what = xindex;// 消息(一个整型值)
					mHandler.sendMessage(msg);
		}catch (JSONException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = xindex;// 消息(一个整型值)
			mHandler.sendMessage(msg);
				
		}catch (Exception e) {
			Message msg = new Message();
			msg.what = xindex;// 消息(一个整型值)
			mHandler.sendMessage(msg);
		}	
	}
}
