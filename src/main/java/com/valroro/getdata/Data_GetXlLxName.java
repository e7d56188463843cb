/*
 * Runs on a worker thread to fetch the route-type entries, the Ary_Base rows whose CsLx is 路线类型,
 * through TY_Select_Two. It builds parallel arrays of names and ids and adds a trailing 无 entry
 * with id 0. Success sends what set to xindex. Every catch block first calls sendFallback, which
 * sets one-item arrays and sends the same what code. The caller therefore always gets one xindex
 * message, and a failure looks the same as a reply with no rows.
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

public class Data_GetXlLxName  extends Thread{
	/**
	 * Holds 100 nulls until run replaces it; each index matches the same index in ILxid.
	 */
	private String[] strLxType = new String[100]; 
	private int[] ILxid = new int[100];
	public Handler mHandler = new Handler();
    private Context Con=null;  
    private long  Uid;
  	private int xindex;
    public Data_GetXlLxName(Context context,long uid,Handler mhandler,int index){
    	Con=context;
    	this.Uid=uid;
    	mHandler=mhandler;
    	xindex = index;
    }
    
    
    /**
	 * 读取路线类型名称
	 */
    public String[] getstrLxType(){
    	return strLxType;
    }	
    public int[] getILxid(){
    	return ILxid;
    }
    
    /**
     * Replaces both arrays before sending, so the receiver reads the one-item fallback and not
     * arrays that were only partly filled when parsing stopped.
     */
    private void sendFallback(){
    	strLxType = new String[]{"无"};
    	ILxid = new int[]{0};
    	Message msg = new Message();
    	msg.what = xindex;
    	mHandler.sendMessage(msg);
    }
    
    /**
	 * 查询路线类型
	 */ 
	@Override
	public void run() {
		super.run();
		
		final String SOAP_ACTION = "HYT_JYAC/TY_Select_Two";
		final String NAMESPACE = "HYT_JYAC";
		final String METHOD_NAME = "TY_Select_Two";
		final String URL = "http://soap-service.example:8765";
							 
		SoapObject soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		soapObject.addProperty("tabName", "Ary_Base with(nolock)");// 传递参数
		soapObject.addProperty("zd", "csid,CsMc");
		soapObject.addProperty("px", "CsMc");
	    String strWhere="";
	    // The query differs from the location-type lookup only in this CsLx value.
	    strWhere = " CsLx='路线类型'";  
	    soapObject.addProperty("strWhere", strWhere);
	    soapObject.addProperty("key", "JYAC");
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);  // 指定SOAP 版本                
		soapEnvelope.bodyOut = soapObject;                        
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(soapObject);
		HttpTransportSE ht = new HttpTransportSE(URL);      // 指定WebService    所在位置            
		String result ;			
		try {
			// 调用WebService
			ht.call(SOAP_ACTION, soapEnvelope);
			result = ((SoapObject) soapEnvelope.bodyIn).getProperty(0).toString();
	        JSONObject astrobject = new JSONObject(result);  
	        astrobject.length();  
	        JSONArray nameAry = astrobject.getJSONArray("rows");

	        // One slot beyond the rows holds 无. For example, 2 rows give length 3, with 无 and id 0
	        // at index 2.
	        strLxType=new String[nameAry.length()+1];
	        ILxid=new int[nameAry.length()+1];

	        for (int i = 0; i < nameAry.length(); i++) {  
	        	JSONObject nameObject = nameAry.getJSONObject(i);  
	            strLxType[i]=nameObject.getString("csmc").toString();
	            // A non-numeric csid throws NumberFormatException. The final Exception block
	            // catches it and also sends the fallback.
	            ILxid[i]=Integer.parseInt(nameObject.getString("csid").toString());
	        }  		
	        // 末尾追加“无”选项，编号为0
	        strLxType[nameAry.length()]="无";
	        ILxid[nameAry.length()]=0;
	        // 发送消息通知Handler
			Message msg = new Message();
			msg.what = xindex;
			mHandler.sendMessage(msg);
	        
		} 
		catch (IOException e) {
			sendFallback();
			String strMessage = e.getMessage();
			System.out.println(strMessage);
			e.printStackTrace();
		}
		catch (XmlPullParserException e) {
			sendFallback();
			String strMessage = e.getMessage();
			System.out.println(strMessage);
			e.printStackTrace();
		}
		catch (JSONException e) {
			sendFallback();
			String strMessage = e.getMessage();
			System.out.println(strMessage);
			e.printStackTrace();
		} 	
		catch (Exception e) {
			// Covers runtime failures that the typed blocks miss, for example a reply body that is
			// not a SoapObject, or a bad csid.
			sendFallback();
			String strMessage = e.getMessage();
			System.out.println(strMessage);
			e.printStackTrace();
		} 
 	}

}
