/*
 * Sends a generic table update (table name, set clause, where clause) to the TY_Update SOAP
 * operation on a background thread, after an optional delay and only when the flag allows it.
 * Whatever happens with the request, run ends by posting a message whose what is the caller's
 * index to the given Handler. That message means the step has finished, not that the update
 * succeeded. Start it with start() rather than run(), so the network call stays off the UI thread.
 */
package com.valroro.pub;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_GgEdit_A extends Thread {
	/**
	 * The field initialiser creates a Handler before the constructor replaces it, so this object
	 * must be built on a thread that has a Looper.
	 */
	public Handler mHandler=new Handler();
	private Context Con;
	private String strwhe,strUp;
	private String strTable;
	private int xindex,I_zt;
	private boolean B;
	public Data_GgEdit_A(String strTable,String strWhere,String strUpdate,Handler handler,Context con,int index,int I_ztx,boolean bz){
		Con=con;
		strwhe=strWhere;
		strUp=strUpdate;
		mHandler=handler;
		this.strTable=strTable;
		xindex=index;
		I_zt=I_ztx;
		B=bz;
	}
	@Override 
	public void run() {
	    super.run(); 
	 // 方法名称
	    final SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Update");
	 // 参数名称
	    soapObject.addProperty("tabName", strTable);
	    soapObject.addProperty("set", strUp);
	    soapObject.addProperty("where", strwhe);
	    soapObject.addProperty("key", "YOUR_SERVICE_KEY");
	    final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    envelope.bodyOut = soapObject;
	    // dotNet makes ksoap2 encode the parameters in the form .NET web services expect.
	    envelope.dotNet = true;  
	    envelope.setOutputSoapObject(soapObject);
	    // 中间运输管道
	    final HttpTransportSE transport = new HttpTransportSE("http://soap.example:8765");
 
	    try { 
	        // 命名空间+方法名称,执行调用WebService
	     String strSop="HYT_JYAC/TY_Update";     
	     // I_zt is a delay in milliseconds. Zero or a negative value skips it, while 500 waits
	     // half a second before the request.
	     if(I_zt>0){
	    	 sleep(I_zt);
	     }   
	     // When B is false no request is sent, but the index message is still posted after the
	     // delay.
	     if(B){
	        transport.call(strSop, envelope);
	     
	        // 获取返回的数据
	        final SoapObject object = (SoapObject) envelope.bodyIn;
	        object.getProperty(0).toString();
	     }
	        Message msg=new Message();
            msg.what=xindex;
            mHandler.sendMessage(msg);
	    } catch (IOException e) {
	        System. out.println(e.getMessage());
	        e.printStackTrace();
	        Message msg=new Message();
            msg.what=xindex;
            mHandler.sendMessage(msg);
	    } catch (XmlPullParserException e) {
	        e.printStackTrace();
	        Message msg=new Message();
            msg.what=xindex;
            mHandler.sendMessage(msg);
	    } catch (InterruptedException e) {
	    	e.printStackTrace();
	    	Message msg=new Message();
            msg.what=xindex;
            mHandler.sendMessage(msg);
		}
	}
}
