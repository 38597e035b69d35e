/* Stand-in for ksoap2's primitive result (shrunk to org.a.a.i): toString() gives its text. */
package org.a.a;

public class i {
    final String text;

    i(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
