// Stand-in for the ksoap2 library's SoapEnvelope (org.ksoap2.SoapEnvelope): the envelope of a
// SOAP call. bodyOut is the request (a SoapObject); the transport writes it out as SOAP 1.1 and
// reads the reply back into the envelope.
package org.ksoap2;

import org.ksoap2.serialization.SoapObject;

import java.util.Map;

public class SoapEnvelope {
	/** SOAP 1.1. */
	public static final int VER11 = 110;

	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public Object bodyOut;

	/** The text of the first element inside the reply's response element (set by the transport). */
	protected Object response;

	public SoapEnvelope(int version) {
	}

	/** The request as SOAP 1.1 XML. */
	public String toXml() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append("<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"")
				.append(" xmlns:d=\"http://www.w3.org/2001/XMLSchema\" xmlns:v=\"").append(ENV).append("\">")
				.append("<v:Header /><v:Body>");
		if (bodyOut instanceof SoapObject) {
			SoapObject o = (SoapObject) bodyOut;
			sb.append("<n0:").append(o.getName()).append(" xmlns:n0=\"").append(escape(o.getNamespace()))
					.append("\">");
			writeProperties(sb, o);
			sb.append("</n0:").append(o.getName()).append('>');
		}
		return sb.append("</v:Body></v:Envelope>").toString();
	}

	private static void writeProperties(StringBuilder sb, SoapObject o) {
		for (Map.Entry<String, Object> p : o.getProperties().entrySet()) {
			Object v = p.getValue();
			if (v == null) {
				sb.append('<').append(p.getKey()).append(" i:nil=\"true\" />");
			} else if (v instanceof SoapObject) {
				sb.append('<').append(p.getKey()).append('>');
				writeProperties(sb, (SoapObject) v);
				sb.append("</").append(p.getKey()).append('>');
			} else {
				sb.append('<').append(p.getKey()).append('>').append(escape(String.valueOf(v))).append("</")
						.append(p.getKey()).append('>');
			}
		}
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Reads a reply: its response text, or an IOException carrying the SOAP fault. */
	public void parseReply(org.w3c.dom.Document doc) throws java.io.IOException {
		org.w3c.dom.Element body = firstChild(doc.getDocumentElement(), "Body");
		org.w3c.dom.Element resp = body == null ? null : firstChild(body, null);
		if (resp == null) {
			throw new java.io.IOException("SOAP reply without a body");
		}
		if ("Fault".equals(resp.getLocalName())) {
			org.w3c.dom.Element fs = firstChild(resp, "faultstring");
			throw new java.io.IOException("SOAP fault: " + (fs != null ? fs.getTextContent() : resp.getTextContent()));
		}
		org.w3c.dom.Element result = firstChild(resp, null);
		response = result == null ? null : result.getTextContent();
	}

	private static org.w3c.dom.Element firstChild(org.w3c.dom.Element parent, String localName) {
		for (org.w3c.dom.Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof org.w3c.dom.Element && (localName == null || localName.equals(n.getLocalName()))) {
				return (org.w3c.dom.Element) n;
			}
		}
		return null;
	}
}
