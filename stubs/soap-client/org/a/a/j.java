/* Stand-in for ksoap2's SOAP serialization envelope (shrunk to org.a.a.j): writes a SOAP 1.1 request and keeps
   the result or the Fault of its answer. */
package org.a.a;

import java.io.IOException;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class j {
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    /** .NET style: the properties stand in the method's namespace instead of none. */
    public boolean p;
    f marshal;
    h request;
    String result;
    String fault;

    /** Only SOAP 1.1 (110) is written. */
    public j(int version) {
    }

    public void a(h request) {
        this.request = request;
    }

    /** The answer's result: an i with its text, null when it is empty; a SOAP Fault throws. */
    public Object a() throws IOException {
        if (fault != null) throw new IOException("SOAP Fault: " + fault);
        return result == null || result.isEmpty() ? null : new i(result);
    }

    public String write() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"")
                .append(ENV).append("\"><v:Body><").append(request.name).append(" xmlns=\"").append(request.namespace).append("\">");
        for (Map.Entry<String, Object> property : request.properties.entrySet()) {
            Object value = property.getValue();
            xml.append('<').append(property.getKey()).append(p ? ">" : " xmlns=\"\">")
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
