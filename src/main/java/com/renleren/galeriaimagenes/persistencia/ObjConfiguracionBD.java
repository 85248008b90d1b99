/*
 * Keeps one ObjConfiguracion in memory and persists it with Java serialization to
 * ObjConfiguracion.dat in a caller-given directory. grabarArchivo writes the current object, and
 * leerArchivo replaces it with the stored one. Both report success as a boolean instead of
 * throwing.
 */
package com.renleren.galeriaimagenes.persistencia;

import com.renleren.galeriaimagenes.entidad.ObjConfiguracion;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjConfiguracionBD {

    /**
     * Default used until leerArchivo succeeds: zero counts, position zero and no tag.
     */
    private ObjConfiguracion objConfiguracion = new ObjConfiguracion(0,null,0,0);


    public ObjConfiguracion getObjConfiguracion() {
        return objConfiguracion;
    }

    public void setObjConfiguracion(ObjConfiguracion objConfiguracion) {
        this.objConfiguracion = objConfiguracion;
    }

    /**
     * Overwrites ObjConfiguracion.dat in ruta. Returns false if creating, writing or closing the
     * file fails.
     */
    public boolean grabarArchivo(File ruta){
        ObjectOutputStream objectOutputStream = null;
        FileOutputStream fileOutputStream =null;
        boolean exito=true;
        try{
            File fObjConfiguracion = new File(ruta, "ObjConfiguracion.dat");
            fileOutputStream = new FileOutputStream(fObjConfiguracion);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(objConfiguracion);
        }catch(Exception e){
        	exito=false;
            e.printStackTrace();
        }finally{
        	// The object stream is closed first so its buffered bytes are flushed into the file
        	// stream.
        	try{
	        	if(objectOutputStream != null)
	                objectOutputStream.close();
	        	if(fileOutputStream != null)
	        		fileOutputStream.close();
        	}catch(Exception e){
        		exito=false;
        		e.printStackTrace();
        	}            
        }           
        return exito;
    }
    /**
     * Returns false when the file is missing or cannot be read; objConfiguracion is only assigned
     * after readObject succeeds, so on failure the previous value stays.
     */
    public boolean leerArchivo(File ruta){
        File fObjConfiguracion = null;
        ObjectInputStream objectInputStream = null;
        FileInputStream fileInputStream = null;
        boolean exito = false;
        fObjConfiguracion = new File(ruta, "ObjConfiguracion.dat");
        if(fObjConfiguracion.exists()){
        exito=true;
	        try{
		        fileInputStream = new FileInputStream(fObjConfiguracion);
	            objectInputStream = new ObjectInputStream(fileInputStream);
	            objConfiguracion = (ObjConfiguracion)objectInputStream.readObject();
		    }catch(EOFException e){
		        e.printStackTrace();
		        return false;
		    }catch(Exception e){
		        e.printStackTrace();
		        // Returning here still runs the finally block, so the streams are closed.
		        return false;
		    }finally{
		    	try{
			    	if(objectInputStream != null)
			    		objectInputStream.close();
			    	if(fileInputStream != null)
			    		fileInputStream.close();
		    	}catch(Exception e){
		    		// Close errors are only printed and do not change the result.
		    		e.printStackTrace();
		    	}
		    }
        }     
		return exito;
    }
}
