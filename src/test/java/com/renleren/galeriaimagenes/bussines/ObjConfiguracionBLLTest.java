/*
 * Tests ObjConfiguracionBLL directly on a JUnit temporary folder, with no Android runtime. Values
 * written by one static call are read back by later calls. A file ObjConfiguracion.dat holding
 * bytes the class cannot read yields defaults, 0 and null, and the next write replaces it.
 */
package com.renleren.galeriaimagenes.bussines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ObjConfiguracionBLLTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test
	public void losValoresGrabadosSeLeenEnOtraLlamada() {
		File disco = carpeta.getRoot();
		assertEquals(0, ObjConfiguracionBLL.getUso(disco));
		// Starting from 0, two successful calls leave a use count of 2.
		assertTrue(ObjConfiguracionBLL.addUso(disco));
		assertTrue(ObjConfiguracionBLL.addUso(disco));
		ObjConfiguracionBLL.addPosicionImagen(3, disco);
		ObjConfiguracionBLL.addTagImagen("3", disco);
		ObjConfiguracionBLL.setCantidadVistas(5, disco);

		assertEquals(2, ObjConfiguracionBLL.getUso(disco));
		assertEquals(3, ObjConfiguracionBLL.getPosicionImagen(disco));
		assertEquals("3", ObjConfiguracionBLL.getTagImagen(disco));
		assertEquals(5, ObjConfiguracionBLL.getCantidadVistas(disco));
	}

	@Test
	public void unArchivoDanadoDaLosValoresPorDefecto() throws IOException {
		File disco = carpeta.getRoot();
		// The store's file name; the text written here is not a stored settings object.
		FileOutputStream salida = new FileOutputStream(new File(disco, "ObjConfiguracion.dat"));
		salida.write("no es un ObjConfiguracion".getBytes("UTF-8"));
		salida.close();

		assertEquals(0, ObjConfiguracionBLL.getUso(disco));
		assertEquals(0, ObjConfiguracionBLL.getPosicionImagen(disco));
		assertNull(ObjConfiguracionBLL.getTagImagen(disco));
		assertTrue(ObjConfiguracionBLL.addUso(disco));
		assertEquals(1, ObjConfiguracionBLL.getUso(disco));
	}
}
