/* Stand-in for ksoap2's marshal (shrunk to org.a.a.f), which registers itself on an envelope. The stand-in's
   results are all text, so nothing is converted through it. */
package org.a.a;

public class f {
    public void a(j envelope) {
        envelope.marshal = this;
    }
}
