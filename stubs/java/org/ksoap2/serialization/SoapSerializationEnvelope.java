// Stand-in for the ksoap2 library's SoapSerializationEnvelope
// (org.ksoap2.serialization.SoapSerializationEnvelope): an envelope whose reply is read back as
// the text of the response's first element.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/** The reply's result text (null when the response element is empty). */
	public Object getResponse() {
		return response;
	}
}
