/* Stand-in for ksoap2's SoapPrimitive, a primitive result: toString() gives its text. */
package org.ksoap2.serialization;

public class SoapPrimitive {
    final String text;

    SoapPrimitive(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
