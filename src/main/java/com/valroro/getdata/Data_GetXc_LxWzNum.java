/*
 * Runs on a worker thread to look up one trip record in V_User_XcGl using a filter the caller
 * supplies. From that record it extracts the route count, the location count and the xcrqid. The
 * TY_Select call asks for a single row. On success the Handler gets what set to xindex; on a
 * network, XML or JSON failure it gets what 99. Callers must therefore handle both codes, and
 * should read the three getters only after the xindex message.
 */
package com.valroro.getdata;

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

public class Data_GetXc_LxWzNum  extends Thread{
	/**
	 * Route count taken from numlx. It stays 0 when the reply has no rows or numlx is empty.
	 */
	private int ILxCount; 
	private int IWzCount; 
	private String strXcRqId;
	private int Ilxid;
	private int Icount;
	public Handler mHandler = new Handler();
    private Context Con=null; 
    private String strWhe;
  	private int xindex;
    /**
     * strwhe is sent unchanged as strWhere, so the caller must supply the whole condition text.
     */
    public Data_GetXc_LxWzNum(Context context,String strwhe,Handler mhandler,int index){
    	Con=context;
    	strWhe=strwhe;
    	mHandler=mhandler;
    	xindex = index;
    }
    
    /**
	 * 读取路线数量
	 */
    
    public int getILxCount(){
    	return ILxCount;
    }
    
    /**
	 * 读取位置数量
	 */
    public int getIWzCount(){
    	return IWzCount;
    }
    /**
	 * 读取日期编号 xcrqid
	 */
    public String getStrXcRqId(){
    	return strXcRqId;
    }
    
    
    /**
	 * 查询路线数量和位置数量
	 */ 
	@Override
	public void run() {
		super.run();
		
		final String SOAP_ACTION = "HYT_JYAC/TY_Select";
		final String NAMESPACE = "HYT_JYAC";
		final String METHOD_NAME = "TY_Select";
		final String URL = "http://soap-service.example:8765";
							 
		SoapObject soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		soapObject.addProperty("tabName", "V_User_XcGl");// 传递参数
		soapObject.addProperty("zd", "xcid,xcrqid,numwz,numlx");
		soapObject.addProperty("px", "xcid");
		// size 1 on page 1 limits the reply to one row, chosen by xcid order.
		soapObject.addProperty("size", "1");
		soapObject.addProperty("page", "1");
	    soapObject.addProperty("strWhere", strWhe);
	    soapObject.addProperty("getcount", "false");
	    soapObject.addProperty("order", "true");
	    soapObject.addProperty("key", "JYAC");
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);  // 指定SOAP 版本                
		soapEnvelope.bodyOut = soapObject;                        
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(soapObject);
		HttpTransportSE ht = new HttpTransportSE(URL);      // 指定WebService    所在位置            
							
		try {
			// 调用WebService
			ht.call(SOAP_ACTION, soapEnvelope);
			String result = ((SoapObject) soapEnvelope.bodyIn).getProperty(0).toString();
			
			// These resets run only after the call has succeeded. An empty rows array then yields
			// 0, 0 and an empty xcrqid.
			ILxCount =0;
			IWzCount =0;
			strXcRqId="";
	        JSONObject astrobject = new JSONObject(result);  
	        astrobject.length();  
	        JSONArray nameAry = astrobject.getJSONArray("rows");

	        // If more than one row arrived, each row overwrites the three fields, so the last
	        // row's values are kept.
	        for (int i = 0; i < nameAry.length(); i++) {  
	        	JSONObject nameObject = nameAry.getJSONObject(i);  
	        	strXcRqId=nameObject.getString("xcrqid").toString();
	        	// An empty numlx maps to 0 rather than being passed to parseInt. For example,
	        	// numlx empty and numwz 7 give ILxCount 0 and IWzCount 7.
	        	if(nameObject.getString("numlx").toString().equals(""))
	        		ILxCount=0;
	        	else
	        		ILxCount=Integer.parseInt(nameObject.getString("numlx").toString());
	        	if(nameObject.getString("numwz").toString().equals(""))
	        		IWzCount=0;
	        	else
	        		IWzCount=Integer.parseInt(nameObject.getString("numwz").toString());
	        }  

	        
	        // 发送消息通知Handler
			Message msg = new Message();
			msg.what = xindex;
			mHandler.sendMessage(msg);
	        
		} 
		catch (IOException e) {
			String strMessage = e.getMessage();
			System.out.println(strMessage);
			e.printStackTrace();
			Message msg = new Message();
			// 99 is the failure code shared by these query threads. The fields may still hold
			// their defaults or the reset values.
			msg.what = 99;
			mHandler.sendMessage(msg);
		}
		catch (XmlPullParserException e) {
			String strMessage = e.getMessage();
			System.out.println(strMessage);
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
		}
		catch (JSONException e) {
			String strMessage = e.getMessage();
			System.out.println(strMessage);
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
		} 	
 	}

}
