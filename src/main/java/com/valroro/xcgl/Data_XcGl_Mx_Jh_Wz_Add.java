/*
 * Sends three string ids through the SOAP method Ins_User_XcGl_Mx_Xx_Wz on a background thread and
 * reports to the caller's Handler. The constructor fills the fields before start(). run() sends
 * msg.what equal to the caller's index whenever the call returns a body, and 102 on a network or
 * XML parse failure.
 */
package com.valroro.xcgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_XcGl_Mx_Jh_Wz_Add extends Thread  {
	private long Uid  ;      									
	private String strId  ;      									
	private String strWzId  ;      									
	private String strJhID ;      									
 	private Context Con;										
	public Handler mHandler = new Handler();   		 	
    private int xindex; 										  	
    
	@Override
	public void run(){
    	super.run();
    	//创建SoapObject对象
        SoapObject request = new SoapObject( "HYT_JYAC" , "Ins_User_XcGl_Mx_Xx_Wz" );     
        // The names do not line up across the layers: strJhID feeds JhXxId, and strId feeds JhID.
        request.addProperty("JhXxId", strJhID);
        request.addProperty("WzID", strWzId);
        request.addProperty("JhID", strId);
        request.addProperty("key","YOUR_API_KEY");
        //创建SoapSerializationEnvelope 对象，同时指定soap版本号
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request; 
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE("http://service.example:8765");
        try {
            String strNs	= "HYT_JYAC";
            String strMd	= "Ins_User_XcGl_Mx_Xx_Wz";
            String strSop	= strNs+"/"+strMd;
        	ht.call(strSop, envelope);
        	SoapObject object = (SoapObject) envelope.bodyIn;
        	String str = object.getProperty(0).toString();
           	//返回数据正常
        	Message msg = new Message();  
        	// Any reply that arrives, whatever its value, produces the caller's index with no
        	// arguments or obj.
        	msg.what=xindex;	
        	mHandler.sendMessage(msg);	
        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();  
        	msg.what=102;	
        	mHandler.sendMessage(msg);	
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            Message msg = new Message();  
        	msg.what=102;	
        	mHandler.sendMessage(msg);	
        }
	}
	
	/**
	 * The constructor argument JhID becomes the JhXxId property and strId becomes JhID, so callers
	 * must pass the values in this order.
	 */
	public Data_XcGl_Mx_Jh_Wz_Add ( Handler mHandler, int index,String JhID ,String strWzId,String strId){
		this.mHandler=mHandler;
		this.strJhID=JhID;
		this.xindex=index;
		this.strWzId=strWzId;
		this.strId=strId;
	}

}
