/*
 * Runs on a background thread. It loads one page of up to 20 V_XlSc_Info rows for IXlId from the
 * TY_Select_With SOAP service, turns each row into an Fx_PlItemData and adds it to the caller's
 * ItemData list, then posts one Message to mHandler. The caller builds it, calls start(), and
 * reads the list after the message arrives; the list is changed on this thread. ILoad chooses
 * between appending an older page and putting newer rows at the head. Any transport, SOAP or JSON
 * failure posts what=99 instead.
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

public class Data_Xl_Sc_Lst extends Thread {
	
	private int   	ICount;
	private String	strUserNc;
	private String	strTx;
	private String	strRq;
	private String	strNr;
	private int xindex;
	private int Ifxplid;
	
	private int IXlId;
	
	private Fx_PlItemData[] entity;
	
	private int Ipage;
	
	private ArrayList<Fx_PlItemData> ItemData;
	
	/**
	 * Besides choosing append or insert, 1 also narrows the query to rows whose xlfxid is above
	 * IzxId.
	 */
	private int ILoad;   //0：加载更多，1：下拉刷新
	private int IzxId;
	
	public ArrayList<Fx_PlItemData> GetItemData() {
		return ItemData;
	}
 
	public Handler mHandler = new Handler();
	
	private Context Con;

	public Data_Xl_Sc_Lst(Context Con,Handler mHandler,int index,int page,int IXlId,ArrayList<Fx_PlItemData> ItemData,int ILoad,int IzxId)
	{
		this.Con= Con;
		this.mHandler=mHandler;
		xindex=index;	
		Ipage=page;
		this.IXlId=IXlId;
		this.ItemData=ItemData;
		this.ILoad=ILoad;
		this.IzxId=IzxId;
	}

	@Override
	public void run() {
		
        super.run();
		       
		SoapObject soapObject=new SoapObject("HYT_JYAC", "TY_Select_With");		
		
		soapObject.addProperty("tabName", "V_XlSc_Info");
		soapObject.addProperty("zd","XlFxID,username,usertx,jlsj"); 
		soapObject.addProperty("px", "jlsj");		
		// The full-page test below compares the row count against this same 20, so the two must
		// change together.
		soapObject.addProperty("size", "20");
		soapObject.addProperty("page", String.valueOf(Ipage));
		// Example: IXlId=5, ILoad=1, IzxId=42 gives "and xlid=5 and xlfxid>42"; with ILoad=0 it is
		// only "and xlid=5".
		soapObject.addProperty("strWhere", "and xlid=" + String.valueOf(IXlId) + (ILoad==1 ? " and xlfxid>" + String.valueOf(IzxId) : ""));
		soapObject.addProperty("getcount", "false");
		soapObject.addProperty("order", "true");
		soapObject.addProperty("key","YOUR_API_KEY");
		
		SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut=soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE ht = new HttpTransportSE("http://service.example:8765");		 

		try {	 
		 
			String strSop = "HYT_JYAC/TY_Select_With";
		 
			ht.call(strSop, envelope);  
		 
			SoapObject soapObject2 = (SoapObject) envelope.bodyIn; 
			
			// The service returns its JSON text as the first property of the response body; the
			// rows sit under "rows".
			String result = soapObject2.getProperty(0).toString();				
			
			ICount=0;
		 
			JSONObject jsonBject = new JSONObject(result);		 
			jsonBject.length();	 
			
			JSONArray  jsonArray = jsonBject.getJSONArray("rows");
		    
		    entity = new Fx_PlItemData[jsonArray.length()];	
		 
			for (int i = 0 ; i < jsonArray.length(); i++) {				
			
				ICount++;
				
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				
				strRq=jsonObject.getString("jlsj").toString();
				
				strUserNc=jsonObject.getString("username").toString();			
				
				Ifxplid=Integer.parseInt(jsonObject.getString("xlfxid").toString());
				
				strTx=jsonObject.getString("usertx").toString();			
			    // An empty usertx stays empty, so there is no avatar path; otherwise the relative
			    // path is prefixed with the image server base address.
			    if(!strTx.equals(""))
			    	{strTx="http://service.example:8803/"+strTx;}
										
				entity[i]=new Fx_PlItemData(Con,strUserNc,"",strTx,strRq,Ifxplid);
				
				// Appending puts an older page after the existing items. Inserting at i puts the
				// fetched rows in front of the existing items and keeps their order: for rows a,
				// b, c, the list becomes a, b, c, followed by the old items.
				if(ILoad==0)
				{ItemData.add(entity[i]);}
				else
				{ItemData.add(i,entity[i]);}
			}
						
			Message msg = new Message();
			msg.what = xindex; 
			
			// arg1 reports how full the page was: 20 rows give 0, 7 rows give 10, and no rows give
			// 11.
			if(jsonArray.length()==20)
			{msg.arg1=0;}
			else
			{
				if(jsonArray.length()==0)
				{msg.arg1=11;}
				else
				{msg.arg1=10;}
			}
			
			// arg2 carries the first returned row's xlfxid, or 0 for an empty page.
			if(jsonArray.length()>0)
			{msg.arg2=Integer.parseInt(jsonArray.getJSONObject(0).getString("xlfxid").toString());}			
			else
			{msg.arg2=0;}
			
			mHandler.sendMessage(msg);			
			
		} catch (IOException e) { 
			System.out.println(e.getMessage());
            e.printStackTrace();
			 //出现错误
			 Message msg = new Message();
			 msg.what = 99;
			 mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			 System.out.println(e.getMessage());
	         e.printStackTrace();
			 //出现错误
			 Message msg = new Message();
			 msg.what = 99;
			 mHandler.sendMessage(msg);
		} catch (JSONException e) {			
			System.out.println(e.getMessage());
            e.printStackTrace();
			 //出现错误
			 Message msg = new Message();
			 msg.what = 99;
			 mHandler.sendMessage(msg);
	}
	
}
}
