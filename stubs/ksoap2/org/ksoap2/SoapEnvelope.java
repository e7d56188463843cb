// Stand-in for ksoap2 (org.ksoap2.SoapEnvelope): the SOAP version and the outgoing and incoming
// bodies of one call, which HttpTransportSE writes and reads.
package org.ksoap2;

/**
 * Unlike ksoap2's SoapEnvelope, it keeps no headers and cannot parse or write itself;
 * HttpTransportSE does both here.
 */
public class SoapEnvelope {
	public static final int VER10 = 100;
	public static final int VER11 = 110;
	public static final int VER12 = 120;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";

	/** The answer: a SoapObject for the response element, or the SoapFault. */
	public Object bodyIn;
	/** The request: a SoapObject whose name is the method and whose properties are the arguments. */
	public Object bodyOut;
	public int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}
}
