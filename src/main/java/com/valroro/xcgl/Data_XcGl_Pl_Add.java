/*
 * Posts one comment through the SOAP method Ins_User_XcGl_Pl on a background thread and tells the
 * caller's Handler whether it was stored. The constructor URL-encodes the text as UTF-8 before
 * storing it, so the service receives the encoded form. If the reply is exactly "true", run()
 * sends what equal to the caller's index, with the encoded text in obj and the caller's position
 * in arg1. Any other reply, or a network or XML failure, sends 102.
 */
package com.valroro.xcgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_XcGl_Pl_Add extends Thread  {
	private long Uid;      									
	private String strNr;      									
	private String strZpId;      									
	private String strXcId;      									
	private String strJhId;      									
	private Context Con;										
	public Handler mHandler = new Handler();   		 		
    private int xindex; 										  	
    /**
     * The caller's position, echoed back unchanged in arg1 of the success message.
     */
    private int  Ipos; 										  		
    private int  Isl; 										  		
    
	@Override
	public void run(){
    	super.run();
    	//创建SoapObject对象
        SoapObject request = new SoapObject( "HYT_JYAC" , "Ins_User_XcGl_Pl" );     
        request.addProperty("YhId", String.valueOf(Uid));
        request.addProperty("PlZt", "0");
        request.addProperty("DzSl", "0");
        request.addProperty("XcID", strXcId);
        request.addProperty("JhID", strJhId);
        request.addProperty("ZpID", strZpId);
        request.addProperty("PlNr", strNr);
        request.addProperty("key","YOUR_API_KEY");
        //创建SoapSerializationEnvelope 对象，同时指定soap版本号
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request; 
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE("http://service.example:8765");
        try {
            String strNs	= "HYT_JYAC";
            String strMd	= "Ins_User_XcGl_Pl";
            String strSop	= strNs+"/"+strMd;
        	ht.call(strSop, envelope);
        	SoapObject object = (SoapObject) envelope.bodyIn;
        	String str = object.getProperty(0).toString();
            // The match is exact and case-sensitive, so a reply such as "True" or " true" is
            // treated as failure and sends 102.
            if (str.equals("true")){
               	//返回数据正常
               	Message msg = new Message();  
               	msg.what=xindex;	
               	// obj carries the URL-encoded text, not the original. For example, "a b" arrives
               	// as "a+b", so the receiver must decode it before showing it.
               	msg.obj=strNr;
               	msg.arg1=Ipos;
               	msg.arg2=Isl;
               	mHandler.sendMessage(msg);	
            }else{
               	//插入不成功，出现了问题
               	Message msg = new Message();  
            	msg.what=102;	
            	mHandler.sendMessage(msg);	
            }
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
	
	private boolean isUTF8(String key) {
		boolean bResult = false;
		try {

			key.getBytes("utf-8");
			bResult = true;

		} catch (UnsupportedEncodingException e) {
			bResult = false;
		}
		return bResult;
	}
	
	public Data_XcGl_Pl_Add (long Uid,String strNr,String strZpId,String strXcId,String strJhId, Context Con, Handler mHandler, int index,int Ipos){    	
     	this.Uid =Uid;
     	this.Con=Con;
    	this.mHandler=mHandler;
    	this.xindex=index;
    	// Encoding happens once here, before start(), so run() only ever sees the encoded form.
    	try {
    		this.strNr=URLEncoder.encode(strNr,"utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
    	this.Ipos=Ipos;
    	this.strZpId=strZpId;
    	this.strXcId=strXcId;
    	this.strJhId=strJhId;
	}
    

}
