// Stand-in for the ksoap2 library's AndroidHttpTransport (org.ksoap2.transport.AndroidHttpTransport):
// posts a SOAP 1.1 envelope to a URL over HttpURLConnection and reads the reply into it.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Posts the envelope's XML with a quoted SOAPAction header and parses the reply into the envelope,
 * including the body of an error status. An unreadable reply becomes an IOException here, while
 * ksoap2's call also declares XmlPullParserException.
 */
public class AndroidHttpTransport {
	private final String url;

	public AndroidHttpTransport(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		byte[] body = envelope.toXml().getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			conn.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			int code = conn.getResponseCode();
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in == null) {
				throw new IOException("HTTP " + code);
			}
			try {
				DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
				f.setNamespaceAware(true);
				envelope.parseReply(f.newDocumentBuilder().parse(in));
			} catch (IOException e) {
				throw e;
			} catch (Exception e) {
				throw new IOException("HTTP " + code + ": unreadable SOAP reply", e);
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
