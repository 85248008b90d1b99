/*
 * Stand-in for ksoap2's SoapPrimitive, which no registry here serves: the text value of one
 * element of a SOAP answer.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {

    private String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
