/*
 * A fire-and-forget form of the TY_Update table update: it sends the table name, set clause and
 * where clause from a background thread and reports nothing back. Failures of any Exception type
 * are printed and dropped, so the caller cannot learn whether the row changed.
 */
package com.valroro.pub;

import android.content.Context;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_GgEdit_D extends Thread {
	private Context Con;
	private String strwhe,strUp;
	private String strTable;
	/**
	 * Only the three request strings are stored. Since no Handler is created, the constructor
	 * needs no Looper on the calling thread.
	 */
	public Data_GgEdit_D(String strTable,String strWhere,String strUpdate){
		strwhe=strWhere;
		strUp=strUpdate;
		this.strTable=strTable;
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
	    envelope.dotNet = true;  
	    envelope.setOutputSoapObject(soapObject);
	    // 中间运输管道
	    final HttpTransportSE transport = new HttpTransportSE("http://soap.example:8765");
 
	    try { 
	        // 命名空间+方法名称,执行调用WebService
	     String strSop="HYT_JYAC/TY_Update";        
	     transport.call(strSop, envelope);
	     
	        // 获取返回的数据
	        final SoapObject object = (SoapObject) envelope.bodyIn;
	        // The reply's first property is read and discarded; if it is missing, the resulting
	        // exception is caught below like any other failure.
	        object.getProperty(0).toString();

	    } catch (IOException e) {
	        System. out.println(e.getMessage());
	        e.printStackTrace();
	    } catch (XmlPullParserException e) {
	        e.printStackTrace();
	    } catch (Exception e) {
			e.printStackTrace();
		}
	}
}
