/*
 * Sends one record to the Ins_Yd_Bj_YrDj SOAP operation from a background thread and has no way to
 * report back. There is no Handler, and network or XML parse failures are only printed. The BjLx
 * property is always the same fixed string, so every record this class sends has that value.
 */
package com.valroro.pub;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_PbZb_Add extends Thread {
	private long Uid;
	private String strUserID,strCdId,strPbId;
	/**
	 * The constructor's names do not match the request's names: strLC is sent as AroundID, strRjBh
	 * as CdID and strPbID as AroundPbID, and UserID is sent as text under UserID.
	 */
	public Data_PbZb_Add(long UserID,String strLC,String strRjBh,String strPbID){
		Uid=UserID;
		strUserID=strLC;
		strCdId=strRjBh;
		strPbId=strPbID;
	}
	@Override 
	public void run() {
	    super.run(); 
	 // 方法名称
	    final SoapObject soapObject = new SoapObject("HYT_JYAC", "Ins_Yd_Bj_YrDj");
	 // 参数名称
	    soapObject.addProperty("UserID", String.valueOf(Uid));
	    soapObject.addProperty("AroundID", strUserID);
	    soapObject.addProperty("CdID", strCdId);
	    soapObject.addProperty("AroundPbID", strPbId);
	    soapObject.addProperty("BjLx","一人多机");
	    soapObject.addProperty("key", "YOUR_SERVICE_KEY");
	    final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    envelope.bodyOut = soapObject;
	    envelope.dotNet = true;  
	    envelope.setOutputSoapObject(soapObject);
	    // 中间运输管道
	    final HttpTransportSE transport = new HttpTransportSE("http://soap.example:8765");
 
	    try { 
	        // 命名空间+方法名称,执行调用WebService
	     String strSop="HYT_JYAC/Ins_Yd_Bj_YrDj";        
	     transport.call(strSop, envelope);
	     
	        // 获取返回的数据
	        final SoapObject object = (SoapObject) envelope.bodyIn;
	        // The reply is read and discarded, and a runtime exception at this point ends the
	        // thread with nothing reported.
	        object.getProperty(0).toString();
	    } catch (IOException e) {
	        System. out.println(e.getMessage());
	        e.printStackTrace();
	    } catch (XmlPullParserException e) {
	        e.printStackTrace();
	    }
	}
}
