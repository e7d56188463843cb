// Stand-in for ksoap2 (org.ksoap2.serialization.SoapPrimitive): a simple value of the answer,
// an element holding only text; toString gives the text.
package org.ksoap2.serialization;

/**
 * Has no getValue, which ksoap2's SoapPrimitive offers.
 */
public class SoapPrimitive {
	private final String namespace;
	private final String name;
	private final String value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return value;
	}
}
