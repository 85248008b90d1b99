/*
 * Stand-in for ksoap2's HttpTransportSE, which no registry here serves: writes the SOAP 1.1
 * envelope, POSTs it to the URL and reads the answer. The text of the first child of the
 * method's response element becomes a SoapPrimitive in the envelope's bodyIn; an HTTP error or
 * a SOAP Fault throws.
 */
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class HttpTransportSE {

    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws Exception {
        SoapObject metodo = (SoapObject) envelope.bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
        xml.append('<').append(metodo.getName()).append(" xmlns=\"").append(escapar(metodo.getNamespace())).append("\">");
        for (Map.Entry<String, Object> propiedad : metodo.getPropiedades().entrySet()) {
            xml.append('<').append(propiedad.getKey()).append(envelope.dotNet ? "" : " xmlns=\"\"").append('>');
            // Every value is written as its String.valueOf text, so a nested SoapObject is not
            // expanded into elements as ksoap2 does.
            xml.append(escapar(String.valueOf(propiedad.getValue())));
            xml.append("</").append(propiedad.getKey()).append('>');
        }
        xml.append("</").append(metodo.getName()).append("></soap:Body></soap:Envelope>");

        HttpURLConnection conexion = (HttpURLConnection) new URL(url).openConnection();
        conexion.setRequestMethod("POST");
        conexion.setDoOutput(true);
        conexion.setRequestProperty("SOAPAction", soapAction);
        conexion.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        OutputStream salida = conexion.getOutputStream();
        salida.write(xml.toString().getBytes("UTF-8"));
        salida.close();
        int codigo = conexion.getResponseCode();
        if (codigo >= 300) {
            throw new IOException("HTTP " + codigo + " from " + url);
        }

        DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
        fabrica.setNamespaceAware(true);
        InputStream entrada = conexion.getInputStream();
        Element cuerpo = (Element) fabrica.newDocumentBuilder().parse(entrada)
                .getElementsByTagNameNS(ENV, "Body").item(0);
        entrada.close();
        Element respuesta = primerHijo(cuerpo);
        if (respuesta == null || "Fault".equals(respuesta.getLocalName())) {
            throw new IOException("SOAP Fault: " + (respuesta == null ? "empty Body" : respuesta.getTextContent()));
        }
        Element valor = primerHijo(respuesta);
        // bodyIn gets the answer's value itself as a SoapPrimitive; ksoap2 keeps the response
        // element as a SoapObject in bodyIn and getResponse returns its first property.
        envelope.bodyIn = valor == null ? null : new SoapPrimitive(valor.getTextContent());
    }

    private static Element primerHijo(Node padre) {
        for (Node hijo = padre.getFirstChild(); hijo != null; hijo = hijo.getNextSibling()) {
            if (hijo instanceof Element) {
                return (Element) hijo;
            }
        }
        return null;
    }

    private static String escapar(String texto) {
        return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
