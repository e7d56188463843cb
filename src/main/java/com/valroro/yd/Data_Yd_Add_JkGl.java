/*
 * Sends one measurement record to the SOAP service on its own thread and reports back through a
 * Handler. The constructor only stores the values. start() runs run(), which turns each value into
 * a string property, calls the service and parses the reply as an integer ID. On success the
 * caller's Handler gets a Message whose what is the index passed in and whose arg1 is that ID; on
 * any failure it gets what 215 instead.
 */
package com.valroro.yd;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/*
 * 上传检测记录，成功后 arg1 返回新记录ID，失败时发送 215
 */
public class Data_Yd_Add_JkGl extends Thread {
	private int targetId = 0;
	private int objType = 0;
	private int objId = 0;
	private int metricType = 0;
	private String metricName ="";
	private float valueA = 0F;
	private float valueB = 0F;
	private int state = 0;
	private String remarks = "";
	private String metricTime = "";
	private int recorderId = 0;
	private int resultId = 0;
	/**
	 * The initializer runs before the constructor replaces this field. The no-argument Handler
	 * constructor needs a Looper, so the object must be built on a thread that has one.
	 */
	public Handler mHandler = new Handler();
	private int index;
	
	public Data_Yd_Add_JkGl(int targetId,int objType,int objId, int metricType,String metricName,float valueA,float valueB,int state,String remarks,String metricTime,int recorderId,Handler handle, int index) {
		this.mHandler = handle;
		this.targetId = targetId;
		this.objType=objType;
		this.objId=objId;
		this.index = index;
		this.metricType=metricType;
		this.metricName = metricName;
		this.valueA=valueA;
		this.valueB=valueB;
		this.state=state;
		this.remarks = remarks;
		this.metricTime = metricTime;
		this.recorderId=recorderId;
	}
	
	@Override
	public void run() {
		super.run();
		String METHOD_NAME = "APP_Ins_Yd_JkGl_New";
		SoapObject request = new SoapObject("HYT_JYAC", METHOD_NAME);
		request.addProperty("BeMID", String.valueOf(targetId));
		request.addProperty("MObjType", String.valueOf(objType));
		request.addProperty("MObjID", String.valueOf(objId));
		request.addProperty("MType", String.valueOf(metricType));
		request.addProperty("MName", metricName);
		// Floats go out in Java's own text form, so 72.5F is sent as "72.5".
		request.addProperty("MValA", String.valueOf(valueA));
		request.addProperty("MValB", String.valueOf(valueB));
		request.addProperty("MState", String.valueOf(state));
		request.addProperty("Remarks", remarks);
		request.addProperty("JcSj", metricTime);
		request.addProperty("RecorderID", String.valueOf(recorderId));
		request.addProperty("key", "JYAC");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE("http://sport.example:8765");
        try {
			String strSop = "HYT_JYAC/" + METHOD_NAME;
			ht.call(strSop, envelope);
			SoapObject resultRequest = (SoapObject) envelope.bodyIn;
			// The first reply property must be a plain integer string. "57" gives ID 57, while
			// "57.0" or an empty string throws NumberFormatException and ends in the 215 branch
			// below.
			String strResult = resultRequest.getProperty(0).toString();
			resultId = Integer.valueOf(strResult);
			Message msg = new Message();
			msg.what = index;
			msg.arg1 = Integer.valueOf(strResult);//结果ID
			mHandler.sendMessage(msg);
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 215;
			mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 215;
			mHandler.sendMessage(msg);
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 215;
			mHandler.sendMessage(msg);
		}
	}
}
