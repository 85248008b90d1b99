/*
 * Static helpers over a single stored configuration object: every getter and setter reads it
 * afresh from the given file through a new ObjConfiguracionBD, and every setter writes the
 * modified object back to the same file. When no object can be read, setters return false and
 * write nothing, and getters return 0 or null.
 */
package com.renleren.galeriaimagenes.bussines;

import com.renleren.galeriaimagenes.entidad.ObjConfiguracion;
import com.renleren.galeriaimagenes.persistencia.ObjConfiguracionBD;

import java.io.File;

public class ObjConfiguracionBLL {

	/**
	 * Read, increment, write: a stored count of 4 becomes 5. Two callers doing this at the same
	 * time can both read 4 and both write 5.
	 */
	public static boolean addUso(File disco){
		
		ObjConfiguracion obj = ObjConfiguracionBLL.leerArchivo(disco);
		if(obj!=null){
			
			obj.setCantidadUsos(obj.getCantidadUsos()+1);
			ObjConfiguracionBLL.grabarArchivo(disco, obj);
			return true;
		}else{
			return false;
		}
	}
	
	public static boolean setCantidadVistas(int cantidadVistas, File disco){
		
		ObjConfiguracion obj = ObjConfiguracionBLL.leerArchivo(disco);
		if(obj!=null){
			
			obj.setCantidadVistas(cantidadVistas);
			ObjConfiguracionBLL.grabarArchivo(disco, obj);
			return true;
		}else{
			return false;
		}
	}
	
	public static int getCantidadVistas(File disco){
		
		ObjConfiguracion obj = ObjConfiguracionBLL.leerArchivo(disco);
		// 0 is returned both for a stored count of 0 and for an unreadable file, so callers can't
		// tell the two apart.
		return obj!=null? obj.getCantidadVistas() : 0;
	}
		
	public static boolean addPosicionImagen(int posicionImagen, File disco){
		
		ObjConfiguracion obj = ObjConfiguracionBLL.leerArchivo(disco);
		if(obj!=null){
			
			obj.setPosicionImagen(posicionImagen);
			ObjConfiguracionBLL.grabarArchivo(disco, obj);
			return true;
		}else{
			return false;
		}
	}
	
	public static boolean addTagImagen(String tagImagen, File disco){
		
		ObjConfiguracion obj = ObjConfiguracionBLL.leerArchivo(disco);
		if(obj!=null){
			
			obj.setTagImagen(tagImagen);
			ObjConfiguracionBLL.grabarArchivo(disco, obj);
			return true;
		}else{
			return false;
		}
	}
	
	public static int getUso(File disco){
		
		ObjConfiguracion obj = ObjConfiguracionBLL.leerArchivo(disco);
		return obj!=null? obj.getCantidadUsos() : 0;
		
	}
	
	public static int getPosicionImagen(File disco){
		
		ObjConfiguracion obj = ObjConfiguracionBLL.leerArchivo(disco);
		return obj!=null? obj.getPosicionImagen() : 0;
		
	}
	
	public static String getTagImagen(File disco){
		
		ObjConfiguracion obj = ObjConfiguracionBLL.leerArchivo(disco);
		return obj!=null? obj.getTagImagen() : null;
	}
	
	/**
	 * A new ObjConfiguracionBD per call means nothing is cached; each getter rereads the file.
	 */
	private static ObjConfiguracion leerArchivo(File disco){
		
		ObjConfiguracionBD bd = new ObjConfiguracionBD();
		bd.leerArchivo(disco);
		return bd.getObjConfiguracion();
	}
	
	/**
	 * Writes the whole object, so any field changed in the file since it was read is overwritten.
	 */
	private static void grabarArchivo(File disco, ObjConfiguracion obj){
		
		ObjConfiguracionBD bd = new ObjConfiguracionBD();
		bd.setObjConfiguracion(obj);
		bd.grabarArchivo(disco);
	}
}
