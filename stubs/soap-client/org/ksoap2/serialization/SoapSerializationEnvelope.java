/* Stand-in for ksoap2's SoapSerializationEnvelope: writes a SOAP 1.1 request and keeps
   the result or the Fault of its answer. */
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope {
    /** SOAP 1.1, the only version written. */
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    /** .NET style: the properties stand in the method's namespace instead of none. */
    public boolean dotNet;
    MarshalFloat marshal;
    SoapObject request;
    String result;
    String fault;

    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject request) {
        this.request = request;
    }

    /** The answer's result: a SoapPrimitive with its text, null when it is empty; a SOAP Fault throws. */
    public Object getResponse() throws IOException {
        if (fault != null) throw new IOException("SOAP Fault: " + fault);
        return result == null || result.isEmpty() ? null : new SoapPrimitive(result);
    }

    public String write() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"")
                .append(ENV).append("\"><v:Body><").append(request.name).append(" xmlns=\"").append(request.namespace).append("\">");
        for (Map.Entry<String, Object> property : request.properties.entrySet()) {
            Object value = property.getValue();
            xml.append('<').append(property.getKey()).append(dotNet ? ">" : " xmlns=\"\">")
                    .append(value == null ? "" : String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;"))
                    .append("</").append(property.getKey()).append('>');
        }
        return xml.append("</").append(request.name).append("></v:Body></v:Envelope>").toString();
    }

    /** Reads the first element in the answer's Body: a Fault's faultstring, or the response's first child. */
    public void read(Document answer) throws IOException {
        Element response = firstChild((Element) answer.getElementsByTagNameNS(ENV, "Body").item(0));
        if (response == null) throw new IOException("No SOAP Body in the answer");
        if ("Fault".equals(response.getLocalName())) {
            fault = response.getElementsByTagName("faultstring").item(0).getTextContent();
        } else {
            Element resultElement = firstChild(response);
            result = resultElement == null ? null : resultElement.getTextContent();
        }
    }

    public static Element firstChild(Element parent) {
        if (parent == null) return null;
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) return (Element) child;
        }
        return null;
    }
}
