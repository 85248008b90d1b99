/*
 * Stand-in for ksoap2's org.ksoap2.SoapEnvelope, which no registry here serves: only what MailCWS
 * uses, written from its calls. The request goes out in bodyOut and the answer comes back in bodyIn.
 */
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;

    public int version;
    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
