/*
 * Holds four values, a use count, an image tag, an image position and a view count, as a
 * serializable object that ObjConfiguracionBD writes to and reads from a file in one piece.
 */
package com.renleren.galeriaimagenes.entidad;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields changes the computed one and files saved
 * before may fail to read back.
 */
public class ObjConfiguracion implements Serializable{

    private int cantidadUsos;
    private String tagImagen;
    private int posicionImagen;
    private int cantidadVistas;

    public ObjConfiguracion(int cantidadUsos,String tagImagen,int posicionImagen,int cantidadVistas){
        this.cantidadUsos= cantidadUsos;
        this.tagImagen = tagImagen;
        this.posicionImagen=posicionImagen;
        this.cantidadVistas=cantidadVistas;
    }

    public int getCantidadUsos() {
        return cantidadUsos;
    }

    public void setCantidadUsos(int cantidadUsos) {
        this.cantidadUsos = cantidadUsos;
    }

    public String getTagImagen() {
        return tagImagen;
    }

    public void setTagImagen(String tagImagen) {
        this.tagImagen = tagImagen;
    }

    public int getPosicionImagen() {
        return posicionImagen;
    }

    public void setPosicionImagen(int posicionImagen) {
        this.posicionImagen = posicionImagen;
    }

    public int getCantidadVistas() {
        return cantidadVistas;
    }

    public void setCantidadVistas(int cantidadVistas) {
        this.cantidadVistas = cantidadVistas;
    }

}
