/*
 * Runs on a worker thread to load every route of user Uid from User_LxGl through TY_Select. It
 * spreads each row across five parallel arrays: route name, remark, time-and-place text, route id
 * and status. Index i in all five getters refers to the same route. A successful parse sends what
 * set to xindex to the Handler. A network, XML or JSON failure sends what 99, and the arrays are
 * left either at their 100-null defaults or partly filled.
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

public class Data_GetXlInfo extends Thread{
	/**
	 * The getters return these 100-null defaults before run finishes, or when the call fails
	 * before the arrays are resized.
	 */
	private String[] strTitleName = new String[100];
	private String[] strNr = new String[100];
	private String[] strSjWz = new String[100];
	private int[] Ilid= new int[100];
	private int[] Izt= new int[100];	
    public Handler mHandler = new Handler();
    private Context Con=null;  
    private long Uid;
    private String strWhe;
  	private int xindex;
    
    /**
     * uid is what the server filter is built from, and index becomes the what code sent on
     * success.
     */
    public Data_GetXlInfo(Context context,long uid,String strwhe,Handler mhandler,int index){
    	Con=context;
    	this.Uid=uid;
    	strWhe=strwhe;
    	mHandler=mhandler;
    	xindex = index;
    }
    
    public String[] getStrTitle(){
    	return strTitleName;
    }
    public String[] getStrNr(){
    	return strNr;
    }
    public String[] getStrSjWz(){
    	return strSjWz;
    }
    public int[] getIid(){
    	return Ilid;
    }    
    public int[] getIzt(){
    	return Izt;
    }

	@Override
	public void run() {//查询该用户的路线信息
		super.run();
		
		final String SOAP_ACTION = "HYT_JYAC/TY_Select";
		final String NAMESPACE = "HYT_JYAC";
		final String METHOD_NAME = "TY_Select";
		final String URL = "http://soap-service.example:8765";
							 
		SoapObject soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		soapObject.addProperty("tabName", "User_LxGl");// 传递参数
		soapObject.addProperty("zd", "LxId,LxMc,JlSj,Zt,LxBz,Sf,Cs");
		soapObject.addProperty("px", "LxId");
		// At most 100 routes come back on page 1, ordered by LxId.
		soapObject.addProperty("size", "100");
		soapObject.addProperty("page", "1");
	    String strWhere="";
	    // For example, uid 42 gives the filter and YhId=42.
	    strWhere = "and YhId="+String.valueOf(Uid);
	    
	    soapObject.addProperty("strWhere", strWhere);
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
			SoapObject resultSo = (SoapObject) soapEnvelope.bodyIn;
			String result = resultSo.getProperty(0).toString();
	        JSONObject astrobject = new JSONObject(result);  
	        astrobject.length();  
	        JSONArray nameAry = astrobject.getJSONArray("rows");

	        // All five arrays are resized to the row count before the loop, so an empty reply
	        // gives five zero-length arrays and still sends the xindex message.
	        strTitleName=new String[nameAry.length()];
	        strNr=new String[nameAry.length()];
	        strSjWz=new String[nameAry.length()];
	        Ilid=new int[nameAry.length()]; 
	        Izt=new int[nameAry.length()]; 
	        for (int i = 0; i < nameAry.length(); i++) {  
	        	JSONObject nameObject = nameAry.getJSONObject(i);  
	        	strTitleName[i]=nameObject.getString("lxmc").toString();
	            strNr[i]=nameObject.getString("lxbz").toString();
	            String strSf=nameObject.getString("sf").toString();
	            // 有省份时拼接为 时间|省份.城市
	            if(strSf.equals("")){
	            	strSjWz[i]=nameObject.getString("jlsj").toString();
	            }
	            else{
	            	strSjWz[i]=nameObject.getString("jlsj").toString()+"|"+nameObject.getString("sf").toString()+"."
	            	            	+nameObject.getString("cs").toString();
	            }
	            // lxid and zt must be integer strings, because parseInt throws on anything else.
	            Ilid[i]=Integer.parseInt(nameObject.getString("lxid").toString());  
	            Izt[i]=Integer.parseInt(nameObject.getString("zt").toString()); 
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
			// 99 is the failure code shared with the other query threads, so the receiver must
			// check what before reading the arrays.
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
