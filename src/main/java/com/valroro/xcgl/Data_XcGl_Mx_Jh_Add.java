/*
 * Inserts one plan detail record through the SOAP method Ins_User_XcGl_Mx_Xx on a background
 * thread and reports the outcome to the caller's Handler. The constructor stores the Handler, a
 * caller-chosen message code and four strings. start() then runs run(), which builds the request,
 * calls the service and sends one Message for each handled outcome. The receiver tells outcomes
 * apart by msg.what: its own index on success, 99 for a rejected or non-numeric reply, and 102 for
 * a network or XML parse failure.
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

public class Data_XcGl_Mx_Jh_Add extends Thread  {
	private long Uid  ;      									
	private String strJhID ;      									
	private String strJhSm ;      									
	private String strQsSj ;      									
	private String strJsSj ;      									
	private Context Con;										
	/**
	 * The constructor replaces this default, and every result Message goes here, so the receiving
	 * code runs on the thread that owns this Handler's Looper.
	 */
	public Handler mHandler = new Handler();   		 	
    /**
     * Sent as msg.what on success, so one Handler can tell several concurrent requests apart.
     */
    private int xindex; 										  	
    
	@Override
	public void run(){
    	super.run();
    	//创建SoapObject对象
        SoapObject request = new SoapObject( "HYT_JYAC" , "Ins_User_XcGl_Mx_Xx" );     
        request.addProperty("XcJHId", strJhID);
        request.addProperty("XcJHMxSjQs", strQsSj);
        request.addProperty("XcJHMxSjJs", strJsSj);
        request.addProperty("XcJhMxSm", strJhSm);
        request.addProperty("key","YOUR_API_KEY");
        //创建SoapSerializationEnvelope 对象，同时指定soap版本号
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // bodyOut and setOutputSoapObject both set the outgoing body. dotNet=true makes ksoap2
        // serialize the request in the form a .NET service expects.
        envelope.bodyOut = request; 
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE("http://service.example:8765");
        try {
            String strNs	= "HYT_JYAC";
            String strMd	= "Ins_User_XcGl_Mx_Xx";
            String strSop	= strNs+"/"+strMd;
        	// The SOAP action is the namespace and method joined by a slash, and it must name the
        	// same method as the request built above.
        	ht.call(strSop, envelope);
        	SoapObject object = (SoapObject) envelope.bodyIn;
        	// Only the first property of the response body is read; it holds the service's return
        	// value as text.
        	String str = object.getProperty(0).toString();
            // Only a positive number counts as success and is passed on in arg1. For example, a
            // reply of 15 gives what=xindex and arg1=15, while 0 or -1 gives 99. A non-numeric
            // reply throws NumberFormatException, which also ends in 99.
            if (Integer.valueOf(str)>0){
               	//返回数据正常
            	Message msg = new Message();  
            	msg.what=xindex;	
            	msg.arg1=Integer.valueOf(str);
            	mHandler.sendMessage(msg);	
            }else{
               	//插入不成功，出现了问题
            	Message msg = new Message();  
            	msg.what=99;	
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
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Message msg = new Message();  
        	msg.what=99;	
        	mHandler.sendMessage(msg);	
        }
	}
	
	/**
	 * Arguments are positional: JhID, QsSj, JsSj and JhSm become XcJHId, XcJHMxSjQs, XcJHMxSjJs
	 * and XcJhMxSm, so callers must keep this order.
	 */
	public Data_XcGl_Mx_Jh_Add ( Handler mHandler, int index,String JhID ,String QsSj,String JsSj,String JhSm){
		this.mHandler=mHandler;
		this.strJhID=JhID;
		this.xindex=index;
		this.strQsSj=QsSj;
		this.strJsSj=JsSj;
		this.strJhSm=JhSm;
	}

}
