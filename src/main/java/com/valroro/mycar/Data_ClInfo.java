/*
 * Fetches one vehicle record for a given user and plate on a background thread, copies its columns
 * into fields, then notifies the caller's Handler. The caller builds it with a success code,
 * starts it, and reads the getters only after that code arrives, since until then the fields keep
 * their defaults. An empty result and any network, XML or JSON failure all send 101, so the what
 * value alone separates success from every failure.
 */
package com.valroro.mycar;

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

public class Data_ClInfo extends Thread {
	private Context Con;
	private long Uid;
	private String strCh;
	/**
	 * The message code sent on success, supplied by the caller rather than fixed.
	 */
	private int xIndex;
	
	private long Lclid;
	private String strYjSz;
	private String strCjSz;
	private String strClLx;
	private String strSbBh;
	private String strClPp;
	private String strClMc;
	private String strFdjH;
	private String strXsSz;
	private int Iclzt;
	private int Igjcc;
	private int Ibjdl=0;
	private String strFwQsRq;
	private String strFwJsRq;
	private String strCjh;
	
	/**
	 * 获取司机车辆信息
	 * @param Con 当前Activity
	 * @param UserID 用户ID
	 * @param strCh 用户车号
	 * @param handler 消息接受器
	 * @param index 查询成功时的消息值
	 */	
	public Data_ClInfo(Context Con, long UserID, String strCh,Handler handler
			, int index) {
		this.Con = Con;
		this.Uid = UserID;
		this.strCh =strCh;
		this.mHandler = handler;
		this.xIndex=index;
	}

	public int getIbjDl() {
		return Ibjdl;
	}
	
	public int getIclzt() {
		return Iclzt;
	}
	
	public String getstrSbBh() {
		return strSbBh;
	}
	
	public long getLclid() {
		return Lclid;
	}		
	
	public int getIgjCc() {
		return Igjcc;
	}
	
	public String getStrCh() {
		return strCh;
	}
	
	public String getStrClLx() {
		return strClLx;
	}
	
	public String getStrClPp() {
		return strClPp;
	}

	public String getStrClMc() {
		return strClMc;
	}	
	
	public String getStrYjSz() {
		return strYjSz;
	}

	public String getStrFdjh() {
		return strFdjH;
	}		
	public String getStrCjSz() {
		return strCjSz;
	}
	public String getStrFwQsRq() {
		return strFwQsRq;
	}
	public String getStrFwJsRq() {
		return strFwJsRq;
	}	
	public String getStrXzSd() {
		return strXsSz;
	}	
	public String getStrCjh() {
		return strCjh;
	}	
	
	@Override
	public void run() {
		super.run();
		
		//创建SoapObject对象
		SoapObject request = new SoapObject("HYT_JYAC", "TY_Select_With");
		//添加方法中的参数
		request.addProperty("tabName", "User_Info_MyCar");
		request.addProperty("zd",
				"clzt,clid,cjh,cllx,clmc,clpp,fdjh,fwqsrq,fwjsrq,yjsz,cjsz,xssz,userch,GjCcZq,sbbh,bjdl");
		request.addProperty("px", "userch");
		request.addProperty("size", "1");
		// Only page 1 with a page size of 1 is requested, and only index 0 of the rows is read
		// below.
		request.addProperty("page", "1");
		//车号中的单引号需转义，防止拼接查询条件时被注入
		request.addProperty("strWhere", " and clzt>-10 and userch='"+String.valueOf(strCh).replace("'", "''")+"' and userid="+Uid);
		request.addProperty("getcount", "false");
		request.addProperty("order", "true");
		request.addProperty("key", "API_KEY_PLACEHOLDER");
		//创建envelope soap封装对象，并用远程调用的soap版本号，并初始化；
		//远程调用传入SoapEnvelope.VER11或者SoapEnvelope.VER12这两个世纪存在的版本号。                                                                                                       
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope (SoapEnvelope.VER11);
		//映射要传到服务器的对象。第一只参数为空，传入的对象或者属性将不被添加。
		envelope.bodyOut = request;

		//设置与.Net提供的webService保持较好的兼容性
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
	
		//使用HttpTransportSE去连接服务器                          
		HttpTransportSE ht = new HttpTransportSE("http://service.example:8765");
		try {
			String strSop="HYT_JYAC/TY_Select_With";
				
			ht.call(strSop, envelope); 
			//解析返回的数据
			SoapObject soapObject = (SoapObject)envelope.bodyIn;
			//取出第一项，我们所需要的数据
			String strTmp = soapObject.getProperty(0).toString();
		
			// The first reply property must be JSON text with a rows array, and any other text
			// throws JSONException, which ends in 101.
			JSONObject reader = new JSONObject(strTmp);
			JSONArray readerarr = reader.getJSONArray("rows");
			if ( readerarr.length()>0 )
			{			
				JSONObject reN = readerarr.getJSONObject(0);
				// An empty yjsz is stored as the string 0, so callers get 0 rather than an empty
				// string. The other text columns are copied as given.
				if ( reN.getString("yjsz").toString().equals("") )
				{
					strYjSz="0";
				}
				else {
					strYjSz=reN.getString("yjsz").toString();
				}
				// getString throws JSONException when a column is missing from the row, which
				// skips the remaining assignments and sends 101.
				strCjSz=reN.getString("cjsz").toString();
				strClLx=reN.getString("cllx").toString();
				strSbBh=reN.getString("sbbh").toString();
				strClMc=reN.getString("clmc").toString();
				strClPp=reN.getString("clpp").toString();
				strFdjH=reN.getString("fdjh").toString();
				strFwQsRq=reN.getString("fwqsrq").toString();
				strFwJsRq=reN.getString("fwjsrq").toString();
				strXsSz=reN.getString("xssz").toString();
				strCjh=reN.getString("cjh").toString();
				Iclzt=Integer.valueOf(reN.getString("clzt").toString());
				if ( reN.getString("bjdl").toString().equals("") )
				{
					Ibjdl=0;					
				}
				else {
					Ibjdl=Integer.valueOf(reN.getString("bjdl").toString());
				}
				// gjcczq falls back to 3 when it is absent, null or empty. For example, a row
				// without that key gives getIgjCc() 3, and a row holding 6 gives 6.
				if ( reN.isNull("gjcczq") || reN.getString("gjcczq").toString().equals("") )
				{
					Igjcc=3;
				}
				else {
					Igjcc=Integer.valueOf(reN.getString("gjcczq").toString());
				}
				Lclid=Long.valueOf(reN.getString("clid").toString());	
				
				// Every field is assigned before this message goes out, so a handler reacting to
				// xIndex reads the complete record.
				Message m=new Message();
				m.what=xIndex;
				this.mHandler.sendMessage(m);
			}
			else
			{
				Message m=new Message();
				// An empty rows array is reported with the same 101 as a failed call.
				m.what=101;
				this.mHandler.sendMessage(m);
			}
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			this.mHandler.sendEmptyMessage(101);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			this.mHandler.sendEmptyMessage(101);
		} catch (JSONException e) {
			e.printStackTrace();
			this.mHandler.sendEmptyMessage(101);
		}	
	}
	
	//Message值：xIndex-查询成功；101-无车辆信息或查询失败
	public Handler mHandler = new Handler();

}
