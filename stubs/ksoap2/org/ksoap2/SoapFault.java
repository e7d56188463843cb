// Stand-in for ksoap2 (org.ksoap2.SoapFault): a soap:Fault answered by the service. It is an
// IOException, so the callers' catch (IOException) blocks handle it.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
	public String faultcode;
	public String faultstring;
	public String faultactor;
	/**
	 * Plain text here, where ksoap2 keeps the detail as a kdom Node.
	 */
	public String detail;

	public SoapFault(String faultcode, String faultstring) {
		super(faultstring);
		this.faultcode = faultcode;
		this.faultstring = faultstring;
	}

	@Override
	public String getMessage() {
		return faultstring;
	}

	@Override
	public String toString() {
		return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'";
	}
}
