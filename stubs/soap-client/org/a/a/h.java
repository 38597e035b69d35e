/* Stand-in for ksoap2's SOAP request object (shrunk to org.a.a.h): a method in a namespace and its properties. */
package org.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class h {
    final String namespace;
    final String name;
    final Map<String, Object> properties = new LinkedHashMap<String, Object>();

    public h(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public h a(String name, Object value) {
        properties.put(name, value);
        return this;
    }
}
