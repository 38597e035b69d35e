/* Stand-in for ksoap2's MarshalFloat, which registers itself on an envelope. The stand-in's
   results are all text, so nothing is converted through it. */
package org.ksoap2.serialization;

public class MarshalFloat {
    public void register(SoapSerializationEnvelope envelope) {
        envelope.marshal = this;
    }
}
