/*
 * Fetches one User_Info_MyCar record by its numeric clid, using the TY_Select_With SOAP method on
 * a worker thread, and stores the record's fields for the getters. The constructor's string must
 * hold a whole number, and run() checks this before any network call. On success, all fields are
 * written before the caller-chosen code is sent, so the getters are meaningful only after that
 * message. An invalid id, an empty result, or a caught transport, XML or JSON failure sends code 2
 * instead. getStrCh returns the userch value from the reply, not the constructor's argument.
 */
package com.valroro.clgxgl;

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

public class Data_GxSearCh_Cl extends Thread{
	private String strCh;
	public Handler mHandler=new Handler();//消息接受器
	private Context Con;
	private int Iclid;
	private String strClMc;
	private String strClLx;
	private String strClPp;
	private String strCph;
	private long Uid;
	private int Ijklx;
	private String strSbBh;
	private int Iuserid;
	/**
	 * The caller picks this success code, while every failure in run() uses the fixed code 2.
	 */
	private int xindex;//成功时发送的消息码
	
    public Data_GxSearCh_Cl(String ch,Context context,Handler handler,int mindex)
	{
    	strCh=ch;
    	mHandler=handler;
    	Con=context;
    	xindex=mindex;
    	
	}
    public String getStrSbBh() {
    	return strSbBh;
    }
    public String getStrClMc() {
    	return strClMc;
    }
    public String getStrClLx() {
    	return strClLx;
    }
    public String getStrClPp() {
    	return strClPp;
    }
    public String getStrCh() {
    	return strCph;
    }
    public int getIclId() {
    	return Iclid;
    }
    public int getIuserid() {
    	return Iuserid;
    }
	public void run()
	{
		super.run();
		
		String nameSpace="HYT_JYAC";////命名空间
		// 3、指定WebService的命名空间和调用的方法名
		String methodName="TY_Select_With";
		SoapObject request=new SoapObject(nameSpace, methodName);
				
		//4、设置调用WebService接口需要传入的参数
	
		request.addProperty("tabName","User_Info_MyCar");
		request.addProperty("zd","userid,userch,cllx,clpp,clmc,clid,jklx,sbbh");
		request.addProperty("px","userch");
		request.addProperty("size","100");
		request.addProperty("page","1");
		long lClid;
		try
		{
			// String.valueOf turns a null argument into "null", so null and non-numeric input both
			// fail here. Surrounding spaces are trimmed first, so " 42 " parses to 42.
			lClid=Long.parseLong(String.valueOf(strCh).trim());
		}
		catch (NumberFormatException e)
		{
			Message m = new Message();
			m.what = 2;
			mHandler.sendMessage(m);
			// Returning right after the failure message means no request is made for an id that
			// does not parse.
			return;
		}
		// The condition is rebuilt from the parsed number rather than the raw text, so input " 42
		// " yields "and clid=42". Only digits and an optional minus sign reach the query.
		request.addProperty("strWhere","and clid="+String.valueOf(lClid));
		request.addProperty("getcount","false");
		request.addProperty("order","true");
			
		request.addProperty("key","API_KEY_PLACEHOLDER");
			
		//5、生成调用WebService方法的SOAP请求信息。并指定SOAP的版本(SoapEnvelope.VER11)
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut =request;
		envelope.setOutputSoapObject(request);
        // 设置是否调用的是.Net开发的WebService，是（true），否（false） 
          envelope.dotNet = true; 
		 //6、使用HttpTransportSE方式调用WebService  
        HttpTransportSE transport = new HttpTransportSE("http://wd.example:8765"); 
        try 
        { 
            String tem=nameSpace+"/"+methodName;
		   transport.call(tem, envelope);
	       //获取调用WebService方法的返回值
	       SoapObject detail =(SoapObject) envelope.bodyIn;	              
	       String strr=detail.getProperty(0).toString(); 
		  //----解析json-----
		   JSONObject  jsonObjectt=new JSONObject(strr);
		   
	       int nn=jsonObjectt.length();  
	       
	       // Only the first element of "rows" is read, even though up to 100 rows ordered by
	       // userch are requested.
	       JSONArray jsonObjects = jsonObjectt.getJSONArray("rows");
	       if(jsonObjects.length()>0)
	       {
    		JSONObject jsonObject2 = jsonObjects.getJSONObject(0);
    		
            strClMc=jsonObject2.getString("clmc").toString();
            strClLx=jsonObject2.getString("cllx").toString();
    		strClPp=jsonObject2.getString("clpp").toString();
    		strCph=jsonObject2.getString("userch").toString();
    		// clid, jklx and userid arrive as strings and are parsed to int. clid is read back
    		// from the reply rather than reused from the parsed request value.
    		Iclid=Integer.parseInt(jsonObject2.getString("clid").toString());
    		Ijklx=Integer.parseInt(jsonObject2.getString("jklx").toString());
    		Iuserid=Integer.parseInt(jsonObject2.getString("userid").toString());
    		// sbbh is the last field set, and the success message is sent only after all of these
    		// assignments have finished.
    		strSbBh=jsonObject2.getString("sbbh").toString();
    		
    		
    		Message m = new Message();
			m.what = xindex;
			mHandler.sendMessage(m);
    		
	       }
	       else
	       {
	    	   Message m = new Message();
				m.what = 2;
				mHandler.sendMessage(m);
	       }
        } 
        catch (IOException e) 
        { 
               System.out.println(e.getMessage());
               e.printStackTrace(); 
               Message m = new Message();
    			m.what = 2;
    			mHandler.sendMessage(m);

        } 
        catch (XmlPullParserException e) 
        { 
        	System.out.println(e.getMessage());
            e.printStackTrace(); 
            Message m = new Message();
			m.what = 2;
			mHandler.sendMessage(m);
        } 
        catch (JSONException e) 
        { 
        	System.out.println(e.getMessage());
            e.printStackTrace(); 
            Message m = new Message();
			m.what = 2;
			mHandler.sendMessage(m);
        } 
    }

    
}
