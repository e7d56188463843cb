/*
 * Background thread that asks a SOAP web service for the photo records linked to one location id
 * and turns the JSON reply into parallel arrays of photo addresses and photo ids. The caller
 * starts the thread, waits on its Handler for the message code given as index (success) or 99
 * (failure), and only then reads getStrTitle and getIid.
 */
package com.valroro.getdata;

import android.content.Context;
import android.os.Handler;

import com.valroro.fxgl.Fx_GridView;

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

public class Data_GetWzPic  extends Thread{
	/**
	 * Holds 100 nulls until run replaces it with an array sized to the reply rows.
	 */
	private String[] strTitleName = new String[100]; 
	private int[] Ilid= new int[100]; 
	public Handler mHandler = new Handler();
	private int xindex;
	private int Iwzid;
    private Context Con=null; 
    private long  Uid;
    private String strWhe;
    private ArrayList<String> ArrUrl = new ArrayList<String>();
    private Fx_GridView Gv; 
    /**
     * Only stores values; no network work happens until start runs run on a new thread.
     */
    public Data_GetWzPic(Context context,long uid,String strwhe,Handler mhandler,int index
    			,int Iwzid,Fx_GridView Gv){
    	Con=context;
    	this.Uid=uid;
    	strWhe=strwhe;
    	mHandler=mhandler;
    	xindex = index;
    	this.Iwzid=Iwzid;
    	this.Gv=Gv;
    }
    
    
    /**
	 * 读取照片地址
	 */
    public String[] getStrTitle(){
    	// Returns the live field, so read it only after the success message arrives.
    	return strTitleName;
    }
    public int[] getIid(){
    	return Ilid;
    }
    
    /**
	 * 查询位置照片
	 */ 
	@Override
	public void run() {
		super.run();
		
		final String SOAP_ACTION = "HYT_JYAC/TY_Select";
		final String NAMESPACE = "HYT_JYAC";
		final String METHOD_NAME = "TY_Select";
		final String URL = "http://soap-service.example:8765";
							 
		SoapObject soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		soapObject.addProperty("tabName", "User_LxGl_Zp");// 传递参数
		soapObject.addProperty("zd", "ZpDz,TjId,ZpId");
		soapObject.addProperty("px", "ZpId");
		soapObject.addProperty("size", "100");
		soapObject.addProperty("page", "1");
	    String strWhere="";
	    // For example, an Iwzid of 12 gives the filter text "and TjId=12".
	    strWhere = "and TjId="+String.valueOf(Iwzid);
	    
	    soapObject.addProperty("strWhere", strWhere);
	    soapObject.addProperty("getcount", "false");
	    soapObject.addProperty("order", "true");
	    soapObject.addProperty("key", "JYAC");
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);  // 指定SOAP 版本                
		soapEnvelope.bodyOut = soapObject;                        
		// Makes ksoap2 serialize the request in the form .NET services expect.
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(soapObject);
		HttpTransportSE ht = new HttpTransportSE(URL);      // 指定WebService    所在位置            
							
		try {
			// 调用WebService
			ht.call(SOAP_ACTION, soapEnvelope);
			// The first property of the response body holds a JSON object carrying a "rows" array.
			String result = ((SoapObject) soapEnvelope.bodyIn).getProperty(0).toString();
			
	        JSONObject astrobject = new JSONObject(result);  
	        astrobject.length();  
	        JSONArray nameAry = astrobject.getJSONArray("rows");

	        // Both arrays are resized to the row count, so an empty "rows" gives zero-length
	        // arrays and still sends the success message.
	        strTitleName=new String[nameAry.length()];
	        Ilid=new int[nameAry.length()];
	        
	        for (int i = 0; i < nameAry.length(); i++) {  
	        	JSONObject nameObject = nameAry.getJSONObject(i);  
	        	strTitleName[i]=nameObject.getString("zpdz").toString();
	            // zpid arrives as text; a non-numeric value throws NumberFormatException, which no
	            // catch block handles, so no message is sent.
	            Ilid[i]=Integer.parseInt(nameObject.getString("zpid").toString());
	            ArrUrl.add(strTitleName[i]);
	        }  
	        
	        ArrUrl.size();
	        mHandler.sendEmptyMessage(xindex);
		} 
		catch (IOException e) {
			String strMessage = e.getMessage();
			System.out.println(strMessage);
			e.printStackTrace();
			// Each error path reports 99; after a JSON error mid-loop the arrays may be partly
			// filled.
			mHandler.sendEmptyMessage(99);
		}
		catch (XmlPullParserException e) {
			String strMessage = e.getMessage();
			System.out.println(strMessage);
			e.printStackTrace();
			mHandler.sendEmptyMessage(99);
		}
		catch (JSONException e) {
			String strMessage = e.getMessage();
			System.out.println(strMessage);
			e.printStackTrace();
			mHandler.sendEmptyMessage(99);
		} 	
 	}
	

}
