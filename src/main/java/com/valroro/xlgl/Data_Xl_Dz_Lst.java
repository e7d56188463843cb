/*
 * Fetches one page of rows for a given xlid from the TY_Select_With SOAP service on a worker
 * thread. Each JSON row becomes an Fx_PlItemData that is added to the list the caller passed in,
 * and a Message is then posted to the caller's Handler. The caller starts the thread and waits for
 * the message whose what equals the index it supplied (99 means any HTTP, XML or JSON failure)
 * before touching the list. ILoad chooses between appending a page and inserting rows newer than
 * IzxId at the front.
 */
package com.valroro.xlgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valroro.fxgl.Fx_PlItemData;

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

public class Data_Xl_Dz_Lst extends Thread {

	public Handler mHandler = new Handler();
	private Context Con;
	
	private int xindex;
	private int Ipage;	
	private String strNr;
	private String strRq;
	private String strUserNc;
	private String strTx;	
	private int Ifxplid;
	private int ICount;
	private Fx_PlItemData[] entity;
	private int IXlId;
	private ArrayList<Fx_PlItemData> ItemData;
	private int ILoad;
	private int IzxId;

	public ArrayList<Fx_PlItemData> GetItemData() {
		return ItemData;
	}

	/**
	 * mlistItemData is the caller's own list and is changed from this thread, so the caller should
	 * leave it alone until the result message arrives.
	 */
	public Data_Xl_Dz_Lst(Context Con, Handler mHandler, int index, int page,int IXlId, ArrayList<Fx_PlItemData> mlistItemData,int ILoad,int IzxId) {
		super();
		this.Con = Con;
		this.mHandler = mHandler;
		this.xindex = index;
		this.Ipage = page;
		this.IXlId=IXlId;
		this.ItemData=mlistItemData;
		this.ILoad=ILoad;
		this.IzxId=IzxId;
	}
	
	public void run() {
		super.run();
		final String SOAP_ACTION = "HYT_JYAC/TY_Select_With";
		final String METHOD_NAME = "TY_Select_With";
		SoapObject soapObject = new SoapObject("HYT_JYAC", METHOD_NAME);
		// 设置需调用的WebService接口需要传入的参数-TY参数当手机查询用，且只有一张表，且可以用过滤条件
		soapObject.addProperty("tabName", "V_XlDz_Info");
		soapObject.addProperty("zd", "dzid,usernc,usertx,jlsj");
		soapObject.addProperty("px", "jlsj");			
		soapObject.addProperty("size", "20");
		soapObject.addProperty("page", String.valueOf(this.Ipage));			
		// With ILoad 1 the filter adds "dzid>" IzxId, so only rows after a known dzid are fetched;
		// for example IXlId 5 and IzxId 40 give "and xlid=5 and dzid>40".
		soapObject.addProperty("strWhere", "and xlid="+String.valueOf(this.IXlId)+(this.ILoad==1?" and dzid>"+String.valueOf(this.IzxId):""));
		soapObject.addProperty("getcount", "false");
		soapObject.addProperty("order", "true");	
		soapObject.addProperty("key", "JYAC");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport = new HttpTransportSE("http://service.example:8765");
		try {				
			transport.call(SOAP_ACTION, envelope);
			SoapObject object = (SoapObject) envelope.bodyIn;
			String strValues = object.getProperty(0).toString();
			ICount = 0;
			JSONObject jsonObject1 = new JSONObject(strValues);
			int jsonobjlen = jsonObject1.length();
			JSONArray jsnArray = jsonObject1.getJSONArray("rows");
			// The array is sized to the row count, so an empty rows array leaves the list
			// unchanged.
			entity=new Fx_PlItemData[jsnArray.length()];
			for (int i = 0; i < jsnArray.length(); i++) {
				ICount += 1;
				JSONObject jsonObject2 = jsnArray.getJSONObject(i);
				this.strRq = jsonObject2.getString("jlsj").toString();
				this.strUserNc = jsonObject2.getString("usernc").toString();				
				this.Ifxplid=Integer.parseInt(jsonObject2.getString("dzid").toString());
				this.strTx = jsonObject2.getString("usertx").toString();
				
				entity[i]=new Fx_PlItemData(
						this.Con, 
						this.strUserNc,
						"",
						this.strTx,
						this.strRq,
						this.Ifxplid
					);
					
					if(this.ILoad==0 )
						this.ItemData.add(entity[i]);
					else{
						
						// Inserting at index i keeps the fetched rows in server order ahead of the
						// existing ones: rows A, B and C land at positions 0, 1 and 2, and the
						// previous first item moves to 3.
						this.ItemData.add(i,entity[i]);
					}	
			}			 
			Message msg = new Message(); 
			msg.what = xindex;
			// arg1 reports how full the page was against the requested size of 20: 0 for exactly
			// 20 rows, 11 for none, and 10 for 1 to 19.
			if(jsnArray.length()==20){
				msg.arg1=0;
				
			}
			else if(jsnArray.length()==0){
				msg.arg1=11;
				
			}
			else{
				msg.arg1=10;
			}
			// arg2 carries the dzid of the first row, for example 57 when the rows start with dzid
			// 57, or 0 for an empty page, so the caller can pass it back as IzxId.
			if(jsnArray.length()>0)
				msg.arg2=Integer.parseInt(jsnArray.getJSONObject(0).getString("dzid").toString());
			else{
				msg.arg2=0;		
			}					
			mHandler.sendMessage(msg);			
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();			
			Message msg = new Message(); 
			msg.what = 99;//HTTP 错误
			mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();			
			Message msg = new Message(); 
			msg.what = 99;//XML解析错误
			mHandler.sendMessage(msg);
		}
		catch (JSONException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();			
			Message msg = new Message(); 
			msg.what = 99;
			mHandler.sendMessage(msg);
		}
	}
}
