// Stand-in for ksoap2 (org.ksoap2.serialization.SoapSerializationEnvelope): the envelope of one
// call; dotNet writes the arguments in the method's namespace, as a .NET (document) service reads them.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/** The first property of the answer (the <MethodResult> value); the fault if one came back. */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault)
			throw (SoapFault) bodyIn;
		if (!(bodyIn instanceof SoapObject) || ((SoapObject) bodyIn).getPropertyCount() == 0)
			return null;
		// With several properties only the first comes back, where ksoap2 returns a Vector of them
		// all.
		return ((SoapObject) bodyIn).getProperty(0);
	}
}
