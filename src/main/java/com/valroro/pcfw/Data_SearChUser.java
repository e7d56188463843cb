/*
 * Looks up one account in User_Info by userdlzh through TY_Select, keeps its name, phone, avatar
 * and userid in fields, and signals the caller's Handler. The caller passes the account text and a
 * success code, starts the thread, and reads the getters once that code arrives. Code 11 covers
 * both a lookup that matched no row and a caught network, SOAP or JSON failure, so the message
 * alone cannot tell those cases apart.
 */
package com.valroro.pcfw;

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

public class Data_SearChUser extends Thread{

	private Context Con;
	/**
	 * Built on the constructing thread, so that thread needs a Looper, or the no-argument Handler
	 * constructor throws before the caller's Handler replaces it.
	 */
	public Handler mHandler = new Handler();
	private String strUserZh;
	private int xindex;
	private String strUserName,strUserLxDh,strUserTx;
	private long Uid;
	
	public Data_SearChUser(Context context,String UserZh,int index,Handler mHandler) {
		this.Con=context;
		strUserZh=UserZh;
		this.xindex=index;
		this.mHandler=mHandler;
	}
	
	/**
	 * These getters return null, and getLuid returns 0, unless a run ended with the success code.
	 */
	public String getUserName(){
       	return strUserName;
    }
	
	public String getUserLxDh(){
       	return strUserLxDh;
    }
	
	public String getUserTx(){
       	return strUserTx;
    }
	
	public long getLuid(){
       	return Uid;
    }
	
	@Override
	public void run() {
		super.run();
		
		// quotes in the account name are doubled so the value stays inside the SQL literal
		String strZh = strUserZh == null ? null : strUserZh.replace("'", "''");
		
		SoapObject Request = new SoapObject("HYT_JYAC","TY_Select");//参数之一:命名空间和之一:调用的WebService方法名
		Request.addProperty("tabName", "User_Info");//参数1
		Request.addProperty("zd", "UserName,UserLxdh,UserTx,userid");//参数2
		Request.addProperty("px", "userid");//参数3
		// Size 1 on page 1 means only the first match in userid order is returned.
		Request.addProperty("size", "1");//参数4
		Request.addProperty("page", "1");//参数5
		// A null account name concatenates as the text null, so the filter becomes
		// userdlzh='null'.
		Request.addProperty("strWhere","and userdlzh='"+strZh+"'");
		Request.addProperty("getcount", "false");
		Request.addProperty("order","true");
		Request.addProperty("key","YOUR_SERVICE_KEY");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = Request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(Request);

		HttpTransportSE transport = new HttpTransportSE("http://soap-service.example:8765");
		try 
		{
			String strSop="HYT_JYAC/TY_Select";
			
			transport.call(strSop, envelope);

			SoapObject object = (SoapObject) envelope.bodyIn;
			String strDataJson = object.getProperty(0).toString();
			
			JSONObject jsonObject1=new JSONObject(strDataJson);
            JSONArray nameArray=jsonObject1.getJSONArray("rows");
            
            Message m = new Message();
            
            if(nameArray.length()>0){
                
	            JSONObject jsonObject2=nameArray.getJSONObject(0);
				jsonObject1=new JSONObject(strDataJson);
				
				strUserName=jsonObject2.getString("username").toString();
				strUserLxDh=jsonObject2.getString("userlxdh").toString();
				strUserTx=jsonObject2.getString("usertx").toString();
				// An empty avatar path stays empty; any other is prefixed with the fixed image
				// server base, so getUserTx returns a full address.
				if (!strUserTx.equals(""))
				{
				  strUserTx="http://203.0.113.10:8803/"+strUserTx;
				}
				Uid=Long.valueOf(jsonObject2.getString("userid").toString());
	            m.what=xindex;
            }
            else
            {
            	// No matching row sends 11, the same code every failure below sends.
            	m.what=11;
            }
            
            mHandler.sendMessage(m); 
			
		} 
		catch (IOException e) 
		{
			System.out.println(e.getMessage());
			e.printStackTrace(); 
			mHandler.sendEmptyMessage(11);
		} 
		catch (XmlPullParserException e) 
		{
			e.printStackTrace(); 
			mHandler.sendEmptyMessage(11);
		}
		catch (JSONException e) 
		{
			e.printStackTrace(); 
			mHandler.sendEmptyMessage(11);
		}
	}

}
