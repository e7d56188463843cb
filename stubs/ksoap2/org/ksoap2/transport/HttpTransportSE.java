// Stand-in for ksoap2 (org.ksoap2.transport.HttpTransportSE): posts the envelope's bodyOut as a
// SOAP 1.1 (or 1.2) request to the URL through HttpURLConnection, with the SOAPAction header, and
// reads the answer into bodyIn: the response element as a SoapObject (text-only children become
// SoapPrimitive), or a SoapFault, which it throws. HTTP or network trouble is an IOException, an
// answer that is not SOAP XML an XmlPullParserException.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

public class HttpTransportSE {
	private final String url;
	private final int timeout;

	public HttpTransportSE(String url) {
		this(url, 20000);
	}

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		boolean v12 = envelope.version == SoapEnvelope.VER12;
		byte[] request = request(envelope, v12).getBytes(StandardCharsets.UTF_8);
		URL u = new URL(url);
		// "http://host:port" asks for the path "/"
		HttpURLConnection c = (HttpURLConnection) (u.getPath().isEmpty() ? new URL(u, "/") : u).openConnection();
		try {
			c.setConnectTimeout(timeout);
			c.setReadTimeout(timeout);
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			// No User-Agent or Accept-Encoding header is sent and a gzip answer is not unpacked,
			// unlike ksoap2, which asks for gzip and unpacks it.
			c.setRequestProperty("Content-Type", (v12 ? "application/soap+xml" : "text/xml") + ";charset=utf-8");
			if (!v12)
				c.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
			c.setFixedLengthStreamingMode(request.length);
			try (OutputStream os = c.getOutputStream()) {
				os.write(request);
			}
			int status = c.getResponseCode();
			InputStream is = status >= 400 ? c.getErrorStream() : c.getInputStream();
			byte[] answer = is == null ? new byte[0] : readAll(is);
			if (status >= 400 && !new String(answer, StandardCharsets.UTF_8).contains("Fault"))
				throw new IOException("HTTP request failed, HTTP status: " + status);
			parse(answer, envelope);
		} finally {
			c.disconnect();
		}
	}

	private static byte[] readAll(InputStream is) throws IOException {
		try (InputStream in = is) {
			return in.readAllBytes();
		}
	}

	private static String request(SoapEnvelope envelope, boolean v12) {
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		b.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"")
				.append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"")
				.append(v12 ? SoapEnvelope.ENV2003 : SoapEnvelope.ENV).append("\"><soap:Body>");
		if (envelope.bodyOut instanceof SoapObject) {
			SoapObject o = (SoapObject) envelope.bodyOut;
			boolean dotNet = envelope instanceof SoapSerializationEnvelope && ((SoapSerializationEnvelope) envelope).dotNet;
			String tag = dotNet ? o.getName().trim() : "n0:" + o.getName().trim();
			b.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(o.getNamespace())).append("\">");
			properties(b, o);
			b.append("</").append(tag).append('>');
		}
		return b.append("</soap:Body></soap:Envelope>").toString();
	}

	private static void properties(StringBuilder b, SoapObject o) {
		for (int i = 0; i < o.getPropertyCount(); i++) {
			String name = o.getPropertyName(i).trim();
			Object v = o.getProperty(i);
			if (v == null) {
				b.append('<').append(name).append(" xsi:nil=\"true\" />");
				continue;
			}
			// No xsi:type attribute is written, where ksoap2 by default types each value it sends.
			b.append('<').append(name).append('>');
			if (v instanceof SoapObject)
				properties(b, (SoapObject) v);
			else
				b.append(escape(String.valueOf(v)));
			b.append("</").append(name).append('>');
		}
	}

	private static String escape(String s) {
		StringBuilder b = new StringBuilder();
		for (char ch : (s == null ? "" : s).toCharArray()) {
			switch (ch) {
			case '&': b.append("&amp;"); break;
			case '<': b.append("&lt;"); break;
			case '>': b.append("&gt;"); break;
			case '"': b.append("&quot;"); break;
			case '\r': b.append("&#13;"); break;
			default:
				if (ch >= 0x20 || ch == '\t' || ch == '\n')
					b.append(ch);
			}
		}
		return b.toString();
	}

	private static void parse(byte[] answer, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		Element root;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			root = f.newDocumentBuilder().parse(new ByteArrayInputStream(answer)).getDocumentElement();
		} catch (org.xml.sax.SAXException | javax.xml.parsers.ParserConfigurationException e) {
			throw new XmlPullParserException("bad SOAP answer: " + e.getMessage());
		}
		Element body = root == null || !"Envelope".equals(root.getLocalName()) ? null : child(root, "Body");
		if (body == null)
			throw new XmlPullParserException("no SOAP Envelope/Body in the answer");
		Element first = child(body, null);
		if (first != null && "Fault".equals(first.getLocalName())) {
			Element code = child(first, "faultcode"), text = child(first, "faultstring"), detail = child(first, "detail");
			SoapFault fault = new SoapFault(code == null ? "" : code.getTextContent(), text == null ? "" : text.getTextContent());
			fault.detail = detail == null ? null : detail.getTextContent();
			envelope.bodyIn = fault;
			// Throwing here differs from ksoap2, whose call leaves the fault in bodyIn for
			// getResponse to throw.
			throw fault;
		}
		envelope.bodyIn = first == null ? null : object(first);
	}

	private static SoapObject object(Element e) {
		SoapObject o = new SoapObject(e.getNamespaceURI(), e.getLocalName());
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element))
				continue;
			Element c = (Element) n;
			o.addProperty(c.getLocalName(), child(c, null) != null ? object(c)
					: new SoapPrimitive(c.getNamespaceURI(), c.getLocalName(), c.getTextContent()));
		}
		return o;
	}

	private static Element child(Element e, String localName) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName())))
				return (Element) n;
		return null;
	}
}
