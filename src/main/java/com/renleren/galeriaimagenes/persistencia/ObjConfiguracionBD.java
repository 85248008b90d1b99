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
     * Default of zero counts and a null tag; it stays in place when no file is read or reading
     * fails.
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
        ObjectOutputStream objectoutputstream = null;
        FileOutputStream fileoutputstream =null;
        boolean HAVE_EXITO=true;
        try{
            File fObjConfiguracion = new File(ruta, "ObjConfiguracion.dat");
            fileoutputstream = new FileOutputStream(fObjConfiguracion);
            objectoutputstream = new ObjectOutputStream(fileoutputstream);
            objectoutputstream.writeObject(objConfiguracion);
        }catch(Exception exception2){
        	HAVE_EXITO=false;
            exception2.printStackTrace();
        }finally{
        	try{
	        	// Closing the object stream also closes the file stream, so the second close does
	        	// nothing more.
	        	if(objectoutputstream != null)
	                objectoutputstream.close();
	        	if(fileoutputstream != null)
	        		fileoutputstream.close();
        	}catch(Exception e){
        		HAVE_EXITO=false;
        		e.printStackTrace();
        	}            
        }           
        return HAVE_EXITO;
    }
    /**
     * Returns false if the file is missing, empty, truncated or not an ObjConfiguracion. In those
     * cases the current object is kept.
     */
    public boolean leerArchivo(File ruta){
        File fObjConfiguracion = null;
        ObjectInputStream objectinputstream = null;
        FileInputStream fileInputStream = null;
        boolean HAVE_EXITO = false;
        fObjConfiguracion = new File(ruta, "ObjConfiguracion.dat");
        if(fObjConfiguracion.exists()){
        HAVE_EXITO=true;
	        try{
		        fileInputStream = new FileInputStream(fObjConfiguracion);
	            objectinputstream = new ObjectInputStream(fileInputStream);
	            objConfiguracion = (ObjConfiguracion)objectinputstream.readObject();
		    }catch(EOFException eofexception){
		        eofexception.printStackTrace();
		        return false;
		    }catch(Exception exception1){
		        exception1.printStackTrace();
		        return false;
		    }finally{
		    	try{
			    	if(objectinputstream != null)
			    		objectinputstream.close();
			    	if(fileInputStream != null)
			    		fileInputStream.close();
		    	}catch(Exception e){
		    		e.printStackTrace();
		    	}
		    }
        }     
		return HAVE_EXITO;
    }
}
