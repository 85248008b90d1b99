/*
 * Stand-in for the two servers the app talks to, which cannot be had here: the host of the
 * version text (R.string.urlVersion) and the email web service ServicioEmail.asmx
 * (Propiedades.getUrlConexionWSSms()). Run from the project's root:
 *   java stubs/ServidorSimulado.java [puerto]      (8085 unless a port is named)
 * GET /version.txt answers stubs/version.txt, read anew at each request.
 * POST /WebServices/WebServiceSms/ServicioEmail.asmx takes the SOAP call insertarMailSugerencia,
 * prints the mail, appends it to stubs/correos.txt and answers how many mails that file keeps.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class ServidorSimulado {

	private static final Path VERSION = Paths.get("stubs", "version.txt");
	private static final Path CORREOS = Paths.get("stubs", "correos.txt");
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public static void main(String[] args) throws IOException {
		int puerto = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
		HttpServer servidor = HttpServer.create(new InetSocketAddress("localhost", puerto), 0);
		servidor.createContext("/version.txt", new HttpHandler() {
			public void handle(HttpExchange intercambio) throws IOException {
				responder(intercambio, 200, "text/plain", new String(Files.readAllBytes(VERSION), StandardCharsets.UTF_8));
			}
		});
		servidor.createContext("/WebServices/WebServiceSms/ServicioEmail.asmx", new HttpHandler() {
			public void handle(HttpExchange intercambio) throws IOException {
				try {
					DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
					fabrica.setNamespaceAware(true);
					Document documento = fabrica.newDocumentBuilder().parse(intercambio.getRequestBody());
					if (documento.getElementsByTagNameNS("*", "insertarMailSugerencia").getLength() == 0) {
						throw new IllegalArgumentException("the body holds no insertarMailSugerencia");
					}
					StringBuilder correo = new StringBuilder();
					for (String campo : new String[] { "asunto", "mensaje", "strFecha", "strHora" }) {
						Node nodo = documento.getElementsByTagNameNS("*", campo).item(0);
						correo.append(campo).append('=').append(nodo == null ? "" : nodo.getTextContent().replace("\n", "\\n")).append('\t');
					}
					System.out.println("Mail: " + correo);
					Files.write(CORREOS, (correo + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
					int cantidad = Files.readAllLines(CORREOS, StandardCharsets.UTF_8).size();
					responder(intercambio, 200, "text/xml", sobre("<insertarMailSugerenciaResponse xmlns=\"http://tempuri.org/\">"
							+ "<insertarMailSugerenciaResult>" + cantidad + "</insertarMailSugerenciaResult></insertarMailSugerenciaResponse>"));
				} catch (Exception e) {
					responder(intercambio, 500, "text/xml", sobre("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
							+ String.valueOf(e).replace("&", "&amp;").replace("<", "&lt;") + "</faultstring></soap:Fault>"));
				}
			}
		});
		servidor.start();
		System.out.println("ServidorSimulado on http://localhost:" + puerto + "/");
	}

	private static String sobre(String cuerpo) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>" + cuerpo
				+ "</soap:Body></soap:Envelope>";
	}

	private static void responder(HttpExchange intercambio, int codigo, String tipo, String texto) throws IOException {
		byte[] bytes = texto.getBytes(StandardCharsets.UTF_8);
		intercambio.getResponseHeaders().set("Content-Type", tipo + "; charset=utf-8");
		intercambio.sendResponseHeaders(codigo, bytes.length);
		OutputStream salida = intercambio.getResponseBody();
		salida.write(bytes);
		salida.close();
	}
}
