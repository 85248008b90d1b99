/*
 * Sends a suggestion subject and message to a SOAP 1.1 web service at the configured base URL plus
 * ServicioEmail.asmx, stamped with the device's current date and time; any failure is printed and
 * swallowed, so callers get no result.
 */
package com.renleren.galeriaimagenes.comunicacionWebService;

import com.renleren.galeriaimagenes.bussines.Propiedades;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MailCWS {

    public static void insertarMailSugerencia(String strAsunto, String strMensaje) {
        String URL = Propiedades.getUrlConexionWSSms() +"ServicioEmail.asmx";
        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "insertarMailSugerencia";
        String SOAP_ACTION = "http://tempuri.org/insertarMailSugerencia";

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Digits and dashes are literal text in a SimpleDateFormat pattern, so only the time part
        // varies, e.g. 1900-01-01 14:05:09.
        SimpleDateFormat timeFormat = new SimpleDateFormat("1900-01-01 HH:mm:ss");
        Date d = new Date(System.currentTimeMillis());

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("asunto", strAsunto);
        request.addProperty("mensaje", strMensaje);
        request.addProperty("strFecha", dateFormat.format(d));
        request.addProperty("strHora", timeFormat.format(d));

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Makes ksoap2 encode the request in the form .NET ASMX services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            // A reply that is not a primitive throws ClassCastException, which the catch below
            // prints and swallows.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            String res = response.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
