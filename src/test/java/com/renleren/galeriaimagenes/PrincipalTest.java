/*
 * Runs Principal under Robolectric against a local HttpServer on port 8085 that answers both the
 * version text and the email SOAP call. The server is made and stopped around every test. Each
 * test starts the activity through Lanzador.iniciar, whose inline AsyncTask executor makes the
 * update check and any sent suggestion finish before the call returns. Tests steer the server
 * through the version field and read what it got from correos, both set before or read after those
 * calls.
 */
package com.renleren.galeriaimagenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import com.renleren.galeriaimagenes.bussines.ManejoActualizacionApp;
import com.renleren.galeriaimagenes.bussines.ObjConfiguracionBLL;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class PrincipalTest {

	/** Stands in on this machine for the version host (R.string.urlVersion) and the email service. */
	private HttpServer servidor;
	/**
	 * Body served at /version.txt; 1.0 equals the version the dialog reports as in use, so by
	 * default no update dialog appears.
	 */
	private String version = "1.0";
	/**
	 * One entry per SOAP request: its SOAPAction header, a newline, then the whole body.
	 */
	private final List<String> correos = new ArrayList<String>();

	@Before
	public void iniciarServidor() throws IOException {
		// Fixed port, so the server has to be stopped after each test or the next bind fails.
		servidor = HttpServer.create(new InetSocketAddress("localhost", 8085), 0);
		servidor.createContext("/version.txt", new HttpHandler() {
			public void handle(HttpExchange intercambio) throws IOException {
				responder(intercambio, version);
			}
		});
		servidor.createContext("/WebServices/WebServiceSms/ServicioEmail.asmx", new HttpHandler() {
			public void handle(HttpExchange intercambio) throws IOException {
				correos.add(intercambio.getRequestHeaders().getFirst("SOAPAction") + "\n"
						+ new Scanner(intercambio.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
				// The result carries the running count, so the second call answers 2.
				responder(intercambio, "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
						+ "<insertarMailSugerenciaResponse xmlns=\"http://tempuri.org/\"><insertarMailSugerenciaResult>"
						+ correos.size() + "</insertarMailSugerenciaResult></insertarMailSugerenciaResponse></s:Body></s:Envelope>");
			}
		});
		servidor.start();
	}

	@After
	public void detenerServidor() {
		servidor.stop(0);
		// Cleared so a URL set by one test does not reach the next.
		System.clearProperty("urlConexionWSSms");
	}

	private static void responder(HttpExchange intercambio, String texto) throws IOException {
		byte[] bytes = texto.getBytes("UTF-8");
		// Length is given up front in bytes, not chars, so it must match the UTF-8 encoding
		// written below.
		intercambio.sendResponseHeaders(200, bytes.length);
		OutputStream salida = intercambio.getResponseBody();
		salida.write(bytes);
		salida.close();
	}

	@Test
	public void laGaleriaMuestraCadaImagenConPicasso() throws InterruptedException {
		Gallery galeria = (Gallery) Lanzador.iniciar().findViewById(R.id.galeria);
		assertEquals(R.drawable.class.getFields().length, galeria.getCount());

		ImageView imagen = (ImageView) galeria.getSelectedView().findViewById(R.id.image);
		// The drawable is set later by posted work; this polls up to 200 times at 20 ms, about 4
		// s, idling the main looper each round so that work can run.
		for (int i = 0; i < 200 && imagen.getDrawable() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(imagen.getDrawable());
	}

	@Test
	public void elToqueSeGuardaYUnNuevoInicioLoMuestra() {
		Principal principal = Lanzador.iniciar();
		Gallery galeria = (Gallery) principal.findViewById(R.id.galeria);
		// A fresh view for position 2 carries the tag the click handler stores, which the
		// assertion below expects to be "2".
		View vista = galeria.getAdapter().getView(2, null, galeria);
		galeria.performItemClick(vista, 2, 0);

		assertEquals(2, ObjConfiguracionBLL.getPosicionImagen(principal.getFilesDir()));
		assertEquals("2", ObjConfiguracionBLL.getTagImagen(principal.getFilesDir()));
		// Robolectric gives each test its own files dir, so one tap from an empty store gives a
		// count of 1.
		assertEquals(1, ObjConfiguracionBLL.getCantidadVistas(principal.getFilesDir()));

		// A second start in the same test shares that files dir, so it reopens position 2 and
		// addUso has now run twice.
		Principal otra = Lanzador.iniciar();
		assertEquals(2, ((Gallery) otra.findViewById(R.id.galeria)).getSelectedItemPosition());
		ImageView grande = (ImageView) otra.findViewById(R.id.imagenSeleccionada);
		assertEquals(imagenEn(2), shadowOf(grande.getDrawable()).getCreatedFromResId());
		assertEquals(2, ObjConfiguracionBLL.getUso(otra.getFilesDir()));
	}

	private static int imagenEn(int posicion) {
		try {
			// Same lookup as Principal.mostrarImagen, so the expected id follows the same field
			// order.
			return R.drawable.class.getFields()[posicion].getInt(null);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void unaVersionNuevaMuestraElDialogoYActualizarAbreLaTienda() {
		// Newer than the in-use 1.0, so the start-up check shows the dialog.
		version = "1.1";
		Principal principal = Lanzador.iniciar();
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialogo);
		assertEquals("Actualizacion Disponible", shadowOf(dialogo).getTitle());
		String mensaje = shadowOf(dialogo).getMessage().toString();
		assertTrue(mensaje, mensaje.contains("Version en uso: 1.0") && mensaje.contains("Version Disponible: 1.1"));

		dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(principal).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(principal.getString(R.string.urlPlayStore), intent.getDataString());
	}

	@Test
	public void laMismaVersionOUnaRespuestaVaciaNoMuestranDialogo() {
		Lanzador.iniciar();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		version = "";
		Lanzador.iniciar();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void reglasDeComparacionDeVersiones() {
		ManejoActualizacionApp manejo = new ManejoActualizacionApp(null);
		// Each case asserts whether the second string counts as newer than the first; non-numeric
		// text on either side, such as null or beta, gives false.
		assertTrue(manejo.compararCadenasOptimizado("1.0", "1.1"));
		assertTrue(manejo.compararCadenasOptimizado("1.2.3", "1.2.4"));
		assertFalse(manejo.compararCadenasOptimizado("1.1", "1.1"));
		assertFalse(manejo.compararCadenasOptimizado("1.2", "1.1"));
		assertTrue(manejo.compararCadenasOptimizado("1.10", "2.0"));
		assertFalse(manejo.compararCadenasOptimizado("1.0", "0.11"));
		assertFalse(manejo.compararCadenasOptimizado("null", "2.0"));
		assertFalse(manejo.compararCadenasOptimizado("1.0", "beta"));
		// compararCadenasDep answers whether the two are equal, and a null second argument gives
		// false.
		assertTrue(manejo.compararCadenasDep("1.0", "1.0"));
		assertFalse(manejo.compararCadenasDep("1.0", "1.1"));
		assertFalse(manejo.compararCadenasDep("1.0", null));
	}

	@Test
	public void lasSugerenciasLleganAlServicio() {
		// Points the app's email calls at this server, whose context path is ServicioEmail.asmx
		// under this base.
		System.setProperty("urlConexionWSSms", "http://localhost:8085/WebServices/WebServiceSms/");
		Principal principal = Lanzador.iniciar();
		Lanzador.enviarSugerencia(principal, "Hola", "Primer mensaje");
		Lanzador.enviarSugerencia(principal, "Otra", "Segundo");

		assertEquals(2, correos.size());
		String correo = correos.get(0);
		assertTrue(correo, correo.startsWith("http://tempuri.org/insertarMailSugerencia\n"));
		assertTrue(correo, correo.contains(">Hola</asunto>") && correo.contains(">Primer mensaje</mensaje>"));
		// The date must be yyyy-MM-dd, and the hour is sent after the fixed date 1900-01-01.
		assertTrue(correo, correo.matches("(?s).*>\\d{4}-\\d{2}-\\d{2}</strFecha>.*>1900-01-01 \\d{2}:\\d{2}:\\d{2}</strHora>.*"));
		assertTrue(correos.get(1), correos.get(1).contains(">Otra</asunto>") && correos.get(1).contains(">Segundo</mensaje>"));
	}

	@Test
	public void unaSugerenciaSinServicioTerminaEnSilencio() {
		// Nothing listens on port 1, so the connection is refused and no request reaches the local
		// server.
		System.setProperty("urlConexionWSSms", "http://localhost:1/");
		Lanzador.enviarSugerencia(Lanzador.iniciar(), "asunto", "mensaje");
		assertTrue(correos.isEmpty());
	}
}
