/*
 * The constructor only stores the values; start() runs the request on its own thread. Android
 * refuses network calls on the main thread, so calling run() directly there would fail. Nothing is
 * reported back: failures are only printed and the thread ends.
 */
package com.valroro.pub;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 操作日志: records what a user did (module, operation type, object id, note, device, platform),
 * fire and forget. Written through the service's Ins_SysRecord, as Data_OptRecord_Add does.
 */
public class Data_CzRz_Add extends Thread {
	private long Uid;
	private String strMk, strSm, strMac, strPt;
	private int Iczlx, Idxid;

	public Data_CzRz_Add(long uid, String strMk, int Iczlx, int Idxid, String strSm, String strMac, String strPt) {
		this.Uid = uid;
		this.strMk = strMk;
		this.Iczlx = Iczlx;
		this.Idxid = Idxid;
		this.strSm = strSm;
		// A null device string becomes "", so the joined note never contains the word null.
		this.strMac = strMac == null ? "" : strMac;
		this.strPt = strPt;
	}

	@Override
	public void run() {
		super.run();
		SoapObject soapObject = new SoapObject("HYT_JYAC", "Ins_SysRecord");
		soapObject.addProperty("YhId", String.valueOf(Uid));
		soapObject.addProperty("RzLx", strMk);
		// The note, operation type, object id and device are sent as one comma-joined string. For
		// example, "edit", 3, 42 and "" give "edit,3,42,". A comma inside the note would therefore
		// shift the fields.
		soapObject.addProperty("RzNr", strSm + "," + Iczlx + "," + Idxid + "," + strMac);
		soapObject.addProperty("YyRj", strPt);
		soapObject.addProperty("key", "YOUR_SERVICE_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		// dotNet makes ksoap2 encode the call the way a .NET service expects.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport = new HttpTransportSE("http://soap.example:8765");
		try {
			// The SOAP action is the namespace and method name joined by "/"; it must match the
			// SoapObject above.
			transport.call("HYT_JYAC/Ins_SysRecord", envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
